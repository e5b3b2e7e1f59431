package jp.pelvofen.kotlin.fragment.salon

/**
 * Pairs a row title with the confirmation-code validation it belongs to.
 */
class ConfirmationCodeValidationItem(
    val title: String,
    val model: ConfirmationCodeValidation
)
