/*
 * Base class for talk message rows. notifyItemChanged first works out whether the message is the
 * current user's own, sets the row's margins from that, and then calls the base binding.
 * Subclasses call initTimeAndReadView to register the time label and the read marker, and
 * optionally the placement of the time/read block next to the view whose id is mainContentId.
 */
package jp.pelvofen.app.view.salon.talk

import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import jp.pelvofen.app.fragment.salon.TalkFragment
import jp.pelvofen.app.model.salon.talk.Message
import jp.pelvofen.app.util.Dates
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowTimeAndReadBinding

abstract class AbstractEventHolder<Model : Message, V : ViewBinding>(binding: V)
    : NBHolder<Model, V, TalkFragment>(binding) {

    protected var isMe = false
        private set

    abstract val mainContentId: Int

    protected fun initTimeAndReadView(
            binding: RowTimeAndReadBinding, automaticViewPlacement: Boolean = true) {
        if (automaticViewPlacement) {
            register(binding.viewTimeAndRead) {
                // Both START_OF and END_OF are removed first because a recycled view may still
                // carry the rule from a message on the other side. That would leave conflicting
                // rules.
                val params = view.layoutParams as RelativeLayout.LayoutParams
                params.removeRule(RelativeLayout.START_OF)
                params.removeRule(RelativeLayout.END_OF)
                params.addRule(RelativeLayout.ALIGN_BOTTOM, mainContentId)
                params.setMarginEnd(px(if (isMe) 8 else 0))
                params.setMarginStart(px(if (isMe) 0 else 8))
                if (isMe) {
                    params.addRule(RelativeLayout.START_OF, mainContentId)
                } else {
                    params.addRule(RelativeLayout.END_OF, mainContentId);
                }
            }
        }
        register(binding.txtTime) {
            view.text = Dates.format("HH:mm", it.createDate)
        }
        register(binding.txtRead) {
            setVisible(!it.bySalon, it.readFlag, isMe)
        }.initializer {
            setState(BinderState.Gone)
        }
    }

    override fun notifyItemChanged(model: Model) {
        // isMe is true only when the author is the logged-in user and the message is not bySalon.
        // It is set before super.notifyItemChanged so that the binders reading it see this row's
        // side.
        this.isMe = model.author.id == prefs.loggedUserId && !model.bySalon
        val params = itemView.layoutParams as RecyclerView.LayoutParams
        // Own messages get an end margin of 16 and other messages a start margin of 16, both
        // passed through px. The top and bottom margins are both 12.
        params.setMarginStart(px(if (isMe) 0 else 16))
        params.setMarginEnd(px(if (isMe) 16 else 0))
        params.topMargin = px(12)
        params.bottomMargin = params.topMargin
        super.notifyItemChanged(model)
    }
}
