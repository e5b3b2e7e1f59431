/*
 * Holds a LayoutDisableAccessBinding and exposes its views to hideContent. Until
 * initUnavailableView stores the binding, all three views are null and hideContent changes
 * nothing.
 */
package jp.pelvofen.app.view.common

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import jp.pelvofen.databinding.LayoutDisableAccessBinding

class NBUnavailableViewEntity : NBUnavailableViewDelegate {

    private var binding: LayoutDisableAccessBinding? = null

    override val imgIcon: ImageView?
        get() = binding?.imgIcon

    override val txtUnavailableMessage: TextView?
        get() = binding?.txtUnavailableMessage

    override val layoutUnavailable: View?
        get() = binding?.layoutUnavailable

    override fun initUnavailableView(binding: LayoutDisableAccessBinding) {
        this.binding = binding
        // Returning true consumes touches, so content under the notice cannot be tapped.
        layoutUnavailable?.setOnTouchListener { _, _ -> true }
    }
}
