/*
 * Base for album list rows bound to ServicesPhotosAlbumRecordPhotoAlbumRecord. It supplies
 * extension helpers on ViewBinder for the cover image, title and public/private label, which
 * subclasses call inside their register blocks. imageSize is open so that a subclass can change
 * both the width and the URL size requested for the cover.
 */
package jp.pelvofen.app.fragment.dialog.album

import android.widget.TextView

import androidx.viewbinding.ViewBinding

import jp.pelvofen.R
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.api.generated.ServicesPhotosAlbumRecordPhotoAlbumRecord
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.common.NBImageDraweeView
import jp.pelvofen.app.view.common.ViewBinder
import jp.pelvofen.app.view.photo.album.AlbumPublicationStateView

abstract class AbstractDesignAlbumHolder<V: ViewBinding, Parent>(binding:V)
    : NBHolder<ServicesPhotosAlbumRecordPhotoAlbumRecord, V, Parent>(binding) {

    protected open val imageSize = NBImage.Size._200

    protected fun ViewBinder<AlbumPublicationStateView, ServicesPhotosAlbumRecordPhotoAlbumRecord>.updatePublicLabel(model: ServicesPhotosAlbumRecordPhotoAlbumRecord) {
        //公開・非公開ラベルを更新
        view.update(model.public)
    }

    /**
     * An empty images list on the last added photo falls back to the placeholder.
     */
    protected fun ViewBinder<NBImageDraweeView, ServicesPhotosAlbumRecordPhotoAlbumRecord>.updateCoverImage(model: ServicesPhotosAlbumRecordPhotoAlbumRecord) {
        //表紙画像がある場合はそれを、無ければ最新投稿写真を表示
        val imageItem = model.coverImage ?: model.lastAddedPhoto?.images?.firstOrNull()

        //画像がない場合はプレースホルダーを設定
        if (imageItem == null) {
            // The placeholder is set before set() is still called with the null item, so the view
            // has something to show.
            view.hierarchy.setPlaceholderImage(R.drawable.ic_photo_no_image)
        }
        //画像を設定
        view.set(imageItem, imageSize.width, this@AbstractDesignAlbumHolder){
            // The URL is chosen with the same imageSize that supplies the width above, so the two
            // always match.
            it.get_q85_Url(imageSize)
        }
    }

    protected fun ViewBinder<TextView, ServicesPhotosAlbumRecordPhotoAlbumRecord>.updateTitle(model: ServicesPhotosAlbumRecordPhotoAlbumRecord) {
        view.text = model.title
    }
}
