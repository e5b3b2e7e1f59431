/*
 * Shows the review form's chosen practitioner name. A tap replaces the current fragment of the
 * review activity with the practitioner chooser. The companion factory builds the holder for the
 * adapter.
 */
package jp.pelvofen.kotlin.view.binder.review

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.AbstractFragmentActivity
import jp.pelvofen.kotlin.fragment.salon.ChoosePractitionerFragment
import jp.pelvofen.kotlin.fragment.salon.SalonReviewFragment
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class PractitionerHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHolder<PractitionerData, SalonReviewFragment>(inflater.inflate(R.layout.row_post_review_practitioner, viewGroup, false)) {
    companion object : HolderFactory<PractitionerHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): PractitionerHolder {
            return PractitionerHolder(viewGroup, inflater)
        }
    }

    init {
        this.put(R.id.txt_name, { binder, it ->
            binder.view.text = it.getDisplayName() ?: "指定なし"
        })
    }

    override fun onHolderClick(model: PractitionerData) {
        (parent.reviewActivity as AbstractFragmentActivity).replaceFragment(ChoosePractitionerFragment::class.java)
    }
}
