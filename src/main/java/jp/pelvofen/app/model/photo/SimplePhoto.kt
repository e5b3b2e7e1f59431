package jp.pelvofen.app.model.photo

import jp.pelvofen.app.api.generated.ServicesRecordsPhotosSimpleSimplePhotoRecord
import jp.pelvofen.app.model.common.Record

/**
 * 基本の Photo モデル
 */
class SimplePhoto(value: ServicesRecordsPhotosSimpleSimplePhotoRecord) : Record() {
    /**
     * likeCount starts from kawaiiCount but is a separate var; changing it leaves value untouched.
     */
    val value: ServicesRecordsPhotosSimpleSimplePhotoRecord = value
    /**
     * かわいい数
     */
    var likeCount: Int = value.kawaiiCount

}
