/*
 * Shows a user's preference tags as one text row in the profile detail list. Its one registered
 * block reads the user from the bound item and puts the string built by
 * Intermediary.ForUser.displayPreferenceTags into the text view.
 */
package jp.pelvofen.app.view.user

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.databinding.RowProfileDetailPreferenceTagsBinding

import androidx.appcompat.widget.AppCompatTextView

/**
 * The parent is passed only so the inflater can work out layout params; attachToParent false means
 * the inflater does not attach the row itself.
 */
class PreferenceTagsHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    ProfileDetailHolder<PreferenceTags, RowProfileDetailPreferenceTagsBinding>(
        RowProfileDetailPreferenceTagsBinding.inflate(
            inflater,
            viewGroup,
            false
        )
    ) {

    init {

        register(binding.txtPreferenceTags) { vh, item ->
            val user = item.user.value
            val tv = vh.view
            tv.text = Intermediary.ForUser.displayPreferenceTags(user)
        }

    }

    /**
     * The companion is the HolderFactory, so the class name can be passed wherever a factory that
     * builds this holder from a parent and inflater is expected.
     */
    companion object : HolderFactory<PreferenceTagsHolder> {

        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) =
            PreferenceTagsHolder(viewGroup, inflater)

    }

}
