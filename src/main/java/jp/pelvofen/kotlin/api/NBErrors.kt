/*
 * Error code strings for the login-required and authorization-failed conditions.
 */
package jp.pelvofen.kotlin.api

object NBErrors {
    const val LoginRequired = "nb.login_required"
    const val AuthorizationFailed = "nb.authorization_failed"
}
