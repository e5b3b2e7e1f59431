/*
 * Renders a single action button on the design detail screen that sends taps back to the
 * SendComment model's own onClick callback.
 */
package jp.pelvofen.app.view.photo.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.fragment.design.DesignDetailFragment
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowDesignDetailV2SendCommentBinding

class SendCommentHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<SendComment, RowDesignDetailV2SendCommentBinding, DesignDetailFragment<*>>(
    RowDesignDetailV2SendCommentBinding.inflate(inflater, viewGroup, false)
) {
    init {
        // The comment balloon icon, size 14 and tinted gray, is set once at construction because
        // it does not depend on the model.
        binding.btnAction.setLeftDrawable(R.drawable.balloon_comment, 14, colorRes = R.color.icon_gray)
        // The listener is replaced on every bind, so a reused holder calls the current model's
        // callback.
        register(binding.btnAction) { binder, model ->
            binder.view.setOnClickListener { model.onClick() }
        }
    }

    companion object : HolderFactory<SendCommentHolder> { override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = SendCommentHolder(viewGroup, inflater) }
}
