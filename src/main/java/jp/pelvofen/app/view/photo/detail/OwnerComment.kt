/*
 * Wraps a photo record so its memo and owner can be shown as a comment row.
 */
package jp.pelvofen.app.view.photo.detail

import jp.pelvofen.app.api.generated.ServicesPhotosRecordPhotoRecord

class OwnerComment(val value: ServicesPhotosRecordPhotoRecord)
