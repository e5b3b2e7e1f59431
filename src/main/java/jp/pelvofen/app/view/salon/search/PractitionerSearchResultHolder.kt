/*
 * Binds one practitioner search result row: icon, name, first experience, station, budget range,
 * specialties, up to three recent photo thumbnails, preference hashtags, a booking label and a
 * horizontal schedule strip. Each view gets a binding lambda registered in init, and the lambdas
 * read fields of the practitioner record. notifyItemChanged first updates the nested related-user
 * and booking-label holders, then passes the model to the base holder. The schedule strip reads
 * from the parent fragment's originModel, keyed by practitioner id. A tap logs an analytics event
 * and opens the practitioner detail screen.
 */
package jp.pelvofen.app.view.salon.search

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import jp.pelvofen.R
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.api.generated.ServicesSalonsRecordSalonPractitionerRecord
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.fragment.practitioner.PractitionerDetailFragment
import jp.pelvofen.app.fragment.salon.search.PractitionerSearchResultFragment
import jp.pelvofen.app.model.salon.detail.BookingLabel
import jp.pelvofen.app.model.salon.timeline.PractitionerSchedule
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.AnimationDisabledLinearLayoutManager
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.practitioner.RelatedUserItem
import jp.pelvofen.app.view.practitioner.RelatedUserItemHolder
import jp.pelvofen.app.view.salon.PractitionerCalendarHolder
import jp.pelvofen.app.view.salon.detail.BookingLabelHolder
import jp.pelvofen.databinding.RowPractitionerSearchResultBinding

class PractitionerSearchResultHolder(
    viewGroup: ViewGroup,
    inflater: LayoutInflater
) : NBHolder<
        ServicesSalonsRecordSalonPractitionerRecord,
        RowPractitionerSearchResultBinding,
        PractitionerSearchResultFragment
> (RowPractitionerSearchResultBinding.inflate(inflater, viewGroup, false)) {

    // Lets generic adapters build this holder from a parent ViewGroup and an inflater.
    companion object : HolderFactory<PractitionerSearchResultHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) =
            PractitionerSearchResultHolder(viewGroup, inflater)
    }

    // Lazy, so it is created on first use and copies parentTraceable as it is at that moment, not
    // at construction.
    private val relatedUserHolder by lazy {
        RelatedUserItemHolder(binding.includeRowPractitionerLinkTest).also {
            it.parentTraceable = parentTraceable
        }
    }

    private val bookingLabelHolder = BookingLabelHolder(binding.includeBookingLabel)

    init {
        register(binding.imgIcon) { b, m ->
            b.view.set(m.image, NBImage.Size._640.width, this) { it.get_q85_Url(width = NBImage.Size._640.width) }
        }
        register(binding.txtPractitionerName) { b, m ->
            b.view.text = m.name
        }
        // Only the first experience is shown. The view is hidden when the list is empty or that
        // name is blank.
        register(binding.txtExperience) { b, m ->
            val text = m.experiences.firstOrNull()?.name ?: ""
            b.view.text = text
            b.setVisible(text.isNotEmpty())
        }
        register(binding.txtStation) { b, m ->
            b.view.update(m.salon)
        }
        register(binding.txtPrice) { b, m ->
            val text = m.salon.budget?.rangeText ?: ""
            b.view.text = text
            b.view.setLeftDrawable(R.drawable.icon_price, 12, colorRes = R.color.secondary_500)
            b.setVisible(text.isNotEmpty())
        }
        // Specialties named A and B give "A / B". An empty list gives an empty string, which hides
        // the row.
        register(binding.txtSpecialty) { b, m ->
            val text = m.specialties.joinToString(" / ") { it.name }
            b.view.text = text
            b.view.setLeftDrawable(R.drawable.ic_icon_menu_ranking, 12, colorRes = R.color.secondary_500)
            b.setVisible(text.isNotEmpty())
        }
        // Each lambda captures its own i, so image view i binds recentPhotos[i]. getOrNull gives
        // null for missing slots; with one photo, slots 2 and 3 get a null image.
        for (i in 0..2) {
            val design = arrayOf(
                binding.imgDesign1,
                binding.imgDesign2,
                binding.imgDesign3
            )
            register(design[i]) { b, m ->
                // Three square thumbnails share the window width minus the row's spacing
                val imageSize = (windowWidth - px(50)) / 3
                val designs = m.recentPhotos.getOrNull(i)
                b.view.layoutParams.width = imageSize
                b.view.layoutParams.height = imageSize
                b.view.set(
                    designs?.images?.firstOrNull(),
                    imageSize,
                    this
                ) { it.get_q85_Url(width = imageSize) }
            }
        }
        register(binding.layoutDesign) { b, m ->
            b.setVisible(m.recentPhotos.isNotEmpty())
        }
        // The returned binder is kept so the preference label can test whether any tags were
        // added. Tags from all users are flattened, duplicates are dropped, and each gets a "#"
        // prefix.
        val preferences = register(binding.flexboxPreferences) { b, m ->
            b.view.update(
                m.users.flatMap { it.preferenceTags.toList() }.distinct().map { "#$it" }
            )
        }
        // This relies on the flexbox already holding this row's tags when the lambda runs. An
        // empty tag set hides the label.
        register(binding.txtPreferences) { b, _ ->
            b.setVisible(preferences.view.childCount > 0)
        }
        // The booking label is shown only for practitioners not marked outOfOffering.
        register(binding.includeBookingLabel.layoutBookingLabel) { b, m ->
            b.setVisible(!m.outOfOffering)
        }
        // A new adapter is built on every bind. When there is no entry or an empty list, the strip
        // is hidden and its adapter cleared, so a recycled row never shows another practitioner's
        // schedule.
        register(binding.recyclerview) { b, m ->
            val schedules = parent.originModel.schedules[m.id]
            if (schedules != null && schedules.isNotEmpty()) {
                b.setState(BinderState.Visible)
                b.view.adapter = AbstractRecyclerAdapter(
                    RecyclerItemHolderGenerator(parent.layoutInflater, parentTraceable).apply {
                        register(
                            PractitionerSchedule::class.java,
                            PractitionerCalendarHolder.Companion
                        )
                    }, schedules
                )
            } else {
                b.setState(BinderState.Gone)
                b.view.adapter = null
            }
        }.initializer {
            // Horizontal scrolling with item animations disabled. The cream divider is applied
            // only if the drawable resolves.
            it.view.layoutManager = AnimationDisabledLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            it.view.addItemDecoration(
                DividerItemDecoration(context, RecyclerView.HORIZONTAL).apply {
                    ViewUtil.getDrawable(R.drawable.divider_cream)?.let { setDrawable(it) }
                }
            )
        }
    }

    // The nested holders are updated before super so they get data from the same model.
    override fun notifyItemChanged(model: ServicesSalonsRecordSalonPractitionerRecord) {
        relatedUserHolder.notifyItemChanged(RelatedUserItem(model.users))
        bookingLabelHolder.notifyItemChanged(BookingLabel(model.salon.booking))
        super.notifyItemChanged(model)
    }

    // Throws ClassCastException if the parent fragment is not a HomeChildFragment. The detail
    // screen gets both the salon id and the practitioner id.
    override fun onHolderClick(model: ServicesSalonsRecordSalonPractitionerRecord) {
        FirebaseManager.Event.PractitionerSearchDisplayDetail.send()
        (parent as HomeChildFragment<*, *>).replaceFragment(
            PractitionerDetailFragment::class.java,
            PractitionerDetailFragment.arguments(model.salon.id, model.id)
        )
    }
}
