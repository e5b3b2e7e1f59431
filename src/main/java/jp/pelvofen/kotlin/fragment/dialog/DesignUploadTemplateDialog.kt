/*
 * Shows a full-screen, animated list of DesignTemplate items that are loaded into a lazily created
 * DesignTemplates model. The adapter is built over that same model. onAfterCreateView registers an
 * observer that passes the model to resultCallback and then starts a reload. A tap on the
 * R.id.main view closes the dialog.
 */
package jp.pelvofen.kotlin.fragment.dialog

import android.os.Bundle
import android.view.View

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import jp.pelvofen.R
import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.view.annotation.NBClick

class DesignUploadTemplateDialog : AbstractListModelDialog<DesignTemplate>() {

    var onSelected: (model: DesignTemplate) -> Unit = {}

    val model: DesignTemplates by lazy { DesignTemplates() }

    override val layoutResourceId: Int = R.layout.dialog_design_upload_template

    override val fullScreenEnabled: Boolean = true

    override val animationEnabled: Boolean = true


    /**
     * Supplies the icon and message for the empty-list state under fixed string keys.
     */
    override fun getEmptyStateArguments(): Bundle = Bundle().apply {
        putInt("empty_state_icon", R.drawable.ic_paper)
        putString("empty_state_message", "テンプレートはありません")
    }

    @NBClick(R.id.main)
    fun onClickParent(v: View) {
        dismiss()
    }

    /**
     * Shares the model instance that onAfterCreateView reloads.
     */
    override fun createAdapter(): AbstractRecyclerAdapter<DesignTemplate> = AbstractRecyclerAdapter(holderGenerator, model)

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<DialogFragment>) {
        // Tells the generator to render DesignTemplate rows with TemplateHolder.
        manager.register(DesignTemplate::class.java, TemplateHolder.Companion)
    }


    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        // The observer is registered before reload, so the first load result also reaches
        // resultCallback.
        model.registerObserver(AbstractObserver(this, { resultCallback.notifySuccess(model) }))
        model.reload()
    }

    companion object {
        @JvmStatic
        fun show(manager: FragmentManager): DesignUploadTemplateDialog {
            val fragment = DesignUploadTemplateDialog()
            // Shown without a tag, so it can't be found later by tag.
            fragment.show(manager, null)
            return fragment
        }
    }
}
