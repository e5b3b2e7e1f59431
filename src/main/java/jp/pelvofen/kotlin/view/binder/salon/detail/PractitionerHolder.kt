/*
 * Binds one practitioner row on a salon detail screen. Each put call registers a block for one
 * child view, found by its id, and the block fills that view from the SalonDetailPractitioner
 * model. Tapping a linked user's row opens that user's profile through the hosting fragment. The
 * reservation button opens the reservation screen for this salon and practitioner. The naming-fee
 * views start hidden, and each model decides whether to show them.
 */
package jp.pelvofen.kotlin.view.binder.salon.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.SalonReservationActivity
import jp.pelvofen.kotlin.fragment.ProfileFragment
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.salon.TaxIndication
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.BinderState

class PractitionerHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : SalonDetailHolder<SalonDetailPractitioner>(inflater.inflate(R.layout.row_salon_detail_practitioner, viewGroup, false)) {

    init {
        put<TextView>(R.id.txt_name) {
            view.text = it.value.name
        }

        put<LinearLayout>(R.id.view_users) {
            // The holder can be bound again with another model, so the old user rows are cleared
            // first; otherwise each bind would append another set.
            view.removeAllViews()

            it.users.forEach { user ->
                val textView = parent.layoutInflater.inflate(R.layout.row_salon_detail_member, null, false) as AppCompatTextView
                view.addView(textView)
                textView.text = user.name
                textView.setOnClickListener { _ ->
                    (parent as HomeChildFragment).replaceFragment(
                            ProfileFragment::class.java,
                            ProfileFragment.arguments(user.id)
                    )
                }
            }
        }

        put<TextView>(R.id.txt_comment) {
            view.text = it.value.profile
        }

        put<NBImageDraweeView>(R.id.img_icon) {
            view.set(it.value.image, NBImage.Size._480.width, this@PractitionerHolder) { image ->
                image.get_q85_Url(NBImage.Size._480)
            }
        }

        put<View>(R.id.label_disabled) {
            setVisible(it.value.isOutOfOffering)
        }

        put<Button>(R.id.btn_reservation) { model ->
            setVisible(model.value.enabled, model.booking.isAvailable)

            view.setOnClickListener {
                // The tap is logged with the salon id before the reservation screen opens for this
                // practitioner.
                FirebaseManager.Event.ActionTapSalonReservationFromNamed.send(parent.model.salonId)
                SalonReservationActivity.startActivity(parent.homeActivity, parent.model.salonId, practitionerId = model.value.id)
            }
        }

        put<View>(R.id.view_naming_fee)
                .initializer { setState(BinderState.Gone) }
                .update { setVisible(it.value.namingFeeDisplayable) }
        put<TextView>(R.id.txt_naming_fee) {
            view.text = ViewUtil.html("指名料: <font color=\"#EF3692\">${it.tax.price(it.value.namingFee)}</font>")
        }
        put<TextView>(R.id.txt_tax_excluded)
                .initializer { setState(BinderState.Gone) }
                .update {
                    // The tax-excluded line shows only when the salon quotes prices without tax
                    // and the fee is nonzero.
                    setVisible(
                        it.tax.indication == TaxIndication.Excluding,
                        it.value.namingFee > 0
                    )

                    // %,d groups digits by the default locale, so a fee of 5000 reads ¥5,000 where
                    // commas group.
                    view.text = "税抜価格:¥%,d".format(it.value.namingFee)
                }
    }

    /**
     * Lets the adapter build this holder through HolderFactory.
     */
    companion object: HolderFactory<PractitionerHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = PractitionerHolder(viewGroup, inflater)
    }
}
