package jp.pelvofen.app.view.common

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

/**
 * Page dots for a horizontal pager (the spi_ attributes of ScrollingPagerIndicator).
 */
class NBIndicatorView : ScrollingPagerIndicator {
  constructor(context: Context) : this(context, null)

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  /**
   * Attaches to the pager and marks the page at index as the current one until the pager scrolls.
   */
  override fun attachToRecyclerView(recyclerView: RecyclerView, index: Int) {
    super.attachToRecyclerView(recyclerView)
    setCurrentPosition(index)
  }
}
