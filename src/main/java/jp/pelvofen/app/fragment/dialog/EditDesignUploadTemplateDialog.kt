/*
 * A dialog that lets the user name an upload template and save it, either as a new entry or by
 * renaming an existing one, always storing the params string it was given. show() puts the params
 * and an optional template into the arguments. The lazy template property reads them back, and
 * whether a template is present switches the title, button label, prefilled text, database call
 * and toast between update and create mode. Pressing the edit button writes through the database
 * helper, passes the resulting DesignTemplate to editCompletedCallback, then hides the keyboard
 * and dismisses.
 */
package jp.pelvofen.app.fragment.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import jp.pelvofen.app.util.AppToast
import jp.pelvofen.app.util.Dates
import jp.pelvofen.app.util.NBDatabase
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.databinding.DialogEditDesignUploadTemplateBinding
import java.util.Date

class EditDesignUploadTemplateDialog: NBDialog<DialogEditDesignUploadTemplateBinding>() {
    companion object {
        /**
         * Argument keys: show() writes them, the lazy template property reads EXTRA_TEMPLATE and
         * the save handler reads EXTRA_PARAMS.
         */
        private const val EXTRA_PARAMS = "design_params"
        private const val EXTRA_TEMPLATE = "design_template"

        @JvmStatic
        fun show(params: String, template: DesignTemplate? = null, manager: FragmentManager): EditDesignUploadTemplateDialog =
            EditDesignUploadTemplateDialog().also {
                val bundle = Bundle()
                bundle.putString(EXTRA_PARAMS, params)
                // With no template the key is absent, so the template property resolves to null
                // and the dialog runs in create mode.
                if (template != null) {
                    bundle.putSerializable(EXTRA_TEMPLATE, template)
                }
                it.arguments = bundle
                it.show(manager, null)
            }
    }

    /**
     * This is read once, on first access; a missing or non-DesignTemplate value gives null.
     */
    private val template: DesignTemplate? by lazy {
        return@lazy safeArguments.getSerializable(EXTRA_TEMPLATE) as? DesignTemplate
    }
    private val hasTemplate: Boolean get() = template != null

    private val db by lazy { NBDatabase(safeContext) }

    var editCompletedCallback: (DesignTemplate) -> Unit = { }
    /**
     * The var already produces a JVM setter named setEditCompletedCallback, so this function needs
     * another JVM name to avoid a signature clash; the default callback does nothing.
     */
    @JvmName("assignEditCompletedCallback")
    fun setEditCompletedCallback(value: (DesignTemplate) -> Unit) { editCompletedCallback = value }

    override fun generateViewBinding(inflater: LayoutInflater): DialogEditDesignUploadTemplateBinding =
        DialogEditDesignUploadTemplateBinding.inflate(inflater, null, false)

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        binding.btnCancel.setOnClickListener {
            ViewUtil.hideKeybord(binding.input)
            dismiss()
        }
        binding.btnEdit.setOnClickListener {
            db.use {
                // The limit of 10 only blocks creating; updates go ahead even when the store is
                // full, and returning here leaves the dialog open.
                if (template == null && designUploadTemplateHelper.getSize() >= 10) {
                    MessageDialog.show(
                        "テンプレートの上限数に達しました",
                        "テンプレートの登録は最大10件までです\n新しく登録するには、登録済みのテンプレートを削除してください",
                        buttonTitle = "OK",
                        parent = this@EditDesignUploadTemplateDialog
                    )
                    return@use
                }
                // Params are required in both modes; a dialog opened without show() has none and
                // fails here.
                val params = safeArguments.getString(EXTRA_PARAMS) ?: throw AssertionError("illegal operation.")
                if (template != null) {
                    designUploadTemplateHelper.update(
                        template!!.id,
                        binding.input.text.toString(),
                        params
                    )
                    // The update callback is built locally, not read back: it keeps the original
                    // createDate and stamps the update date with the current time formatted by
                    // Dates.formatDisplayDate.
                    editCompletedCallback(DesignTemplate(template!!.id, binding.input.text.toString(), template!!.createDate, Dates.formatDisplayDate(Date()), params))
                } else {
                    // A null id from add is treated as an impossible state and throws.
                    val id = designUploadTemplateHelper.add(
                        binding.input.text.toString(),
                        params
                    ) ?: throw AssertionError("illegal operation.")
                    // The new row is read back so the callback gets it as the database stored it.
                    designUploadTemplateHelper.get(id)?.use { cursor ->
                        if (!cursor.moveToFirst()) { return@use }
                        // This runs only when the read-back row exists; with an empty cursor the
                        // callback is skipped, but the toast and dismiss below still run.
                        editCompletedCallback((DesignTemplate(
                            id,
                            cursor.getString(cursor.getColumnIndexOrThrow("design_upload_template_title")),
                            cursor.getString(cursor.getColumnIndexOrThrow("design_upload_template_create_date")),
                            cursor.getString(cursor.getColumnIndexOrThrow("design_upload_template_update_date")),
                            cursor.getString(cursor.getColumnIndexOrThrow("design_upload_template_params"))
                        )))
                    }
                }
                ViewUtil.hideKeybord(binding.input)
                AppToast.instance().show(if (hasTemplate) "更新しました" else "登録しました")
                dismiss()
            }
        }

        // The initial button state follows the mode, and the text watcher replaces it on every
        // edit.
        binding.btnEdit.apply(hasTemplate)
        binding.txtTitle.text = String.format("テンプレート%s", when(hasTemplate) { true -> "更新"; else -> "新規登録" })
        binding.btnEdit.text = String.format("%sする", when(hasTemplate) { true -> "更新"; else -> "登録" })

        // The title is prefilled before the watcher is attached, so this setText does not trigger
        // the length check.
        template?.apply { binding.input.setText(this.title, TextView.BufferType.NORMAL) }
        binding.input.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A null sequence counts as empty.
                val text: CharSequence = s ?: ""
                // An error appears only above 50 characters, so an empty title shows no message.
                // It still fails the check below, so 0 or 51 characters pass false and 1 to 50
                // pass true.
                binding.layoutInput.setError(
                    when (text.length > 50) {
                        true -> "タイトルは50文字以内で入力してください"
                        else -> ""
                    }
                )
                binding.btnEdit.apply(text.length <= 50 && text.isNotEmpty())
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }
}
