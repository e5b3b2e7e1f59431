/*
 * Declares an overlay that hides content behind a message and optional icon. Implementers bind the
 * three views in initUnavailableView, which must run before hideContent uses them.
 */
package jp.pelvofen.kotlin.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import jp.pelvofen.R
import jp.pelvofen.kotlin.util.ViewUtil

interface UnavailableViewDelegate {

    var layoutUnavailable:View

    var imgIcon:ImageView

    var txtUnavailableMessage:TextView

    fun initUnavailableView(v :View)

    fun hideContent(message: String, @DrawableRes icon: Int = 0) {
        layoutUnavailable.visibility = View.VISIBLE
        txtUnavailableMessage.text = message
        if (icon > 0) {
            imgIcon.setImageDrawable(ViewUtil.getDrawable(icon, ViewUtil.getColor(R.color.secondary_500)))
        }
        // With the default icon of 0 the icon view is hidden, so a drawable set by an earlier call
        // stays in place but is not shown.
        imgIcon.visibility = ViewUtil.getVisible(conditions = *booleanArrayOf(icon > 0))
    }

}
