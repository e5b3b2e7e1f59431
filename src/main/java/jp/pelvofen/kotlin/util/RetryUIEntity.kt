/*
 * Binds btnRetry from a view through annotation injection. Each click runs every registered
 * callback in order, then hides the button. Until initRetryView runs, btnRetry stays null, so
 * showRetry and hideRetry do nothing.
 */
package jp.pelvofen.kotlin.util

import android.view.View
import android.widget.Button
import jp.pelvofen.R
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.view.annotation.NBKnife

class RetryUIEntity : RetryUIDelegate {

    @ById(R.id.btn_retry)
    override var btnRetry: Button? = null

    private val onClickListeners: MutableList<() -> Unit> = mutableListOf()

    override fun initRetryView(view: View) {
        NBKnife.inject(view, this)

        // Callbacks added after this setup still run, because the list is read at click time.
        btnRetry?.setOnClickListener {
            synchronized(this) {
                onClickListeners.forEach { it() }
                hideRetry()
            }
        }
    }

    override fun addRetryClickListener(callback: () -> Unit) {
        synchronized(this) { onClickListeners.add(callback) }
    }

    override fun showRetry() {
        btnRetry?.visibility = View.VISIBLE
    }

    override fun hideRetry() {
        btnRetry?.visibility = View.GONE
    }

}
