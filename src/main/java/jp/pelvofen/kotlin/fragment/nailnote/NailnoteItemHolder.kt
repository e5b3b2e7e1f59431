/*
 * Displays one NailNote as a grid cell inflated from row_popular_design, showing the note's first
 * image and its display date. The image binder is kept as a field so that init can later set the
 * cell height on the same view. Clicking the cell opens NailnoteFragment for the note, also
 * passing the parent fragment's model id.
 */
package jp.pelvofen.kotlin.fragment.nailnote

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.nailnote.NailNote
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.ViewBinder

class NailnoteItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHolder<NailNote, NailnoteListFragment>(inflater.inflate(R.layout.row_popular_design, viewGroup, false)) {

    companion object : HolderFactory<NailnoteItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): NailnoteItemHolder {
            return NailnoteItemHolder(viewGroup, inflater)
        }
    }

    /**
     * When the note has no images, firstOrNull passes null to the view. The image is requested at
     * 960 size with q85 quality and is sized for the 640 width.
     */
    private val imageBinder: ViewBinder<NBImageDraweeView, NailNote> = Binder<NBImageDraweeView, NailNote>(R.id.img_design).update {
        view.set(it.images.firstOrNull(), NBImage.Size._640.width, this@NailnoteItemHolder) { image -> image.get_q85_Url(NBImage.Size._960) }
    }

    init {
        put(imageBinder)
        put<TextView>(R.id.txt_name) {
            view.text = it.displayDate
        }
    }

    /**
     * Sets only the height, so the caller must pass the column width to get a square image.
     */
    fun init(viewWidth: Int) {
        imageBinder.view.layoutParams.height = viewWidth
    }

    override fun onHolderClick(model: NailNote) {
        parent.replaceFragment(NailnoteFragment::class.java, NailnoteFragment.arguments(model.id, parent.model.id))
    }

}
