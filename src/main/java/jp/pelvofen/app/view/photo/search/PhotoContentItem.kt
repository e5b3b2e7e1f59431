/*
 * Acts as one choice of a single-choice filter on conditions.hasVideo and sends an analytics event
 * when it is chosen.
 */
package jp.pelvofen.app.view.photo.search

import jp.pelvofen.app.model.common.ToggleItem
import jp.pelvofen.app.model.photo.PhotoSearchConditions
import jp.pelvofen.app.util.FirebaseManager

class PhotoContentItem(value : PhotoContentValue, val conditions: PhotoSearchConditions) : ToggleItem<PhotoContentValue, Int>(value, value.id, value.title) {
    override fun toggle() =
        synchronized(this) {
            // Tapping the chosen item sets hasVideo to null; choosing another replaces the value,
            // so items sharing these conditions stay exclusive.
            if (contains()) conditions.hasVideo = null
            else {
                conditions.hasVideo = value.value
                FirebaseManager.Event.DesignSearchConditionsImage.send(value.value.toString())
            }
            notifyUpdate()
        }

    override fun contains() : Boolean = (conditions.hasVideo == value.value)
}
