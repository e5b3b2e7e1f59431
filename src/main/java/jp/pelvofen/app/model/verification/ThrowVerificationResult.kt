/*
 * Passes the verification model's current error on to registered receivers. Each time the model
 * notifies, fling hands verifier.error, which may be null, to every receiver. A ReentrantLock
 * guards the receiver list across register, unregister and dispatch.
 */
package jp.pelvofen.app.model.verification

import java.util.ArrayList
import java.util.concurrent.locks.ReentrantLock

import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.model.common.AbstractObserver

import kotlin.concurrent.withLock

/**
 * APIレスポンスエラーを受け取ってくれるexeption変換機
 */
class ThrowVerificationResult<T>(val verifier: VerificationModel<T>) {
    fun interface Receivable {
        fun receive(error: ResponseError?)
    }

    private val lock = ReentrantLock()
    private val repository: MutableList<Receivable> = ArrayList()

    init {
        verifier.registerObserver(AbstractObserver(callback = { fling(verifier.error) }))
    }

    private fun fling(e: ResponseError?): Unit = lock.withLock {
        repository.forEach { it.receive(e) }
    }

    fun register(traceable: Receivable) {
        lock.withLock {
            // A receiver equal to one already registered is ignored, so each receiver is called at
            // most once per notification.
            if (repository.firstOrNull { it == traceable } == null) repository.add(traceable)
        }
    }

    fun unregister(traceable: Receivable) {
        lock.withLock {
            repository.remove(traceable)
        }
    }
}
