/*
 * Row model for the draw button, holding the listener that LotteryDrawHolder attaches.
 */
package jp.pelvofen.app.fragment.dialog

import android.view.View

class LotteryDrawItem(val onClickListener: View.OnClickListener)
