/*
 * Displays a LinkButton as a row. It binds the title and the optional background color, sets a
 * right arrow drawable in its initializer, and runs the model's action when the row is clicked.
 * Callers create it through the companion HolderFactory.
 */
package jp.pelvofen.app.view.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import jp.pelvofen.R
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.setRightDrawable
import jp.pelvofen.databinding.RowLingButtonBinding

class LinkButtonHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : NBHolder<LinkButton, RowLingButtonBinding, LifecycleOwner>(RowLingButtonBinding.inflate(inflater, viewGroup, false)) {

    init {
        register(binding.txtLink) {
            view.text = it.title
            // The background is changed only when a color resource id is given.
            it.backgroundColorId?.let { colorId -> view.setBackgroundColor(ViewUtil.getColor(colorId)) }
        }.initializer {
            view.setRightDrawable(R.drawable.ic_arrow_right, 12, colorRes = R.color.link_middle)
        }
    }

    override fun onHolderClick(model: LinkButton) {
        model.onClick.invoke()
    }

    companion object : HolderFactory<LinkButtonHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): LinkButtonHolder {
            return LinkButtonHolder(viewGroup, inflater)
        }
    }
}
