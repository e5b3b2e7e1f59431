/*
 * Builds a photo timeline of the photos neighboring one photo, with that photo's id carried in the
 * construction bundle. Each page calls the neighboring-ids API with the photo id and the decoded
 * scrolling key. The ids it returns are then resolved into Photo objects through PhotoCache. The
 * timeline loads itself with the new key and photos and reports success, and any API or cache
 * failure goes to the callback.
 */
package jp.pelvofen.app.model.photo.timeline

import android.os.Bundle
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.api.generated.PhotoListNeighboringIds
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.photo.Photo
import jp.pelvofen.app.util.cache.PhotoCache
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

class NeighboringTimeline : DesignTimeline {

    companion object {
        const val TIMELINE_ID = "neighboring_timeline"
        const val EXTRA_PHOTO_ID = "photo_id"

        /**
         * The id is the timeline id plus the photo id, so photo 42 gives
         * "neighboring_timeline_42".
         */
        fun id(photoId: Int) = "${TIMELINE_ID}_$photoId"

        /**
         * The photo id is stored under EXTRA_PHOTO_ID so that the constructor can read it back.
         */
        fun bundle(photoId: Int, id: String = id(photoId)) : Bundle {
            val bundle = DesignTimeline.bundle(id)
            bundle.putInt(EXTRA_PHOTO_ID, photoId)
            return bundle
        }

        /**
         * This lenient JSON format ignores unknown keys, so extra fields in a scrolling key do not
         * make decoding fail.
         */
        private val format = Json { 
            isLenient = true
            ignoreUnknownKeys = true
        }
    }

    val photoId: Int

    override val applyFilter = true

    constructor(bundle: Bundle) : super(bundle) {
        // Bundle.getInt returns 0 when the key is absent.
        this.photoId = bundle.getInt(EXTRA_PHOTO_ID)
    }

    override fun <Model : PagingListModel<Photo>> onPaging(callback: ResultCallback<Model>) {
        // An empty scrolling key is sent as null instead of being decoded.
        PhotoListNeighboringIds.api.call(
            PhotoListNeighboringIds.Request(
                photoId,
                // a non-empty scrolling key holds a JSON-encoded list of ints
                scrollingKey.takeIf { it.isNotEmpty() }?.let { format.decodeFromString(ListSerializer(Int.serializer()).nullable, it) },
                true
            ), cancelable = this
        ).success { response ->
            if (response.data.items.isEmpty()) {
                // When there are no items, the timeline is loaded with a null key and an empty
                // list, without asking the cache.
                this.loadFrom(null, listOf())
                callback.notifySuccess(this as Model)
            } else {
                // Ids are passed as a set, so duplicate ids are requested once. Photos that the
                // cache maps to null are dropped before loading.
                PhotoCache.instance().get(ids = response.data.items.toSet(), callback = object : ResultCallback<Map<Int, Photo?>>() {
                    override fun success(map: Map<Int, Photo?>) {
                        this@NeighboringTimeline.loadFrom(response.data.scrollingKey, map.values.filterNotNull())
                        callback.notifySuccess(this@NeighboringTimeline as Model)
                    }

                    override fun failure(error: ResponseError) {
                        callback.notifyFailure(error)
                    }
                })
            }
        }.error { error ->
            callback.notifyFailure(error)
        }
    }
}
