/*
 * Holds the stamps of one selected stamp group as a timeline list; switch replaces the whole
 * content and records the group id that isActive checks.
 */
package jp.pelvofen.app.view.salon.talk

import jp.pelvofen.app.api.generated.ServicesMiscStampStampGroupRecord
import jp.pelvofen.app.api.generated.ServicesMiscStampStampRecord
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.TimelineModel
import jp.pelvofen.app.model.common.Wrap

/** サロントークのスタンプ一覧モデル */
class MainStampList : TimelineModel<Wrap<ServicesMiscStampStampRecord>>() {

    private var currentGroupId: Int? = null

    override fun getElementId(element: Wrap<ServicesMiscStampStampRecord>): Number = element.value.id

    /**
     * The contents come only from switch, so paging is refused with an AssertionError.
     */
    override fun <Model : PagingListModel<Wrap<ServicesMiscStampStampRecord>>> onPaging(callback: ResultCallback<Model>) {
        throw AssertionError("illegal operation.")
    }

    fun isActive(item: ServicesMiscStampStampGroupRecord): Boolean {
        // False until switch has been called once.
        return currentGroupId?.let { it == item.id } ?: false
    }

    /** グループ指定でスタンプを切り替える */
    fun switch(item: ServicesMiscStampStampGroupRecord) {
        // Clearing, refilling and notifying all run under one lock on the list.
        synchronized(this) {
            currentGroupId = item.id
            clear()
            addAll(item.stamps.map { Wrap(it) })
            notifyUpdate()
        }
    }
}
