package jp.pelvofen.app.view.common

import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * メッセージ
 */
class MessageItem(val message: String, val onClickListener: View.OnClickListener? = null, val custom: AppCompatTextView.() -> Unit = {}) {
}
