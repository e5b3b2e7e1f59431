/*
 * Session action that toggles whether the photo owner's user id is masked in the design timeline,
 * passing the requested masked state and the fragment. When the toggle succeeds,
 * ToggleTimelineFilterCallback notifies the photo so its state is refreshed.
 */
package jp.pelvofen.kotlin.fragment.design

import jp.pelvofen.kotlin.model.photo.Photo
import jp.pelvofen.kotlin.model.session.PelvofenSession

internal class ToggleTimelineFilterAction(private val photo: Photo,
                                          private val masked: Boolean,
                                          private val fragment: DesignDetailFragment<*>) : (PelvofenSession) -> Unit {

    override fun invoke(session: PelvofenSession) {
        session.designTimelineMaskedUserIds.toggle(
                photo.user.id, masked, fragment,
                ToggleTimelineFilterCallback(photo, fragment)
        )
    }
}
