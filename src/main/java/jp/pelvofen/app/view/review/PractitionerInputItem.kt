/*
 * Holds the review form and the salon's practitioners for the practitioner row.
 */
package jp.pelvofen.app.view.review

import jp.pelvofen.app.api.generated.ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord
import jp.pelvofen.app.model.salon.review.ReviewForm

class PractitionerInputItem(
    val form : ReviewForm,
    val practitioners : List<ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord>
) {
    /**
     * Looked up on each access, so it tracks form.practitionerId; it is null when no id matches or
     * the list is empty.
     */
    val displayName : String?
        get() = practitioners.firstOrNull {
            it.id == form.practitionerId
        }?.name
}
