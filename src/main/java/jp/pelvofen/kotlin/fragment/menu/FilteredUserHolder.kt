/*
 * Shows a filtered user in the timeline preferences list with icon, name and a button that removes
 * that user through the parent fragment's model. Tapping the row itself opens the user's profile.
 */
package jp.pelvofen.kotlin.fragment.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.ProfileFragment
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.profile.User
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class FilteredUserHolder
(group: ViewGroup, inflater: LayoutInflater) :
        AbstractHolder<User, TimelinePreferencesFragment>(inflater.inflate(R.layout.row_filtered_user, group, false)) {

    /**
     * holder init block
     */
    init {
        // The icon is requested at the width of the 480 size and loaded from that same size's q85
        // URL.
        put<NBImageDraweeView>(R.id.img_user, { view.set(it.icon, NBImage.Size._480.width, this@FilteredUserHolder, { image -> image.get_q85_Url(NBImage.Size._480) }) })
        put<TextView>(R.id.txt_name, { view.text = it.name })
        // Each bind sets a new click listener that captures the current model, so a recycled row
        // removes the user it now shows.
        put<Button>(R.id.btn_visible, { model -> view.setOnClickListener { this@FilteredUserHolder.parent.model.removeUser(model) } })
    }

    override fun onHolderClick(model: User) {
        parent.replaceFragment(ProfileFragment::class.java, ProfileFragment.arguments(model.id))
    }

    companion object : HolderFactory<FilteredUserHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): FilteredUserHolder = FilteredUserHolder(viewGroup, inflater)
    }
}
