/*
 * Holds the error code strings that the nb server returns for a required login and for a failed
 * authorization.
 */
package jp.pelvofen.app.api

/**
 * nbから返却されるエラー
 */
object NBErrors {

  const val LoginRequired = "nb.login_required"
  const val AuthorizationFailed = "nb.authorization_failed"
}
