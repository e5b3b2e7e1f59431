/*
 * Loads the regions with their prefectures once and keeps them in memory for later lookups. reload
 * answers from the filled list when it can. Otherwise it runs a lazily built SingleRequest, whose
 * reloader calls the API, replaces the list contents under the instance lock and reports success.
 * reload then hands that same list to its caller. clear empties the list, so the next reload goes
 * back to the API.
 */
package jp.pelvofen.app.model.salon.search.master

import jp.pelvofen.app.api.generated.SalonSearchGetRegionsWithPref
import jp.pelvofen.app.api.generated.ServicesSalonsSearchAreaRegionWithPrefecturesRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.SingleRequest
import jp.pelvofen.app.util.SingleRequestReloadable
import kotlin.jvm.JvmStatic

class RegionsWithPrefectures private constructor() : RequestCancelable by RequestCancelEntity() {
    companion object {
        private var instance: RegionsWithPrefectures? = null

        @JvmStatic
        fun instance(): RegionsWithPrefectures {
            if (instance == null) {
                instance = RegionsWithPrefectures()
            }
            return instance!!
        }
    }

    /**
     * Filled only by the request below and emptied by clear. Callers receive this same list
     * object, not a copy, so a later clear or reload changes what they hold.
     */
    internal val list = mutableListOf<ServicesSalonsSearchAreaRegionWithPrefecturesRecord>()

    // Shared request that fills the list from the API
    private val task by lazy {
        SingleRequest(
            reloadable = object : SingleRequestReloadable<List<ServicesSalonsSearchAreaRegionWithPrefecturesRecord>> {
                override fun reload(callback: ResultCallback<List<ServicesSalonsSearchAreaRegionWithPrefecturesRecord>>) {
                    val prefectures = this@RegionsWithPrefectures
                    SalonSearchGetRegionsWithPref.api.call(SalonSearchGetRegionsWithPref.Request(), false, prefectures)
                        .success {
                            synchronized(prefectures) {
                                // Clearing before adding replaces the contents instead of
                                // appending, so a repeat load never leaves duplicate regions.
                                prefectures.list.clear()
                                prefectures.list.addAll(it.data)
                            }
                            callback.notifySuccess(prefectures.list)
                        }
                        .error { callback.notifyFailure(it) }
                }
            },
            cancelable = this
        )
    }

    fun clear() {
        synchronized(this) {
            list.clear()
        }
    }

    fun reload(callback: ResultCallback<List<ServicesSalonsSearchAreaRegionWithPrefecturesRecord>>) {
        synchronized(this) {
            if (list.isNotEmpty()) {
                callback.notifySuccess(list)
                return
            }
        }

        task.success { callback.notifySuccess(list) }
            .failure { callback.notifyFailure() }
            .execute()
    }
}
