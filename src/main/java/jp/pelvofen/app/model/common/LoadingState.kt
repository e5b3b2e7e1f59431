package jp.pelvofen.app.model.common

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class LoadingState {
    private var loading = false

    private val lock = ReentrantLock()

    val value: Boolean
        get() = lock.withLock { loading }

    /**
     * The lock covers only the flag, not block. The flag is cleared even if block throws.
     */
    suspend fun <T> withLock(block: suspend () -> T): T {

        lock.withLock {
            loading = true
        }

        try {
            return block()
        } finally {
            lock.withLock {
                loading = false
            }
        }
    }
}
