/*
 * Wraps an id, caption and image taken from either of two API record types, with each constructor
 * mapping its record onto the primary one.
 */
package jp.pelvofen.app.model.salon

import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.api.generated.ServicesRecordsPhotosSimpleSimplePhotoRecord
import jp.pelvofen.app.api.generated.ServicesSalonsRecordBaseBaseSalonRecordImage

class SalonImageUrl constructor(val id: Int, val caption: String, val image: NBImage) {

    /**
     * Photo records get an empty caption and keep only their first image, and first() throws if
     * there is none.
     */
    constructor(image: ServicesRecordsPhotosSimpleSimplePhotoRecord) : this(image.id, "", image.images.first())

    constructor(record: ServicesSalonsRecordBaseBaseSalonRecordImage) : this(record.id, record.caption, record.image)

}
