package jp.pelvofen.kotlin.view.binder.salon.search

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.salon.search.SalonSearchFragment
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

/**
 * Row for one keyword choice on the salon search screen, built through the companion
 * HolderFactory. It shows the model's name, and a click on the row runs the callback stored in the
 * model itself.
 */
class KeywordChoicesHolder(parent: ViewGroup, inflater: LayoutInflater) : AbstractHolder<SalonSearchKeyword, SalonSearchFragment>(inflater.inflate(R.layout.row_salon_keyword, parent, false)) {
    companion object : HolderFactory<KeywordChoicesHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) =
                KeywordChoicesHolder(viewGroup, inflater)
    }

    /**
     * Handing the model to its own onClick lets whoever built the keyword decide what a click
     * does.
     */
    override fun onHolderClick(model: SalonSearchKeyword) {
        model.onClick.invoke(model)
    }

    init {
        put<TextView, SalonSearchKeyword>(R.id.txt_keyword) {
            view.text = it.name
        }
    }
}
