/*
 * Supplies the final question page, whose close button dismisses the parent dialog that hosts the
 * pages.
 */
package jp.pelvofen.app.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import jp.pelvofen.databinding.FragmentQuestionLastBinding

class QuestionLastPage : AbstractQuestionPage<FragmentQuestionLastBinding>() {

    override fun generateViewBinding(inflater: LayoutInflater): FragmentQuestionLastBinding {
        return FragmentQuestionLastBinding.inflate(inflater, null, false)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        binding.btnClose.setOnClickListener {
            // This dismisses the whole parent dialog, not just this page.
            parent.dismiss()
        }
    }

}
