/*
 * Binds one chat text message to row_message_text: the author icon, link previews, the bubble's
 * side and style, and the tappable text. Each part is set by a lambda passed to put in init. The
 * isMe flag drives the layout. Own messages hide the avatar, use bg_my_message and sit at the
 * parent's end; other messages sit after img_user. The preview list and the text share one width
 * limit, the window width minus px(96), or minus px(144) when the avatar is shown.
 */
package jp.pelvofen.kotlin.view.binder.salon.talk

import android.app.Activity
import android.text.Spannable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.HomeActivity
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.salon.talk.TextMessage
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.adapter.HolderFactory

/**
 * テキストメッセージ
 */
class TextEventHolder(
        viewGroup: ViewGroup,
        inflater: LayoutInflater
) :
        AbstractEventHolder<TextMessage>(inflater.inflate(R.layout.row_message_text, viewGroup, false)) {

    init {
        put<NBImageDraweeView>(R.id.img_user) {
            // The icon is requested at the 480 size using the q85 URL for that size.
            view.set(it.author.icon, NBImage.Size._480.width, this@TextEventHolder) { image -> image.get_q85_Url(NBImage.Size._480) }
            setVisible(!isMe)
        }

        put<LinearLayout>(R.id.layout_share) { model ->
            view.removeAllViews()
            setVisible(!model.urls.isEmpty())

            model.urls.forEach {
                val holder = NbShareUrlHolder(inflater).apply {
                    // Example: for another user's message the limit is windowWidth - px(144); for
                    // an own message it is windowWidth - px(96).
                    maxWidth = this@TextEventHolder.windowWidth - this@TextEventHolder.px(96 + if (!this@TextEventHolder.isMe) 48 else 0)
                    parentTraceable = this@TextEventHolder.parentTraceable
                }
                view.addView(holder.itemView)
                holder.notifyItemChanged(it)
            }
        }

        put<LinearLayout>(R.id.layout_comment) { view.apply {
            setBackgroundResource(if (isMe) R.drawable.bg_my_message else R.drawable.bg_message)
            val param = layoutParams as RelativeLayout.LayoutParams
            // Both rules are cleared first because recycled layout params may still hold the rule
            // from an earlier isMe value.
            param.removeRule(RelativeLayout.ALIGN_PARENT_END)
            param.removeRule(RelativeLayout.END_OF)

            if (isMe) {
                param.addRule(RelativeLayout.ALIGN_PARENT_END)
            } else {
                param.addRule(RelativeLayout.END_OF, R.id.img_user)
            }
        }}
        put<TextView>(R.id.txt_comment) {
            val message = it.message
            view.text = message
            view.maxWidth = windowWidth - px(96 + if (!isMe) 48 else 0)

            ViewUtil.removeUnderLine(view.text as Spannable)
            // Tapping the comment opens the first URL found in it
            view.setOnTouchListener { _, event ->
                var handled = false
                if (event.action == MotionEvent.ACTION_UP) {
                    Regex("(https?(:\\/\\/[-_.!~*\\'()a-zA-Z0-9;\\/?:\\@&=+\\$,%#]+))")
                            .find(message)
                            ?.let { result ->
                                HomeActivity.postScheme(parent.safeActivity as Activity, result.value, false)
                                handled = true
                            }
                }
                // Returns true only when a URL was opened; other touches are left to the TextView.
                handled
            }
        }
    }

    /**
     * The comment bubble is the view that AbstractEventHolder treats as the main content.
     */
    override val mainContentId: Int
        get() = R.id.layout_comment

    companion object : HolderFactory<TextEventHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): TextEventHolder
                = TextEventHolder(viewGroup, inflater)
    }
}
