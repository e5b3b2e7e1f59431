/*
 * Binds the footer row of the design upload list, with buttons to create or edit an upload
 * template, open the terms page and submit. Each register block reads the Footer model's form or
 * state on the parent UploadFragment. Both template buttons go through showEditTemplate, whose
 * dialog writes its result back into that same DesignForm. Posting is handed to the parent
 * fragment's upload().
 */
package jp.pelvofen.app.view.photo.upload

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.activity.DesignUploadActivity
import jp.pelvofen.app.fragment.design.upload.UploadFragment
import jp.pelvofen.app.fragment.dialog.DesignTemplate
import jp.pelvofen.app.fragment.dialog.EditDesignUploadTemplateDialog
import jp.pelvofen.app.model.photo.upload.DesignForm
import jp.pelvofen.app.util.ServerUrl
import jp.pelvofen.app.util.openExternallyWithToken
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowUploadFooterBinding

class FooterHolder(
    viewGroup: ViewGroup,
    inflater: LayoutInflater
) : NBHolder<Footer, RowUploadFooterBinding, UploadFragment>(
    RowUploadFooterBinding.inflate(inflater, viewGroup, false)
) {
    init {
        register(binding.btnRegisterTemplate) { model ->
            view.setOnClickListener {
                showEditTemplate(model.form, null)
            }
        }.initializer {
            view.setLeftDrawable(R.drawable.ic_paper, 14, colorRes = R.color.link_middle)
        }
        register(binding.btnUpdateTemplate) { model ->
            setVisible(model.form.template != null)
            view.setOnClickListener {
                showEditTemplate(model.form, model.form.template)
            }
        }.initializer {
            view.setLeftDrawable(R.drawable.ic_edit_outlined, 14, colorRes = R.color.link_middle)
        }
        register(binding.tvLicense) {
            // The cast assumes the host activity is DesignUploadActivity; any other host throws
            // ClassCastException.
            view.setOnClickListener {
                (parent.safeActivity as DesignUploadActivity).openExternallyWithToken(ServerUrl.url + "terms/pelvofen")
            }
        }
        register(binding.btnPost) {
            // In create mode the button says the user agrees to the terms and posts; otherwise it
            // reads as an update.
            view.text = if (parent.originModel.createMode) {
                "利用規約に同意して投稿する"
            } else {
                "更新する"
            }
            view.setOnClickListener {
                parent.upload()
            }
        }
    }

    /**
     * A null template opens the dialog for a new template, and the completion callback copies the
     * edited result into form.
     */
    private fun showEditTemplate(
        form: DesignForm,
        template: DesignTemplate?
    ) {
        EditDesignUploadTemplateDialog.show(
            params = form.toUri,
            template = template,
            manager = parent.childFragmentManager
        ).setEditCompletedCallback {
            form.set(it)
        }
    }

    companion object : HolderFactory<FooterHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): FooterHolder {
            return FooterHolder(viewGroup, inflater)
        }
    }

}
