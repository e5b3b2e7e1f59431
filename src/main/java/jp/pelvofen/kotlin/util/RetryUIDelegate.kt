/*
 * Contract for a retry button: binding it from a view, registering click callbacks, and showing or
 * hiding it.
 */
package jp.pelvofen.kotlin.util

import android.view.View
import android.widget.Button

interface RetryUIDelegate {

    var btnRetry: Button?

    fun initRetryView(view: View)

    fun addRetryClickListener(callback: () -> Unit)

    fun showRetry()

    fun hideRetry()
}
