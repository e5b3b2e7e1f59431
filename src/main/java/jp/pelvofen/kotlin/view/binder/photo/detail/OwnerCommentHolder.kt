/*
 * Binds an OwnerComment through AbstractCommentHolder and overrides its three flags: links are on,
 * and the icon and username are off. The companion factory builds the holder from a parent and an
 * inflater.
 */
package jp.pelvofen.kotlin.view.binder.photo.detail

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.kotlin.fragment.design.DesignDetailFragment
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class OwnerCommentHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractCommentHolder<OwnerComment, DesignDetailFragment<*>>(viewGroup, inflater) {
    override val linkEnabled: Boolean
        get() = true

    override val iconEnabled: Boolean
        get() = false

    override val usernameEnabled: Boolean
        get() = false

    companion object : HolderFactory<OwnerCommentHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): OwnerCommentHolder = OwnerCommentHolder(viewGroup, inflater)
    }
}
