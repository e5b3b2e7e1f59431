/*
 * Wraps fetching the search condition master in a suspend call that yields true on success and
 * false on failure; the record itself is not returned.
 */
package jp.pelvofen.app.fragment.salon.search

import jp.pelvofen.app.api.generated.ServicesSalonsSearchMasterSearchConditionMasterRecord
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.salon.search.master.SearchConditionMaster
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Uses get rather than reload, unlike the region loader.
 */
suspend fun SalonSearchFragment.loadSearchConditionMaster(): Boolean = suspendCoroutine { cont ->
    SearchConditionMaster.instance().get(object :
        ResultCallback<ServicesSalonsSearchMasterSearchConditionMasterRecord>(this) {

        override fun success(response: ServicesSalonsSearchMasterSearchConditionMasterRecord) {
            cont.resume(true)
        }

        override fun failure() {
            cont.resume(false)
        }
    })
}
