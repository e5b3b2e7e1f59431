/*
 * Model for a section row with a title and a "more" action. reload runs the wrapped request and
 * reports its outcome to an AbstractCallback as success or failure.
 */
package jp.pelvofen.kotlin.view.binder

import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.util.SingleRequest
import jp.pelvofen.kotlin.util.SingleRequestReloadable

/**
 * Sectionで「もっと見る」リンク付きのview
 */
class SectionWithAction constructor(val title: String = "もっと見る",
                                    reloadable: SingleRequestReloadable<*>,
                                    val onClick: () -> Unit) {
    private val task: SingleRequest<*> = SingleRequest(reloadable = reloadable)

    /**
     * For sections that need no loading, this reloadable passes a new Any() straight to
     * notifySuccess.
     */
    constructor(title: String, onClick: () -> Unit): this(title = title,
            reloadable = object : SingleRequestReloadable<Any> {
                override fun reload(callback: ResultCallback<Any>) {
                    callback.notifySuccess(Any())
                }
            },
            onClick = onClick)

    fun reload(callback: AbstractCallback) {
        // The success and failure handlers are set on each call before execute(), so this call's
        // callback receives the outcome.
        task.success {
            callback.notifySuccess()
        }
        task.failure {
            callback.notifyFailure()
        }
        task.execute()
    }
}
