/*
 * Fills the phone row of a salon detail view from PhoneData. An empty number shows a not-public
 * label, which points to online booking when reservation is enabled. Otherwise the text is
 * highlighted: members see the number and others see a tap-to-show label. Tapping dials after a
 * login check.
 */
package jp.pelvofen.kotlin.view.binder.salon.detail

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.api.salon.PhoneCallHistoryRequest
import jp.pelvofen.kotlin.model.salon.detail.PhoneData
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class PhoneNumberHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    DetailDataHolder<PhoneData>(viewGroup, inflater) {
    override fun expandedData(view: TextView, model: PhoneData) {
        if (TextUtils.isEmpty(model.getData())) {
            view.text = if (model.getReservationEnabled()) "非公開（ネット予約をご利用ください）" else "非公開"
        } else {
            view.setTextColor(ViewUtil.getColor(R.color.primary_400))
            view.text = if (prefs.userIsMember) model.getData() else "番号を表示"
            view.setOnClickListener {
                // When requestLogin returns true, the tap ends here, so no history request is sent
                // and nothing is dialed.
                if (AppUtils.requestLogin(parent)) {
                    return@setOnClickListener
                }
                // The call history request goes out before dialing. It is still sent when activity
                // is null and no dialer opens.
                PhoneCallHistoryRequest(model.salonId).execute()
                activity?.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("tel:${model.getData()}")
                    )
                )
            }
        }
    }

    companion object: HolderFactory<PhoneNumberHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): PhoneNumberHolder {
            return PhoneNumberHolder(viewGroup, inflater)
        }
    }
}
