/*
 * Binds one nailnote entry into a grid cell: the image view shows the entry's first image and the
 * text view shows its display date. The list fragment calls init with the computed column width so
 * each cell's image is square. Tapping a cell opens the detail screen for that entry.
 */
package jp.pelvofen.app.fragment.nailnote

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.model.nailnote.NailnoteListItem
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowPopularDesignBinding

class NailnoteItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<NailnoteListItem, RowPopularDesignBinding, NailnoteListFragment>(RowPopularDesignBinding.inflate(inflater, viewGroup, false)) {

    /**
     * Sets the image height equal to the given width so the cell is square; NailnoteListFragment
     * passes (windowWidth - space * (mCols + 1)) / mCols when the holder is created.
     */
    fun init(viewWidth: Int) {
        binding.imgDesign.layoutParams.height = viewWidth
    }

    init {
        register(binding.imgDesign) {
            // An entry with no images passes null to set. The 640 width is passed separately from
            // the 960 q85 URL that the lambda builds.
            view.set(it.value.images.firstOrNull(), NBImage.Size._640.width, this@NailnoteItemHolder) { image ->
                image.get_q85_Url(NBImage.Size._960)
            }
        }

        register(binding.txtName) {
            view.text = it.displayDate
        }
    }

    override fun onHolderClick(model: NailnoteListItem) {
        // Passes both the tapped entry's id and the owning list model's id. The cast below assumes
        // the parent fragment is a HomeChildFragment.
        val arg = NailnoteFragment.arguments(model.value.id, parent.model.id)
        (parent as HomeChildFragment<*, *>).replaceFragment(NailnoteFragment::class.java, arg)
    }

    companion object : HolderFactory<NailnoteItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = NailnoteItemHolder(viewGroup, inflater)
    }

}
