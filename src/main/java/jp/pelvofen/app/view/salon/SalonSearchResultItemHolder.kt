/*
 * Binds one Salon search result row. Each view is registered with an update lambda that reads the
 * Salon and the parent SalonSearchResultTimelineFragment, which supplies the search conditions,
 * the schedule dictionary and the inflater. The badges sub-holder is not registered:
 * notifyItemChanged drives it after the registered binders run, and onDestroy destroys it after
 * this holder. registerPhotosAndSchedules takes a salonOf lambda, so holders of other model types
 * can bind the same photo and schedule views. Taps on btnAll and on the bookmark button lead to
 * navigation and to bookmark toggling.
 */
package jp.pelvofen.app.view.salon

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.app.fragment.salon.SalonFragment
import jp.pelvofen.app.fragment.salon.search.SalonSearchResultTimelineFragment
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.salon.Salon
import jp.pelvofen.app.model.salon.timeline.SalonSchedule
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.AnimationDisabledLinearLayoutManager
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.common.NBImageDraweeView
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.review.ReviewInSalonSearchResultHolder
import jp.pelvofen.app.view.review.ReviewItem
import jp.pelvofen.app.view.salon.detail.SalonBadges
import jp.pelvofen.app.view.salon.detail.SalonBadgesHolder
import jp.pelvofen.databinding.RowSalonSearchResultBinding

/**
 * Salon row of the search result: photos, badges, reservable days and the salon's menus and
 * reviews.
 */
class SalonSearchResultItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<Salon, RowSalonSearchResultBinding, SalonSearchResultTimelineFragment>(
        RowSalonSearchResultBinding.inflate(inflater, viewGroup, false)
    ) {

    /**
     * The badges holder wraps the included layout and is bound by hand in notifyItemChanged.
     */
    private val badgesHolder = SalonBadgesHolder(binding.includeRowSalonBadges)

    init {
        // Inside the register lambdas, this is the binder receiver, so the holder is captured here
        // for the bookmark toggle.
        val holder = this
        register(binding.imgReservation) { view.update(it.value.booking) }
        register(binding.txtName) { view.text = it.value.name }
        register(binding.txtHeadline) {
            // Newlines are stripped, and an empty headline hides the view.
            val headline = it.value.headline.replace("\n", "")
            view.text = headline
            setVisible(headline.isNotEmpty())
        }
        register(binding.txtStation) { model ->
            view.update(model)
            // With a search from the current place, the walking time replaces the station text.
            val travelMinute = model.transitTime
            // Both values must be present. For example, a geo search with transitTime 7 shows
            // "現在地から徒歩7分" with a pin icon. Otherwise the text set by view.update stays.
            if (parent.searchModel.conditions.geoPoint != null && travelMinute != null) {
                view.text = String.format("現在地から徒歩%d分", travelMinute)
                view.setLeftDrawable(R.drawable.ic_icon_pin, 12, colorRes = R.color.secondary_500)
            }
        }
        register(binding.txtReviewCount) { view.text = String.format("口コミ%d件", it.value.reviewCount) }
        // The count binder is kept so it can be handed to the bookmark callback together with the
        // holder and the model.
        val countBinder = register(binding.txtBookmarkCount) { view.text = ViewUtil.formatSI(it.bookmarkCount) }
        register(binding.btnBookmark) { model ->
            view.update(model.value.id)
            // The listener is set again on each bind, so a recycled row toggles the salon it now
            // shows.
            view.setOnClickListener {
                view.toggle(model, parent.homeActivity, FirebaseManager.Event.SalonSearchBookmark, holder,
                    SalonSearchResultBookmarkCallback(holder, countBinder, model))
            }
        }
        // The model is already a Salon, so salonOf is the identity.
        registerPhotosAndSchedules(listOf(binding.imgPhoto1, binding.imgPhoto2, binding.imgPhoto3), binding.recyclerview) { it }
        register(binding.recyclerviewItems) { model ->
            val items = ListModel<Observable>().apply {
                // The menus of all groups are flattened and come first, followed by the pickup
                // reviews.
                addAll(model.value.menuGroups.flatMap { it.items }.map { MenuInSalonSearchResult(it, model.value) })
                addAll(model.includesPickupReviews.map { ReviewItem(it.value, model.value) })
            }
            // The strip is hidden only when there are neither menus nor reviews.
            setVisible(items.isNotEmpty())
            // A new adapter is built on each bind, with one generator mapping each item class to
            // its holder factory.
            view.adapter = AbstractRecyclerAdapter(
                RecyclerItemHolderGenerator(parent.layoutInflater, parentTraceable).apply {
                    register(MenuInSalonSearchResult::class.java, MenuInSalonSearchResultHolder)
                    register(ReviewItem::class.java, ReviewInSalonSearchResultHolder)
                },
                items
            )
        }.initializer {
            // The horizontal layout manager is set once in the initializer, not on every bind.
            view.layoutManager = AnimationDisabledLinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
        }
        register(binding.btnAll) { model ->
            view.setOnClickListener { onHolderClick(model) }
        }
    }

    override fun notifyItemChanged(model: Salon) {
        // The registered binders run first. The badges holder then gets the current
        // parentTraceable, because it is not registered and would otherwise never receive it.
        super.notifyItemChanged(model)
        badgesHolder.parentTraceable = parentTraceable
        val badges = SalonBadges(model.value)
        // The badges layout is hidden when displayEnabled is false, and it is still notified in
        // that case.
        badgesHolder.binding.root.visibility = ViewUtil.getVisible(badges.displayEnabled)
        badgesHolder.notifyItemChanged(badges)
    }

    override fun onHolderClick(model: Salon) {
        FirebaseManager.Event.SalonDetailFromSearch.send()
        // The third argument is the class's simple name plus the salon id, for example
        // "SalonFragment.42" for id 42.
        parent.replaceFragment(SalonFragment::class.java, SalonFragment.arguments(model.value.id), "${SalonFragment::class.java.simpleName}.${model.value.id}")
    }

    override fun onDestroy() {
        super.onDestroy()
        // The badges holder is destroyed after this holder's own teardown.
        badgesHolder.onDestroy()
    }

    companion object : HolderFactory<SalonSearchResultItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SalonSearchResultItemHolder {
            return SalonSearchResultItemHolder(viewGroup, inflater)
        }
    }
}

