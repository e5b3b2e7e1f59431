/*
 * Ignores the message and calls reloadInfo, whose success reloads the fragment's model through
 * NotesReloadCallback.
 */
package jp.pelvofen.kotlin.fragment.salon.reservation

class NotesValidationCallback(private val fragment: ReservationConfirmFragment)
    : (String) -> Unit {
    override fun invoke(message: String) {
        fragment.reloadInfo(NotesReloadCallback(fragment))
    }
}
