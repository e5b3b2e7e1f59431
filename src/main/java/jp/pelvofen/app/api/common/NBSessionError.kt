/*
 * Maps session error code strings to enum constants.
 */
package jp.pelvofen.app.api.common

enum class NBSessionError(val code: String) {
    INITIATE("nb.session.not_found"),
    MIGRATE("nb.session.outdated"),
    REFRESH("nb.session.expired"),
    STALE("nb.session.stale");

    companion object {
        fun lookup(code: String?): NBSessionError? {
            // A null or unmatched code yields null; matching compares the exact string.
            return if (code == null) null else values().find { it.code == code }
        }
    }
}
