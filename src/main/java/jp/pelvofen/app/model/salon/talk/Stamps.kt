/*
 * Holds one shared paged list of stamp groups, each in a Wrap and keyed by the group id. onPaging
 * registers success and failure handlers on a SingleRequest and then runs it. The request calls
 * SalonTalkListStamps with the current scrolling key, merges the page through loadFrom, and
 * reports this model as the result.
 */
package jp.pelvofen.app.model.salon.talk

import jp.pelvofen.app.api.generated.SalonTalkListStamps
import jp.pelvofen.app.api.generated.ServicesMiscStampStampGroupRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.TimelineModel
import jp.pelvofen.app.model.common.Wrap
import jp.pelvofen.app.util.SingleRequest
import jp.pelvofen.app.util.SingleRequestReloadable
import kotlin.jvm.JvmStatic

class Stamps private constructor() : TimelineModel<Wrap<ServicesMiscStampStampGroupRecord>>() {

    companion object {
        private var instance: Stamps? = null

        // Shared instance, created on first use.
        @JvmStatic
        fun instance(): Stamps {
            return instance ?: Stamps().also { instance = it }
        }
    }

    override fun getElementId(element: Wrap<ServicesMiscStampStampGroupRecord>): Number {
        return element.value.id
    }

    private val task =
        SingleRequest(reloadable = object : SingleRequestReloadable<Stamps> {
            override fun reload(callback: ResultCallback<Stamps>) {
                // An empty scrolling key is sent as null, so the request goes out without a key.
                // Any non-empty key is passed through as it is.
                SalonTalkListStamps.api.call(SalonTalkListStamps.Request(scrollingKey.takeIf { it.isNotEmpty() }))
                    .success {
                        // loadFrom stores the next scrolling key and the new items before success
                        // is reported, so the callback sees the updated list.
                        loadFrom(
                            scrollingKey = it.data.scrollingKey,
                            items = it.data.items.map { item -> Wrap(item) })
                        callback.notifySuccess(this@Stamps)
                    }
                    .error {
                        callback.notifyFailure(it)
                    }
            }
        })

    override fun <Model : PagingListModel<Wrap<ServicesMiscStampStampGroupRecord>>> onPaging(callback: ResultCallback<Model>) {
        task.success {
            // This is an unchecked cast of the Stamps result to the caller's chosen Model type.
            callback.notifySuccess(it as Model)
        }
        task.failure {
            // When the error carries a server response, it is passed on to the callback. Otherwise
            // the failure is reported with no arguments.
            val response = it.response
            if (response != null) {
                callback.notifyFailure(response)
            } else {
                callback.notifyFailure()
            }
        }
        task.execute()
    }
}
