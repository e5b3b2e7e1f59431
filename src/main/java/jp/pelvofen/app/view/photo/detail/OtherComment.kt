/*
 * Wraps one comment record from the API for another user's comment row.
 */
package jp.pelvofen.app.view.photo.detail

import jp.pelvofen.app.api.generated.ServicesPhotosRecordPhotoRecordComment

class OtherComment(val value: ServicesPhotosRecordPhotoRecordComment)