/** The salon image, then the first images of the two most recent designs; and the salon's reservable days. */
fun <M> NBHolder<M, *, SalonSearchResultTimelineFragment>.registerPhotosAndSchedules(photos: List<NBImageDraweeView>, recyclerview: RecyclerView, salonOf: (M) -> Salon) {
    // Index 0 shows the salon image. Indexes 1 and 2 show the first image of recentPhotos[0] and
    // recentPhotos[1].
    photos.forEachIndexed { index, photo ->
        register(photo) { model ->
            val size = (windowWidth - px(18)) / 3
            view.layoutParams.width = size
            view.layoutParams.height = size
            // getOrNull gives a null image when the salon has fewer recent photos than the cell
            // needs.
            val image = if (index == 0) salonOf(model).value.image else salonOf(model).recentPhotos.getOrNull(index - 1)?.value?.images?.firstOrNull()
            // The URL is requested at the cell's pixel width.
            view.set(image, size, this@registerPhotosAndSchedules) { it.get_q85_Url(width = size) }
        }
    }
    register(recyclerview) { model ->
        val schedules = parent.scheduleDictionary[salonOf(model).value.id]
        if (schedules.isNullOrEmpty()) {
            setVisible(false)
            // A recycled row must not keep the previous salon's days.
            view.adapter = null
            return@register
        }
        setVisible(true)
        // A new adapter is built on each bind with the salon's schedules.
        view.adapter = AbstractRecyclerAdapter(
            RecyclerItemHolderGenerator(parent.layoutInflater, parentTraceable).apply {
                register(SalonSchedule::class.java, SalonCalendarHolder)
            },
            schedules
        )
    }.initializer {
        // The horizontal layout manager is set once in the initializer.
        view.layoutManager = AnimationDisabledLinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
    }
}
