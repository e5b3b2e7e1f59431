/*
 * Builds a photo search timeline from search conditions kept in the fragment arguments, and can
 * insert salon list sections between photos. The conditions getter reads the arguments and may
 * rewrite them, and the lazy timelineModel reads them once to look up the shared timeline. After
 * each expanded photo is added, onAfterAddExpandedItem counts the slots shown so far. At each
 * multiple of 60, or at the tail of the last page, it adds a divider-wrapped SalonList of bookable
 * salons taken from nearby photos. Subclasses turn this on by overriding salonListSectionEnabled.
 */
package jp.pelvofen.app.fragment.timeline

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import jp.pelvofen.app.model.photo.Photo
import jp.pelvofen.app.model.photo.PhotoSearchConditions
import jp.pelvofen.app.model.photo.timeline.DesignSearchTimeline
import jp.pelvofen.app.model.photo.timeline.DesignTimelineDictionary
import jp.pelvofen.app.util.BundleParser
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.view.common.Divider
import jp.pelvofen.app.view.common.DividerHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.photo.LargePhoto

abstract class AbstractPhotoSearchTimelineFragment<V : ViewBinding> : AbstractDesignTimelineFragment<V>() {

    /**
     * Off by default, and onAfterAddExpandedItem returns early while it is false.
     */
    protected open val salonListSectionEnabled = false

    /**
     * When a "pelvofen_scheme" argument exists, conditions are rebuilt from it with ads enabled
     * and the timeline filter is switched on, on every read. Throws if no conditions can be found,
     * listing the argument keys present.
     */
    protected val conditions: PhotoSearchConditions
        get() {
            val parser = BundleParser(safeArguments)
            val scheme = parser.getString("pelvofen_scheme")
            if (scheme != null) {
                safeArguments.putSerializable(
                    "search_conditions",
                    PhotoSearchConditions.fromUri(scheme).enableAds()
                )
                safeArguments.putBoolean("timeline_filter", true)
            }

            // The safe cast gives null when the key is missing or holds another type, and both
            // cases lead to the throw below.
            val conditions = safeArguments.getSerializable("search_conditions") as? PhotoSearchConditions
            return conditions ?: throw NullPointerException("conditions is null.(${safeArguments.keySet().joinToString(",")})")
        }

    /**
     * This is evaluated once, on first access, so later argument changes do not replace the model;
     * the lookup key bundles the conditions, their id and the filter flag, which is false when
     * absent.
     */
    override val timelineModel by lazy {
        DesignTimelineDictionary.instance()[
            DesignSearchTimeline.bundle(
                conditions,
                DesignSearchTimeline.id(conditions),
                safeArguments.getBoolean("timeline_filter", false))]
                as DesignSearchTimeline
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        super.registerViewHolder(manager)
        // Both rows are registered to span mCols, so each takes a full grid row.
        manager.register(SalonList::class.java, DesignSearchResultSalonsHolder, mCols)
        manager.register(Divider::class.java, DividerHolder, mCols)
    }

    override fun onAfterAddExpandedItem(adder: ExpandedItemAdder<Any>, position: Int, originItem: Photo) {
        super.onAfterAddExpandedItem(adder, position, originItem)

        if (!salonListSectionEnabled) return

        val items = model
        // A LargePhoto counts as three slots and a Photo as one; for example, 10 LargePhotos and
        // 30 Photos give 60, which triggers a section.
        val continuousPageEndIndex = items.count { it is LargePhoto } * 3 + items.count { it is Photo }
        val lastPhoto = model.originModel.lastOrNull()
        val lastItem = lastPhoto?.value

        // whether the last loaded photo is already shown, on its own or inside a large photo
        val isLastLoaded = items.find {
            when (it) {
                is Photo -> lastItem != null && it.value.id == lastItem.id
                is LargePhoto -> it.child.any { child -> lastItem != null && child.value.id == lastItem.id }
                else -> false
            }
        } != null

        // This is true only once the source has reached its last page, its last photo is on
        // screen, and no SalonList exists yet.
        val isTail = model.originModel.pageEnd && isLastLoaded && items.count { it is SalonList } == 0

        // For example, 45 slots on the final page with no SalonList gives isTail, so a section is
        // added at index 45 even though 45 is not a multiple of 60.
        if (continuousPageEndIndex > 0 && (continuousPageEndIndex % 60 == 0 || isTail)) {
            // A SalonList already at this index blocks a second one when the method runs again at
            // the same count.
            if (items.find { it is SalonList && it.index == continuousPageEndIndex } == null ) {
                // Keeps source photos with indexes from position-60 through position, up to 61
                // photos; near the start the bound is negative and the range begins at 0.
                val photos = model.originModel.map { it.value }.filterIndexed {index, _ ->
                    index >= position - 60 && index <= position
                }
                // Each salon is paired with its photo, and the lambda looks up the photo id at
                // continuousPageEndIndex, giving 0 when that index is past the source; only
                // bookable salons are kept, and only the first pair for each salon id.
                val salons = photos.flatMap { photo ->
                    photo.salons.map { DesignSearchResultSalon(photo, it) { model.originModel.getOrNull(continuousPageEndIndex)?.value?.id ?: 0 } }
                }.filter { it.salon.booking.available }
                    .distinctBy { it.salon.id }

                // If no salon is bookable nothing is added, so a later call at the same count can
                // try again.
                if (salons.isNotEmpty()) {
                    adder.add(Divider())
                    adder.add(SalonList(continuousPageEndIndex, salons))
                    adder.add(Divider())
                }
            }
        }
    }
}
