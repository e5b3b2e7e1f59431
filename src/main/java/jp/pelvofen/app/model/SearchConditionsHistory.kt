/*
 * Search history entry that stores its query as a full URL.
 */
package jp.pelvofen.app.model

import jp.pelvofen.app.util.ServerUrl

class SearchConditionsHistory (
        val id: Int,
        val title: String,
        query: String
) {
    /**
     * The server URL is prefixed once, so a query "?a=1" is stored as ServerUrl.url followed by
     * "?a=1".
     */
    val query: String = ServerUrl.url + query;
}
