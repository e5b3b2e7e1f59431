/*
 * A list row for one photo comment, shown on the owner's side, which binds a comment record to the
 * user icon, a text line with the name in bold and a relative creation time. Each register call
 * ties one view to a function run with the row's model, and the companion factory is how lists
 * create the holder.
 */
package jp.pelvofen.app.view.photo

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.api.generated.ServicesPhotosRecordPhotoRecord
import jp.pelvofen.app.fragment.design.DesignCommentFragment
import jp.pelvofen.app.util.Dates
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowCommentBinding

/**
 * コメント一覧の一行 筆者向け
 */
class OwnerCommentHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<ServicesPhotosRecordPhotoRecord,
            RowCommentBinding,
            DesignCommentFragment>(
        RowCommentBinding.inflate(inflater, viewGroup, false)
    ) {

    init {
        // The trash button stays hidden in every row this holder builds.
        binding.btnTrash.gone()
        register(binding.pvUser) { model ->
            view.set(
                model.user.icon,
                NBImage.Size._480.width,
                this@OwnerCommentHolder,
                ::iconUrl,
            )
        }
        register(binding.txt) { model ->
            val builder = SpannableStringBuilder(model.memo)
            builder.insert(0, model.user.displayName + "\u3000")
            builder.setSpan(
                TextAppearanceSpan(this@OwnerCommentHolder.context, R.style.txtBold),
                0, model.user.displayName.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            view.text = builder
        }
        register(binding.tvCreatedBefore) { model ->
            val createdMillis = model.createDatetime.msec
            val now = System.currentTimeMillis()
            // Passes the elapsed milliseconds since creation; an empty result is shown as the
            // "just now" string, and any other result is put into the "created before" template.
            val displayTime = Dates.displayTime(now - createdMillis)
            view.text = when {
                // The text is null when the holder has no context.
                TextUtils.isEmpty(displayTime) ->
                    context?.getString(R.string.txt_just_now)
                else ->
                    context?.getString(R.string.txt_created_before_tmpl, displayTime)
            }
        }
    }

    /**
     * Always asks for the 480 size at q85, matching the width passed to the icon view.
     */
    private fun iconUrl(image: NBImage) =
        image.get_q85_Url(NBImage.Size._480)

    companion object : HolderFactory<OwnerCommentHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) =
            OwnerCommentHolder(viewGroup, inflater)
    }
}
