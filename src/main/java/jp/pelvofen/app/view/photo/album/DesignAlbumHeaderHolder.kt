/*
 * Binds the album detail header: the title, the description and a bookmark button whose icon shows
 * whether the current session has bookmarked the album. The icon's state comes from the session's
 * bookmarked ids. A tap toggles the bookmark through the parent fragment's model and repaints the
 * same icon from the result. applyBookmark maps the flag to a drawable and a tint.
 */
package jp.pelvofen.app.view.photo.album

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.ServicesPhotosAlbumRecordPhotoAlbumRecord
import jp.pelvofen.app.fragment.album.DesignAlbumFragment
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCircle
import jp.pelvofen.app.util.editStroke
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowDesignAlbumDetailBinding

class DesignAlbumHeaderHolder(viewGroup: ViewGroup, inflater: LayoutInflater): NBHolder<ServicesPhotosAlbumRecordPhotoAlbumRecord, RowDesignAlbumDetailBinding, DesignAlbumFragment>(
    RowDesignAlbumDetailBinding.inflate(inflater, viewGroup, false)
) {

    companion object: HolderFactory<DesignAlbumHeaderHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DesignAlbumHeaderHolder {
            return DesignAlbumHeaderHolder(viewGroup, inflater)
        }
    }

    init {
        register(binding.txtTitle) { view.text = it.title }
        // An empty description hides its view instead of leaving a blank gap.
        register(binding.txtDescription) { view.text = it.description; setVisible(it.description.isNotEmpty()) }
        // The returned binder is kept so that the button's click listener can reach the icon view.
        val bookmarkBinder = register(binding.imgBookmark) {
            model -> PelvofenSession.instance { applyBookmark(view, model.id in it.designAlbumBookmarkedIds) }
        }
        register(binding.btnBookmark) {
            model -> view.setOnClickListener {
                // The callback receives the new bookmark state; the icon is repainted from it, and
                // the parent is asked to update its bookmark data for this album.
                parent.model.toggleBookmark { bookmarked ->
                    applyBookmark(bookmarkBinder.view, bookmarked)
                    parent.updateBookmark(model)
                }
            }
        }.initializer {
            view.editAppearance {
                editCircle(R.color.surface_white)
                editStroke(R.color.gray_200)
            }
        }
    }

    private fun applyBookmark(view: ImageView, actived: Boolean) {
        view.setImageDrawable(ViewUtil.getDrawable(if (actived) R.drawable.icon_salon_bookmark_active else R.drawable.icon_salon_bookmark_inactive))
        // SRC_IN recolours the drawable's opaque pixels, yellow when bookmarked and secondary_600
        // otherwise.
        view.setColorFilter(ViewUtil.getColor(if (actived) R.color.yellow else R.color.secondary_600), PorterDuff.Mode.SRC_IN)
    }

}
