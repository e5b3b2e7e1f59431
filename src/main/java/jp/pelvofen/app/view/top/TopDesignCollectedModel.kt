/*
 * Holds one collected row's title, message, log event and click handler, plus a timeline looked up
 * from DesignTimelineDictionary by bundle on first access; fetch pages it only when it is still
 * empty.
 */
package jp.pelvofen.app.view.top

import android.os.Bundle
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.photo.timeline.DesignTimeline
import jp.pelvofen.app.model.photo.timeline.DesignTimelineDictionary
import jp.pelvofen.app.util.FirebaseManager

abstract class TopDesignCollectedModel<T : DesignTimeline>(
    bundle: Bundle,
    val title: String,
    val message: String = "",
    val logEvent: FirebaseManager.Event?,
    val onClick: (TopDesignCollectedModel<T>) -> Unit,
) {

    /**
     * Lazy, so the dictionary lookup happens at first use; the cast to T is unchecked.
     */
    val timeline: T by lazy { DesignTimelineDictionary.instance().get(bundle, true) as T }

    fun fetch(callback: ResultCallback<TopDesignCollectedModel<T>>) {
        if (timeline.isNotEmpty()) {
            callback.notifySuccess(this)
            return
        }
        // Success reports this model rather than the paged timeline, so callers bind the model
        // directly.
        timeline.paging(object : ResultCallback<DesignTimeline>() {
            override fun success(response: DesignTimeline) {
                callback.notifySuccess(this@TopDesignCollectedModel)
            }

            override fun failure(error: ResponseError) {
                callback.notifyFailure(error)
            }
        })
    }

    protected open val displaySize: Int = 9

}
