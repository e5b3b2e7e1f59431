/*
 * Binds one album record to a card showing its cover, the owner's icon and name, the title and a
 * pickup badge, and opens the album's detail fragment on tap. Callers must set the image size
 * through init before binding, because both the image height and the requested image width read
 * viewSize. Subclasses can override userDisabled to hide the owner row.
 */
package jp.pelvofen.app.view.photo.album

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.api.generated.ServicesPhotosAlbumRecordPhotoAlbumRecord
import jp.pelvofen.app.fragment.album.DesignAlbumFragment
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowDesignAlbumBinding

open class DesignAlbumCardHolder<Parent : HomeChildFragment<*, *>>(viewGroup: ViewGroup, inflater: LayoutInflater): NBHolder<ServicesPhotosAlbumRecordPhotoAlbumRecord, RowDesignAlbumBinding, Parent>(
        RowDesignAlbumBinding.inflate(inflater, viewGroup, false)
) {

    protected open val userDisabled = false
    /**
     * Stays 0 until init is called, so binding before that requests the cover at width 0.
     */
    private var viewSize = 0

    fun init(viewSize: Int) {
        this.viewSize = viewSize
        binding.imgDesign.layoutParams.height = viewSize
    }

    init {
        register(binding.imgDesign) {
            // When the album has no cover, falls back to the first image of the most recently
            // added photo; if both are missing, the image is null.
            view.set(it.coverImage ?: it.lastAddedPhoto?.images?.firstOrNull(), viewSize, this@DesignAlbumCardHolder) { image ->
                image.get_q85_Url(width = viewSize)
            }
        }.initializer {
            // Shows the no-image drawable when loading fails.
            view.hierarchy.setFailureImage(R.drawable.ic_no_image)
        }
        register(binding.imgUser) { view.set(it.owner.icon, NBImage.Size._480.width, this@DesignAlbumCardHolder) { image ->
            image.get_q85_Url(NBImage.Size._480)
        } }
        register(binding.layoutUser) { setVisible(!userDisabled) }
        register(binding.txtName) { view.text = it.owner.displayName }
        register(binding.txtTitle) { view.text = it.title }
        // The badge starts Gone in its initializer and is shown only for albums with pickupFlag
        // set.
        register(binding.viewPickup) { setVisible(it.pickupFlag) }
                .initializer {
                    view.editAppearance {
                        editCorner(intArrayOf(2, 20, 20, 2), R.color.light)
                        alpha = 180
                    }
                    view.setLeftDrawable(R.drawable.ic_officialbadge, 12, colorRes = R.color.green)
                    setState(BinderState.Gone)
                }
    }


    override fun onHolderClick(model: ServicesPhotosAlbumRecordPhotoAlbumRecord) {
        // The tag includes the album id, so detail fragments for different albums get different
        // tags.
        parent.replaceFragment(DesignAlbumFragment::class.java, DesignAlbumFragment.arguments(model.id), tag = "DesignAlbumFragment.${model.id}")
    }

}
