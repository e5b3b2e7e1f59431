/*
 * Text view that shows an album's public or private state as a label. Calling update sets the
 * text, the rounded background colour and the text colour together from one flag.
 */
package jp.pelvofen.app.view.photo.album

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import jp.pelvofen.R
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner

class AlbumPublicationStateView : AppCompatTextView {

    constructor(context: Context): super(context) {}

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {}

    /**
     * A public album gets a primary_300 background with light text, and a private album gets
     * secondary_300 with secondary_500 text. Both get corner value 4.
     */
    fun update(isPublic: Boolean) {
        this.text = if(isPublic) "公開" else "非公開"
        this.editAppearance {
            editCorner(4, if(isPublic) R.color.primary_300 else R.color.secondary_300)
        }
        val color = if(isPublic) R.color.light else R.color.secondary_500
        this.setTextColor(ViewUtil.getColor(color))
    }

}
