/*
 * Carries one salon row's name, id and menu groups, plus the shared form that records its
 * selections.
 */
package jp.pelvofen.app.view.photo.upload

import jp.pelvofen.app.api.generated.ServicesSalonsRecordMenuSalonMenuGroupRecord
import jp.pelvofen.app.model.photo.upload.DesignForm

class SalonItem(
    val name: String,
    val salonId: Int,
    val menuGroups: List<ServicesSalonsRecordMenuSalonMenuGroupRecord>,
    val form: DesignForm
) {
}
