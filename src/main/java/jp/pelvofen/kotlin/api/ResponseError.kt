/*
 * Holds a status code with keyed error messages in insertion order, so the first one put is what
 * getMessage returns.
 */
package jp.pelvofen.kotlin.api

open class ResponseError(val statusCode: Int) {
    val errors: MutableMap<String, ErrorMessage> = LinkedHashMap()

    /**
     * A repeated key replaces the earlier message but keeps its position.
     */
    fun put(errorKey: String, message: ErrorMessage) {
        errors.put(errorKey, message)
    }

    fun contains(errorCode: String): Boolean {
        return errors.values.any {error -> error.code == errorCode }
    }

    fun getMessage(): String {
        return errors.values.firstOrNull()?.message ?: ""
    }
}
