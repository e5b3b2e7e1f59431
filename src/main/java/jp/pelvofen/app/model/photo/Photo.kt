package jp.pelvofen.app.model.photo

import jp.pelvofen.app.api.generated.ServicesPhotosRecordPhotoRecord
import jp.pelvofen.app.model.common.Record

class Photo(val value:ServicesPhotosRecordPhotoRecord):Record() {
    /**
     * Starts from kawaiiCount but is kept separately, so it can change without touching value.
     */
    var likeCount:Int = value.kawaiiCount
}
