/*
 * Merges typed keywords into the search conditions' single keyword string and notifies observers
 * after every add.
 */
package jp.pelvofen.kotlin.view.binder.salon.search

import jp.pelvofen.kotlin.model.SalonSearchConditions
import jp.pelvofen.kotlin.model.common.Observable

class FreeWord(val conditions: SalonSearchConditions) : Observable() {
    fun add(keyword: String): Unit = synchronized(this) {
        val words = mutableListOf<String>()
        val cond = conditions.keyword?.split("\\s", "　", " ") // 半角/全角スペースを考慮
        if (cond != null && cond.isNotEmpty()) {
            words.addAll(cond)
        }
        // Empty pieces left by repeated spaces are filtered out, and the new words are appended
        // after the existing ones.
        val input = keyword.split("\\s", "　", " ")
                .dropWhile { "[\\s]+".toRegex().find(it) != null }
        if (input.isNotEmpty()) {
            words.addAll(input.filter { it.isNotEmpty() })
        }
        when (words.isEmpty()) {
            true -> Unit
            // distinct keeps each word's first occurrence, so an existing keyword "cut color" plus
            // the input "color perm" becomes "cut color perm". If no words were collected, the
            // keyword stays as it was.
            false -> conditions.keyword = words.distinct().joinToString(" ")
        }
        // This fires even when the keyword did not change.
        notifyUpdate()
    }
}
