/*
 * Binds a design album row in the profile list by reusing AbstractDesignAlbumHolder with the
 * row_profile_design_album layout and a fixed image size. Tapping a row replaces the current home
 * child fragment with that album's DesignAlbumFragment.
 */
package jp.pelvofen.kotlin.view.binder.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.ProfileFragment
import jp.pelvofen.kotlin.fragment.album.DesignAlbumFragment
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.fragment.dialog.album.AbstractDesignAlbumHolder
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.album.DesignAlbum
import jp.pelvofen.kotlin.view.adapter.HolderFactory

/**
 * プロフィールのデザインアルバムリスト
 */
class ProfileDesignAlbumHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : AbstractDesignAlbumHolder<ProfileFragment>(inflater.inflate(R.layout.row_profile_design_album, viewGroup, false)) {

    /**
     * Every row reports the _640 size to the base holder, whatever the screen size.
     */
    override val imageSize: NBImage.Size
        get() = NBImage.Size._640

    /**
     * The cast requires the holder's parent to be a HomeChildFragment, and the album id is the
     * only argument passed.
     */
    override fun onHolderClick(model: DesignAlbum) {
        (parent as HomeChildFragment).replaceFragment(
                DesignAlbumFragment::class.java,
                DesignAlbumFragment.arguments(model.id))
    }

    companion object : HolderFactory<ProfileDesignAlbumHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ProfileDesignAlbumHolder {
            return ProfileDesignAlbumHolder(viewGroup, inflater)
        }
    }
}
