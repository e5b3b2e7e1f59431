/*
 * Paragraph-node row that adds nothing to BlockHolder beyond fixing its model type to
 * ParagraphNode. The companion object is the HolderFactory that an adapter uses to build it.
 */
package jp.pelvofen.kotlin.view.binder.article

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.kotlin.model.artilcles.node.ParagraphNode
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class ParagraphHolder
constructor(viewGroup: ViewGroup, inflater: LayoutInflater) : BlockHolder<ParagraphNode>(viewGroup, inflater) {
    companion object : HolderFactory<ParagraphHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = ParagraphHolder(viewGroup, inflater)
    }
}
