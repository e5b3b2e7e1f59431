/*
 * Holds a status code and error messages keyed by error key, kept in insertion order. Putting a
 * message under an existing key replaces the old one.
 */
package jp.pelvofen.app.api

/**
 * レスポンスエラー用のクラス
 */
open class ResponseError(val statusCode: Int) {

  val errors: MutableMap<String, ErrorMessage> = LinkedHashMap()

  fun put(errorKey: String, message: ErrorMessage) {
    errors[errorKey] = message
  }

  val message: String get() {
    // Gives the first inserted message, because LinkedHashMap keeps insertion order, or an empty
    // string when there are no errors.
    return errors.values.firstOrNull()?.message ?: ""
  }

  /**
   * 渡された文字列をエラーコードにもつエラーが含まれたら true
   */
  operator fun contains(errorCode: String): Boolean {
    // Matches each message's code, not the map key.
    return errors.values.find { it.code == errorCode } != null
  }
}
