/*
 * Fragment that shows one reservation passed in its arguments, binding it through
 * ReservationDetailHolder, and opens two server article pages from its buttons. Callers build the
 * arguments with arguments(), which stores the reservation under the key that onAfterCreateView
 * reads back.
 */
package jp.pelvofen.kotlin.fragment.salon.reservation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.fragment.common.HomeFragment
import jp.pelvofen.kotlin.model.salon.talk.Reservation
import jp.pelvofen.kotlin.view.binder.salon.talk.ReservationDetailHolder
import jp.pelvofen.view.annotation.NBClick

/**
 * 予約詳細画面
 */

class ReservationDetailFragment : HomeChildFragment<HomeFragment>() {

    override val layoutResourceId: Int
        get() = R.layout.fragment_reservation_detail

    @NBClick(R.id.schedule)
    fun onClickSchedule(v: View) {
        // Opens the page in whatever app handles ACTION_VIEW, with the URL built by appending a
        // fixed path to prefs.serverUrl.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(prefs.serverUrl + "article/779")))
    }

    @NBClick(R.id.cancel)
    fun onClickCancel(v: View) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(prefs.serverUrl + "article/780")))
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        (safeArguments.getSerializable(ARGUMENT_RESERVATION) as? Reservation)?.let {
            val holder = ReservationDetailHolder<Reservation>(itemView)
            // The holder reaches this fragment through a lambda.
            holder.parentTraceable = { this }
            holder.notifyItemChanged(it)
        }
    }

    companion object {

        private const val ARGUMENT_RESERVATION = "reservation"

        /**
         * The Reservation is stored with putSerializable, so it must be Serializable.
         */
        @JvmStatic
        fun arguments(reservation: Reservation): Bundle {
            return Bundle().apply {
                putSerializable(ARGUMENT_RESERVATION, reservation)
            }
        }
    }
}
