/*
 * Reuses the text-input verification row for review comments and adds a hint naming the 20 to 2000
 * character range; the companion object is the factory that builds the holder.
 */
package jp.pelvofen.app.view.review

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.verification.TextInputVerificationHolder
import jp.pelvofen.app.view.verification.TextInputVerificationItem

class CommentHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : TextInputVerificationHolder(viewGroup, inflater) {

    override fun notifyItemChanged(model: TextInputVerificationItem) {
        super.notifyItemChanged(model)
        // The hint and top gravity are set after super on every bind, so they override whatever
        // the base holder applies.
        binding.input.hint = "サロンの雰囲気や施術の内容、ネイルデザインの仕上がりなどを教えてください。\nネイリストの好きなところ、やり取りで嬉しかったこと、期待していることなどもお伝えいただくと、ネイリストの励みになります。（20文字以上2000文字以内）"
        binding.input.gravity = Gravity.TOP
    }

    companion object : HolderFactory<CommentHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): CommentHolder {
            return CommentHolder(viewGroup, inflater)
        }
    }
}
