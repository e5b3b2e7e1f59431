/*
 * Model for one keyword chip that can delete its word from the shared search conditions and notify
 * its observers.
 */
package jp.pelvofen.kotlin.view.binder.salon.search

import jp.pelvofen.kotlin.model.SalonSearchConditions
import jp.pelvofen.kotlin.model.common.Observable

class FreeWordItem(val keyword: String,
                   val conditions: SalonSearchConditions
) : Observable() {
    /**
     * Drops every equal word and rejoins the rest with single spaces, so "a b a" minus a becomes
     * "b". If nothing is left, keyword becomes null.
     */
    fun remove(keyword: String) {
        conditions.keyword
                ?.split("\\s", "　", " ")
                ?.filter { it != keyword }
                ?.let { lists ->
                    synchronized(this) {
                        conditions.keyword = if (lists.isEmpty()) null else lists.joinToString(" ")
                        notifyUpdate()
                    }
                    unregisterAllObserver()
                }
    }

}
