/*
 * Loads the photo album shown by an article widget. `load` reads the album id from the node data.
 * `reload` goes through a `ReloadableWrapper` whose `Reloadable` fetches the album from
 * `DesignAlbumDictionary` inside `launch`, and the result is stored in `album`, which `getData`
 * returns. An authorization failure clears `album` and still reports success, while any other
 * error reports failure. `load` must run before `reload`, otherwise the fetch uses id 0.
 */
package jp.pelvofen.app.model.artilcles.node

import jp.pelvofen.app.api.common.ServerError
import jp.pelvofen.app.api.generated.CoreArticlesNodesKind
import jp.pelvofen.app.api.generated.ServicesArticleNodesNodeRecord
import jp.pelvofen.app.api.generated.ServicesArticleThemeArticleThemeRecord
import jp.pelvofen.app.api.generated.ServicesPhotosAlbumRecordPhotoAlbumRecord
import jp.pelvofen.app.model.album.timeline.DesignAlbumDictionary
import jp.pelvofen.app.model.common.AbstractCallback
import jp.pelvofen.app.model.common.Reloadable
import jp.pelvofen.app.model.common.ReloadableWrapper
import jp.pelvofen.app.util.launch

class DesignAlbumWidgetNode(theme: ServicesArticleThemeArticleThemeRecord) :
    AbstractDataNode<ServicesPhotosAlbumRecordPhotoAlbumRecord>(theme, CoreArticlesNodesKind.PHOTO_ALBUM_WIDGET) {
    private var album: ServicesPhotosAlbumRecordPhotoAlbumRecord? = null
    /**
     * Stays 0 until `load` runs, and is also 0 when the node's "id" entry is missing or not an
     * integer.
     */
    var albumId = 0
        private set
    private val loader = ReloadableWrapper(object : Reloadable {
        override fun reload(callback: AbstractCallback) {
            launch({
                val dictionary = DesignAlbumDictionary.instance()
                dictionary.get(albumId, false, true, this@DesignAlbumWidgetNode)
            }) { result ->
                val error = result.error
                if (error != null) {
                    // an authorization failure means the album is not visible; treat it as an empty result
                    if (error.data.field.items.firstOrNull { it.code == ServerError.AUTHORIZATION_FAILED.code } != null) {
                        album = null;callback.notifySuccess()
                    } else {
                        callback.notifyFailure()
                    }
                } else {
                    // A result with neither an error nor a value is treated as impossible and
                    // throws instead of calling the callback.
                    album = result.value ?: throw AssertionError("illegal operation.");callback.notifySuccess()
                }
            }
        }
    }, this)

    override fun getData(): ServicesPhotosAlbumRecordPhotoAlbumRecord? {
        return album
    }

    override fun load(node: ServicesArticleNodesNodeRecord) {
        super.load(node)
        // For example "42" gives 42, while "abc" or a missing entry gives 0.
        albumId = node.data["id"]?.toIntOrNull() ?: 0
    }

    override fun reload(callback: AbstractCallback) {
        loader.reload(callback)
    }
}
