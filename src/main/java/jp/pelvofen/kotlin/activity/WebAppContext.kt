/*
 * Maps a context string from the web screen to an entry that pairs that string with a display
 * title. Any unmatched string maps to Unknown.
 */
package jp.pelvofen.kotlin.activity

/**
 * Web画面側で発生するイベントを受け取るためのコンテキスト定義
 */
enum class WebAppContext(val value: String, val title: String) {
    Login("login", "ログイン"),
    SignUp("signup", "新規会員登録"),
    EditProfile("account_profile", "プロフィール編集"),
    AccountSetting("account_setting", "アカウント設定"),
    PasswordRest("password_reset", "パスワードリセット"),
    TwitterCoupling("twitter_coupling", "Twitter認証"),
    FacebookCoupling("facebook_coupling", "Facebook認証"),
    InstagramCoupling("instagram_coupling", "Instagram認証"),
    CounselingSheet("account_practice_enquete", "カウンセリングシートの変更"),
    Unregister("unregister", "退会"),
    Unknown("__unknown__", "エラー")
    ;
    companion object {
        @JvmStatic
        fun lookup(context: String): WebAppContext {
            // Scans the entries in declaration order with an exact, case-sensitive match: "signup"
            // gives SignUp, while "SignUp" or "" gives Unknown.
            return values().firstOrNull { it.value == context } ?: Unknown
        }
    }
}
