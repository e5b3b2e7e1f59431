/*
 * Turns the callback-based reload of the region and prefecture master into a suspend call that
 * yields true on success and false on failure, dropping the list itself.
 */
package jp.pelvofen.app.fragment.salon.search

import jp.pelvofen.app.api.generated.ServicesSalonsSearchAreaRegionWithPrefecturesRecord
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.salon.search.master.RegionsWithPrefectures
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Each path resumes once; if neither callback runs, the caller stays suspended.
 */
suspend fun SalonSearchFragment.loadRegions(): Boolean = suspendCoroutine { cont ->
    RegionsWithPrefectures.instance().reload(object :
        ResultCallback<List<ServicesSalonsSearchAreaRegionWithPrefecturesRecord>>(this, true) {

        override fun success(response: List<ServicesSalonsSearchAreaRegionWithPrefecturesRecord>) {
            cont.resume(true)
        }

        override fun failure() {
            cont.resume(false)
        }
    })
}
