/*
 * Reuses the photo list grid unchanged for search widget nodes. The companion factory creates the
 * holder for a PhotoSearchWidgetNode.
 */
package jp.pelvofen.app.view.article

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.model.artilcles.node.PhotoSearchWidgetNode
import jp.pelvofen.app.view.common.HolderFactory

class PhotoSearchWidgetHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : PhotoListWidgetHolder<PhotoSearchWidgetNode>(viewGroup, inflater) {
    companion object : HolderFactory<PhotoSearchWidgetHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater)
                = PhotoSearchWidgetHolder(viewGroup, inflater)
    }
}
