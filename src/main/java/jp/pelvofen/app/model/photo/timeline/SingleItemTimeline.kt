/*
 * Shows one photo, looked up by id in the photo cache, as a design timeline with at most one item.
 * The photo id is stored in the bundle built by the companion. Each paging call reads the cache,
 * loads the result, then hands this timeline to the caller's callback.
 */
package jp.pelvofen.app.model.photo.timeline

import android.os.Bundle
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.photo.Photo
import jp.pelvofen.app.util.cache.PhotoCache

class SingleItemTimeline(bundle: Bundle) : DesignTimeline(bundle) {

	val photoId: Int = bundle.getInt(EXTRA_PHOTO_ID)

	init {
		scrollingKey = "dummy_scrolling_key"
	}

	override fun <Model: PagingListModel<Photo>> onPaging(callback: ResultCallback<Model>) {
		PhotoCache.instance().get(photoId = photoId, callback = object : ResultCallback<Photo?>() {
			override fun success(response: Photo?) {
				// A null photo loads an empty list instead of reporting a failure.
				loadFrom(null, response?.let { listOf(it) } ?: listOf())
				callback.notifySuccess(this@SingleItemTimeline as Model)
			}

			override fun failure(error: ResponseError) {
				callback.notifyFailure(error)
			}

		})
	}

	companion object {
		const val TIMELINE_ID = "single_item_timeline"

		const val EXTRA_PHOTO_ID = "photo_id"

		fun id(photoId: Int): String {
			// For example, photo 42 gives single_item_timeline_42.
			return "${TIMELINE_ID}_$photoId"
		}

		fun bundle(photoId: Int, id: String = id(photoId)): Bundle {
			val bundle = DesignTimeline.bundle(id)
			bundle.putInt(EXTRA_PHOTO_ID, photoId)
			return bundle
		}
	}
}
