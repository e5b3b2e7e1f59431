package jp.pelvofen.kotlin.fragment.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.salon.TalkFragment
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.model.salon.talk.Reservation
import jp.pelvofen.kotlin.model.salon.talk.Talk
import jp.pelvofen.kotlin.view.AnimationDisabledLinearLayoutManager
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.util.Dates

class SalonMessageHolder(parent: ViewGroup, inflater: LayoutInflater) : AbstractHolder<Talk, SalonMessageFragment>(inflater.inflate(R.layout.row_salon_talk_message, parent, false)) {
    companion object: HolderFactory<SalonMessageHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater)
                = SalonMessageHolder(viewGroup, inflater)
    }

    init {
        put<NBImageDraweeView>(R.id.img_salon) { talk: Talk ->
            view.set(talk.salon.image, NBImage.Size._480.width, this@SalonMessageHolder, { image -> image.get_q85_Url(NBImage.Size._480) })
        }
        // The salon name takes at most 43% of the window width
        put<TextView>(R.id.txt_salon_name) { talk: Talk -> view.text = talk.salon.name }
                .initializer { view.maxWidth = (this@SalonMessageHolder.windowWidth * 0.43f).toInt() }
        // Elapsed time is measured at bind time, so the label stays fixed until the row is bound
        // again.
        put<TextView>(R.id.txt_time) { talk: Talk ->

            val time = Dates.displayTime(System.currentTimeMillis() - talk.latestMessageDate.time)
            // Dates.displayTime returns empty when the elapsed time is too short to show, and that
            // case reads as "just now"; otherwise the template is filled. With no context the text
            // becomes null.
            val str = if (time.isEmpty()) context?.getString(R.string.txt_just_now)
            else context?.getString(R.string.txt_created_before_tmpl, time)
            view.text = str
        }
        put<TextView>(R.id.txt_message) { talk: Talk -> view.text = talk.latestMessage }
        put<TextView>(R.id.txt_unread_count) { talk: Talk ->
            setVisible(talk.unreadCount > 0)
            view.text = talk.unreadCount.toString()
        }
        put<RecyclerView>(R.id.recyclerview) { talk: Talk ->
            setVisible(!talk.ongoingReservations.isEmpty())
            // A new adapter is built on every bind, so a recycled row never keeps the previous
            // talk's reservations.
            view.adapter = AbstractRecyclerAdapter(
                    RecyclerItemHolderGenerator(inflater, this@SalonMessageHolder.parentTraceable).apply {
                        register(Reservation::class.java, SalonMessageReservationHolder)
                    },
                    ReservationListModel(talk.ongoingReservations))
        }.initializer { view.layoutManager = AnimationDisabledLinearLayoutManager(this@SalonMessageHolder.context, LinearLayoutManager.HORIZONTAL, false) }
    }

    override fun onHolderClick(model: Talk) {
        // Opens the conversation for this talk by its id.
        parent.replaceFragment(TalkFragment::class.java, TalkFragment.arguments(model.id))
    }

    inner class ReservationListModel(list:List<Reservation>): ListModel<Reservation>() {
        init {
            list.forEach { add(it) }
        }

        public override fun removeAt(i: Int): Reservation = super.removeAt(i)
    }
}
