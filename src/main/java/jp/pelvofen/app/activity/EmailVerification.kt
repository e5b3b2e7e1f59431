/*
 * Holds an email input that is checked against the account email validation API and can be carried
 * across a Bundle. The primary constructor builds the verification and pre-enters a non-empty
 * string, while the secondary constructors seed it from a personal information record or from a
 * Bundle written by save().
 */
package jp.pelvofen.app.activity

import android.os.Bundle
import jp.pelvofen.app.api.generated.AccountUpdateEmail
import jp.pelvofen.app.api.generated.ServicesUsersRecordPersonal_infoPersonalInformationRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.verification.TextInputVerification
import jp.pelvofen.app.model.verification.VerificationModel

/**
 * メールアドレスが正しく入力されているかの検証を行うインスタンスです。
 */
class EmailVerification(emailStr: String) : Observable() {

    val email: TextInputVerification

    init {
        email = TextInputVerification(VerificationModel {
            // Each verification sends the entered text as a ValidationRequest through call().
            call(AccountUpdateEmail.ValidationRequest(it), AccountUpdateEmail.validationApi)
        }).also {
            // An empty string skips enter(), so a Bundle lacking the key (read as "") starts with
            // no input.
            if (emailStr.isNotEmpty()) {
                it.enter(emailStr)
            }
        }
    }

    constructor(info: ServicesUsersRecordPersonal_infoPersonalInformationRecord) : this(info.email)
    constructor(args: Bundle) : this(args.getString(EXTRA_EMAIL) ?: "")

    /**
     * 検証が成功しているかを返します。
     */
    val isSuccessful: Boolean get() {
        // Reflects only the model's latest verification result.
        return email.model.isSuccessful
    }

    /**
     * 入力中のメールアドレスを[args]に保存します。
     */
    fun save(args: Bundle) {
        args.putString(EXTRA_EMAIL, email.input)
    }

    companion object {
        private const val EXTRA_EMAIL = "email"
    }
}
