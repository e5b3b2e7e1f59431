/*
 * Base view holder for items that carry a Validation. Error text goes either to a TextInputLayout
 * set through viewErrorBinder or to a separate ValidationErrorHolder view placed below another
 * view in the item. On each bind it re-hosts that error view when no binder is set, swaps the
 * validation's error handlers for this holder's, then binds the item.
 */
package jp.pelvofen.kotlin.fragment.salon

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment

import com.google.android.material.textfield.TextInputLayout

import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.ValidationErrorHolder

/**
 * エラーメッセージと合わせて表示するHolder
 */
abstract class AbstractValidationHolder<Model: Validation<*>, Parent: Fragment>
    constructor(
    itemView: View, inflater: LayoutInflater) : AbstractHolder<Model, Parent>(itemView) {
    open val sideMarginForErrorHolder = 16
    open val belowViewIdForErrorHolder = 0
    protected var viewErrorBinder : Binder<TextInputLayout>? = null

    /**
     * Routes each message to the binder's TextInputLayout when one is set, otherwise to its own
     * view; at construction viewErrorBinder is still null, so the initial empty message goes to
     * that view.
     */
    private val errorHolder = object : ValidationErrorHolder<AbstractValidationFragment>(inflater) {
        override fun notifyItemChanged(errorMessage: String) {
            viewErrorBinder?.let {
                it.view.error = errorMessage
            } ?: run {
                super.notifyItemChanged(errorMessage)
            }
        }
    }.also {
        it.notifyItemChanged("")
    }

    /**
     * itemView must be a RelativeLayout or the cast throws; the error view gets 16 px-converted
     * side padding, 4 at the top and 8 at the bottom.
     */
    protected open fun addErrorMessageHolder(errorHolderView: View) {
        (itemView as RelativeLayout).addView(errorHolderView)
        errorHolderView.layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).also {
            it.addRule(RelativeLayout.BELOW, belowViewIdForErrorHolder)
        }
        errorHolderView.setPadding(px(sideMarginForErrorHolder), px(4),
            px(sideMarginForErrorHolder), px(8))
    }

    /**
     * Removing the view before adding it again keeps a rebound holder from calling addView on a
     * view that already has a parent, which Android rejects.
     */
    override fun notifyItemChanged(model: Model) {
        (itemView as? ViewGroup)?.takeIf { viewErrorBinder == null }?.let { group ->
            group.removeView(errorHolder.itemView)
            addErrorMessageHolder(errorHolder.itemView)
        }
        // Existing handlers on the validation are cleared before this holder's errorHolder is
        // registered, so errors for the bound item are sent here.
        model.validation.clearErrorHandler()
        model.validation.registerErrorHolder(errorHolder)
        super.notifyItemChanged(model)
    }
}
