/*
 * Represents one photo by id and obtains the Photo lazily: load or loadFrom(Long) sets photoId,
 * and loadFromPhoto can supply the Photo directly. reload goes through a ReloadableWrapper. Its
 * inner reload succeeds at once when a Photo is already held, and otherwise asks PhotoCache by
 * photoId and stores the result.
 */
package jp.pelvofen.kotlin.model.artilcles.node

import jp.pelvofen.kotlin.model.artilcles.Theme
import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.model.common.Reloadable
import jp.pelvofen.kotlin.model.common.ReloadableWrapper
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.photo.Photo
import jp.pelvofen.kotlin.util.cache.PhotoCache
import org.json.JSONObject

/**
 * The kind is PhotoWidget for every PhotoNode, including those created by list widgets.
 */
open class PhotoNode(theme: Theme) : AbstractDataNode<Photo>(theme, Node.Kind.PhotoWidget) {

    override val data: Photo?
        get() = photo

    private var photo: Photo? = null
    var photoId = 0L
        private set

    private val loader = ReloadableWrapper(object : Reloadable {
        override fun reload(callback: AbstractCallback) {
            // A Photo set by loadFromPhoto or by an earlier fetch is reused, and no cache request
            // is made.
            photo?.let {
                callback.notifySuccess()
                return
            }
            PhotoCache.instance().get(id = photoId, callback = object : ResultCallback<Photo>() {
                override fun success(response: Photo?) {
                    // A null response is stored as is and still reported as success.
                    photo = response
                    callback.notifySuccess()
                }

                override fun failure() {
                    callback.notifyFailure()
                }
            })
        }
    })

    override fun load(ob: JSONObject) {
        super.load(ob)
        // A missing id reads as 0.
        photoId = ob.optJSONObject("data").optLong("id")
    }

    fun loadFrom(photoId: Long): PhotoNode {
        this.photoId = photoId
        return this
    }

    fun loadFromPhoto(ob: JSONObject?): PhotoNode {
        ob?.let { photo = Photo.optLoadFrom(ob) }
        return this
    }

    fun completed(): PhotoNode {
        // Requires loadFromPhoto to have set photo; the reload then finishes through the
        // short-circuit without touching the cache.
        if (photo == null) throw AssertionError("photo is null.")
        reload(AbstractCallback())
        return this
    }

    override fun reload(callback: AbstractCallback) {
        loader.reload(callback)
    }
}
