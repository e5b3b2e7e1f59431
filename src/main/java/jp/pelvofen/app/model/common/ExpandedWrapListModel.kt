/*
 * Pages a timeline of Wrap items and shows each one as its wrapped value, one row per origin item,
 * with a dark progress row at the end while paging. Restore handling is delegated to a
 * TimelineRestoreEntity over the same origin.
 */
package jp.pelvofen.app.model.common

import jp.pelvofen.R
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.HandlerToAudible
import jp.pelvofen.app.view.common.ProgressItem

open class ExpandedWrapListModel<T: Any>(
    origin: TimelineModel<Wrap<T>>,
    handler: HandlerToAudible,
    private val callback: ResultCallback<TimelineModel<Wrap<T>>>
) : ExpandedPagingModel<Wrap<T>, TimelineModel<Wrap<T>>>(origin, handler),
    TimelineRestorable by TimelineRestoreEntity(
        delegate = origin
    ) {

    final override val loadingUi: ProgressItem = ProgressItem(bgColor = R.color.dark)

    /**
     * Paging results go to the callback given to the constructor.
     */
    override fun onPaging() {
        originModel.paging(callback)
    }

    override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: Wrap<T>) {
        adder.add(originItem.value)
    }
}
