/*
 * Wraps an UploadProperty and exposes its price as an Int.
 */
package jp.pelvofen.kotlin.view.binder.photo.upload

import jp.pelvofen.kotlin.model.photo.upload.UploadProperty

class Price(val property: UploadProperty) {
    fun getPrice(): Int {
        return property.price
    }
}
