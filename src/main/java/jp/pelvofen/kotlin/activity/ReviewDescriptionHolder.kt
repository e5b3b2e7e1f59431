/*
 * Holds one list row inflated from row_review_description without attaching it to the parent, and
 * shows a Description's text; the companion object is the factory that builds it.
 */
package jp.pelvofen.kotlin.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class ReviewDescriptionHolder(parent: ViewGroup, inflater: LayoutInflater)
    : AbstractHolder<Description, EditEmailFragment>(inflater.inflate(R.layout.row_review_description, parent, false)) {

    init {
        // Registers a binding for txt_description that sets the view's text from the bound
        // Description.
        put(R.id.txt_description) { binder, d ->
            binder.view.text = d.text
        }
    }

    companion object : HolderFactory<ReviewDescriptionHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ReviewDescriptionHolder {
            return ReviewDescriptionHolder(viewGroup, inflater)
        }
    }
}
