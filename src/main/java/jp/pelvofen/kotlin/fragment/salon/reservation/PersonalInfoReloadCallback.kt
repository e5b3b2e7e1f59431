/*
 * Callback for a personal-info reload that refreshes the footer's validation state in finish.
 */
package jp.pelvofen.kotlin.fragment.salon.reservation

import jp.pelvofen.kotlin.fragment.salon.ValidationEvent
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.profile.PersonalInfo

/**
 * 個人情報を更新した時用のコールバック
 */
class PersonalInfoReloadCallback(
        private val fragment: ReservationConfirmFragment
) : ResultCallback<PersonalInfo>(fragment) {

    /**
     * Rebinds the footer with a new ValidationEvent(false); the PersonalInfo response itself is
     * not read.
     */
    override fun finish() {
        fragment.footer.notifyItemChanged(ValidationEvent(false))
    }
}
