/*
 * Fills a screen's empty-state views from an optional Bundle: each icon, text or button shows its
 * bundled value or is set to GONE when the value is missing. Fields start null, and each block
 * below is skipped while its view is null, so initEmptyStateView must run against the inflated
 * view.
 */
package jp.pelvofen.kotlin.view

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import jp.pelvofen.R
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.util.setLeftDrawable
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.view.annotation.NBKnife

class EmptyStateEntity : EmptyStateDelegate {

    @ById(R.id.img_empty_icon)
    override var imgEmptyStateIcon: ImageView? = null

    @ById(R.id.txt_empty_title)
    override var txtEmptyStateTitle: TextView? = null

    @ById(R.id.txt_empty_message)
    override var txtEmptyStateMessage: TextView? = null

    @ById(R.id.btn_empty_action)
    override var btnEmptyStateAction: Button? = null

    @ById(R.id.layout_empty)
    override var layoutEmptyState: View? = null

    @ById(R.id.txt_hint_text)
    override var txtHintMessage: TextView? = null

    override fun initEmptyStateView(v: View, args: Bundle?) {
        NBKnife.inject(v, this)

        imgEmptyStateIcon?.apply {
            // Bundle.getInt returns 0 for a missing key, so takeIf treats 0 as "no icon"; a null
            // args or a 0 id both reach the GONE branch, while a valid id is tinted with the
            // secondary colour.
            args?.getInt("empty_state_icon")?.takeIf { it > 0 }?.let {
                setImageDrawable(ViewUtil.getDrawable(it))
                setColorFilter(PorterDuffColorFilter(ViewUtil.getColor(R.color.secondary_500), PorterDuff.Mode.SRC_IN))
            }?: kotlin.run {
                visibility = View.GONE
            }
        }

        txtEmptyStateTitle?.apply {
            // getString yields null for a missing key, which hides the view; an empty string is
            // not null, so it stays visible with blank text.
            args?.getString("empty_state_title")?.let { text = it }?: kotlin.run {
                visibility = View.GONE
            }
        }

        txtEmptyStateMessage?.apply {
            args?.getString("empty_state_message")?.let { text = it }?: kotlin.run {
                visibility = View.GONE
            }
        }

        btnEmptyStateAction?.apply {
            args?.getString("empty_state_action")?.let { text = it }?: kotlin.run {
                visibility = View.GONE
            }
        }

        (layoutEmptyState?.layoutParams as? RelativeLayout.LayoutParams)?.apply {
            // The toolbar height is the fallback both for a missing key and for null args, while
            // an explicit 0 is kept; the margin is set only when the params are RelativeLayout
            // ones.
            bottomMargin = args?.getInt("empty_state_bottom_margin", ViewUtil.toolbarHeight)?: ViewUtil.toolbarHeight
        }

        txtHintMessage?.apply {

            // As with the top icon, a missing or 0 id becomes null here.
            val icon = args?.getInt("empty_state_hint_message_icon")?.takeIf { it > 0 }
            var visibleText = false

            args?.getString("empty_state_hint_message")?.let {
                text = it

                // The hint stays visible only when both text and icon are given
                icon?.run {
                    setLeftDrawable(this, 12, 0, R.color.secondary_500)
                    visibleText = true
                }
            }

            if (!visibleText) {
                visibility = View.GONE
            }
        }
    }

}
