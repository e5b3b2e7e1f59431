package jp.pelvofen.app.view.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import jp.pelvofen.R
import jp.pelvofen.app.util.AppUtils

/**
 * Horizontal line of round dots. The dots spread evenly over the width with gaps of at least
 * minGap, and the view is one dot high when its height is wrap_content.
 */
class DottedLineView : View {
  private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
  private var radius = AppUtils.px(1).toFloat()
  private var minGap = AppUtils.px(3).toFloat()

  constructor(context: Context) : this(context, null)

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.DottedLineView, 0, 0)
    paint.color = ta.getColor(R.styleable.DottedLineView_color, Color.LTGRAY)
    radius = ta.getDimension(R.styleable.DottedLineView_radius, radius)
    minGap = ta.getDimension(R.styleable.DottedLineView_minGap, minGap)
    ta.recycle()
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val height = (radius * 2).toInt() + paddingTop + paddingBottom
    setMeasuredDimension(
      getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
      resolveSize(height, heightMeasureSpec)
    )
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    val length = (width - paddingLeft - paddingRight).toFloat()
    val diameter = radius * 2
    if (length < diameter) return
    // As many dots as fit with at least minGap between them; the leftover space widens the gaps.
    val count = ((length + minGap) / (diameter + minGap)).toInt()
    val step = if (count > 1) (length - diameter) / (count - 1) else 0f
    val y = paddingTop + (height - paddingTop - paddingBottom) / 2f
    for (i in 0 until count) {
      canvas.drawCircle(paddingLeft + radius + step * i, y, radius, paint)
    }
  }
}
