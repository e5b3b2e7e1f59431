/*
 * Result callback that puts an updated photo back into the fragment's timeline model in place of
 * the entry with the same id, then notifies the model.
 */
package jp.pelvofen.kotlin.fragment.design

import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.photo.Photo

class PhotoUpdateCallback(private val fragment: DesignDetailFragment<*>) : ResultCallback<Photo>(fragment) {

    override fun success(response: Photo?) {
        // A null response leaves the timeline untouched.
        if (response == null) {
            return
        }

        val photo = fragment.timelineModel.firstOrNull {
            it.id == response.id
        }

        // A photo missing from the timeline is ignored; only the first id match is replaced.
        if (photo != null) {
            fragment.timelineModel[fragment.timelineModel.indexOf(photo)] = response
            fragment.timelineModel.notifyUpdate()
        }
    }
}
