/*
 * Shows one comment row: the commenter's icon, the text prefixed with a bold display name, the
 * time since posting, and a delete button that appears only when the DesignCommentFragment parent
 * allows it. Clicking the row casts the parent to HomeChildFragment and opens ProfileFragment for
 * the comment's user, tagged with that user id. The companion creates holders through
 * HolderFactory.
 */
package jp.pelvofen.app.view.photo

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.api.generated.ServicesPhotosRecordPhotoRecordComment
import jp.pelvofen.app.fragment.ProfileFragment
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.fragment.design.DesignCommentFragment
import jp.pelvofen.app.util.Dates
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowCommentBinding

/**
 * [ServicesPhotosRecordPhotoRecordComment] を表示するView
 *
 */
class CommentHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : NBHolder<ServicesPhotosRecordPhotoRecordComment, RowCommentBinding, DesignCommentFragment>(RowCommentBinding.inflate(inflater, viewGroup, false)) {
    init {
        register(binding.pvUser) { model ->
            view.set(model.user.icon, NBImage.Size._480.width, this@CommentHolder) { image -> image.get_q85_Url(NBImage.Size._480) }
        }
        register(binding.txt) { model ->
            view.text = SpannableStringBuilder(model.text).also { ssb ->
                val displayNameLength = if (model.text.isNotEmpty()) {
                    ssb.insert(0, model.user.displayName + "　")
                    model.user.displayName.length
                }else 0
                ssb.setSpan(TextAppearanceSpan(this@CommentHolder.context, R.style.txtBold), 0, displayNameLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        register(binding.tvCreatedBefore) { model ->
            val displayTime = Dates.displayTime(System.currentTimeMillis() - model.createDatetime.msec)
            view.text = if (TextUtils.isEmpty(displayTime)) context?.getString(R.string.txt_just_now) else context?.getString(R.string.txt_created_before_tmpl, displayTime)
        }
        register(binding.btnTrash) { model ->
            setState(BinderState.Gone)
            if (parent.deleteEnabled(model)) {
                setState(BinderState.Visible)
                view.setOnClickListener { _ ->
                    parent.showDeleteDialog(model.id)
                }
            }
        } initializer {
            view.gone()
        }
        // The divider is hidden on every comment row.
        binding.divider.gone()
    }

    /**
     * ユーザープロフィール画面を開く
     */
    override fun onHolderClick(model: ServicesPhotosRecordPhotoRecordComment) {
        (parent as HomeChildFragment<*, *>).replaceFragment(ProfileFragment::class.java, ProfileFragment.arguments(model.user.id),
                "ProfileFragment." + model.user.id)
    }


    companion object : HolderFactory<CommentHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): CommentHolder
                = CommentHolder(viewGroup, inflater)
    }
}
