/*
 * Model holding a URL to share and a tap callback that defaults to no-op.
 */
package jp.pelvofen.app.view.common

class ShareButton(
    val url: String,
    val onClickShareButton: () -> Unit = {}
)
