/*
 * Base for one ranking tab's list, in which paging is off. onPaging returns the list as it is once
 * it holds items, and only calls the subclass's callApi while it is empty.
 */
package jp.pelvofen.app.model.ranking

import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.Record
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.TimelineModel

abstract class RankingTimelineModel<ItemModel : Record> constructor(
    val tab: RankingModel.Tab,
    val conditions: RankingConditions
) : TimelineModel<ItemModel>(), RequestCancelable by RequestCancelEntity() {
    override val pagingEnabled: Boolean
        get() {
            return false
        }

    @Suppress("UNCHECKED_CAST")
    final override fun <Model : PagingListModel<ItemModel>> onPaging(callback: ResultCallback<Model>) {
        // Already loaded: hand back the current list without calling the API again
        if (!this.isEmpty()) {
            callback.notifySuccess(this as Model)
            return
        }

        this.callApi(callback)
    }

    abstract fun <Model> callApi(callback: ResultCallback<Model>)

    /**
     * True only when items are loaded and the conditions carry a non-empty date.
     */
    val completion: Boolean
        get() = !this.isEmpty() && this.conditions.date.isNotEmpty()

}
