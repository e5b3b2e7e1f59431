/*
 * On a successful toggle, notifies the photo of an update; the Long response is not used.
 */
package jp.pelvofen.kotlin.fragment.design

import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.photo.Photo

class ToggleTimelineFilterCallback(private val photo: Photo,
                                   private val fragment: DesignDetailFragment<*>) : ResultCallback<Long>(fragment) {

    override fun success(response: Long) {
        photo.notifyUpdate()
    }
}
