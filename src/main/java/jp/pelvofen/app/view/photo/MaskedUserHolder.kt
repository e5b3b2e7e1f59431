/*
 * Holder for MaskedUser rows. It inflates RowMaskedUserBinding and registers no binders, so the
 * row shows the layout exactly as inflated.
 */
package jp.pelvofen.app.view.photo

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowMaskedUserBinding

class MaskedUserHolder<Parent>(viewGrouping: ViewGroup, inflater: LayoutInflater)
    : NBHolder<MaskedUser, RowMaskedUserBinding, Parent>(RowMaskedUserBinding.inflate(inflater, viewGrouping, false)) {


    /**
     * The factory builds it with Any as the parent type, since this holder never reads its parent.
     */
    companion object : HolderFactory<MaskedUserHolder<*>> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): MaskedUserHolder<*> {
            return MaskedUserHolder<Any>(viewGroup, inflater)
        }
    }
}
