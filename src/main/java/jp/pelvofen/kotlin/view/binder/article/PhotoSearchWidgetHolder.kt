/*
 * Reuses the photo-list grid unchanged for search widget nodes and adds only a factory that
 * returns its own type.
 */
package jp.pelvofen.kotlin.view.binder.article

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.kotlin.model.artilcles.node.PhotoSearchWidgetNode
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class PhotoSearchWidgetHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : PhotoListWidgetHolder<PhotoSearchWidgetNode>(viewGroup, inflater) {

    /**
     * Returning PhotoSearchWidgetHolder rather than the parent type lets callers keep the narrower
     * type.
     */
    companion object : HolderFactory<PhotoSearchWidgetHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): PhotoSearchWidgetHolder {
            return PhotoSearchWidgetHolder(viewGroup, inflater)
        }
    }
}
