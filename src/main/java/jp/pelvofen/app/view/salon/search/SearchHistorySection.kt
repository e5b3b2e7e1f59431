/*
 * Data for one search-history section header, read by SearchHistorySectionHolder.
 */
package jp.pelvofen.app.view.salon.search

import jp.pelvofen.app.util.SearchHistoryHelper

class SearchHistorySection(
    val title: String,
    val helper: SearchHistoryHelper,
    val icon: Int? = null,
    val clearEnabled: Boolean
)
