/*
 * Binds one practitioner entry on a salon's detail page to a row: name, profile, photo, related
 * users with their awards, a booking button, the naming fee and four optional attribute lines.
 * Each block passes a view to register, together with a lambda that fills that view from the
 * SalonDetailPractitioner model, and some blocks add an initializer that starts the view in the
 * Gone state. Click handlers navigate through the parent HomeChildFragment or open the reservation
 * activity and the review dialog. The companion object is the HolderFactory that creates these
 * rows.
 */
package jp.pelvofen.app.view.salon.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import jp.pelvofen.R
import jp.pelvofen.app.activity.SalonReservationActivity
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.api.generated.UtilsTaxIndication
import jp.pelvofen.app.fragment.ProfileFragment
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.fragment.dialog.ReviewTimelineOnPractitionerDialog
import jp.pelvofen.app.fragment.practitioner.PractitionerDetailFragment
import jp.pelvofen.app.model.artilcles.AwardedItems
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.common.NBImageDraweeView
import jp.pelvofen.app.view.common.NbButton
import jp.pelvofen.app.view.practitioner.RelatedUserItemHolder
import jp.pelvofen.databinding.RowPractitionerAwardBinding
import jp.pelvofen.databinding.RowSalonDetailPractitionerBinding

class PractitionerHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : NBHolder<SalonDetailPractitioner, RowSalonDetailPractitionerBinding, HomeChildFragment<*, *>>(RowSalonDetailPractitionerBinding.inflate(inflater, viewGroup, false)) {

    init {

        register(binding.txtName) { model ->
            view.text = model.value.name
        }

        // The container is cleared on every bind, so user rows and award rows from a previous
        // model never pile up.
        register(binding.viewUsers) { model ->
            view.removeAllViews()
            for (user in model.users) {
                val textView = RelatedUserItemHolder.createTextView(R.drawable.ic_small_user, context)
                view.addView(textView)
                textView.text = user.displayName
                // The click opens the profile of the user captured in this iteration, not of
                // whichever user was bound last.
                textView.setOnClickListener { parent.replaceFragment(ProfileFragment::class.java, ProfileFragment.arguments(user.id)) }
            }

            // Awards for all listed users are fetched in one call with their ids, and the callback
            // appends award rows after the user rows in the same container.
            AwardedItems.instance().getAllUsersAwards(model.users.map { it.id }.toIntArray(), this@PractitionerHolder, this@PractitionerHolder) { awards ->
                for (award in awards) {
                    val awardBinding = RowPractitionerAwardBinding.inflate(inflater, null, false)
                    view.addView(awardBinding.txtName)
                    awardBinding.txtName.setLeftDrawable(R.drawable.ic_icon_menu_ranking, 12, 0, R.color.yellow, false)
                    // Only the HALL_OF_FAMER value gets the fixed hall-of-fame label, and any
                    // other award value is put before the 受賞 suffix.
                    var awardName = if (award == AwardedItems.HALL_OF_FAMER) "殿堂入り" else "${award}受賞"
                    awardName = String.format("ネイルブックアワード%s", awardName)
                    awardBinding.txtName.text = awardName
                    val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    // The 4dp top margin is set through fresh wrap-content LinearLayout params,
                    // which spaces each award row below the row before it.
                    params.topMargin = px(4)
                    awardBinding.txtName.layoutParams = params
                }
            }
        }

        register(binding.txtComment) { model ->
            view.text = model.value.profile
        }

        register(binding.imgIcon) { model ->
            view.set(model.value.image, NBImage.Size._480.width, this@PractitionerHolder) { it.get_q85_Url(NBImage.Size._480) }
            view.setOnClickListener { parent.replaceFragment(PractitionerDetailFragment::class.java, PractitionerDetailFragment.arguments(model.salonId, model.value.id)) }
        }

        register(binding.btnReservation) { model ->
            view.apply(Intermediary.ForSalon.enabled(model.value) && model.booking.available)
            view.setText(if (view.isEnabled) "指名予約" else "指名不可")
            setVisible(model.booking.available)
            view.setOnClickListener {
                FirebaseManager.Event.ActionTapSalonReservationFromNamed.send(model.salonId)
                SalonReservationActivity.startActivity(parent.homeActivity, model.salonId, practitionerId = model.value.id)
            }
        }

        register(binding.viewNamingFee) { model ->
            setVisible(Intermediary.ForSalon.namingFeeDisplayable(model.value))
        }.initializer { setState(BinderState.Gone) }

        register(binding.txtNamingFee) { model ->
            view.text = ViewUtil.html("指名料: <font color=\"#E34F85\">${model.tax.displayPrice(model.value.namingFee)}</font>")
        }

        register(binding.txtTaxExcluded) { model ->
            setVisible(conditions = *booleanArrayOf(model.tax.indication == UtilsTaxIndication.EXCLUDING, model.value.namingFee > 0))
            // The %,d pattern groups thousands, so a fee of 3000 prints as ¥3,000.
            view.text = String.format("税抜価格:¥%,d", model.value.namingFee)
        }.initializer { setState(BinderState.Gone) }

        register(binding.btnReviewList) { model ->
            setVisible(conditions = *booleanArrayOf(model.value.reviewCount > 0, model.publicManicuristsCount > 1))
            view.setOnClickListener {
                ReviewTimelineOnPractitionerDialog.show(model.salonId, model.value.id, model.value.reviewCount, parent.homeActivity).apply {
                    setFragmentCallback { this@PractitionerHolder.parent }
                    setOnClickUser { user -> this@PractitionerHolder.parent.replaceFragment(ProfileFragment::class.java, ProfileFragment.arguments(user.user.id)) }
                }
            }
            view.setText(String.format("口コミ（%d件）", model.value.reviewCount))
        }

        run {
            val titles = mutableListOf(binding.txtExperienceTitle, binding.txtCertificationTitle, binding.txtSpecialtyTitle, binding.txtPreferenceTagsTitle)
            val texts = mutableListOf(binding.txtExperience, binding.txtCertification, binding.txtSpecialty, binding.txtPreferenceTags)
            // Index i pairs titles[i] with texts[i] and picks the matching model field in the when
            // below, so both lists must keep the same order.
            for (i in titles.indices) {
                val views = register(texts[i]) { model ->
                    val text = when (i) {
                        0 -> model.value.experiences.joinToString("、") { it.name }
                        1 -> model.value.certifications.joinToString("、") { it.name }
                        2 -> model.value.specialties.joinToString("、") { it.name }
                        3 -> model.preferenceTags
                        else -> null
                    }
                    // A null text returns without touching the view, so the row keeps the state it
                    // already has. An empty string hides the row.
                    text ?: return@register
                    setVisible(text.isNotEmpty())
                    view.text = text
                }.initializer { setState(BinderState.Gone) }
                // Each title takes the visibility state of its text row
                register(titles[i]) { model ->
                    setState(views.state)
                }
            }
        }
    }

    /**
     * The row is created through this factory, which inflates it with the given parent ViewGroup.
     */
    companion object : HolderFactory<PractitionerHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = PractitionerHolder(viewGroup, inflater)
    }
}
