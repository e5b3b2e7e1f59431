/*
 * Maps event strings sent by the web screens to enum entries, with Unknown as the fallback.
 */
package jp.pelvofen.app.activity

@Suppress("unused")
enum class WebAppEvent(val value: String) {
    Retry("retry"),
    Reload("reload"),
    Oauth("oauth"),
    Exit("exit"),
    Error("error"),
    Unknown("__unknown__");

    companion object {

        @JvmStatic
        fun lookup(event: String): WebAppEvent {
            return values().find { it.value == event } ?: Unknown
        }

    }

}
