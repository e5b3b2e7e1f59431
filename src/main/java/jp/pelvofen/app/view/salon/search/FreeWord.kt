/*
 * Merges newly typed free-word tokens into the keyword string of the shared salon search
 * conditions, then notifies observers so views bound to this model can rebuild.
 */
package jp.pelvofen.app.view.salon.search

import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.salon.search.CommonConditionsToSalons

class FreeWord(
    val conditions: CommonConditionsToSalons
) : Observable() {
    fun add(keyword: String) {
        synchronized(this) {
            val keywords = mutableListOf<String>()
            // Leading tokens that still contain whitespace are skipped
            val suppliedTokens = keyword.split("\\s", "　", " ").dropWhile { string ->
                    "[\\s]+".toRegex().find(string) != null
                }

            // Stored tokens go in first and unfiltered, so their order wins. For example, stored
            // "nail gel" plus input "gel art" gives "nail gel art" after distinct.
            conditions.keyword?.split("\\s", "　", " ")?.also { tokens ->
                if (tokens.isNotEmpty()) {
                    keywords.addAll(tokens)
                }
            }

            if (suppliedTokens.isNotEmpty()) {
                suppliedTokens.forEach {
                    if (it.isNotEmpty()) {
                        keywords.add(it)
                    }
                }
            }

            // If nothing was collected, the stored keyword is left unchanged, but observers are
            // still notified.
            if (keywords.isNotEmpty()) {
                conditions.keyword = keywords.distinct().joinToString(" ")
            }
            notifyUpdate()
        }
    }
}
