/*
 * Binds one DesignTemplate row inside DesignUploadTemplateDialog, filling in the title and dates
 * and turning row and delete-button taps into ConfirmationDialog prompts whose positive callbacks
 * act on the parent dialog.
 */
package jp.pelvofen.app.fragment.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowDesignTemplateBinding

class TemplateHolder(viewGroup: ViewGroup, inflater: LayoutInflater): NBHolder<DesignTemplate, RowDesignTemplateBinding, DesignUploadTemplateDialog>(RowDesignTemplateBinding.inflate(inflater, viewGroup, false)) {

    companion object: HolderFactory<TemplateHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): TemplateHolder {
            return TemplateHolder(viewGroup, inflater)
        }
    }

    /**
     * The parent receives the template through onSelected and is dismissed only after the user
     * confirms the overwrite; cancelling leaves both untouched.
     */
    override fun onHolderClick(model: DesignTemplate) {
        ConfirmationDialog.show(
            title = "テンプレートを読み込む",
            message = "すでに入力されている内容は上書きされます",
            negativeText = "キャンセル",
            positiveText = "読み込む",
            parent = parent
        ).apply {
                positiveCallback = {
                    this@TemplateHolder.parent.onSelected(model)
                    this@TemplateHolder.parent.dismiss()
                }
            }
    }

    init {
        register(binding.txtTitle) {
            view.text = it.title
        }
        register(binding.txtCreateDate) {
            view.text = "作成：${it.createDate}"
        }
        register(binding.txtUpdateDate) {
            // The update line is hidden when updateDate is empty, so a template that was never
            // updated shows only its creation date.
            setVisible(it.updateDate.isNotEmpty())
            view.text = "更新：${it.updateDate}"
        }
        register(binding.btnRemove) { model ->
            view.setOnClickListener {
                ConfirmationDialog.show(
                    title = "削除しますか？",
                    negativeText = "キャンセル",
                    positiveText = "削除する",
                    parent = this@TemplateHolder.parent
                ).apply {
                    // Deletion goes through the parent's model only on confirmation, and the
                    // parent dialog stays open.
                    positiveCallback = {
                        this@TemplateHolder.parent.model.delete(model)
                    }
                }
            }
        }
    }

}
