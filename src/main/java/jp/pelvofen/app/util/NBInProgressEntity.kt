/*
 * Forwards loading and progress calls to two optional view holders. Both start null, so every call
 * does nothing until a holder is assigned; the no-argument showLoading passes an empty message to
 * the message overload.
 */
package jp.pelvofen.app.util

import jp.pelvofen.app.view.common.NBLoadingHolder
import jp.pelvofen.app.view.common.NBProgressHolder

class NBInProgressEntity : NBInProgressDelegate {
    override var loadingHolder: NBLoadingHolder? = null
    override var progressHolder: NBProgressHolder? = null

    override fun showLoading(message: String) {
        loadingHolder?.show(message)
    }

    override fun showLoading() {
        showLoading("")
    }

    override fun hideLoading() {
        loadingHolder?.hide()
    }

    override fun showProgress() {
        progressHolder?.show()
    }

    override fun hideProgress() {
        progressHolder?.hide()
    }

    override fun setMaxProgress(max: Int) {
        progressHolder?.setMax(max)
    }

    override fun setProgress(progress: Int, message: String) {
        progressHolder?.setProgress(progress, message)
    }

}
