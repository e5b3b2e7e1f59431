/*
 * Holds the edit state of a nailnote form: a NailnoteVerification plus optional salon and
 * practitioner ids. The state can be filled from a server record, from an Intent carrying media,
 * or from a saved Bundle. onSave and onRestore move the ids through the Bundle alongside the
 * verification's own saved state.
 */
package jp.pelvofen.app.model.nailnote

import android.content.Intent
import android.os.Bundle

import jp.pelvofen.app.api.generated.ServicesNailnoteNailnoteRecord
import jp.pelvofen.app.model.common.Observable

class NailnoteForm(val nailnoteId: Int = 0) : Observable() {
    companion object {
        private const val EXTRA_SALON_ID = "ex_salon_id"
        private const val EXTRA_PRACTITIONER_ID = "ex_practitioner_id"
    }

    /**
     * An id of 0, the default, means a new nailnote is being created.
     */
    val createMode: Boolean = nailnoteId == 0
    val verification = NailnoteVerification(nailnoteId).apply {
        // Inside apply, "this" is the verification, so this@NailnoteForm is needed to register the
        // form as an observer of media.
        media.registerObserver(this@NailnoteForm)
    }

    /**
     * 関連サロン ID
     */
    var salonId: Int? = null

    /**
     * 関連プラクティショナーID
     */
    var practitionerId: Int? = null

    fun set(nailnote: ServicesNailnoteNailnoteRecord) {
        verification.set(nailnote)
        salonId = nailnote.salon?.id
        practitionerId = nailnote.practitioner?.id
    }

    fun set(data: Intent) {
        verification.media.set(data)
    }

    fun onRestore(args: Bundle) {
        verification.restore(args)
        // An id is set only when its key is present, so a missing key leaves the field at its
        // current value.
        if (args.containsKey(EXTRA_SALON_ID)) {
            salonId = args.getInt(EXTRA_SALON_ID)
        }
        if (args.containsKey(EXTRA_PRACTITIONER_ID)) {
            practitionerId = args.getInt(EXTRA_PRACTITIONER_ID)
        }
    }

    fun onSave(args: Bundle) {
        verification.save(args)
        // A null id is not written at all, so containsKey in onRestore can tell an absent id apart
        // from a stored one.
        salonId?.let {
            args.putInt(EXTRA_SALON_ID, it)
        }
        practitionerId?.let {
            args.putInt(EXTRA_PRACTITIONER_ID, it)
        }
    }
}
