/*
 * Session action that sets which photo menu items show, based on whether the photo is the
 * logged-in user's own and whether its owner is masked in the design timeline.
 */
package jp.pelvofen.kotlin.fragment.design

import android.view.Menu
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.photo.Photo
import jp.pelvofen.kotlin.model.session.PelvofenSession

internal class UpdateMenuAction(
    private val photo: Photo,
    private val fragment: DesignDetailFragment<*>,
    private val menu: Menu
) : (PelvofenSession) -> Unit {

    override fun invoke(session: PelvofenSession) {
        val masked = session.designTimelineMaskedUserIds.contains(photo.user.id)
        val own = photo.user.id == fragment.prefs.loggedUserId

        // Only other users' photos get the hide and show items, and exactly one of the two shows,
        // matching the current masked state.
        menu.findItem(R.id.action_tl_invisible)?.run {
            isVisible = !own && !masked
        }
        menu.findItem(R.id.action_tl_visible)?.run {
            isVisible = !own && masked
        }
        // Edit and delete show only for own photos, report only for others'; a null findItem
        // result skips that item.
        menu.findItem(R.id.action_edit)?.run { isVisible = own }
        menu.findItem(R.id.action_delete)?.run { isVisible = own }
        menu.findItem(R.id.action_report)?.run { isVisible = !own }
    }
}
