/*
 * Maps an event string from the web screen to an entry; lookup compares values exactly and falls
 * back to Unknown, so "retry" gives Retry and "RETRY" gives Unknown.
 */
package jp.pelvofen.kotlin.activity

/**
 * Web画面側で発生するイベントを受け取るためのイベント定義
 */
enum class WebAppEvent(val value: String) {

    Retry("retry"), // Web画面側からエラー画面でリトライが実行された
    Reload("reload"), // Web画面側からリロードが実行された
    Oauth("oauth"), // OAuth認証が終了した
    Exit("exit"), // 終了
    Error("error"), // エラーが発生した

    // その他なんかわかんないやつ
    Unknown("__unknown__"),
    ;

    companion object {
        @JvmStatic
        fun lookup(event: String): WebAppEvent {
            return values().firstOrNull { it.value == event } ?: Unknown
        }
    }
}
