/*
 * Maps the context strings used by the web screens to enum entries, each with a display title, and
 * turns unmatched strings into Unknown. Three entries share the value
 * "reservation_payment_method", so they differ only by title.
 */
package jp.pelvofen.app.activity

@Suppress("unused")
enum class WebAppContext(val value: String, val title: String) {
    Login("login", "ログイン"),
    SignUp("signup", "新規会員登録"),
    EditProfile("account_profile", "プロフィール編集"),
    AccountSetting("account_setting", "アカウント設定"),
    PasswordRest("password_reset", "パスワードリセット"),
    TwitterCoupling("twitter_coupling", "X（旧Twitter）認証"),
    FacebookCoupling("facebook_coupling", "Facebook認証"),
    InstagramCoupling("instagram_coupling", "Instagram認証"),
    InstagramAutoImportSetting("instagram_auto_import_setting", "Instagram自動投稿"),
    ChangePaymentMethod("reservation_payment_method", "支払い方法の変更"),
    ChangeCreditCard("reservation_payment_method", "カード情報の変更"),
    EnterPaymentInformation("reservation_payment_method", "お支払い情報の入力"),
    CounselingSheet("account_practice_enquete", "カウンセリングシートの変更"),
    NBPointHistory("nb_point_history", "ポイント履歴"),
    Unregister("unregister", "退会"),
    Unknown("__unknown__", "エラー");

    companion object {

        @JvmStatic
        fun lookup(context: String): WebAppContext {
            return values().find { it.value == context } ?: Unknown
        }

    }

}
