/*
 * Declares only the two constructors that view inflation needs, passing the context and attributes
 * straight to SwipeRefreshLayout.
 */
package jp.pelvofen.app.view.common

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Pull-to-refresh layout the app's list layouts use.
 */
class MySwipeRefresh : SwipeRefreshLayout {
  constructor(context: Context) : this(context, null)

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
