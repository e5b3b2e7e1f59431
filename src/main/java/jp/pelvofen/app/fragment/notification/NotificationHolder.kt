package jp.pelvofen.app.fragment.notification

import android.text.Spannable
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.model.notification.Notification
import jp.pelvofen.app.util.Dates
import jp.pelvofen.app.util.NBPrefs
import jp.pelvofen.app.util.PVManager
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowNotificationBinding
import kotlin.text.Regex

class NotificationHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<Notification, RowNotificationBinding, AbstractNotificationFragment<*>>(
        RowNotificationBinding.inflate(inflater, viewGroup, false)
    ) {

    companion object : HolderFactory<NotificationHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = NotificationHolder(viewGroup, inflater)
    }

    init {
        // A letter must follow "<", so a lone "<" in the message is shown as plain text.
        val regex = Regex("<[a-zA-Z]")

        // A null or empty imageUrl falls back to the launcher icon.
        register(binding.pvInfo) { notification ->
            if (!TextUtils.isEmpty(notification.value.imageUrl)) {
                view
                    .setImageURI(notification.value.imageUrl)
            } else {
                view
                    .setActualImageResource(R.mipmap.ic_launcher)
            }
        }

        register(binding.tvTime) { notification ->
            view.text = Dates.formatDisplayDatetimeJp(notification.value.openDatetime.date)
        }

        register(binding.tvMessage) { model ->
            val message = model.value.message
            view.text = if (regex.find(message) == null) {
                message
            } else {
                ViewUtil.html(message) ?: message
            }
            view.setOnTouchListener { v, event ->
                onMessageTouch(view, v, event)
            }
        }
    }


    /** メッセージ内のリンクがタップされた時にそのリンクを実行する */
    private fun onMessageTouch(widget: TextView, view: View, event: MotionEvent): Boolean {
        val action = event.action
        // Only down and up are handled; moves and cancels keep the default handling.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return false
        }

        var x: Float = event.x
        var y: Float = event.y
        // Convert the touch point to text-layout coordinates, e.g. x 120 with left padding 20 and
        // no scroll gives 100.
        x -= widget.totalPaddingLeft
        y -= widget.totalPaddingTop
        x += widget.scrollX
        y += widget.scrollY
        val layout = widget.layout
        val line = layout.getLineForVertical(y.toInt())
        val off = layout.getOffsetForHorizontal(line, x)
        Spannable.Factory.getInstance().newSpannable(widget.text).apply {
            val links = getSpans(off, off, ClickableSpan::class.java)
            if (links.isNotEmpty()) {
                // Down returns false so default handling continues; only up fires the link, and
                // only the first span at that offset.
                if (action == MotionEvent.ACTION_UP) {
                    links[0].onClick(widget)
                    return true
                } else {
                    return false
                }
            }
        }

        return false
    }


    override fun notifyItemChanged(model: Notification) {
        // Ids greater than the last viewed id are highlighted, e.g. with last viewed 40, id 41 is
        // yellow and 40 is not.
        val l = NBPrefs.instance().getLstViewNotificationId(parent.model.category.tab)
        itemView.setBackgroundColor(
            ViewUtil.getColor(
                if (model.value.id > l) R.color.light_yellow else R.color.light
            )
        )

        super.notifyItemChanged(model)
    }


    override fun onHolderClick(model: Notification) {
        // The page view is recorded before the scheme is posted.
        PVManager.instance().put("id.notification.action?id=${model.value.id}")
        HomeActivity.postScheme(parent.safeActivity, model.action)
    }
}
