/*
 * Controls a loading overlay inside an item view. show and hide toggle it when optPut found
 * layout_loading, and do nothing otherwise.
 */
package jp.pelvofen.kotlin.view

import android.view.View
import android.widget.RelativeLayout
import jp.pelvofen.R
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class LoadingHolder<Parent>(itemView: View) : AbstractHolder<Any, Parent>(itemView) {

    private val layoutBinder = object : Binder<RelativeLayout>(R.id.layout_loading) {
        init {
            initializer {
                // The loading overlay swallows all touches
                view.setOnTouchListener { _, _ -> true }
            }
        }
    }

    /**
     * This is true only if optPut returned non-null, and it is checked once at construction.
     */
    private val exist = optPut(layoutBinder) != null

    fun show() {
        if (!exist) return
        layoutBinder.setVisible(true)
    }

    fun hide() {
        if (!exist) return
        layoutBinder.setVisible(false)
    }
}
