/*
 * Wraps a reloadable that runs the supplied load callback only when the paging model is empty and
 * not flagged as empty data, and otherwise succeeds at once.
 */
package jp.pelvofen.kotlin.model.common

/**
 * Loads the timeline only while the model is empty and not marked as empty data.
 */
class TimelineLoader(
        private val model: PagingListModel<*>,
        private val callback: ((AbstractCallback) -> Unit)) : ReloadableWrapper(object : Reloadable {
    override fun reload(reloadCallback: AbstractCallback) {
        if (model.isEmpty() && !model.emptyData) {
            callback(reloadCallback)
            return
        }
        reloadCallback.notifySuccess()
    }
}) {
    // Adapts the untyped callback so that a success hands the model itself to the caller.
    fun reload(resultCallback: ResultCallback<Observable?>) {
        reload(object : AbstractCallback() {
            override fun success() {
                resultCallback.notifySuccess(model)
            }

            override fun failure() {
                resultCallback.notifyFailure()
            }
        })
    }
}
