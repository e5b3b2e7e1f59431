/*
 * Observable item bundling a photo record, an optional video string and its swipe image item.
 */
package jp.pelvofen.app.model

import jp.pelvofen.app.api.generated.ServicesPhotosRecordPhotoRecord
import jp.pelvofen.app.model.common.Observable

class DesignDetailImageItem(
	val photo: ServicesPhotosRecordPhotoRecord,
	val video: String?,
	val imageItem: ImageSwipeItem)
	: Observable()
