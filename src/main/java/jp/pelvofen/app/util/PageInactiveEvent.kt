/*
 * Carries one HomeActivity tab value, fixed when the event is created.
 */
package jp.pelvofen.app.util

import jp.pelvofen.app.activity.HomeActivity

class PageInactiveEvent(val tab: HomeActivity.Tab)
