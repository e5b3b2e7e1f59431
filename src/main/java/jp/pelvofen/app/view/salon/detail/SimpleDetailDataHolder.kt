/*
 * Row holder that shows a DetailData's title and data in two text views of a row inflated from
 * RowSalonDetailDataBinding.
 */
package jp.pelvofen.app.view.salon.detail

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.app.fragment.salon.SalonFragment
import jp.pelvofen.app.model.salon.detail.DetailData
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowSalonDetailDataBinding

class SimpleDetailDataHolder(
    viewGroup: ViewGroup,
    inflater: LayoutInflater)
    : NBHolder<DetailData, RowSalonDetailDataBinding, SalonFragment>(
    RowSalonDetailDataBinding.inflate(inflater, viewGroup, false)
) {

    init {
        register(binding.txtTitle) {
            view.text = it.title
        }
        register(binding.txtData) {
            view.text = it.data
        }
    }

    /**
     * Factory object that lets callers build the holder through HolderFactory. The row is inflated
     * without being attached to the parent view.
     */
    companion object : HolderFactory<SimpleDetailDataHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SimpleDetailDataHolder {
            return SimpleDetailDataHolder(viewGroup, inflater)
        }
    }
}
