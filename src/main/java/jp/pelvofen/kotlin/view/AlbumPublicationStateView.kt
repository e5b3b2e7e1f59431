/*
 * Text label that shows whether an album is public, with its text, background and text color all
 * switched by one flag.
 */
package jp.pelvofen.kotlin.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import jp.pelvofen.R
import jp.pelvofen.kotlin.util.ViewUtil

class AlbumPublicationStateView : AppCompatTextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * All three properties are set on every call, so a recycled view never keeps the previous
     * album's styling.
     */
    fun update(isPublic: Boolean) {
        this.text = if (isPublic) "公開" else "非公開"
        setBackgroundResource(if (isPublic) R.drawable.bg_public else R.drawable.bg_nonpublic)
        this.setTextColor(ViewUtil.getColor(if (isPublic) R.color.light else R.color.secondary_500))
    }
}
