/*
 * Describes one pager page by numeric id and title, with optional, replaceable Bundle arguments.
 */
package jp.pelvofen.app.view.common

import android.os.Bundle

open class PagerItem(val id: Int, val title: String, var args: Bundle? = null)
