/*
 * Holds one integer generation value, replaced under a lock, and notifies observers after each
 * update.
 */
package jp.pelvofen.app.model.salon.review

import jp.pelvofen.app.model.common.Observable

// ユーザーの世代情報の参照モデル
class PersonalGeneration : Observable() {

    // 世代
    var value = 0
        private set


    /**
     * 更新
     */
    fun update(value: Int) = synchronized(this) {
        this.value = value
        notifyUpdate()
    }
}
