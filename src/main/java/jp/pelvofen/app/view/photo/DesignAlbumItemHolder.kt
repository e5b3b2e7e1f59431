/*
 * Row holder for an album's items in normal viewing mode. It binds the photo, PR badge, video
 * icon, and the posting user's icon and name. A tap opens DesignDetailFragment for that photo
 * using the album items bundle of the origin model. init must run with the cell size before
 * binding, because it registers the view binders.
 */
package jp.pelvofen.app.view.photo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.fragment.album.DesignAlbumFragment
import jp.pelvofen.app.fragment.design.DesignDetailFragment
import jp.pelvofen.app.model.photo.Photo
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.databinding.RowDesignAlbumItemBinding

class DesignAlbumItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : DesignHolder<RowDesignAlbumItemBinding, DesignAlbumFragment>(RowDesignAlbumItemBinding.inflate(inflater, viewGroup, false)) {

    override val timelineBundle: Bundle
        get() = parent.model.originModel.designAlbumItems.bundle

    override val snackBarTargetView: View
        get() = parent.refreshLayout

    override fun onHolderClick(model: Photo) {
        // The detail screen gets the same bundle that timelineBundle returns, plus the tapped
        // photo id; the fragment tag is also built from that id.
        parent.replaceFragment(DesignDetailFragment::class.java, DesignDetailFragment.arguments(parent.model.originModel.designAlbumItems.bundle, model.value.id), DesignDetailFragment.tag(model.value.id))
    }

    /**
     * Turns off the base holder's album-create delegate for this row type.
     */
    override val albumCreateDelegateEnabled = false

    fun init(viewSize: Int) {
        setViewSize(viewSize)
        register(binding.ivPhoto) { updateImage(this, it) }.initializer { initImage(this) }
        register(binding.imgPr) { updatePr(this, it) }
        // The video icon binder is registered first, and the returned binder is then passed to
        // initVideoIcon for its initial setup.
        initVideoIcon(register(binding.iconVideo) { updateVideoIcon(this, it) })
        // The icon is requested at the 480 size width, and the lambda resolves it to the q85 URL
        // at that same size.
        register(binding.imgUser) { view.set(it.value.user.icon, NBImage.Size._480.width, this@DesignAlbumItemHolder, { image -> image.get_q85_Url(NBImage.Size._480) }) }
        register(binding.txtName) { view.text = it.value.user.displayName }
    }

    companion object : HolderFactory<DesignAlbumItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DesignAlbumItemHolder {
            return DesignAlbumItemHolder(viewGroup, inflater)
        }
    }
}
