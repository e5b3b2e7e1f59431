/*
 * Renders a share button with rounded corners and a primary-colored stroke, plus a share label
 * with a tinted left icon. A tap first runs the model's callback, then hands the model's URL to
 * shareForText on the parent fragment's activity. Corner, stroke and label styling sit in
 * initializer blocks. Only the width and the click handling depend on the bind.
 */
package jp.pelvofen.app.view.common

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.R
import jp.pelvofen.app.fragment.common.NBFragment
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.editStroke
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.util.shareForText
import jp.pelvofen.databinding.RowShareButtonBinding

class ShareButtonHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<ShareButton, RowShareButtonBinding, NBFragment<*>>(RowShareButtonBinding.inflate(inflater, viewGroup, false)) {
    companion object: HolderFactory<ShareButtonHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ShareButtonHolder {
            return ShareButtonHolder(viewGroup, inflater)
        }
    }
    init {
        register(binding.btnShare) { binder, model ->
            binder.view.layoutParams.width = (windowWidth * 0.7f).toInt()
            binder.view.setOnClickListener {
                model.onClickShareButton()
                // If the parent fragment has no activity, the safe call skips sharing, but the
                // callback above has still run.
                parent.activity?.shareForText(model.url)
            }
        }.initializer {
            it.view.editAppearance {
                editCorner(24, R.color.light)
                editStroke(R.color.primary_400)
            }
        }
        // The bind block is empty, so the label's icon and color come only from its initializer.
        register(binding.txtShare) { _, _ ->

        }.initializer {
            it.view.setLeftDrawable(R.drawable.icon_share, width = 14, colorRes = R.color.primary_400)
            it.view.setTextColor(ViewUtil.getColor(R.color.primary_400))
        }
    }

}
