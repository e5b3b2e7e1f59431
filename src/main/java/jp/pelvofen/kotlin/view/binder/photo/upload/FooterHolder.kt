/*
 * Binds the footer row of the upload list from the owning UploadFragment's models. Initializer
 * blocks style a view once, and update blocks run on each bind. Both template buttons open the
 * edit dialog through showEditTemplate. The post button subscribes to the upload validator, so its
 * binder runs again when the validator changes.
 */
package jp.pelvofen.kotlin.view.binder.photo.upload

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.WebViewActivity
import jp.pelvofen.kotlin.fragment.design.upload.UploadFragment
import jp.pelvofen.kotlin.fragment.dialog.DesignTemplate
import jp.pelvofen.kotlin.fragment.dialog.EditDesignUploadTemplateDialog
import jp.pelvofen.kotlin.fragment.dialog.MessageDialog
import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.model.photo.upload.UploadProperty
import jp.pelvofen.kotlin.util.ServerUrl
import jp.pelvofen.kotlin.util.setLeftDrawable
import jp.pelvofen.kotlin.view.NbButton
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.view.HtmlView

class FooterHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHolder<Footer, UploadFragment>(inflater.inflate(R.layout.row_upload_footer, viewGroup, false)) {
    /**
     * Holds the last observer registered on the validator so the next bind can remove it; it is
     * null before the post button is first bound.
     */
    private var uploadValidatorObserver: AbstractObserver? = null

    init {
        put<TextView>(R.id.btn_register_template).initializer {
            view.setLeftDrawable(R.drawable.ic_paper, 12, color = R.color.secondary_500)
        }.update {
            view.setOnClickListener {
                // Passing null opens the dialog to create a template instead of editing one.
                showEditTemplate(null)
            }
        }
        put<TextView>(R.id.btn_update_template).initializer {
            view.setLeftDrawable(R.drawable.ic_edit_outlined, 12, color = R.color.secondary_500)
        }.update {
            // Visible only when the upload data already has a template.
            setVisible(visible = *booleanArrayOf(parent.uploadModel.data.template != null))
            view.setOnClickListener {
                showEditTemplate(parent.uploadModel.data.template)
            }
        }
        put<View>(R.id.txt_post_terms) {
            // Hidden in create mode and shown when updating an existing upload.
            setVisible(visible = *booleanArrayOf(!parent.model.createMode))
        }
        put<HtmlView>(R.id.tv_license) {
            view.setOnClickListener {
                WebViewActivity.startActivity(parent.safeActivity, ServerUrl.url + "terms/sampleapp")
            }
        }

        put<NbButton>(R.id.btn_post) { footer ->
            val enabled = parent.uploadModel.uploadValidator.enabled
            //업로드 버튼
            val text = if (!parent.model.createMode) "更新する" else "利用規約に同意して投稿する"

            view.text = text
            view.update(enabled)
            view.setOnClickListener {
                // The callback given to upload notifies originModel and then shows a message
                // dialog on this fragment.
                parent.designUploadActivity.upload {
                    var message = "指定したSNSにシェアする権限がありません"
                    var detail = "Twitterにシェアする権限がありません。"
                    detail += "権限を取得するにはもう一度スイッチをオンにしてください"
                    parent.originModel.notifyUpdate()
                    MessageDialog.show(message, detail, fragment = parent)
                }

            }
            // If the previous observer were not removed, every rebind would add another one
            // calling this binder.
            uploadValidatorObserver?.let {
                parent.uploadModel.uploadValidator.unregisterObserver(it)
            }
            // Re-run this binder's update whenever the validator state changes
            uploadValidatorObserver = AbstractObserver(parent) {
                this@put.updatable(footer)
            }.also {
                parent.uploadModel.uploadValidator.registerObserver(it)
            }
        }
    }

    private fun showEditTemplate(template: DesignTemplate?) {
        // Converts the current upload data into the UploadProperty that the dialog takes.
        val property = UploadProperty.convert(parent.uploadModel.data)
        // The dialog is shown on the child fragment manager, and a completed edit stores the
        // returned template through originModel.
        EditDesignUploadTemplateDialog.show(property, template, parent.childFragmentManager)
                .setEditCompletedCallback {
                    parent.originModel.setTemplate(it)
                }
    }

    companion object : HolderFactory<FooterHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): FooterHolder = FooterHolder(viewGroup, inflater)
    }
}
