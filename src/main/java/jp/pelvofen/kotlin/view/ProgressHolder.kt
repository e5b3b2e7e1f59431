/*
 * Drives a progress overlay inside an item view through three binders, one each for the bar, the
 * message text and the surrounding layout. Every public method returns at once unless all three
 * views were found, so a layout without the overlay can still use this holder.
 */
package jp.pelvofen.kotlin.view

import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class ProgressHolder<Parent> : AbstractHolder<Any, Parent> {

    private val progressBinder = Binder<ProgressBar>(R.id.progress)
    private val messageBinder = Binder<TextView>(R.id.txt_message)
    private val layoutBinder = object : Binder<RelativeLayout>(R.id.layout_progress) {
        init {
            // Returning true consumes every touch on the overlay layout, so touches on it are not
            // passed on while it is shown.
            initializer { view.setOnTouchListener { _, _ -> true } }
        }
    }
    /**
     * Computed once at construction, after the three binders above it; true only when none of the
     * optPut results is null.
     */
    private val exist : Boolean = arrayListOf(optPut(progressBinder), optPut(messageBinder), optPut(layoutBinder)).all { it != null }

    /** コンストラクタ */
    constructor(itemView: View) : super(itemView)

    /** プログレスを表示する */
    fun show() {
        if (!exist) return
        layoutBinder.setVisible(flg = true)
    }

    /** プログレスを非表示にする */
    fun hide() {
        if (!exist) return
        layoutBinder.setVisible(flg = false)
    }

    /** プログレスの最大値を設定する */
    fun setMax(max: Int) {
        if (!exist) return
        progressBinder.view.max = max
    }

    /** プログレスの位置を設定する */
    fun setProgress(progress: Int, message: String = "") {
        if (!exist) return
        progressBinder.view.progress = progress
        // With the default argument the message text is cleared.
        messageBinder.view.text = message
    }
}
