/*
 * Shared behaviour for screens that replace their content with an unavailable notice: implementers
 * expose the three views, and hideContent fills them in.
 */
package jp.pelvofen.app.view.common

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import jp.pelvofen.R
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.visible
import jp.pelvofen.databinding.LayoutDisableAccessBinding

interface NBUnavailableViewDelegate {

    val imgIcon: ImageView?
    val txtUnavailableMessage: TextView?
    val layoutUnavailable: View?

    fun initUnavailableView(binding: LayoutDisableAccessBinding)

    /**
     * Each step uses a safe call, so null views are skipped.
     */
    fun hideContent(message: String, @DrawableRes icon: Int = 0) {
        layoutUnavailable?.visible()
        txtUnavailableMessage?.text = message
        // Only a positive resource id loads an icon, tinted with secondary_500; the icon's
        // visibility then follows the same icon > 0 test.
        if (icon > 0) {
            imgIcon?.setImageDrawable(ViewUtil.getDrawable(icon, ViewUtil.getColor(R.color.secondary_500)))
        }
        imgIcon?.visibility = ViewUtil.getVisible(icon > 0)
    }
}
