/*
 * Holds email-verification state filled from a personal-information record and carries it across a
 * Bundle under three private keys. verified combines the address, flag and confirmation code.
 */
package jp.pelvofen.app.model.common

import android.os.Bundle
import jp.pelvofen.app.api.generated.ServicesUsersRecordPersonal_infoPersonalInformationRecord

class EmailVerification {
    /** 登録メールアドレス */
    var registeredEmailAddress = ""

    /** 認証済みかを表す */
    var confirmFlag = false

    /** メール認証の確認コード */
    var confirmationCode: String? = null

    /**
     * Leaves confirmationCode untouched.
     */
    fun set(info: ServicesUsersRecordPersonal_infoPersonalInformationRecord) {
        registeredEmailAddress = info.email
        confirmFlag = info.mailConfirmFlag
    }

    val verified: Boolean
        get() = if (registeredEmailAddress.isNotEmpty() && confirmFlag) {
            true
        } else {
            !confirmFlag && confirmationCode != null
        }

    fun restore(args: Bundle) {
        // Absent keys restore as null code, an empty address and a false flag.
        confirmationCode = args.getString(EXTRA_EMAIL_CONFIRM_CODE)
        registeredEmailAddress = args.getString(EXTRA_EMAIL_ADDRESS, "")
        confirmFlag = args.getBoolean(EXTRA_EMAIL_CONFIG_FLAG)
    }

    fun save(args: Bundle) {
        args.putString(EXTRA_EMAIL_CONFIRM_CODE, confirmationCode)
        args.putString(EXTRA_EMAIL_ADDRESS, registeredEmailAddress)
        args.putBoolean(EXTRA_EMAIL_CONFIG_FLAG, confirmFlag)
    }

    companion object {
        private const val EXTRA_EMAIL_CONFIRM_CODE = "ex_email_confirm_code"
        private const val EXTRA_EMAIL_ADDRESS = "ex_email_address"
        private const val EXTRA_EMAIL_CONFIG_FLAG = "ex_email_config_flag"
    }
}
