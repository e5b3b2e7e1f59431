/*
 * Saves and restores the app bar's collapse offset through a Bundle. While it is registered as its
 * own offset listener, it records the latest offset. onSave unregisters it and writes that offset,
 * and onRestore registers it again and reapplies a stored offset through the CoordinatorLayout
 * behavior.
 */
package jp.pelvofen.kotlin.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

class NBAppBarLayout : AppBarLayout, AppBarLayout.OnOffsetChangedListener {
    constructor(ctx: Context) : super(ctx)

    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs)

    private var offset: Int = 0

    override fun onOffsetChanged(view: AppBarLayout, offset: Int) {
        this.offset = offset
    }

    fun onRestore(args: Bundle? = null) {
        val offset = args?.getInt("NBAppBarLayout_offset", 0) ?: 0
        addOnOffsetChangedListener(this)
        // Posted so the offset is applied after the CoordinatorLayout params are in place; with no
        // Bundle or no key, the offset is 0.
        post {
            val params = layoutParams as? CoordinatorLayout.LayoutParams
            (params?.behavior as? AppBarLayout.BaseBehavior<*>)?.setTopAndBottomOffset(offset)
        }
    }

    fun onSave(args: Bundle? = null) {
        removeOnOffsetChangedListener(this)
        args?.putInt("NBAppBarLayout_offset", offset)
    }
}
