/*
 * Binds plain DetailData rows with DetailDataHolder's layout and bindings unchanged. It only adds
 * a companion HolderFactory so the adapter can create it.
 */
package jp.pelvofen.kotlin.view.binder.salon.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.kotlin.model.salon.detail.DetailData
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class SimpleDetailDataHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : DetailDataHolder<DetailData>(viewGroup, inflater) {
    companion object : HolderFactory<SimpleDetailDataHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = SimpleDetailDataHolder(viewGroup, inflater)
    }
}
