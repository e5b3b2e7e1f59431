/*
 * Base for one tab's ranking list. It pages ranking items from the server for the given conditions
 * and parses the "data" array with the item factory. A flag set while a request is in flight turns
 * paging off until the request finishes. Restore positions are stored as item ids, not indexes, so
 * the matching index is looked up again when it is read.
 */
package jp.pelvofen.kotlin.model.ranking

import jp.pelvofen.kotlin.api.ranking.RankingTimelineRequest
import jp.pelvofen.kotlin.model.common.PagingListModel
import jp.pelvofen.kotlin.model.common.Record
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.common.TimelineModel
import jp.pelvofen.kotlin.model.ranking.RankingModel.Tab
import jp.pelvofen.kotlin.util.ItemFactory
import jp.pelvofen.kotlin.util.JsonUtils

import org.json.JSONObject

abstract class RankingTimelineModel<ItemModel : Record>(
        val mode: Tab,
        val conditions: RankingConditions,
        val generator: ItemFactory<ItemModel>) : TimelineModel<Long, ItemModel>() {

    var isReloading = false
        private set

    override val pagingEnabled get() = isReloading.not()

    open fun isTimelineEmpty(): Boolean {
        return isEmpty()
    }

    override fun onLoadFrom(ob: JSONObject) {
        JsonUtils.parseArray(
                this,
                ob.optJSONArray("data"),
                generator)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <Model : PagingListModel<ItemModel>>onPaging(callback: ResultCallback<Model>) {
        // Cleared in finish, so paging resumes after success and after failure alike.
        isReloading = true
        RankingTimelineRequest(this, conditions).registerNotifyHandler(this)
                .success { callback.notifySuccess(this@RankingTimelineModel as Model) }
                .failure { callback.notifyFailure() }
                .finish { isReloading = false }
                .execute()
    }

    /**
     * Salon ids are widened to Long so the three ranking types share one id type; any other type
     * or a null item gives null.
     */
    private fun getModelId(model: ItemModel): Long? {
        var modelId: Long? = null
        if (model is DesignRanking) {
            model.item?.let {
                modelId = it.id
            }
        } else if (model is NailistRanking) {
            model.item?.let {
                modelId = it.id
            }
        } else if (model is SalonRanking) {
            model.item?.let {
                modelId = it.id.toLong()
            }
        }
        return modelId
    }

    fun putRestorePosition(adapterPosition: Int) {
        this.getOrNull(adapterPosition)?.let { it ->
            getModelId(it)?.let { putRestorePosition(it) }
        }
    }

    open fun getRestorePosition(): Int {
        (getRestorePositionFromId() as Long?)?.let { id ->
            forEachIndexed { index, item ->
                getModelId(item)?.let {
                    if (it == id) {
                        // This returns from getRestorePosition itself, because forEachIndexed is
                        // inline; when nothing matches, -1 is returned.
                        return index
                    }
                }
            }
        }
        return -1
    }

}
