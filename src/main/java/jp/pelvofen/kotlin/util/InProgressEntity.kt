/*
 * Implements InProgressDelegate by forwarding each call to the loading holder or the progress
 * holder. Both holders are lateinit, so they must be assigned before any show, hide or progress
 * call, or the access throws UninitializedPropertyAccessException.
 */
package jp.pelvofen.kotlin.util

import jp.pelvofen.kotlin.view.LoadingHolder
import jp.pelvofen.kotlin.view.ProgressHolder

class InProgressEntity : InProgressDelegate {

	override lateinit var loadingHolder: LoadingHolder<*>

	override lateinit var progressHolder: ProgressHolder<*>

	override fun showLoading() = loadingHolder.show()

	override fun hideLoading() = loadingHolder.hide()

	override fun showProgress() = progressHolder.show()

	override fun hideProgress() = progressHolder.hide()

	override fun setMaxProgress(max: Int) = progressHolder.setMax(max)

	/**
	 * The empty default for message comes from the interface, because an override cannot declare
	 * its own default value.
	 */
	override fun setProgress(progress: Int, message: String) = progressHolder.setProgress(progress, message)
}
