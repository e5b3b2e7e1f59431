/*
 * Keeps one shared timeline of stamp groups and pages it through a single request wrapper. Paging
 * runs the wrapped task. The task's reload sends ListStamps for this same model and reports the
 * model itself on success. JSON arriving through onLoadFrom fills in the scrolling key and the
 * list. Callers get the model back as their callback result, cast to the type they asked for.
 */
package jp.pelvofen.kotlin.model.salon.talk

import jp.pelvofen.kotlin.api.salon.talk.ListStamps
import jp.pelvofen.kotlin.model.common.PagingListModel
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.common.TimelineModel
import jp.pelvofen.kotlin.util.JsonUtils
import jp.pelvofen.kotlin.util.SingleRequest
import jp.pelvofen.kotlin.util.SingleRequestReloadable
import jp.pelvofen.kotlin.util.string
import org.json.JSONObject

class Stamps private constructor() : TimelineModel<Int, StampGroup>() {

    companion object {

        private var instance: Stamps? = null

        /**
         * Creates the model on the first call and returns that same object on every later call.
         */
        @JvmStatic
        fun instance(): Stamps {
            return instance ?: Stamps().also { instance = it }
        }
    }

    /**
     * Reload hands ListStamps this model, so the success result is this model object itself.
     */
    private val task = SingleRequest<Stamps>(reloadable = object : SingleRequestReloadable<Stamps> {

        override fun reload(callback: ResultCallback<Stamps>) {
            ListStamps(this@Stamps)
                .success {
                    callback.notifySuccess(this@Stamps)
                }
                .failure {
                    callback.notifyFailure(it)
                }
                .execute()
        }

    })

    override fun getElementId(element: StampGroup): Number {
        return element.id
    }

    override fun <Model : PagingListModel<StampGroup>> onPaging(callback: ResultCallback<Model>) {
        task
            .success {
                @Suppress("UNCHECKED_CAST")
                callback.notifySuccess(it as Model)
            }
            .failure {
                // A failure may carry no response, and then the callback gets the no-argument
                // failure.
                val response = it.response
                if (response != null) {
                    callback.notifyFailure(response)
                } else {
                    callback.notifyFailure()
                }
            }
            .execute()
    }

    override fun onLoadFrom(ob: JSONObject) {
        scrollingKey = ob.string("scrolling_key")
        JsonUtils.parseArray(this, ob.optJSONArray("items"), StampGroup)
    }

}
