/*
 * Implements ErrorMessageAddable by building an error holder from a pluggable builder and
 * attaching it beneath an anchor view. Each received error message is then pushed into that
 * holder.
 */
package jp.pelvofen.app.view.verification

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.common.ValidationErrorHolder

/**
 * The default builder uses a ValidationErrorHolder padded 16, 4, 16 and 8 (left, top, right,
 * bottom) through AppUtils.px.
 */
class ErrorMessageAddableEntity(private val builder: ErrorViewBuildable = object : ErrorViewBuildable {
    override fun generateHolder(inflater: LayoutInflater): NBHolder<String, *, *> {
        return ValidationErrorHolder<Any>(inflater).apply {
            itemView.setPadding(AppUtils.px(16), AppUtils.px(4), AppUtils.px(16), AppUtils.px(8))
        }
    }
}) : ErrorMessageAddable {

    // Assigned only in setErrorMessageView. Calling receive first throws, because this lateinit
    // field is still unassigned.
    private lateinit var errorHolder: NBHolder<String, *, *>

    override fun setErrorMessageView(rootView: RelativeLayout, below: View) {
        val inflater = LayoutInflater.from(rootView.context)
        errorHolder = builder.generateHolder(inflater)
        rootView.addView(errorHolder.itemView)
        // Places the holder below the anchor by its view id.
        errorHolder.itemView.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { addRule(RelativeLayout.BELOW, below.id) }
        // Starts with an empty message, the same value receive passes for a null error.
        errorHolder.notifyItemChanged("")
    }

    override fun receive(error: ResponseError?) {
        // A null error and an error with a null message both become an empty string.
        errorHolder.notifyItemChanged(error?.message ?: "")
    }
}
