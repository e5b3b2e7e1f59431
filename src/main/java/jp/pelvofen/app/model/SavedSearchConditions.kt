/*
 * Immutable saved search entry: numeric id, title and query string.
 */
package jp.pelvofen.app.model

class SavedSearchConditions(
    val id: Int,
    val title: String,
    val query: String
)
