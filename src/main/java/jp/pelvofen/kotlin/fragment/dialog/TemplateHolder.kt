/*
 * Binds a DesignTemplate to a row inside DesignUploadTemplateDialog, which is this holder's
 * parent. Each row shows the title and creation date, and the update date when there is one. A
 * remove button asks for confirmation before deleting the template through the parent's model.
 * Tapping the row asks before loading, then passes the template to the parent's onSelected and
 * dismisses the dialog.
 */
package jp.pelvofen.kotlin.fragment.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import jp.pelvofen.R
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class TemplateHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHolder<DesignTemplate, DesignUploadTemplateDialog>(
        inflater.inflate(R.layout.row_design_template, viewGroup, false)
) {
    companion object: HolderFactory<TemplateHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = TemplateHolder(viewGroup, inflater)
    }

    init {
        put<TextView>(R.id.txt_title) {
            view.text = it.title
        }

        put<TextView>(R.id.txt_create_date) {
            view.text = String.format("作成：%s", it.createDate)
        }

        put<TextView>(R.id.txt_update_date) {
            // Hidden when the template has never been updated
            setVisible(conditions = *booleanArrayOf(it.updateDate.length > 0))
            view.text = String.format("更新：%s", it.updateDate)
        }

        // The bound template is named item because the click listener's own it is the clicked
        // View, and delete runs only after the positive button.
        put<View>(R.id.btn_remove) { item ->
            view.setOnClickListener { ConfirmationDialog.show("削除しますか？", negative = "キャンセル", positive = "削除する", parent = parent).setPositiveCallback { parent.model.delete(item) } }
        }
    }

    override fun onHolderClick(model: DesignTemplate) {
        ConfirmationDialog.show(
                "テンプレートを読み込む", "すでに入力されている内容は上書きされます", "キャンセル", "読み込む", parent = parent
        ).setPositiveCallback {
            // The selection is delivered first, and the dialog closes only after that.
            parent.onSelected.invoke(model)
            parent.dismiss()
        }
    }
}
