/*
 * Toggles one tag of one tag category in a shared PhotoSearchConditions, where tags maps a
 * category id to its selected tag ids. Adding a tag also sends a Firebase event chosen by the
 * category id; removing it sends nothing. Both paths call notifyUpdate so views can refresh.
 * contains reads the same map, so selection state is never kept in the item itself.
 */
package jp.pelvofen.app.view.photo.search

import jp.pelvofen.app.api.generated.ServicesPhotosRecordTagsDescribedTagRecord
import jp.pelvofen.app.api.generated.ServicesPhotosRecordTagsTagCategoryRecord
import jp.pelvofen.app.model.common.ToggleItem
import jp.pelvofen.app.model.photo.PhotoSearchConditions
import jp.pelvofen.app.util.FirebaseManager

class OtherCategoryItem(value: ServicesPhotosRecordTagsDescribedTagRecord, val category : ServicesPhotosRecordTagsTagCategoryRecord, val conditions : PhotoSearchConditions) : ToggleItem<ServicesPhotosRecordTagsDescribedTagRecord, Int>(value, value.id, value.name) {
    override fun toggle() =
            synchronized(this) {
                if (contains()) {
                    // If the category has no list yet, the safe call skips the removal, which
                    // matches contains returning false for that case.
                    conditions.tags[category.id]?.remove(value.id)
                }
                else {
                    conditions.addPhotoTagId(category.id, value.id)

                    // Categories with no branch here, such as 8 or 9, still add the tag but send
                    // no event.
                    when (category.id) {
                        1 -> FirebaseManager.Event.DesignSearchConditionsEdge.send(value.id)
                        2 -> FirebaseManager.Event.DesignSearchConditionsColor.send(value.id)
                        3 -> FirebaseManager.Event.DesignSearchConditionsDesign.send(value.id)
                        4 -> FirebaseManager.Event.DesignSearchConditionsPart.send(value.id)
                        5 -> FirebaseManager.Event.DesignSearchConditionsEvent.send(value.id)
                        6 -> FirebaseManager.Event.DesignSearchConditionsMaterial.send(value.id)
                        7 -> FirebaseManager.Event.DesignSearchConditionsTreatmentCase.send(value.id)
                        10 -> FirebaseManager.Event.DesignSearchConditionsContest.send(value.id)
                        11 -> FirebaseManager.Event.DesignSearchConditionsShape.send(value.id)
                    }
                }
                notifyUpdate()
            }

    /**
     * For example, with tags = {2: [5]}, the item for tag 5 in category 2 is selected, and any
     * item in category 3 is not.
     */
    override fun contains() : Boolean = conditions.tags[category.id]?.contains(value.id) ?: false
}
