/*
 * Holds an indexed list of design search result salons, filled from the constructor list, and
 * delegates request cancellation to a RequestCancelEntity.
 */
package jp.pelvofen.app.fragment.timeline

import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable

class SalonList(val index: Int, list: List<DesignSearchResultSalon>)
    : ListModel<DesignSearchResultSalon>(), RequestCancelable by RequestCancelEntity() {
    init {
        addAll(list)
    }

    /**
     * Widens removeAt to public so callers can remove salons by position.
     */
    public override fun removeAt(position: Int): DesignSearchResultSalon {
        return super.removeAt(position)
    }
}
