/*
 * Renders a reservation message row in the talk list. The constructor inflates the row binding,
 * and init sets up the time-and-read view. Each notifyItemChanged passes the message's reservation
 * to a detail holder that is built on first use, then resets the row's outer margins.
 */
package jp.pelvofen.app.view.salon.talk

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.app.fragment.salon.TalkFragment
import jp.pelvofen.app.model.salon.talk.ReservationMessage
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.databinding.RowMessageReservationBinding

class ReservationEventHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractEventHolder<ReservationMessage, RowMessageReservationBinding>(RowMessageReservationBinding.inflate(inflater, viewGroup, false)) {

    init {
        initTimeAndReadView(binding.includeRowTimeAndRead, false)
    }

    /**
     * The reservation table is this row's main content.
     */
    override val mainContentId: Int get() = R.id.table

    /**
     * Lazy, so the detail holder is created on the first bind and reused by every later bind of
     * this recycled row.
     */
    private val detailHolder by lazy {
        ReservationDetailHolder<TalkFragment>(binding.includeRowReservationDetail)
    }

    override fun notifyItemChanged(model: ReservationMessage) {
        super.notifyItemChanged(model)
        // parentTraceable is copied before the reservation is passed on, so the detail holder
        // binds with the current parent.
        detailHolder.parentTraceable = parentTraceable
        detailHolder.notifyItemChanged(model.reservation)

        (itemView.layoutParams as RecyclerView.LayoutParams)
            .also { lp ->
                lp.marginStart = 0
                lp.marginEnd = 0
                lp.topMargin = 0
                // bottomMargin copies topMargin, which was just set to 0, so all four margins end
                // at 0 on every bind. The cast assumes the row sits in a RecyclerView.
                lp.bottomMargin = lp.topMargin
            }
    }

    companion object : HolderFactory<ReservationEventHolder> {

        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ReservationEventHolder {
            return ReservationEventHolder(viewGroup, inflater)
        }
    }
}
