/*
 * Search-result row for a PrioritizedSalon inside SalonSearchResultTimelineFragment. It binds the
 * salon's fields to its text and image views. It keeps the bookmark count in step with the
 * bookmark button through a shared count binder. On tap it sends an analytics event and opens the
 * salon's detail fragment.
 */
package jp.pelvofen.app.view.salon

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.fragment.salon.SalonFragment
import jp.pelvofen.app.fragment.salon.search.SalonSearchResultTimelineFragment
import jp.pelvofen.app.model.salon.timeline.PrioritizedSalon
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowPrioritizedSalonBinding

/**
 * Salon placed right after the first search result.
 */
class PrioritizedSalonHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<PrioritizedSalon, RowPrioritizedSalonBinding, SalonSearchResultTimelineFragment>(
        RowPrioritizedSalonBinding.inflate(inflater, viewGroup, false)
    ) {

    init {
        // Inside register lambdas, this is the view binder, so holder is kept to pass this row to
        // the bookmark toggle and its callback.
        val holder = this
        register(binding.imgReservation) { view.update(it.salon.booking) }
        register(binding.txtName) { view.text = it.salon.name }
        register(binding.txtHeadline) {
            // Line breaks are removed, and a headline left empty is hidden.
            val headline = it.salon.headline.replace("\n", "")
            view.text = headline
            setVisible(headline.isNotEmpty())
        }
        // The station view, bookmark count and photos read the wrapped value, while the other
        // views read salon.
        register(binding.txtStation) { view.update(it.value) }
        register(binding.txtReviewCount) { view.text = String.format("口コミ%d件", it.salon.reviewCount) }
        // The binder is kept so BookmarkCountCallback can rewrite the count after a toggle.
        val countBinder = register(binding.txtBookmarkCount) { view.text = ViewUtil.formatSI(it.value.bookmarkCount) }
        register(binding.btnBookmark) { model ->
            view.update(model.salon.id)
            view.setOnClickListener {
                // The toggle receives the SalonSearchBookmark event, this holder and a callback
                // that updates countBinder.
                view.toggle(model.value, parent.homeActivity, FirebaseManager.Event.SalonSearchBookmark, holder,
                    BookmarkCountCallback(holder, countBinder, model))
            }
        }
        // Up to three image views and the recycler view are filled from the wrapped value.
        registerPhotosAndSchedules(listOf(binding.imgPhoto1, binding.imgPhoto2, binding.imgPhoto3), binding.recyclerview) { it.value }
    }

    override fun onHolderClick(model: PrioritizedSalon) {
        FirebaseManager.Event.SalonDetailFromPrioritized.send(model.salon.id)
        // The tag joins the class name and salon id; for salon 42 it is SalonFragment.42, so each
        // salon's detail has its own tag.
        parent.replaceFragment(SalonFragment::class.java, SalonFragment.arguments(model.salon.id), "${SalonFragment::class.java.simpleName}.${model.salon.id}")
    }

    companion object : HolderFactory<PrioritizedSalonHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): PrioritizedSalonHolder {
            return PrioritizedSalonHolder(viewGroup, inflater)
        }
    }
}
