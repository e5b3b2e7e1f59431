/*
 * Keeps an app bar's scroll offset across save and restore through a Bundle. onRestore starts
 * listening for offset changes and pushes the saved offset into the CoordinatorLayout behavior.
 * onSave stops listening and writes the last offset it saw. The listener is registered only in
 * onRestore, so if onRestore is skipped, onSave stores 0.
 */
package jp.pelvofen.app.view.common

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

/**
 * カスタム AppBarLayout
 */
class NBAppBarLayout : AppBarLayout, AppBarLayout.OnOffsetChangedListener {
    /**
     * Last offset reported by the listener, starting at 0.
     */
    private var offset: Int = 0

    @JvmOverloads
    constructor(ctx: Context) : super(ctx)

    @JvmOverloads
    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs)

    override fun onOffsetChanged(view: AppBarLayout, offset: Int) {
        this.offset = offset
    }

    /**
     * offset 関連の処理を行う
     */
    fun onRestore(args: Bundle? = null) {
        val offset = args?.getInt("NBAppBarLayout_offset", 0) ?: 0
        addOnOffsetChangedListener(this)
        // Deferred with post, so layoutParams and the behavior are read later instead of during
        // this call.
        post{
            val params = layoutParams as? CoordinatorLayout.LayoutParams
            val behavior = params?.behavior
            // Any other behavior, or a parent that is not a CoordinatorLayout, leaves the offset
            // untouched.
            if (behavior is BaseBehavior<*>) {
                behavior.setTopAndBottomOffset(offset)
            }
        }
    }

    /**
     * offset 関連の処理を行う
     */
    fun onSave(args: Bundle? = null) {
        removeOnOffsetChangedListener(this)
        args?.putInt("NBAppBarLayout_offset", offset)
    }

}
