/*
 * A label shown only for dates at most three whole days old; update hides it first, so null keeps
 * it hidden.
 */
package jp.pelvofen.kotlin.view

import android.content.Context
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import java.util.Date

class NewArticleIconView : AppCompatTextView {

    constructor(ctx: Context) : super(ctx)

    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs)

    constructor(ctx: Context, attrs: AttributeSet, defStyle: Int) : super(ctx, attrs, defStyle)

    fun update(date: Date?) {
        visibility = View.GONE
        if (date == null) {
            return
        }
        val diff = System.currentTimeMillis() - date.time
        // Integer division truncates: 3.9 days gives 3 and shows it, and a future date gives a
        // negative value and shows too.
        if (diff / DateUtils.DAY_IN_MILLIS <= 3) {
            visibility = View.VISIBLE
        }
    }
}
