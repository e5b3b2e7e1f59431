/*
 * Picks the send button's label by reporting the first unmet condition in this order: agreement,
 * verified email, then content error. When all are met, it gives the send prompt.
 */
package jp.pelvofen.app.view.salon.contact

import jp.pelvofen.app.model.salon.contact.ContactVerification

class ContactButtonItem(val verification: ContactVerification, val onClick: () -> Unit) {
    val label: String
    get() {
        val contentError = verification.content.model.error
        return when {
            !verification.agreement.model.isSuccessful -> "注意文に同意してください"
            !verification.email.verified -> "メールアドレスの認証を行ってください"
            contentError != null -> {
                "お問合せ内容: ${contentError.message}"
            }
            else -> "お問い合わせを送信する"
        }
    }
}
