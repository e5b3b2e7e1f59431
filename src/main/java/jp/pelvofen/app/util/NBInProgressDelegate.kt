/*
 * Declares how a screen shows a loading indicator and a progress display: two holder properties
 * plus show, update and hide calls.
 */
package jp.pelvofen.app.util

import jp.pelvofen.app.view.common.NBLoadingHolder
import jp.pelvofen.app.view.common.NBProgressHolder

interface NBInProgressDelegate
{
    var loadingHolder: NBLoadingHolder?
    var progressHolder: NBProgressHolder?

    fun showLoading()

    fun showLoading(message: String)

    fun hideLoading()

    fun showProgress()

    fun setProgress(progress: Int, message: String = "")

    fun setMaxProgress(max: Int)

    fun hideProgress()
}
