/*
 * Routes a server error response to the on-screen validations whose targets match its error keys,
 * and otherwise shows the server message as a toast. Key groups are tried in a fixed order, and
 * the first group that some validation accepts ends the search with an empty message, so at most
 * one group is posted per error.
 */
package jp.pelvofen.kotlin.fragment.salon.reservation

import jp.pelvofen.kotlin.api.ResponseError
import jp.pelvofen.kotlin.model.vatidation.reservation.ReservationInputValidation
import jp.pelvofen.kotlin.util.AppToast

/**
 * 予約確認画面の各種バリデーション
 */
class ReservationConfirmValidation(private val model: ReservationConfirmFragment.ReservationConfirmModel) : ReservationInputValidation("") {

    /**
     * Matching is by substring, since find is used: key "question_answers.2" matches
     * "question_answers.*", and a key "user_email" would match "email". If no error key matches,
     * no validation is touched and the result is false.
     */
    private fun postError(regex: Regex, responseError: ResponseError): Boolean {
        if (responseError.errors.keys.none { regex.find(it) != null }) {
            return false
        }
        // count calls postError on every matching validation instead of stopping at the first, and
        // the result is true when at least one accepted the error.
        return model.validations.filter { regex.find(it.validationTarget) != null }.count { it.errorHandler.postError(responseError) } > 0
    }

    private fun postError(regex: String, responseError: ResponseError): Boolean {
        return postError(Regex(regex), responseError)
    }

    override fun parseErrorMessage(error: ResponseError?): String {
        if (error == null) return ""
        if (postError("salon_id", error)) {
            return ""
        }
        if (postError("menus", error)) {
            return ""
        }
        if (postError("replacements", error)) {
            return ""
        }
        if (postError("practitioner_id", error)) {
            return ""
        }
        if (postError("instant_booking", error)) {
            return ""
        }
        if (postError("datetimes", error)) {
            return ""
        }
        // Nine alternatives in one group, so all these fields are posted together after the six
        // single-key groups above have failed.
        val keyRegex = String.format("(%s|%s|%s|%s|%s|%s|%s|%s|%s)",
                "first_visit_flag",
                "question_answers.*",
                "tax_indication_then", "tax_rate_then", "agreed_notice_then",
                "tel", "name", "mail_confirmation_code", "email")
        if (postError(keyRegex, error)) {
            return ""
        }
        // Reached only when no group was accepted by any validation.
        return error.message
    }

    override fun beforeDisplayError(message: String) {
        AppToast.instance().error(message)
    }
}
