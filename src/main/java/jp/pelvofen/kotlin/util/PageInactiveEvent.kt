/*
 * Holds a single HomeActivity.Tab value.
 */
package jp.pelvofen.kotlin.util

import jp.pelvofen.kotlin.activity.HomeActivity

class PageInactiveEvent(val tab: HomeActivity.Tab)
