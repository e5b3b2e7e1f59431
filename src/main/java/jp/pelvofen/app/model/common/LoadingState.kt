package jp.pelvofen.app.model.common

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class LoadingState {
    private var loading = false

    private val lock = ReentrantLock()

    val value: Boolean
        get() = lock.withLock { loading }

    /**
     * The lock covers only the flag, not block. If block throws, value stays true.
     */
    suspend fun <T> withLock(block: suspend () -> T): T {

        lock.withLock {
            loading = true
        }

        val result = block()

        lock.withLock {
            loading = false
        }

        return result
    }
}
