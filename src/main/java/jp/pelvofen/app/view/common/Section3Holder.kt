/*
 * Binds a Section3 model to a row that shows only its title text; the companion object serves as
 * the factory that inflates a new row on each generate call.
 */
package jp.pelvofen.app.view.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import jp.pelvofen.databinding.RowSection3Binding

class Section3Holder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : NBHolder<Section3, RowSection3Binding, LifecycleOwner>(
        RowSection3Binding.inflate(inflater, viewGroup, false)) {
    companion object : HolderFactory<Section3Holder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): Section3Holder {
            return Section3Holder(viewGroup, inflater)
        }
    }

    init {
        register(binding.txtTitle) {
            view.setText(it.title)
        }
    }
}
