/*
 * Binds one user row on the design detail screen: icon, display name and follow button, each set
 * by a lambda passed to register that receives the bound OwnerItem. Tapping the row opens that
 * user's ProfileFragment on the parent fragment. The companion object is the HolderFactory that
 * creates the holder.
 */
package jp.pelvofen.app.view.photo.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.fragment.ProfileFragment
import jp.pelvofen.app.fragment.design.DesignDetailFragment
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowDesignDetailV2UserBinding

class OwnerHolder(
    viewGroup: ViewGroup,
    inflater: LayoutInflater
) : NBHolder<OwnerItem, RowDesignDetailV2UserBinding, DesignDetailFragment<*>>(
    RowDesignDetailV2UserBinding.inflate(inflater, viewGroup, false)
) {
    init {
        register(binding.imgIcon) { item ->
            view.set(item.user.icon, NBImage.Size._480.width, this@OwnerHolder, { image ->
                image.get_q85_Url(NBImage.Size._480)
            })
        }
        register(binding.txtName) { item ->
            view.text = item.user.displayName
        }
        register(binding.btnFollow) { item ->
            // No follow button on the logged-in user's own entry
            state = if (item.user.id == prefs.loggedUserId) BinderState.Gone else BinderState.Visible
            // Runs even when the state is Gone, so the button still gets the parent and user.
            view.update(parent, item.user)
        }
    }

    override fun onHolderClick(model: OwnerItem) {
        val owner = model.user
        // The tag includes the user id, so user 42 gives "ProfileFragment.42" and each profile
        // gets its own tag.
        parent.replaceFragment(
            ProfileFragment::class.java,
            ProfileFragment.arguments(owner.id),
            "ProfileFragment." + owner.id
        )
    }

    companion object : HolderFactory<OwnerHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): OwnerHolder = OwnerHolder(viewGroup, inflater)
    }
}
