/*
 * Resolves the form's selected practitioner id to a name from the given list.
 */
package jp.pelvofen.kotlin.view.binder.review

import jp.pelvofen.kotlin.model.salon.Practitioner
import jp.pelvofen.kotlin.model.salon.review.ReviewForm

class PractitionerData(val form: ReviewForm, val practitioners: List<Practitioner>) {
    fun getDisplayName(): String? {
        // Null when no id matches.
        return practitioners.firstOrNull { it.id == form.practitionerId }?.name
    }
}
