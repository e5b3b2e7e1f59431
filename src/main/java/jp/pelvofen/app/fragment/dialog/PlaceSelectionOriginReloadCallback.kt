/*
 * Reload callback for a PlaceSelectionDialog origin list. Success swaps the model's contents for
 * one OriginItem of the given type, failure shows a retry, and finish hides the progress view.
 */
package jp.pelvofen.app.fragment.dialog

import jp.pelvofen.app.fragment.dialog.PlaceSelectionDialog.ListType
import jp.pelvofen.app.model.common.AbstractCallback
import jp.pelvofen.app.util.gone

internal class PlaceSelectionOriginReloadCallback(
    private val dialog: PlaceSelectionDialog,
    private val model: PlaceSelectionDialog.OriginModel,
    private val type: ListType
): AbstractCallback(dialog) {
    override fun success() {
        // Holding the model lock keeps clear, add and notify together.
        synchronized(model) {
            model.clear()
            model.add(dialog.OriginItem(type))
            model.nextListType = null
            model.notifyUpdate()
        }
    }

    override fun failure() {
        dialog.showRetry()
    }

    override fun finish() {
        dialog.binding.progress.gone()
    }
}
