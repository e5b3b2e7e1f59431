/*
 * The model is itself the list of regions with their prefectures, refilled from the
 * RegionsWithPrefectures master source on each reload. openIds is a separate mutable set that the
 * shown code never changes.
 */
package jp.pelvofen.app.model.salon.search

import jp.pelvofen.app.api.generated.ServicesSalonsSearchAreaRegionWithPrefecturesRecord
import jp.pelvofen.app.model.common.AbstractCallback
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.salon.search.master.RegionsWithPrefectures

class RegionModel : ArrayList<ServicesSalonsSearchAreaRegionWithPrefecturesRecord>(), RequestCancelable by RequestCancelEntity() {
    var openIds: MutableSet<Int> = mutableSetOf()

    init {
        register(RegionsWithPrefectures.instance())
    }

    fun reload(callback: AbstractCallback) {
        // Each response replaces the whole list under the model's monitor. On failure the list
        // keeps its previous contents and only the caller is notified.
        RegionsWithPrefectures.instance().reload(object : ResultCallback<List<ServicesSalonsSearchAreaRegionWithPrefecturesRecord>>() {
            override fun success(response: List<ServicesSalonsSearchAreaRegionWithPrefecturesRecord>) {
                synchronized(this@RegionModel) {
                    clear()
                    addAll(response)
                }
                callback.notifySuccess()
            }

            override fun failure() {
                callback.notifyFailure()
            }
        })
    }
}
