/*
 * A section row holder that shows the title of a RequiredSection2 model in txtTitle. Its companion
 * factory lets it be registered with a holder generator.
 */
package jp.pelvofen.app.view.common

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import jp.pelvofen.databinding.RowSectionRequired2Binding

class RequiredSection2Holder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : NBHolder<RequiredSection2, RowSectionRequired2Binding, LifecycleOwner>(RowSectionRequired2Binding.inflate(inflater, viewGroup, false)) {

    init {
        // The lambda receives the registered view item and the model, and it sets only the title
        // text.
        register(binding.txtTitle) { item, model ->
            item.view.text = model.title
        }
    }

    companion object: HolderFactory<RequiredSection2Holder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater)
                : RequiredSection2Holder {
            return RequiredSection2Holder(viewGroup,inflater)
        }
    }
}
