package jp.pelvofen.app.view.user

/**
 * Data for EmailInputHolder; a true mailConfirmFlag hides the email-change link.
 */
class EmailInputItem (
	val email: String,
	val mailConfirmFlag: Boolean
)
