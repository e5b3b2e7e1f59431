package jp.pelvofen.app.view.user

/**
 * Row telling that the email address must be confirmed, with a button (onClick) to do it.
 */
class ConfirmationCodeRequired(val title: String, val onClick: () -> Unit)
