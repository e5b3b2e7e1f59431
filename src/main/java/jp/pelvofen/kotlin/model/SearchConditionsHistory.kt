/*
 * Holds an id, title and query, storing the query with ServerUrl.url prefixed once at
 * construction.
 */
package jp.pelvofen.kotlin.model

import jp.pelvofen.kotlin.util.ServerUrl

class SearchConditionsHistory(
    /**
     * IDを取得します。
     *
     * @return ID
     */
    val id: Int, val title: String,
    query: String
) {

    /**
     * クエリストリングを取得します。
     *
     * @return サーバーURLを先頭に付けたクエリストリング
     */
    val query: String = ServerUrl.url + query

}
