/*
 * Each constant applies a display state to a view through reflection, pairing a visibility helper
 * with a touch listener that either passes touches on or swallows them.
 */
package jp.pelvofen.app.view.common

import android.view.View
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.invisible
import jp.pelvofen.app.util.visible

enum class BinderState {
    Visible {
        override fun reflection(v: View) {
            v.setOnTouchListener { v, event -> false }
            v.visible()
        }
    },
    Restriction {
        override fun reflection(v: View) {
            // Returning true consumes every touch, so the view stays shown but cannot be pressed.
            v.setOnTouchListener { v, event -> true }
            v.visible()
        }
    },
    Invisible {
        override fun reflection(v: View) {
            v.setOnTouchListener { v, event -> true }
            v.invisible()
        }
    },
    Gone {
        override fun reflection(v: View) {
            // No listener is set here, so whatever listener an earlier state installed stays on
            // the view.
            v.gone()
        }
    }
    ;

    abstract fun reflection(v: View)
}
