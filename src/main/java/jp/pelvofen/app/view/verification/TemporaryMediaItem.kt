/*
 * Media for one tile, whether removal is offered, and the removal callback.
 */
package jp.pelvofen.app.view.verification

import jp.pelvofen.app.model.common.TemporaryMediaModel

class TemporaryMediaItem(val media: TemporaryMediaModel, val removeEnabled: Boolean = true, val removeCallback: (position: Int) -> Unit)
