package jp.pelvofen.app.view.salon

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.app.fragment.salon.SalonFragment
import jp.pelvofen.app.fragment.salon.search.SalonSearchResultTimelineFragment
import jp.pelvofen.app.model.salon.timeline.PrioritizedSalon
import jp.pelvofen.app.model.salon.timeline.SalonSchedule
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.AnimationDisabledLinearLayoutManager
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.databinding.RowPrioritizedSalonBinding

/**
 * Salon placed right after the first search result.
 */
class PrioritizedSalonHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<PrioritizedSalon, RowPrioritizedSalonBinding, SalonSearchResultTimelineFragment>(
        RowPrioritizedSalonBinding.inflate(inflater, viewGroup, false)
    ) {

    init {
        val holder = this
        register(binding.imgReservation) { view.update(it.salon.booking) }
        register(binding.txtName) { view.text = it.salon.name }
        register(binding.txtHeadline) {
            val headline = it.salon.headline.replace("\n", "")
            view.text = headline
            setVisible(headline.isNotEmpty())
        }
        register(binding.txtStation) { view.update(it.value) }
        register(binding.txtReviewCount) { view.text = String.format("口コミ%d件", it.salon.reviewCount) }
        val countBinder = register(binding.txtBookmarkCount) { view.text = ViewUtil.formatSI(it.value.bookmarkCount) }
        register(binding.btnBookmark) { model ->
            view.update(model.salon.id)
            view.setOnClickListener {
                view.toggle(model.value, parent.homeActivity, FirebaseManager.Event.SalonSearchBookmark, holder,
                    BookmarkCountCallback(holder, countBinder, model))
            }
        }
        // The salon image, then the first images of the two most recent designs.
        val photos = listOf(binding.imgPhoto1, binding.imgPhoto2, binding.imgPhoto3)
        photos.forEachIndexed { index, photo ->
            register(photo) { model ->
                val size = (windowWidth - px(18)) / 3
                view.layoutParams.width = size
                view.layoutParams.height = size
                val image = if (index == 0) model.salon.image else model.value.recentPhotos.getOrNull(index - 1)?.value?.images?.firstOrNull()
                view.set(image, size, holder) { it.get_q85_Url(width = size) }
            }
        }
        register(binding.recyclerview) { model ->
            val schedules = parent.scheduleDictionary[model.salon.id]
            if (schedules.isNullOrEmpty()) {
                setVisible(false)
                // A recycled row must not keep the previous salon's days.
                view.adapter = null
                return@register
            }
            setVisible(true)
            view.adapter = AbstractRecyclerAdapter(
                RecyclerItemHolderGenerator(parent.layoutInflater, parentTraceable).apply {
                    register(SalonSchedule::class.java, SalonCalendarHolder)
                },
                schedules
            )
        }.initializer {
            view.layoutManager = AnimationDisabledLinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
        }
    }

    override fun onHolderClick(model: PrioritizedSalon) {
        FirebaseManager.Event.SalonDetailFromPrioritized.send(model.salon.id)
        parent.replaceFragment(SalonFragment::class.java, SalonFragment.arguments(model.salon.id), "${SalonFragment::class.java.simpleName}.${model.salon.id}")
    }

    companion object : HolderFactory<PrioritizedSalonHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): PrioritizedSalonHolder {
            return PrioritizedSalonHolder(viewGroup, inflater)
        }
    }
}
