/*
 * Reports a failed awarded-items load to CrashlyticsLogger. It uses the response message from the
 * wrapped error, or a fixed text when there is no response or message.
 */
package jp.pelvofen.app.model.artilcles

import jp.pelvofen.app.util.CrashlyticsLogger
import jp.pelvofen.app.util.RepeatHandlerFailureDelegate
import jp.pelvofen.app.util.SingleRequestError

class AwardedItemsFailureDelegate(private val error: SingleRequestError) : RepeatHandlerFailureDelegate {
    override fun onRepeatFailure() {
        val messages = error.response?.message ?: "GetAwardedItems api is failure."
        CrashlyticsLogger.exception(messages)
    }
}
