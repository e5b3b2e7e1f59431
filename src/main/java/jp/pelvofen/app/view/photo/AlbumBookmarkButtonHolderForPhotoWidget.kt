/*
 * Exposes an article photo widget row's imgAlbum and btnAlbum as imageAlbum and buttonAlbum for
 * AbstractAlbumBookmarkHolder, read from the binding each time.
 */
package jp.pelvofen.app.view.photo

import android.view.View
import android.widget.ImageView
import jp.pelvofen.databinding.RowArticlePhotoWidgetBinding

abstract class AlbumBookmarkButtonHolderForPhotoWidget(binding: RowArticlePhotoWidgetBinding)
    : AbstractAlbumBookmarkHolder<RowArticlePhotoWidgetBinding>(binding) {

    override val imageAlbum: ImageView get() = binding.imgAlbum
    override val buttonAlbum: View get() = binding.btnAlbum
}
