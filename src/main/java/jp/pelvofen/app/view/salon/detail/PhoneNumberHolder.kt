/*
 * Binds a title and phone-number row. An empty number shows a fixed label in the layout's default
 * colour with no click action. A non-empty number is link-coloured, shown only to members, and on
 * click records a call-history request through the generated API before opening the dialer with a
 * tel: URI.
 */
package jp.pelvofen.app.view.salon.detail

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.R
import jp.pelvofen.app.api.generated.SalonPhonecallhistory
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.fragment.salon.SalonFragment
import jp.pelvofen.app.model.salon.detail.PhoneData
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowSalonDetailDataBinding

class PhoneNumberHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<PhoneData, RowSalonDetailDataBinding, SalonFragment>(RowSalonDetailDataBinding.inflate(inflater, viewGroup, false)) {

    companion object : HolderFactory<PhoneNumberHolder> {

        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): PhoneNumberHolder {
            return PhoneNumberHolder(viewGroup, inflater)
        }

    }

    /**
     * Saves the layout's original colour state list at construction, so a recycled row that was
     * link-coloured can be reset when it is bound to an empty number.
     */
    private val defaultDataColors = binding.txtData.textColors

    init {
        register(binding.txtTitle) { view.text = it.title }
        // An empty number shows a not-public label, pointing to online booking when reservations
        // are enabled. The click listener and link colour are cleared in that case.
        register(binding.txtData) { model ->
            if (TextUtils.isEmpty(model.data)) {
                view.text = if (model.reservationEnabled)   "非公開（ネット予約をご利用ください）"   else "非公開"
                view.setTextColor(defaultDataColors)
                view.setOnClickListener(null)
            } else {
                // Membership only changes the shown text; the colour and listener are set the same
                // way for members and non-members.
                val isLogin = prefs.userIsMember
                view.setTextColor(ViewUtil.getColor(R.color.link_middle))
                view.text = if (isLogin) model.data else "番号を表示"
                view.setOnClickListener {
                    // A true result from AppUtils.requestLogin ends the handler, so neither the
                    // history request nor the dialer runs.
                    if (AppUtils.requestLogin(parent)) return@setOnClickListener
                    // The call is logged with the salon id before the dialer opens; the false
                    // argument is passed through to call as is.
                    SalonPhonecallhistory.api.call(SalonPhonecallhistory.Request(model.salonId), false)
                    // Starts only when activity is non-null; data 0312345678 becomes
                    // tel:0312345678.
                    activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("tel:${model.data}")))
                }
            }
        }
    }

}
