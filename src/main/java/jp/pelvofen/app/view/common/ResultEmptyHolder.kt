/*
 * Binds a ResultEmpty model to an empty-result row that has an optional icon, an optional title, a
 * message and an optional action button. Each view is registered with a block that reads the
 * model. The optional parts are hidden first and shown only when the model carries their values.
 */
package jp.pelvofen.app.view.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import jp.pelvofen.R
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.util.visible
import jp.pelvofen.databinding.RowResultEmptyBinding

class ResultEmptyHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : NBHolder<ResultEmpty, RowResultEmptyBinding, LifecycleOwner>(
    RowResultEmptyBinding.inflate(inflater, viewGroup, false)) {
    companion object : HolderFactory<ResultEmptyHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ResultEmptyHolder {
            return ResultEmptyHolder(viewGroup, inflater)
        }
    }

    init {
        register(binding.imgIcon) {
            // Hiding before the null check means that a model without an icon shows no icon left
            // over from an earlier bind of the same row.
            view.gone()
            it.iconId?.let { iconId ->
                view.visible()
                view.setImageDrawable(ViewUtil.getDrawable(iconId))
            }
        }
        register(binding.txtTitle) {
            view.gone()
            it.title?.let { title ->
                view.visible()
                view.setText(title)
            }
        }
        register(binding.txtMessage) {
            view.setText(it.message)
        }
        register(binding.btnAction) {
            view.gone()

            // The button appears only when both action and actionMessage are non-null; for
            // example, an action with a null message keeps it gone.
            val action = it.action ?: return@register
            val message = it.actionMessage
            if (message == null) {
                return@register
            }
            view.visible()
            val actionIcon = it.actionIcon
            if (actionIcon != null) {
                view.setLeftDrawable(actionIcon, 14, colorRes = R.color.link_middle)
            } else {
                view.setCompoundDrawables(null, null, null, null)
            }
            view.setText(message)
            view.setOnClickListener { action.invoke() }
        }
    }
}
