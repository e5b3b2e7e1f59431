/*
 * Lets the user name a design-upload template and save it to the local database, either as a new
 * row or by renaming an existing one, with the params string passed in unchanged. show places
 * params and an optional template in the fragment arguments, and the presence of a template
 * decides between update mode and create mode. onAfterCreateView sets up the labels and the title
 * length check. onClickEdit writes the row, passes the resulting DesignTemplate to
 * editCompletedCallback and dismisses the dialog.
 */
package jp.pelvofen.kotlin.fragment.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import jp.pelvofen.R
import jp.pelvofen.kotlin.util.AppToast
import jp.pelvofen.kotlin.util.NBDatabase
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.NbButton
import jp.pelvofen.util.Dates
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.view.annotation.NBClick

import java.util.Date

class EditDesignUploadTemplateDialog : AbstractDialog() {

    companion object {
        private const val EXTRA_PARAMS = "design_params"
        private const val EXTRA_TEMPLATE = "design_template"

        @JvmStatic
        fun show(params: String, template: DesignTemplate? = null, manager: FragmentManager): EditDesignUploadTemplateDialog {
            return EditDesignUploadTemplateDialog().apply {
                val args = Bundle().apply {
                    putString(EXTRA_PARAMS, params)
                    if (template != null) {
                        putSerializable(EXTRA_TEMPLATE, template)
                    }
                }
                arguments = args
            }.apply { show(manager, null) }
        }
    }

    override val layoutResourceId: Int = R.layout.dialog_edit_design_upload_template

    @ById(R.id.txt_title)
    lateinit var txtTitle: TextView

    @ById(R.id.input)
    lateinit var input: TextInputEditText

    @ById(R.id.layout_input)
    lateinit var inputLayout: TextInputLayout

    @ById(R.id.btn_edit)
    lateinit var btnEdit: NbButton


    /**
     * Null when no template was given to show, which selects create mode everywhere hasTemplate is
     * read.
     */
    private val template by lazy {
        safeArguments.getSerializable(EXTRA_TEMPLATE) as? DesignTemplate
    }

    private val db by lazy { NBDatabase(safeContext) }

    @NBClick(R.id.btn_edit)
    fun onClickEdit(view: View) {
        db.use {
            // New templates can only be added while fewer than 10 are stored
            if (template == null && designUploadTemplateHelper.size >= 10) {
                MessageDialog.show("テンプレートの上限数に達しました", "テンプレートの登録は最大10件までです\n新しく登録するには、登録済みのテンプレートを削除してください", null, "OK", this@EditDesignUploadTemplateDialog, null)
                return@use
            }
            // A missing params argument throws AssertionError instead of saving an empty value.
            val params = safeArguments.getString(EXTRA_PARAMS) ?: throw AssertionError("illegal operation.")
            if (template != null) {
                db.designUploadTemplateHelper.update(template!!.id, input.text.toString(), params)
                // The callback's update date is formatted from the current time here, while the id
                // and create date are carried over from the old template.
                editCompletedCallback(DesignTemplate(template!!.id, input.text.toString(), template!!.createDate, Dates.formatDisplayDate(Date()), params))
            } else {
                // A null id from add throws. Otherwise the new row is read back so the callback
                // receives the stored create and update dates.
                val id = db.designUploadTemplateHelper.add(input.text.toString(), params) ?: throw AssertionError("illegal operation.")
                val cursor = db.designUploadTemplateHelper[id]
                // If the cursor is null or empty, the callback is skipped, but the toast and
                // dismiss below still run.
                cursor?.use {
                    if (it.moveToFirst()) {
                        editCompletedCallback(DesignTemplate(id,
                                it.getString(it.getColumnIndexOrThrow(NBDatabase.Const.DesignUploadTemplate.TITLE)),
                                it.getString(it.getColumnIndexOrThrow(NBDatabase.Const.DesignUploadTemplate.CREATE_DATE)),
                                it.getString(it.getColumnIndexOrThrow(NBDatabase.Const.DesignUploadTemplate.UPDATE_DATE)),
                                it.getString(it.getColumnIndexOrThrow(NBDatabase.Const.DesignUploadTemplate.PARAMS))))
                    }
                }
            }
            ViewUtil.hideKeybord(input)
            // The wording follows hasTemplate, so it matches whichever branch ran above.
            AppToast.instance().show(if (hasTemplate) "更新しました" else "登録しました")
            dismiss()
        }
    }

    @NBClick(R.id.btnClose)
    fun onClickCancel(view: View) {
        ViewUtil.hideKeybord(input)
        dismiss()
    }

    private val hasTemplate: Boolean get() = template != null


    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        // True only in update mode, where the existing title is filled in below. In create mode
        // the input starts empty.
        btnEdit.update(hasTemplate)

        txtTitle.text = "テンプレート%s".format(if (hasTemplate) "更新" else "新規登録")
        btnEdit.text = "%sする".format(if (!hasTemplate) "登録" else "更新")

        template?.apply {
            input.setText(title, TextView.BufferType.NORMAL)
        }

        input.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val text = s ?: ""
                // For example, 51 characters shows the error and passes false. An empty field
                // clears the error but still passes false, so only 1 to 50 characters pass true.
                inputLayout.error = if (text.count() > 50) "タイトルは50文字以内で入力してください" else ""
                btnEdit.update(!(text.count() > 50) && text.isNotEmpty())

            }

        })
    }

    /**
     * The default does nothing, so without an assigned callback a save still writes to the
     * database and dismisses without telling the caller.
     */
    var editCompletedCallback: (DesignTemplate) -> Unit = {}
}
