/*
 * Full-screen dialog that lists saved upload templates held in a DesignTemplates model. After the
 * view is built, it closes on a tap on the parent layout, passes each model update to the result
 * callback and starts a reload. Rows are drawn by TemplateHolder, registered for DesignTemplate.
 * An empty list shows a paper icon with a fixed message.
 */
package jp.pelvofen.app.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.databinding.DialogDesignUploadTemplateBinding

class DesignUploadTemplateDialog : AbstractListModelDialog<DialogDesignUploadTemplateBinding>() {
    override val recyclerView: RecyclerView
        get() = binding.mainList

    override val fullScreenEnabled: Boolean = true
    override val animationEnabled: Boolean = true

    companion object {
        /**
         * Creates and shows the dialog with no tag and returns it, so the caller can still assign
         * onSelected.
         */
        @JvmStatic fun show(manager: FragmentManager): DesignUploadTemplateDialog {
            return DesignUploadTemplateDialog().apply {
                show(manager, null)
            }
        }
    }
    /**
     * Defaults to a no-op until a caller assigns one.
     */
    var onSelected: (DesignTemplate) -> Unit = { }
    /**
     * Renamed for the JVM because the var already generates a setOnSelected setter with the same
     * signature.
     */
    @JvmName("assignOnSelected")
    fun setOnSelected(value: (DesignTemplate) -> Unit) { onSelected = value }

    val model: DesignTemplates by lazy {
        DesignTemplates()
    }

    override fun generateViewBinding(inflater: LayoutInflater) = DialogDesignUploadTemplateBinding.inflate(
        inflater,
        null,
        false
    ).apply {
        initEmptyStateView(
            includeEmptyState,
            emptyStateArguments
        )
    }

    override val emptyStateArguments: Bundle get() {
        return Bundle().apply {
            putDefaultEmptyIconProperty(R.drawable.ic_paper, this)
            putString("empty_state_message", "テンプレートはありません")
        }
    }

    override fun createAdapter(): AbstractRecyclerAdapter {
        return AbstractRecyclerAdapter(
            holderGenerator,
            model
        )
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<DialogFragment>) {
        manager.register(DesignTemplate::class.java, TemplateHolder)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        binding.layoutParent.setOnClickListener {
            dismiss()
        }

        // Registered before reload, so the update sent at the end of reload reaches the result
        // callback with the filled model.
        model.registerObserver(AbstractObserver(this) {
            getResultCallback<Any>().notifySuccess(model)
        })

        model.reload()
    }
}
