/*
 * Binds the toolbar row of the upload screen. The title depends only on the item's createMode
 * flag, the navigation button forwards to the parent fragment's onClickNavigation, and the
 * template button opens a template dialog. The companion factory inflates the row against the
 * given ViewGroup without attaching it, so the adapter stays in charge of adding it.
 */
package jp.pelvofen.kotlin.view.binder.photo.upload

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.dialog.DesignUploadTemplateDialog
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.fragment.design.upload.UploadFragment

class ToolbarHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
        AbstractHolder<ToolbarItem, UploadFragment>(inflater.inflate(R.layout.row_toolbar, viewGroup, false)) {

    init {
        put<Toolbar>(R.id.tool_bar) { item ->
            view.title = if (item.createMode) "ネイル写真の投稿" else "ネイル写真編集"
            view.setNavigationOnClickListener {
                parent.onClickNavigation()
            }
        }

        put<View>(R.id.btn_template) { _ ->
            view.setOnClickListener {
                DesignUploadTemplateDialog.show(parent.childFragmentManager)
                        .setOnSelected { item ->
                            parent.originModel.template = item
                        }
            }
        }
    }

    companion object : HolderFactory<ToolbarHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ToolbarHolder {
            return ToolbarHolder(viewGroup, inflater)
        }
    }
}
