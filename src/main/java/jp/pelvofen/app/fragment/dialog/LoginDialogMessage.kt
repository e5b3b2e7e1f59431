/*
 * Serializable holder for the login dialog's texts, with Japanese defaults; an empty message2 gets
 * hidden by LoginDialog.
 */
package jp.pelvofen.app.fragment.dialog

import java.io.Serializable

class LoginDialogMessage (val title: String = "ネイルブックにログインする",
                          val message1: String = "ログインすると各種機能を利用できます\nネイルブックに会員登録をしてください",
                          val message2: String = "",
                          val loginButtonTitle: String = "ログイン/会員登録(無料)"): Serializable
