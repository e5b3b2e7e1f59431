/*
 * Pairs a section title with the helper whose history it shows.
 */
package jp.pelvofen.kotlin.view.binder

import jp.pelvofen.kotlin.util.SearchHistoryHelper

class SearchHistorySection(val title: String, val helper: SearchHistoryHelper)
