/*
 * Renders one menu as a checkbox row in ChooseMenuFragment's list. The name shows the menu title,
 * the sub-tag line of the shared tag-choices layout is hidden, and the checkbox reflects and
 * toggles the selection kept in the fragment's originModel for the current salon.
 */
package jp.pelvofen.kotlin.fragment.design.upload

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox

import jp.pelvofen.R
import jp.pelvofen.kotlin.model.salon.Menu
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.BinderState

class MenuItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHolder<Menu, ChooseMenuFragment>(inflater.inflate(R.layout.row_tag_choices, viewGroup, false)) {

    init {
        put<TextView>(R.id.txt_name) {
            view.text = it.title
        }

        put<TextView>(R.id.txt_sub_tag_names) {
            // Menus have no sub-tags, so this line is hidden.
            setState(BinderState.Gone)
        }

        put<AppCompatCheckBox>(R.id.checkbox) { model ->
            val v = view
            // Detach the listener so setting the checked state doesn't toggle the menu
            v.setOnCheckedChangeListener(null)
            // Checked state is read from the upload property, not from the view, so a recycled row
            // shows the right value.
            v.isChecked = parent.originModel.contains(model)
            // Any change toggles regardless of the new checked value, so view and stored selection
            // stay matched only while every change passes through toggle.
            v.setOnCheckedChangeListener { _, _ ->
                parent.originModel.toggle(model)
            }
        }
    }

    companion object : HolderFactory<MenuItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): MenuItemHolder {
            return MenuItemHolder(viewGroup, inflater)
        }
    }
}
