/*
 * A text label that shows itself only for recent dates. update hides it first, so a null date or
 * an older one leaves it gone, even when the view is reused.
 */
package jp.pelvofen.app.view.article

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import java.util.Date

import jp.pelvofen.app.model.common.DateModel
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.visible

class NewArticleIconView : AppCompatTextView {
    constructor(ctx: Context):super(ctx)
    constructor(ctx: Context, attrs: AttributeSet): super(ctx, attrs)
    constructor(ctx: Context, attrs: AttributeSet, defStyle: Int) : super(ctx, attrs, defStyle)

    fun update(date: Date?) {
        gone()
        date ?: return
        // Shown only for articles opened within the last three days
        if (date.time >= DateModel.today().apply { addDay(-3) }.time) {
            visible()
        }
    }

}
