/*
 * Builds the styled notice asking the user to set an email address, with the sentence naming
 * screenName shown in colour.
 */
package jp.pelvofen.kotlin.activity

import android.text.Spanned
import jp.pelvofen.kotlin.util.ViewUtil

/**
 * メールアドレスの設定を促す説明文
 */
class Description(private val screenName: String) {

    fun getText(): Spanned = ViewUtil.html("<font color=\"#FF3298\">" + screenName + "にはメールアドレスが必要です。</font>" +
                                                   "メールアドレスを設定してください。" +
                                                   "入力したメールアドレス宛に「認証コード」をお送りします。")

}
