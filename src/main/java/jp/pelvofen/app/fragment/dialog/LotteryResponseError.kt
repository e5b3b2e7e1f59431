/*
 * Derives a display message from an API error. The first field item with the deadline-exceeded
 * code supplies the text, and a fixed campaign-ended text is used if that item's message is empty.
 * Otherwise the error's own message is used.
 */
package jp.pelvofen.app.fragment.dialog

import android.view.View
import jp.pelvofen.app.api.common.ResponseError

class LotteryResponseError constructor(
        error: ResponseError,
        val onClickListener: View.OnClickListener
) {
    val message: String

    init {
        val exceededDeadline = error.data.field.items.firstOrNull { it.code == "nb.deadline_exceeded" }
        message = if (exceededDeadline != null) {
            exceededDeadline.message.takeIf { it.isNotEmpty() } ?: "このキャンペーンは既に終了しています"
        } else {
            error.message
        }
    }
}
