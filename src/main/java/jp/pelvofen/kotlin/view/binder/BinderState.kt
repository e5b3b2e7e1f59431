/*
 * Maps four display states onto a view. Each constant's reflection sets visibility, and all but
 * Gone install a touch listener: Visible's returns false so touches pass through, while
 * Restriction and Invisible return true and swallow them. Gone leaves whatever listener was set
 * before.
 */
package jp.pelvofen.kotlin.view.binder

import android.view.View

enum class BinderState {
    Visible {
        override fun reflection(v: View) {
            v.setOnTouchListener { view, event -> false }
            v.visibility = View.VISIBLE
        }
    },
    Restriction {
        override fun reflection(v: View) {
            v.setOnTouchListener { view, event -> true }
            v.visibility = View.VISIBLE
        }
    },
    Invisible {
        override fun reflection(v: View) {
            v.setOnTouchListener { view, event -> true }
            v.visibility = View.INVISIBLE
        }
    },
    Gone {
        override fun reflection(v: View) {
            v.visibility = View.GONE
        }
    };

    abstract fun reflection(v: View)
}
