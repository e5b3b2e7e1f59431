/*
 * Binds one filtered user's row: icon, display name and a button that removes the user from the
 * parent fragment's model. Tapping the row opens that user's profile, and the companion factory
 * inflates a new row per call.
 */
package jp.pelvofen.app.fragment.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.api.generated.ServicesUsersRecordUserRecord
import jp.pelvofen.app.fragment.ProfileFragment
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowFilteredUserBinding

class FilteredUserHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<ServicesUsersRecordUserRecord, RowFilteredUserBinding, TimelinePreferencesFragment>(
        RowFilteredUserBinding.inflate(inflater, viewGroup, false)
    ) {

    /**
     * The parent is cast to HomeChildFragment, so a parent of another type throws
     * ClassCastException; the profile is opened by the model's id.
     */
    override fun onHolderClick(model: ServicesUsersRecordUserRecord) {
        (parent as HomeChildFragment<*, *>).replaceFragment(
            ProfileFragment::class.java,
            ProfileFragment.arguments(model.id)
        )
    }

    init {
        register(binding.imgUser) {
            // The icon is requested at the width of the 480 size and loaded from that size's q85
            // URL.
            view.set(it.icon, NBImage.Size._480.width, this@FilteredUserHolder) { image ->
                image.get_q85_Url(NBImage.Size._480)
            }
        }
        register(binding.txtName) {
            view.text = it.displayName
        }
        register(binding.btnVisible) { model ->
            view.setOnClickListener {
                // The listener is set anew on each bind, so it removes the user bound most
                // recently.
                parent.model.removeUser(model)
            }
        }
    }

    companion object : HolderFactory<FilteredUserHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): FilteredUserHolder {
            return FilteredUserHolder(viewGroup, inflater)
        }
    }
}
