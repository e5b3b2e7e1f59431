/*
 * Sends Facebook app events, where each Event pairs an event name with the parameter key its
 * single value goes under. Event.send wraps an Int or String in a Bundle through the private send,
 * which passes it to the public send and on to the lazily created AppEventsLogger. Any other value
 * type throws AssertionError.
 */
package jp.pelvofen.kotlin.util

import android.os.Bundle
import com.facebook.appevents.AppEventsLogger
import jp.pelvofen.kotlin.Pelvofen

/**
 * ログの出力タイミングを特定の動作で実行可能にする for Facebook
 *
 */
class FbLogger private constructor() {

    // ログの種類定義
    enum class Event(val eventName: String, val paramsKey: String) {
        SalonDetailDisplay(eventName = "fb_mobile_content_view", paramsKey = "fb_content_id"),
        SalonBookmarked(eventName = "fb_mobile_add_to_wishlist", paramsKey = "fb_content_id"),
        SalonReservationMenuDisplay(eventName = "fb_mobile_add_to_cart", paramsKey = "fb_content_id"),
        SalonReservationCompleted(eventName = "Schedule", paramsKey = "fb_content_id");

        fun send(param: Any) {
            instance().send(this, param)
        }
    }

    // Android SDK - 挿入式ロガー - ロガーインスタンスを取得する
    private val logger by lazy { AppEventsLogger.newLogger(Pelvofen.context) }

    // ログ挿入
    private fun event(event: String, params: Bundle? = null) {
        // The logger is created at the first event, so the app context must exist by then.
        logger.logEvent(event, params)
    }

    /**
     * Callers that need several parameters can build the Bundle themselves, and passing null sends
     * the event with no parameters.
     */
    fun send(event: Event, params: Bundle? = null) {
        event(event.eventName, params)
    }

    private fun send(event: Event, param: Any) {
        val params = Bundle()
        // For example, SalonBookmarked.send(12) puts 12 under fb_content_id, while a Long would
        // throw because only Int and String are accepted.
        when (param) {
            is Int -> params.putInt(event.paramsKey, param)
            is String -> params.putString(event.paramsKey, param)
            else -> throw AssertionError("String or Int only.")
        }
        send(event, params)
    }

    companion object {
        private var instance: FbLogger? = null

        @JvmStatic
        fun instance(): FbLogger {
            if (instance == null) {
                instance = FbLogger()
            }
            return instance!!
        }
    }
}
