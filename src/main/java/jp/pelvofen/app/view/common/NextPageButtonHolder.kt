/*
 * Binds a list row holding one button to a NextPageButton model. The button shows the model's
 * title next to a down-arrow drawable tinted with the link colour. A click on the row goes to the
 * model's own click listener.
 */
package jp.pelvofen.app.view.common

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import jp.pelvofen.R
import jp.pelvofen.app.util.setRightDrawable
import jp.pelvofen.databinding.RowNextPageButtonBinding

class NextPageButtonHolder(viewGroup: ViewGroup, inflater: LayoutInflater): NBHolder<NextPageButton, RowNextPageButtonBinding, LifecycleOwner>(RowNextPageButtonBinding.inflate(inflater, viewGroup, false)) {
    companion object: HolderFactory<NextPageButtonHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): NextPageButtonHolder {
            return NextPageButtonHolder(viewGroup, inflater)
        }
    }

    init {
        binding.button.setRightDrawable(R.drawable.ic_arrow_down, 12, colorRes = R.color.link_middle)
        binding.button.register<TextView> { view.text = it.title }
    }
    /**
     * The listener receives the row's itemView rather than the inner button.
     */
    override fun onHolderClick(model: NextPageButton) {
        model.onClickListener.onClick(itemView)
    }
}
