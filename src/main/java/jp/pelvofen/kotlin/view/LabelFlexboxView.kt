/*
 * Shows a list of strings as wrapping labels. Each update clears the layout and adds one styled
 * TextView per string. The labels use a background resource read from the view's attributes, plus
 * a padding, height, text size and color computed once per view.
 */
package jp.pelvofen.kotlin.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import jp.pelvofen.R
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.ViewUtil

class LabelFlexboxView : FlexboxLayout {

    private val property: DatetimePatternViewProperty

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.LabelFlexboxView, defStyleAttr, 0)
        // Index 0 of the LabelFlexboxView styleable is the background, and bg_datetime is used
        // when it is absent. The array is recycled once it has been read.
        this.property = DatetimePatternViewProperty(array.getResourceId(0, R.drawable.bg_datetime))
        array.recycle()
    }

    fun update(list: List<String>) {
        // Existing labels are dropped, so an empty list leaves the layout empty.
        removeAllViews()
        list.forEach {
            TextView(context).apply {
                text = it
                setBackgroundResource(property.bgId)
                // Horizontal padding is twice property.padding, and vertical padding is zero.
                setPadding(property.padding * 2, 0, property.padding * 2, 0)
                gravity = Gravity.CENTER
                height = property.textHeight
                setTextSize(TypedValue.COMPLEX_UNIT_PX, property.textSize)
                setTextColor(property.textColor)
                addView(this)
                (layoutParams as FlexboxLayout.LayoutParams).run {
                    topMargin = property.padding
                    marginEnd = property.padding
                }
            }
        }
    }

    inner class DatetimePatternViewProperty(val bgId: Int) {
        val padding: Int = AppUtils.px(6)
        val textHeight: Int = AppUtils.px(20)
        val textSize: Float = AppUtils.dimension(R.dimen.text_size_small)
        val textColor = ViewUtil.getColor(R.color.light)
    }
}
