/*
 * Loads the photos neighboring one photo in two requests: ListNeighboringPhotoIds for the ids,
 * then PhotoByIds for the photos, which are appended under the model's lock. bundle builds the
 * arguments that the constructor's parser reads photo_id from. fetchSimplifiedList hands out at
 * most the first 10 photos and loads through the ReloadableWrapper only when the model is still
 * empty.
 */
package jp.pelvofen.kotlin.model.photo

import android.os.Bundle
import jp.pelvofen.kotlin.api.design.ListNeighboringPhotoIds
import jp.pelvofen.kotlin.api.design.PhotoByIds
import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.model.common.PagingListModel
import jp.pelvofen.kotlin.model.common.Reloadable
import jp.pelvofen.kotlin.model.common.ReloadableWrapper
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.util.BundleParser
import jp.pelvofen.kotlin.util.string
import org.json.JSONObject

class NeighboringTimelineModel(parser: BundleParser) : DesignTimelineModel(parser) {

    /**
     * Read from the "photo_id" entry that bundle stores.
     */
    val photoId: Long = parser.getLong("photo_id")

    override fun onLoadFrom(ob: JSONObject) {
        this.setScrollingKey(ob.string("scrolling_key"))
    }

    override fun <Model:PagingListModel<Photo>>involveTimeline(callback: ResultCallback<Model>) {
        ListNeighboringPhotoIds(this).success { photoIds ->
            @Suppress("UNCHECKED_CAST")
            if (photoIds.isEmpty()) {
                this.setScrollingKey("")
                notifyUpdate()
                return@success callback.notifySuccess()
            }
            PhotoByIds(photoIds).success { photos ->
                synchronized(this@NeighboringTimelineModel) {
                    // Photos are appended to the existing items, and observers are notified before
                    // the callback.
                    addAll(photos as List<Photo>)
                    notifyUpdate()
                }
                callback.notifySuccess()
            }.failure {
                // A failure of either request reaches the callback as failure, and no photos are
                // added.
                callback.notifyFailure()
            }.execute()
        }.failure {
            callback.notifyFailure()
        }.execute()
    }

    companion object {
        @JvmStatic
        fun bundle(photoId: Long): Bundle {
            // The key joins the kind name and the id; for example, photoId 42 gives
            // "Neighboring.42".
            val bundle = DesignTimelineModel.bundle(
                DesignTimelineKind.Neighboring,
                String.format("%s.%d", DesignTimelineKind.Neighboring.name, photoId)
            )
            bundle.putLong("photo_id", photoId)
            return bundle
        }
    }

    /**
     * Returns a new ListModel holding up to the first 10 photos, or an empty one if the model is
     * empty.
     */
    internal fun getSimplifiedList(): ListModel<Photo> {
        val model = ListModel<Photo>()
        if (isNotEmpty()) {
            val photos = take(10)
            model.addAll(photos)
        }
        return model
    }

    /**
     * Adapts involveTimeline to Reloadable so it can run through ReloadableWrapper, passing its
     * success or failure on to the given callback.
     */
    private val loader = ReloadableWrapper(object : Reloadable {
        override fun reload(callback: AbstractCallback) {
            involveTimeline(object : ResultCallback<NeighboringTimelineModel>() {
                override fun success() {
                    callback.notifySuccess()
                }

                override fun failure() {
                    callback.notifyFailure()
                }
            })
        }
    })
    fun fetchSimplifiedList(callback: ResultCallback<ListModel<Photo>>){
        // Items already loaded are served without a request; an empty model is reloaded first, and
        // the list is built only after that succeeds.
        if (isNotEmpty()) {
            callback.notifySuccess(getSimplifiedList())
            return
        }
        loader.reload(object : AbstractCallback() {
            override fun success() {
                callback.notifySuccess(getSimplifiedList())
            }

            override fun failure() {
                callback.notifyFailure()
            }
        })
    }

}
