/*
 * Binds one Notification to a row_notification view: an image from its URL or the launcher icon,
 * the formatted open date, and the message, which is rendered as HTML only when it contains a
 * tag-like sequence. Tapping the row records a string with the notification id in PVManager and
 * posts the notification's action through HomeActivity. A touch listener on the message hit-tests
 * each touch against ClickableSpans, so links inside the text fire on release while other touches
 * stay with the row. Instances are made through the companion HolderFactory.
 */
package jp.pelvofen.kotlin.fragment.notification

import android.text.Spannable
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.HomeActivity
import jp.pelvofen.kotlin.model.notification.Notification
import jp.pelvofen.kotlin.util.PVManager
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.util.Dates

class NotificationHolder(parent: ViewGroup, inflater: LayoutInflater) :
    AbstractHolder<Notification, NotificationFragment>(
        inflater.inflate(R.layout.row_notification, parent, false)) {

    override fun onHolderClick(model: Notification) {
        PVManager.instance().put("id.notification.action?id=${model.id}")
        HomeActivity.postScheme(parent.safeActivity, model.action)
    }

    init {
        // A letter must follow "<", so a lone "<" in the message does not match.
        val regex = Regex("<[a-zA-Z]")

        put<SimpleDraweeView>(R.id.pv_info) {
            // A null or empty URL falls back to the launcher icon.
            if (!it.imageUrl.isNullOrEmpty()) {
                view.setImageURI(it.imageUrl)
            } else {
                view.setActualImageResource(R.mipmap.ic_launcher)
            }
        }

        put<TextView>(R.id.tv_time) {
            view.text = Dates.formatDisplayDatetimeJp(it.openDate)
        }

        put<TextView>(R.id.tv_message) { model ->
            // valid html tags appear
            val html = if (regex.find(model.message) != null) {
                ViewUtil.html(model.message)
            } else {
                null
            }
            // For example, "a < b" stays plain text, while "<b>hi</b>" goes through ViewUtil.html.
            // A null result from that call also falls back to the raw message.
            view.text = html ?: model.message
            view.setOnTouchListener { _, event ->
                val action = event.action
                // Moves and cancels return false, so they get the default handling.
                if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
                    return@setOnTouchListener false
                }

                val textView = view as TextView
                var x = event.x
                var y = event.y

                // Converts view coordinates to layout coordinates. For example, a touch at x=50
                // with left padding 10 and scrollX 0 becomes 40.
                x -= textView.totalPaddingLeft
                y -= textView.totalPaddingTop

                x += textView.scrollX
                y += textView.scrollY

                val layout = textView.layout
                val line = layout.getLineForVertical(y.toInt())
                val off = layout.getOffsetForHorizontal(line, x)

                // getSpans(off, off) returns the spans that cover the character under the touch.
                val buffer = Spannable.Factory.getInstance().newSpannable(textView.text)
                val link = buffer.getSpans(off, off, ClickableSpan::class.java)

                // DOWN always returns false, so the press still reaches the row. Only an UP over a
                // link is consumed, so the link's click and the row's click do not both fire.
                val result = link.isNotEmpty() && action == MotionEvent.ACTION_UP

                if (result) {
                    // When spans overlap, only the first one is clicked.
                    link[0].onClick(view)
                }

                return@setOnTouchListener result
            }
        }
    }

    companion object : HolderFactory<NotificationHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): NotificationHolder {
            return NotificationHolder(viewGroup, inflater)
        }
    }
}
