/*
 * Wraps one photo record and holds nothing beyond that photo.
 */
package jp.pelvofen.app.view.photo.detail

import jp.pelvofen.app.api.generated.ServicesPhotosRecordPhotoRecord

class ImageItems(val photo: ServicesPhotosRecordPhotoRecord)
