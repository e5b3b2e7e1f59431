/*
 * Binds a saved search-conditions row in AbstractDesignConditionsFragment that shows the saved
 * title. Its menu button opens a popup that deletes the entry. Tapping the row logs an analytics
 * event and runs the saved search again through the parent.
 */
package jp.pelvofen.app.fragment.design.search

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupMenu
import jp.pelvofen.R
import jp.pelvofen.app.model.SavedSearchConditions
import jp.pelvofen.app.model.photo.PhotoSearchConditions
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowSavedConditionsBinding

class SavedSearchConditionsHolder(
    viewGroup: ViewGroup,
    inflater: LayoutInflater
) : NBHolder<SavedSearchConditions, RowSavedConditionsBinding, AbstractDesignConditionsFragment>(
    RowSavedConditionsBinding.inflate(inflater, viewGroup, false)
) {

    companion object : HolderFactory<SavedSearchConditionsHolder> {
        override fun generate(
            viewGroup: ViewGroup,
            inflater: LayoutInflater
        ): SavedSearchConditionsHolder {
            return SavedSearchConditionsHolder(viewGroup, inflater)
        }
    }

    init {
        register(binding.txtConditions) { model ->
            view.text = model.title
        }
        register(binding.btnMenu) { model ->
            val menu = PopupMenu(context, view).apply {
                inflate(R.menu.saved_timeline_menu)
                // Every menu item, whichever one is picked, logs the event and deletes the entry;
                // returning true marks the click as handled.
                setOnMenuItemClickListener {
                    FirebaseManager.Event.DesignSearchConditionsSavedDelete.send()
                    parentTraceable().deleteSavedItem(model)
                    true
                }
            }
            view.setOnClickListener {
                menu.show()
            }
        }
    }

    override fun onHolderClick(model: SavedSearchConditions) {
        FirebaseManager.Event.DesignSearchConditionsSaved.send()
        // The stored query string is parsed back into conditions, ads are enabled on them, and the
        // result replaces the current search result.
        parent.replaceSearchResult(PhotoSearchConditions.fromUri(model.query).enableAds())
    }
}
