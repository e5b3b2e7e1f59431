/*
 * Maps server error code strings to enum constants by exact match.
 */
package jp.pelvofen.app.api.common

enum class ServerError(val code: String) {
    LOGIN_REQUIRED("nb.login_required"),
    AUTHORIZATION_FAILED("nb.authorization_failed"),
    MIN_APP_VERSION("nb.min_app_version");

    companion object {
        fun lookup(code: String?): ServerError? {
            // A null or unknown code returns null.
            return if (code == null) null else values().find { it.code == code }
        }
    }
}
