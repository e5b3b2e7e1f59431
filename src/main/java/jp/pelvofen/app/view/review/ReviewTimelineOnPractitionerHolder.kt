/*
 * Shows a review row inside the practitioner review timeline dialog, reusing the shared review
 * holder. Tapping the user area closes the dialog first and then passes the item to the dialog's
 * user callback.
 */
package jp.pelvofen.app.view.review

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.fragment.common.NBFragment
import jp.pelvofen.app.fragment.dialog.ReviewTimelineOnPractitionerDialog
import jp.pelvofen.app.view.common.HolderFactory

class ReviewTimelineOnPractitionerHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
        AbstractReviewHolder<ReviewTimelineOnPractitionerDialog>(viewGroup, inflater) {
    init {
        register(binding.viewUser) { model -> view.setOnClickListener { parent.dismiss(); parent.onClickUser.invoke(model) } }
    }

    /**
     * The fragment is fetched through the dialog's callback on every access rather than being
     * stored.
     */
    override val fragment: NBFragment<*> get() = parent.fragmentCallback.invoke()

    companion object : HolderFactory<ReviewTimelineOnPractitionerHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = ReviewTimelineOnPractitionerHolder(viewGroup, inflater)
    }
}
