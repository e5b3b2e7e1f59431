/*
 * Binds a DesignAlbum to a row's cover image, title and public-state view. Subclasses choose the
 * parent type and may override imageSize to load a different size. They can also reuse
 * publicBinder, which is protected.
 */
package jp.pelvofen.kotlin.fragment.dialog.album

import android.view.View
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.album.DesignAlbum
import jp.pelvofen.kotlin.view.AlbumPublicationStateView
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.ViewBinder

abstract class AbstractDesignAlbumHolder<Parent>(itemView: View) : AbstractHolder<DesignAlbum, Parent>(itemView) {

    /**
     * Used both as the requested width and as the size for the q85 URL, so the two always match.
     */
    protected open val imageSize: NBImage.Size = NBImage.Size._200

    /**
     * Each bind passes the album's isPublic flag to the publication-state view.
     */
    protected val publicBinder: ViewBinder<AlbumPublicationStateView, DesignAlbum> = Binder<AlbumPublicationStateView>(R.id.txt_public)
            .update { originModel ->
                view.update(originModel.isPublic)
            }

    init {
        put<NBImageDraweeView>(R.id.img_album) { model ->
            // Fall back to the first image of the most recently added photo
            val coverImage = model.coverImage ?: model.lastAddedPhoto?.images?.firstOrNull()
            // With no cover and no photo image, only the placeholder is set, and set() is still
            // called with a null image.
            if (coverImage == null) {
                view.hierarchy.setPlaceholderImage(R.drawable.ic_photo_no_image)
            }
            view.set(
                coverImage,
                imageSize.width,
                this@AbstractDesignAlbumHolder,
                { it.get_q85_Url(imageSize) }
            )
        }
        put<TextView>(R.id.txt_title) { originModel ->
            view.text = originModel.title
        }
        put(publicBinder)
    }

}
