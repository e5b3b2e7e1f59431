/*
 * Binds one salon talk to a list row showing the salon image, salon name, time since the last
 * message, the message text, an unread badge and a horizontal list of ongoing reservations. Each
 * register call ties a view to a block that runs with the bound talk, and initializer blocks set
 * properties that don't depend on the talk. Tapping a row opens TalkFragment for that talk's id.
 */
package jp.pelvofen.app.fragment.menu

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import jp.pelvofen.R
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.api.generated.ServicesReservationRecordReservationRecord
import jp.pelvofen.app.api.generated.ServicesTalksFor_userTalkRecordForUser
import jp.pelvofen.app.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.app.fragment.salon.TalkFragment
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.util.Dates
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.AnimationDisabledLinearLayoutManager
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.databinding.RowSalonTalkMessageBinding

class SalonMessageHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<ServicesTalksFor_userTalkRecordForUser, RowSalonTalkMessageBinding, AbstractRefreshListFragment<*>>(RowSalonTalkMessageBinding.inflate(inflater, viewGroup, false)) {

    /**
     * This factory is handed to the row registry in SalonMessageFragment.
     */
    companion object : HolderFactory<SalonMessageHolder> { override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = SalonMessageHolder(viewGroup, inflater) }

    override fun onHolderClick(model: ServicesTalksFor_userTalkRecordForUser) {
        parent.replaceFragment(TalkFragment::class.java, TalkFragment.arguments(model.id))
    }

    /**
     * Each reservation record is wrapped so the nested ListModel can hold it as an Observable.
     */
    inner class ReservationItem(val v: ServicesReservationRecordReservationRecord) : Observable()

    inner class ReservationListModel(list: List<ReservationItem>) : ListModel<ReservationItem>() {
        init { list.forEach { add(it) } }
    }

    init {
        register(binding.imgSalon) { model -> view.set(model.salon.image, NBImage.Size._480.width, this@SalonMessageHolder) { it.get_q85_Url(NBImage.Size._480) } }
        // The name width is capped at 43% of the window. For example, a 1080 px window gives (1080
        // × 0.43).toInt() = 464 px.
        register(binding.txtSalonName) { model -> view.text = model.salon.name }.initializer { view.maxWidth = (windowWidth * 0.43f).toInt() }
        // Dates.displayTime receives the milliseconds elapsed since the latest message. An empty
        // result shows the "just now" text, and any other result fills the created-before
        // template. A null result throws because of the !! operator.
        register(binding.txtTime) { model -> view.text = Dates.displayTime(System.currentTimeMillis() - model.latestMessageDatetime.msec)!!.let { if (it.isEmpty()) context?.getString(R.string.txt_just_now) else context?.getString(R.string.txt_created_before_tmpl, it) } }
        register(binding.txtMessage) { model -> view.text = model.latestMessage }
        // The badge is hidden when the count is zero or below.
        register(binding.txtUnreadCount) { model -> isVisible = model.unreadCount > 0; view.text = model.unreadCount.toString() }.initializer { view.editAppearance { editCorner(8, R.color.red) } }

        // Ongoing reservations, earliest first; ones without a date go last
        register(binding.recyclerview) { model ->
            isVisible = model.ongoingReservations.isNotEmpty()
            // A new adapter is built on every bind. Undated reservations sort as Long.MAX_VALUE,
            // so times [null, 2000, 1000] become [1000, 2000, null]. Because sortedBy is stable,
            // undated entries keep their original order.
            view.adapter = AbstractRecyclerAdapter(RecyclerItemHolderGenerator(inflater, parentTraceable).apply{ register(ReservationItem::class.java, SalonMessageReservationHolder) }, ReservationListModel(model.ongoingReservations.sortedBy { it.reservedDatetime?.msec ?: Long.MAX_VALUE }.map { ReservationItem(it) }))
        }.initializer {
            // Reservations scroll sideways, using a layout manager with animations disabled.
            view.layoutManager = AnimationDisabledLinearLayoutManager(this@SalonMessageHolder.context, LinearLayoutManager.HORIZONTAL, false)
        }
    }

}
