/*
 * Binds a UserFooter to the user row of the design detail screen: icon, display name and follow
 * button, with a tap on the row opening that user's profile.
 */
package jp.pelvofen.app.view.photo.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.fragment.ProfileFragment
import jp.pelvofen.app.fragment.design.DesignDetailFragment
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowDesignDetailV2UserFooterBinding

class UserFooterHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<UserFooter, RowDesignDetailV2UserFooterBinding, DesignDetailFragment<*>>(
    RowDesignDetailV2UserFooterBinding.inflate(inflater, viewGroup, false)
) {
    init {
        register(binding.imgUser) { binder, model ->
            binder.view.set(model.value.icon, NBImage.Size._480.width, this) {
                it.get_q85_Url(NBImage.Size._480)
            }
        }
        register(binding.txtName) { binder, model ->
            binder.view.text = model.value.displayName
        }
        register(binding.btnFollow) { binder, model ->
            binder.setVisible(model.value.id != prefs.loggedUserId)
            binder.view.update(parent, model.value)
        }
    }

    override fun onHolderClick(model: UserFooter) {
        // Navigates by replacing the current fragment with a ProfileFragment built from this
        // user's id.
        parent.replaceFragment(ProfileFragment::class.java, ProfileFragment.arguments(model.value.id))
    }

    companion object : HolderFactory<UserFooterHolder> { override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = UserFooterHolder(viewGroup, inflater) }
}
