/*
 * Describes a progress row with an optional ReloadOnlyOnce loader, an optional height and a
 * background colour resource.
 */
package jp.pelvofen.app.view.common

import jp.pelvofen.R
import jp.pelvofen.app.model.common.ReloadOnlyOnce

open class ProgressItem(
    val loader: ReloadOnlyOnce? = null,
    val viewHeight: Int? = null,
    val bgColor: Int = R.color.light
)
