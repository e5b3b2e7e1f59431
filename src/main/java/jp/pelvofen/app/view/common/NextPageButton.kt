package jp.pelvofen.app.view.common

import android.view.View

/**
 * "Load more" row (NextPageButtonHolder); a tap on the row goes to onClickListener.
 */
class NextPageButton(val title: String, val onClickListener: View.OnClickListener)
