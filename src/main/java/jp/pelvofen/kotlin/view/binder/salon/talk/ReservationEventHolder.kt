/*
 * Lays out a talk message that carries a reservation, and the reservation table becomes the main
 * content. The reservation fields are filled by a lazily created ReservationDetailHolder that
 * shares this holder's itemView. Each bind gives it the current parentTraceable before it binds
 * model.reservation. The time-and-read indicator is moved below the table, and the row's own
 * margins are cleared.
 */
package jp.pelvofen.kotlin.view.binder.salon.talk

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.salon.TalkFragment
import jp.pelvofen.kotlin.model.salon.talk.ReservationMessage
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class ReservationEventHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : AbstractEventHolder<ReservationMessage>(inflater.inflate(R.layout.row_message_reservation, viewGroup, false)) {

    /**
     * Created on first bind, and it works on the same itemView, so both holders read from one
     * inflated layout.
     */
    private val detailHolder: ReservationDetailHolder<TalkFragment> by lazy {
        ReservationDetailHolder<TalkFragment>(
            itemView
        )
    }

    override val mainContentId: Int
        get() = R.id.table

    companion object: HolderFactory<ReservationEventHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ReservationEventHolder {
            return ReservationEventHolder(
                viewGroup,
                inflater
            )
        }
    }

    init {
        // Drops the START_OF and END_OF rules that place the indicator beside the content, then
        // puts it BELOW the table with a top margin of px(8) and no side margins.
        put<View>(R.id.view_time_and_read) {
            val param = view.layoutParams as RelativeLayout.LayoutParams
            param.removeRule(RelativeLayout.START_OF)
            param.removeRule(RelativeLayout.END_OF)
            param.addRule(RelativeLayout.BELOW, R.id.table)
            param.topMargin = px(8)
            param.marginEnd = 0
            param.marginStart = 0
        }
    }

    override fun notifyItemChanged(model: ReservationMessage) {
        super.notifyItemChanged(model)
        // Copied on every bind, before the detail holder binds, so that it uses this row's current
        // parentTraceable.
        detailHolder.parentTraceable = parentTraceable
        detailHolder.notifyItemChanged(model.reservation)

        val param = itemView.layoutParams as RecyclerView.LayoutParams
        param.marginStart = 0
        param.marginEnd = 0
        param.topMargin = 0
        // This runs after topMargin has been set to 0, so the bottom margin is also 0.
        param.bottomMargin = param.topMargin
    }
}
