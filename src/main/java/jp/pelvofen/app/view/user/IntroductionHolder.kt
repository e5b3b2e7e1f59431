/*
 * Shows the user's self introduction with a button that expands or collapses it. The text view's
 * register handle is kept so the button's block can read its laid-out line count and change its
 * maxLines; a collapsed view shows 5 lines.
 */
package jp.pelvofen.app.view.user

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.model.user.Introduction
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.databinding.RowProfileDetailIntroductionBinding

class IntroductionHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : ProfileDetailHolder<Introduction, RowProfileDetailIntroductionBinding>
        (RowProfileDetailIntroductionBinding.inflate(inflater, viewGroup, false)) {
    companion object : HolderFactory<IntroductionHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater)
                = IntroductionHolder(viewGroup, inflater)
    }

    init {
        val txt = register(binding.txtIntroduction) { model: Introduction ->
            view.text = model.user.value.selfIntroductionText
        }
        register(binding.btnMore) { model: Introduction ->
            // The line count is only known once the text has been laid out
            parent.post {
                val introductionExist = model.user.value.selfIntroductionText.isNotEmpty()
                // An empty introduction and a text of 4 laid-out lines both give false for their
                // condition.
                setVisible(introductionExist, txt.view.layout?.let { layout ->
                    (layout.lineCount >= 5)
                } ?: false)
            }
            view.setOnClickListener {
                // More than 5 means the text is currently expanded (MAX_VALUE), so a tap collapses
                // it to 5 lines; otherwise it expands with no limit and the label switches to the
                // other text.
                if (txt.view.maxLines > 5) {
                    view.text = "もっと見る"
                    txt.view.maxLines = 5
                } else {
                    view.text = "閉じる"
                    txt.view.maxLines = Integer.MAX_VALUE
                }
                txt.view.invalidate()
            }
        }
    }
}
