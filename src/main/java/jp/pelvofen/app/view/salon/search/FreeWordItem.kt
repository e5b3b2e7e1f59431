/*
 * Represents one keyword chip and removes its word from the shared conditions.
 */
package jp.pelvofen.app.view.salon.search

import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.salon.search.CommonConditionsToSalons

class FreeWordItem(
    val keyword: String,
    val conditions: CommonConditionsToSalons
) : Observable() {
    fun remove(keyword: String) {
        conditions.keyword?.split("\\s", "　", " ")?.run {
            filter { it != keyword }.also {
                synchronized(this@FreeWordItem) {
                    // Every equal token is dropped. Removing "nail" from "nail" leaves an empty
                    // list, so keyword becomes null.
                    conditions.keyword = if (it.isNotEmpty()) it.joinToString(" ") else null
                    notifyUpdate()
                }
            }
            // Runs after the update above has reached observers; a null keyword skips everything.
            unregisterAllObserver()
        }
    }
}
