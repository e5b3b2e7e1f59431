/*
 * Describes two busy indicators: a loading view that is only shown or hidden, and a progress view
 * with a maximum, a current value and a message that defaults to empty.
 */
package jp.pelvofen.kotlin.util

import jp.pelvofen.kotlin.view.LoadingHolder
import jp.pelvofen.kotlin.view.ProgressHolder

interface InProgressDelegate {

	var loadingHolder: LoadingHolder<*>

	var progressHolder: ProgressHolder<*>

	fun showLoading()

	fun hideLoading()

	fun showProgress()

	fun hideProgress()

	fun setMaxProgress(max: Int)

	fun setProgress(progress: Int, message: String = "")
}
