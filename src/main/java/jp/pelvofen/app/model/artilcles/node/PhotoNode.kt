/*
 * Article node for a single photo. It is identified by a photoId taken from a node record or set
 * directly, or it is built around a photo record that was already fetched. reload runs a lazily
 * created ReloadableWrapper that succeeds at once when a photo is present and otherwise fetches it
 * from PhotoCache by id; getData exposes the result. completed runs that wrapper for a node that
 * already holds its photo.
 */
package jp.pelvofen.app.model.artilcles.node

import jp.pelvofen.app.api.generated.CoreArticlesNodesKind
import jp.pelvofen.app.api.generated.ServicesArticleNodesNodeRecord
import jp.pelvofen.app.api.generated.ServicesArticleThemeArticleThemeRecord
import jp.pelvofen.app.api.generated.ServicesPhotosRecordPhotoRecord
import jp.pelvofen.app.model.common.AbstractCallback
import jp.pelvofen.app.model.common.Reloadable
import jp.pelvofen.app.model.common.ReloadableWrapper
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.photo.Photo
import jp.pelvofen.app.util.cache.PhotoCache

open class PhotoNode(theme: ServicesArticleThemeArticleThemeRecord) : AbstractDataNode<Photo>(theme, CoreArticlesNodesKind.PHOTO_WIDGET) {

    private var photo: Photo? = null

    var photoId: Int = 0
        private set

    override fun load(node: ServicesArticleNodesNodeRecord) {
        super.load(node)
        // A missing id gives 0 here, unlike the -1 used by MenuWidgetNode.
        photoId = node.data["id"]?.toIntOrNull() ?: 0
    }

    fun loadFromPhoto(photo: ServicesPhotosRecordPhotoRecord): PhotoNode {
        this.photo = Photo(photo)
        return this
    }

    /**
     * This sets only the id and does not clear a photo that is already set, so reload would still
     * return that photo.
     */
    fun loadFrom(photoId: Int): PhotoNode {
        this.photoId = photoId
        return this
    }

    /**
     * 読み込み完了したPhotoが登録された時に使用、何もリロードは出来ない
     */
    fun completed(): PhotoNode {
        // completed needs loadFromPhoto to have run first.
        if (photo == null) {
            throw AssertionError("photo is null.")
        }
        // With photo already set, the loader takes its early success path with a default callback
        // and fetches nothing.
        reload(AbstractCallback())
        return this
    }

    override fun getData(): Photo? = photo

    /**
     * The wrapper is created on the first reload.
     */
    private val loader by lazy {
        ReloadableWrapper(object : Reloadable {
            override fun reload(callback: AbstractCallback) {

                if (photo != null) {
                    callback.notifySuccess()
                    return
                }

                PhotoCache.instance().get(false, photoId, this@PhotoNode, object : ResultCallback<Photo?>() {
                    override fun success(response: Photo?) {
                        // A null response is stored as well, so the next reload fetches again.
                        photo = response
                        callback.notifySuccess()
                    }

                    override fun failure() {
                        callback.notifyFailure()
                    }
                })
            }
        }, this)
    }

    override fun reload(callback: AbstractCallback) {
        loader.reload(callback)
    }
}
