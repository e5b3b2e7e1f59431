/*
 * Model for a retry row: a button label, an optional loader and a click callback.
 */
package jp.pelvofen.app.view.common

import jp.pelvofen.app.model.common.ReloadOnlyOnce

class RetryUI(
        val message: String = "再読み込み",
        val loader: ReloadOnlyOnce? = null,
        val onClickCallback: () -> Unit = {}
) {
    constructor(reloadOnlyOnce: ReloadOnlyOnce) : this(loader = reloadOnlyOnce)
}
