/*
 * Binds a Divider model to an inflated divider row, setting the row's height from the model
 * through px and its background color, while the companion factory builds holders from a parent
 * and inflater.
 */
package jp.pelvofen.app.view.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import jp.pelvofen.R
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.databinding.RowDividerBinding

class DividerHolder constructor(
    viewGroup: ViewGroup,
    inflater: LayoutInflater,
) : NBHolder<Divider, RowDividerBinding, Fragment>(
    binding = RowDividerBinding.inflate(inflater, viewGroup, false)
) {

    init {
        register(binding.divider) {
            view.layoutParams.height = this@DividerHolder.px(it.height)
            // A null color falls back to R.color.secondary_200.
            view.setBackgroundColor(
                ViewUtil.getColor(
                    it.color ?: R.color.secondary_200
                )
            )
        }
    }

    companion object : HolderFactory<DividerHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DividerHolder {
            return DividerHolder(viewGroup, inflater)
        }
    }
}
