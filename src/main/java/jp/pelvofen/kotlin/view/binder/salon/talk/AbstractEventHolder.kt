/*
 * Base holder for chat message rows in TalkFragment. notifyItemChanged first sets isMe: the author
 * id must match the logged-in user and the message must not be sent by the salon. An own message
 * gets a px(16) end margin and no start margin, and any other message gets the reverse. The
 * time-and-read view is then placed beside the subclass's main content view: before it for own
 * messages and after it for the rest.
 */
package jp.pelvofen.kotlin.view.binder.salon.talk

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.salon.TalkFragment
import jp.pelvofen.kotlin.model.salon.talk.Message
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.BinderState

import jp.pelvofen.util.Dates

abstract class AbstractEventHolder<Model : Message>(itemView: View) : AbstractHolder<Model, TalkFragment>(itemView) {

    // true when the message was written by the logged-in user rather than the salon
    protected var isMe = false ; private set

    abstract fun getMainContentId(): Int

    override fun notifyItemChanged(model: Model) {
        // Set before super.notifyItemChanged, so anything the base class runs from there sees this
        // model's isMe.
        isMe = model.author.id == prefs.loggedUserId && !model.bySalon
        itemView.layoutParams.apply {
            this as RecyclerView.LayoutParams
            marginStart = when(isMe) {
                true -> px(0)
                else -> px(16)
            }
            marginEnd = when(isMe) {
                true -> px(16)
                else -> px(0)
            }
            topMargin = px(12)
            bottomMargin = topMargin
        }
        super.notifyItemChanged(model)
    }

    init {
        put<View>(R.id.view_time_and_read) {
            view.layoutParams.apply {
                this as RelativeLayout.LayoutParams
                // Both side rules are cleared first because the layout params survive recycling.
                // An old rule left in place would anchor the view to both sides of the content.
                removeRule(RelativeLayout.START_OF)
                removeRule(RelativeLayout.END_OF)
                addRule(RelativeLayout.ALIGN_BOTTOM, getMainContentId())
                marginEnd = when(isMe) {
                    true -> px(8)
                    else -> px(0)
                }
                marginStart = when(isMe) {
                    true -> px(0)
                    else -> px(8)
                }
                when(isMe) {
                    true -> addRule(RelativeLayout.START_OF, getMainContentId())
                    else -> addRule(RelativeLayout.END_OF, getMainContentId())
                }
            }
        }
        put<View>(R.id.txt_time) {
            (view as TextView).text = Dates.format("HH:mm", it.createDate)
        }
        put<TextView>(R.id.txt_read) { it:Model ->
            setVisible(!it.bySalon, it.readFlag, isMe)
        }.initializer {
            state = BinderState.Gone
        }
    }
}
