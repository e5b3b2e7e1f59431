/*
 * Shows design search results for one salon, using the search conditions held by the model. The
 * page-view name is built from the salon id and the current conditions, and it is set again on
 * each refresh.
 */
package jp.pelvofen.kotlin.fragment.timeline

import jp.pelvofen.kotlin.model.photo.DesignSearchTimelineModel
import jp.pelvofen.kotlin.model.photo.PhotoSearchConditions
import jp.pelvofen.kotlin.util.PV
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.binder.AbstractDesignHolder

class SalonDesignTimelineFragment : AbstractTimelineFragment<DesignSearchTimelineModel>() {
    private val conditions: PhotoSearchConditions
        get() = model.originModel.conditions

    /**
     * Only the first salon id is used; an empty id list throws AssertionError, so both pv and
     * refreshList need a salon condition.
     */
    private val salonId: Int
        get() = conditions.salonIds.firstOrNull() ?: (throw AssertionError("[${conditions.formatUri()}] salon id is not exist."))

    override val firstLoadingEnabled: Boolean
        get() = false

    /**
     * Rebuilt on every read, so it matches the conditions at that moment.
     */
    override val pv: PV
        get() = PV("id.nail-salon.design?id=$salonId&${conditions.formatUri(true)}").apply { disableAutoLogging() }

    override val emptyBottomMargin: Int
        get() = ViewUtil.toolbarHeight * 2

    override val timelineMode: AbstractDesignHolder.PhotoTimelineMode
        get() = AbstractDesignHolder.PhotoTimelineMode.Salon

    override fun refreshList() {
        // The page view is set before the base refresh, so logging uses the current conditions.
        setPV(pv)
        manualLogging(false)
        super.refreshList()
    }

    override val horizontalCol: Int
        get() = 4

    override val verticalCol: Int
        get() = 3
}
