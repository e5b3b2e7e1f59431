/*
 * Sends a delete request for the photo's id, registered with the fragment through
 * setHeartbeatSensible, and on success runs the fragment's navigation handler through
 * OnClickMenuNavigation.
 */
package jp.pelvofen.kotlin.fragment.design

import jp.pelvofen.kotlin.api.design.PhotoDeleteRequest
import jp.pelvofen.kotlin.model.photo.Photo

internal class PhotoDeleteAction(private val photo: Photo,
                                 private val fragment: DesignDetailFragment<*>) : () -> Unit {

    override fun invoke() {
        PhotoDeleteRequest(photo.id)
                .setHeartbeatSensible(fragment)
                .success(OnClickMenuNavigation(fragment))
                .execute()
    }
}
