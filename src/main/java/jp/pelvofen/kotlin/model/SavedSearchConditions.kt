package jp.pelvofen.kotlin.model

/**
 * The query is kept as given, with no server URL prefix.
 */
class SavedSearchConditions(
    /**
     * IDを取得します。
     *
     * @return ID
     */
    val id: Int, val title: String, /**
     * クエリストリングを取得します。
     *
     * @return クエリストリング
     */
    val query: String
)
