/*
 * Binds one saved-search row: its title text, a row tap that reruns the stored search, and a menu
 * button whose popup removes the entry. A tap parses the saved query URI into photo search
 * conditions, enables ads on them and asks the parent fragment to replace its current results with
 * them.
 */
package jp.pelvofen.kotlin.fragment.design.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.TextView

import jp.pelvofen.R
import jp.pelvofen.kotlin.model.SavedSearchConditions
import jp.pelvofen.kotlin.model.photo.PhotoSearchConditions
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class SavedSearchConditionsHolder(parent: ViewGroup, inflater: LayoutInflater) : AbstractHolder<SavedSearchConditions, AbstractDesignConditionsFragment>(inflater.inflate(R.layout.row_saved_conditions, parent, false)) {

    override fun onHolderClick(model: SavedSearchConditions) {
        parent.replaceSearchResult(PhotoSearchConditions.fromUri(model.query).enableAds())
    }

    init {
        put<TextView>(R.id.txt_conditions) {
            view.text = it.title
        }

        put<View>(R.id.btn_menu) { model ->
            val menu = PopupMenu(context, view)
            menu.inflate(R.menu.saved_timeline_menu)
            // Any item selected in the popup deletes the saved conditions
            menu.setOnMenuItemClickListener {
                parentTraceable().deleteSavedItem(model)
                true
            }
            view.setOnClickListener {
                menu.show()
            }
        }
    }

    companion object : HolderFactory<SavedSearchConditionsHolder> {
        /**
         * Inflates a new row under the given group without attaching it, since the recycler
         * attaches it later.
         */
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SavedSearchConditionsHolder {
            return SavedSearchConditionsHolder(viewGroup, inflater)
        }
    }
}
