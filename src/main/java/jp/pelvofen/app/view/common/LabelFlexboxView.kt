/*
 * Shows a list of strings as colored, rounded labels that wrap across lines. The style is read
 * once in the constructor into an immutable Property, with a fallback for each attribute that is
 * missing. update rebuilds all children from that Property every time it is called.
 */
package jp.pelvofen.app.view.common

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import androidx.annotation.ColorInt
import com.google.android.flexbox.FlexboxLayout
import jp.pelvofen.R
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner

class LabelFlexboxView : FlexboxLayout {

    private class Property(
        val cornerRadius: Int,
        @ColorInt val color: Int,
        @ColorInt val textColor: Int,
        val textSize: Float
    )
    private val property: Property

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Attributes are resolved against defStyleAttr, with no default style resource.
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.LabelFlexboxView, defStyleAttr, 0)
        property = Property(
            typedArray.getInt(R.styleable.LabelFlexboxView_label_corner, 12),
            typedArray.getColor(R.styleable.LabelFlexboxView_label_color, ViewUtil.getColor(R.color.blue)),
            typedArray.getColor(R.styleable.LabelFlexboxView_label_text_color, ViewUtil.getColor(R.color.light)),
            typedArray.getDimension(R.styleable.LabelFlexboxView_label_text_size, AppUtils.dimension(R.dimen.text_size_small))
        )
        typedArray.recycle()
    }

    fun update(list: List<String>) {
        // Clearing first makes each call replace the previous labels; an empty list leaves the
        // view empty.
        removeAllViews()
        for (label in list) {
            val textView = TextView(context).apply {
                text = label
                editAppearance {
                    editCorner(property.cornerRadius, property.color)
                }
                setPadding(AppUtils.px(8), AppUtils.px(2), AppUtils.px(8), AppUtils.px(2))
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_PX, property.textSize)
                setTextColor(property.textColor)
            }
            addView(textView)

            (textView.layoutParams as FlexboxLayout.LayoutParams).apply {
                topMargin = AppUtils.px(8)
                marginEnd = AppUtils.px(12)
            }
        }
    }
}
