/*
 * Row holder for MaskedUser that only inflates row_masked_user and adds no binders or click
 * handling of its own. The companion factory builds it with Any? as Parent and returns a
 * star-projected type.
 */
package jp.pelvofen.kotlin.view.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class MaskedUserHolder<in Parent>
constructor(viewGrouping: ViewGroup,
                    inflater: LayoutInflater)
    : AbstractHolder<MaskedUser, Parent>(inflater.inflate(R.layout.row_masked_user, viewGrouping, false)) {

    companion object : HolderFactory<MaskedUserHolder<*>> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater)
                :MaskedUserHolder<*> = run { MaskedUserHolder<Any?>(viewGroup, inflater) }
    }
}
