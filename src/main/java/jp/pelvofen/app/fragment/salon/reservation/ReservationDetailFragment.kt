/*
 * Shows the detail of one reservation, found by id in the cached ReservationHistories list. The id
 * arrives through the bundle built by arguments. The view is filled by a ReservationDetailHolder
 * bound to the included row, with this fragment as its parent. When the id isn't in the cache, the
 * screen backs out through the home fragment. A successful update result clears the cache and
 * navigates back.
 */
package jp.pelvofen.app.fragment.salon.reservation

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import jp.pelvofen.R
import jp.pelvofen.app.fragment.common.AbstractHomeFragment
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.model.salon.reservation.ReservationHistories
import jp.pelvofen.app.util.Const
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.view.salon.talk.ReservationDetailHolder
import jp.pelvofen.databinding.FragmentReservationDetailBinding

class ReservationDetailFragment : HomeChildFragment<FragmentReservationDetailBinding, AbstractHomeFragment<*>>() {
    override val toolbar: Toolbar get() = binding.toolBar

    override fun generateViewBinding(inflater: LayoutInflater): FragmentReservationDetailBinding {
        return FragmentReservationDetailBinding.inflate(inflater, null, false)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        // Both help links build a URL from prefs.serverUrl plus a fixed article path and hand it
        // to whatever app handles ACTION_VIEW. The question icon marks each link.
        binding.txtSchedule.setOnClickListener {
            startActivity(Intent(
                Intent.ACTION_VIEW,
                Uri.parse(prefs.serverUrl + "article/779")
            ))
        }
        binding.txtSchedule.setLeftDrawable(R.drawable.ic_question, 16, colorRes = R.color.secondary_900)
        binding.txtCancel.setOnClickListener {
            startActivity(Intent(
                Intent.ACTION_VIEW,
                Uri.parse(prefs.serverUrl + "article/780")
            ))
        }
        binding.txtCancel.setLeftDrawable(R.drawable.ic_question, 16, colorRes = R.color.secondary_900)
        // Bundle.getInt returns 0 when the key is missing, so a bundle not built by arguments
        // looks up id 0. When no reservation matches, the user is sent home instead of seeing an
        // empty detail.
        val model = safeArguments.getInt(
            EXTRA_ID
        ).let { id -> ReservationHistories.instance().firstOrNull { it.reservation.id == id } }
        if (model == null) {
            getHomeFragment(parentFragment)?.homeUp()
        } else {
            val holder = ReservationDetailHolder<ReservationDetailFragment>(binding.includeRowReservationDetail)
            holder.setParentTraceable { this@ReservationDetailFragment }
            holder.notifyItemChanged(model.reservation)
        }
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        // Only an OK result for REQUEST_UPDATE clears the cached histories and leaves this screen.
        // Any other result keeps both the cache and the screen.
        if(requestCode == Const.REQUEST_UPDATE && resultCode == RESULT_OK) {
            ReservationHistories.instance().clear()
            onClickNavigation()
        }
    }

    companion object {
        private const val EXTRA_ID = "reservation_id"
        @JvmStatic
        fun arguments(reservationId: Int): Bundle {
            return Bundle().apply {
                putInt(EXTRA_ID, reservationId)
            }
        }
    }
}
