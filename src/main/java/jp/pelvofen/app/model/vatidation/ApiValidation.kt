/*
 * Holds server-side validation results: it starts successful and has no local rule, so only errors
 * routed through errorHandler mark it failed.
 */
package jp.pelvofen.app.model.vatidation

import jp.pelvofen.app.util.HeartbeatSensible

/**
 * API通信時のサーババリデーション結果を保持するためのモデル
 *
 */
open class ApiValidation(target: String,
                         private val heartbeatSensible: HeartbeatSensible,
                         val errorCallback: (message: String) -> Unit = {}) :
        TextValidation(target) {

    init {
        finish(ValidationResult.SUCCESS)
    }

    override fun validator(input: String) {}

    override fun beforeDisplayError(message: String) {
        // エラーを表示する対象が生存している場合に限り表示処理を行う
        if (heartbeatSensible.isAlive()) { errorCallback(message) }
    }
}
