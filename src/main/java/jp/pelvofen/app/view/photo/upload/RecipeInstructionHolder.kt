/*
 * Renders one numbered recipe-instruction row whose text box edits a TextInputVerification model
 * and whose error label follows that model's verification result. The EditText uses the model
 * itself as its TextWatcher, and the holder subscribes itself as a receiver of the model's
 * throwVerificationResult. Because a holder is reused for different items, oldWatcher and
 * oldUnregister remember the previous item's watcher and subscription so they can be detached
 * before new ones are attached. onDestroy releases both.
 */
package jp.pelvofen.app.view.photo.upload

import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.fragment.design.upload.UploadFragment
import jp.pelvofen.app.model.verification.ThrowVerificationResult
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowRecipeInstructionBinding

class RecipeInstructionHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<RecipeInstructionItem, RowRecipeInstructionBinding, UploadFragment>(
        RowRecipeInstructionBinding.inflate(inflater, viewGroup, false)
    ), ThrowVerificationResult.Receivable {

    companion object : HolderFactory<RecipeInstructionHolder> {

        override fun generate(
            viewGroup: ViewGroup,
            inflater: LayoutInflater
        ): RecipeInstructionHolder {
            return RecipeInstructionHolder(viewGroup, inflater)
        }
    }

    private var oldWatcher: TextWatcher? = null

    private var oldUnregister: (() -> Unit)? = null

    init {
        // The error label starts hidden and appears only when receive gets a non-empty message.
        binding.txtErrorMessage.gone()
        val me = this
        register(binding.txtIndex) { binder, item ->
            binder.view.text = item.index.toString()
            binder.view.editAppearance {
                editCorner(4, R.color.gray_300)
            }
        }
        register(binding.layoutInput) { binder, item ->
            me.oldUnregister?.invoke()
            // Removing before adding keeps this holder registered only once on the result, even
            // when the same item is bound again.
            item.model.throwVerificationResult.unregister(me)
            item.model.throwVerificationResult.register(me)
            val result = item.model.throwVerificationResult
            // The closure captures this item's result, so later cleanup detaches from it even
            // after the row holds another item.
            me.oldUnregister = { result.unregister(me) }
            // Shows the model's current error at once rather than waiting for the next
            // verification.
            receive(item.model.model.error)
        }
        register(binding.input) { binder, item ->
            binder.view.removeTextChangedListener(me.oldWatcher)
            // The previous watcher is already removed and the new one is not yet added, so loading
            // the stored text reaches neither model.
            binder.view.setText(item.model.input, TextView.BufferType.NORMAL)
            binder.view.addTextChangedListener(item.model)
            // Remembered so the next bind or onDestroy can detach it.
            me.oldWatcher = item.model
        }
    }

    /**
     * A null error or null message becomes "", which hides the label; "Required" sets the text and
     * makes it visible.
     */
    override fun receive(error: ResponseError?) {
        val message = error?.message ?: ""
        binding.txtErrorMessage.text = message
        binding.txtErrorMessage.visibility = ViewUtil.getVisible(message.isNotEmpty())
    }

    /**
     * Detaches the watcher and the result subscription before the base teardown.
     */
    override fun onDestroy() {
        binding.input.removeTextChangedListener(oldWatcher)
        oldWatcher = null
        oldUnregister?.invoke()
        oldUnregister = null
        super.onDestroy()
    }
}
