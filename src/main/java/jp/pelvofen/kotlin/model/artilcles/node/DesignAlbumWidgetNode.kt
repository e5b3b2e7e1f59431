/*
 * Block node that refers to a design album by id and fetches it on reload through
 * DesignAlbumDictionary. load must run first so albumId is set; reload passes through a
 * ReloadableWrapper whose inner Reloadable asks the dictionary for the album and stores it, which
 * getData then returns. An authorization failure counts as success with the album cleared to null.
 */
package jp.pelvofen.kotlin.model.artilcles.node

import jp.pelvofen.kotlin.api.ErrorMessage
import jp.pelvofen.kotlin.api.ResponseError
import jp.pelvofen.kotlin.model.album.DesignAlbum
import jp.pelvofen.kotlin.model.album.DesignAlbumDictionary
import jp.pelvofen.kotlin.model.artilcles.Theme
import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.model.common.Reloadable
import jp.pelvofen.kotlin.model.common.ReloadableWrapper
import jp.pelvofen.kotlin.model.common.ResultCallback

import org.json.JSONObject

class DesignAlbumWidgetNode(theme: Theme): AbstractDataNode<DesignAlbum?>(theme, Kind.DesignAlbumWidget) {
    /**
     * Null until a reload succeeds, and reset to null on an authorization failure.
     */
    private var album: DesignAlbum? = null
    var albumId = 0
        private set

    private val loader = ReloadableWrapper(object : Reloadable {
        override fun reload(callback: AbstractCallback) {
            // albumId is read when the reload runs, so before load it is still 0.
            DesignAlbumDictionary.instance().get(
                    false, this@DesignAlbumWidgetNode.albumId, true,
                    object : ResultCallback<DesignAlbum>() {
                        override fun success(response: DesignAlbum) {
                            this@DesignAlbumWidgetNode.album = response
                            callback.notifySuccess()
                        }

                        override fun failure(error: ResponseError) {
                            // 認可されていない場合、アルバムは無視する
                            if (error.getErrors().values
                                            .any { (it as ErrorMessage).code == "nb.authorization_failed" }) {
                                this@DesignAlbumWidgetNode.album = null
                                callback.notifySuccess()
                            } else {
                                // Any other error keeps the previous album and reports failure.
                                callback.notifyFailure()
                            }
                        }
                    }
            )
        }
    })

    override fun getData(): DesignAlbum? = this.album

    override fun load(ob: JSONObject) {
        super.load(ob)
        this.albumId = ob.optJSONObject("data").optInt("id")
    }

    override fun reload(callback: AbstractCallback) {
        this.loader.reload(callback)
    }
}
