/*
 * Drives a contact screen around a single ContactForm, built from the screen arguments and exposed
 * as the only item of a list model. reload restores saved input, fetches the salon and, on a fresh
 * start, merges the user's personal information before publishing the form. The two email methods
 * re-fetch personal information after the address or confirmation code changes. send checks the
 * agreement locally, posts the fields to SalonContactMake, and on error hands the error to the
 * verification fields.
 */
package jp.pelvofen.app.model.salon.contact

import android.os.Bundle
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.api.generated.CoreModelsSalonsBasicSalonContactKind
import jp.pelvofen.app.api.generated.SalonContactMake
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.salon.Salon
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.util.BundleParser
import jp.pelvofen.app.util.cache.SalonDictionary
import jp.pelvofen.app.util.launch

class ContactModel(parser: BundleParser) : ListModel<ContactForm>(),
    RequestCancelable by RequestCancelEntity() {

    private val form: ContactForm

    init {
        val salonId = parser.getExInt("salon_id")
        val contactKind = parser.getString("contact_kind")
        // Unknown or missing kind labels fall back to GENERAL
        val kind = if (contactKind != null) {
            CoreModelsSalonsBasicSalonContactKind.values().firstOrNull {
                it.label == contactKind
            } ?: CoreModelsSalonsBasicSalonContactKind.GENERAL
        } else {
            CoreModelsSalonsBasicSalonContactKind.GENERAL
        }
        form = ContactForm(salonId, kind)
    }

    override fun removeAt(index: Int): ContactForm {
        return super.removeAt(index)
    }

    /**
     * Calls getPersonalInfo with true, unlike reload, and merges the record into the form; on a
     * null record the callback is never run.
     */
    private fun refreshPersonalInfo(callback:() -> Unit  = {}){

        launch({
            PelvofenSession.getPersonalInfo(true)
        }) {
            if (it == null) return@launch
            form.set(it)
            callback()
        }
    }

    val salonId get() = form.salonId

    /**
     * Null when the kind field holds no input.
     */
    val kind get() = form.verification.kind.input

    /**
     * Restores saved input first, then asks the dictionary for the salon, passing true only on a
     * fresh start when savedInstanceState is null.
     */
    fun reload(savedInstanceState: Bundle?, callback: ResultCallback<ContactModel>) {

        form.restore(savedInstanceState)

        SalonDictionary.instance()
            .get(savedInstanceState ==  null, salonId, callback = object
                : ResultCallback<Salon?>(callback.heartbeatSensible) {
                override fun success(response: Salon?) {

                    // A missing salon is reported as salonNotFound instead of a success with no
                    // salon.
                    if (response == null) {
                        callback.notifyFailure(ResponseError.salonNotFound())
                        return
                    }

                    form.salon = response

                    // With restored state the personal information fetch is skipped, so restored
                    // entries, email included, are not changed by form.set.
                    if (savedInstanceState !=  null) {
                        synchronized(this@ContactModel) {
                            // Clearing before adding keeps the list at exactly one item, the same
                            // form, however many times reload succeeds.
                            clear()
                            add(form)
                            notifyUpdate()
                        }
                        callback.notifySuccess(this@ContactModel)
                        return
                    }

                    launch({
                        PelvofenSession.getPersonalInfo()
                    }) {

                        // Without personal info, the list is left unchanged and the caller is
                        // told to reload.
                        if (it == null) {
                            callback.notifyFailure(ResponseError.reloadRequired())
                            return@launch
                        }
                        form.set(it)

                        synchronized(this@ContactModel){
                            clear()
                            add(form)
                            notifyUpdate()
                        }

                        callback.notifySuccess(this@ContactModel)
                    }
                }

                override fun failure(error: ResponseError) {
                    callback.notifyFailure(error)
                }
            }
        )
    }

    fun emailUpdated(callback:() -> Unit) {
        // Dropping the code means a send made before a new code is stored carries a null
        // confirmation code.
        form.verification.email.confirmationCode = null
        refreshPersonalInfo(callback)
    }

    fun emailConfirmationCodeUpdated(code: String) {
        // The code is stored at once, but observers are notified only after the refresh returns a
        // record; if it returns null, no update is sent.
        form.verification.email.confirmationCode = code
        refreshPersonalInfo {
            notifyUpdate()
        }
    }

    fun send(callback:ResultCallback<ContactModel>) {

        // The agreement is checked before any request, so an unchecked agreement never reaches the
        // server.
        if (!form.verification.agreement.model.isSuccessful) {
            callback.notifyFailure(ResponseError.notAgreed())
            return
        }

        // Null text inputs go out as empty strings, while the confirmation code can be sent as
        // null.
        SalonContactMake.api.call(
            SalonContactMake.Request(
                salonId,
                form.verification.name.input.orEmpty(),
                form.verification.nameKana.input.orEmpty(),
                form.verification.tel.input.orEmpty(),
                form.verification.email.confirmationCode,
                kind,
                form.verification.content.input.orEmpty()
            ),
            false
        ).success { _ ->
            PelvofenSession.instance {
                it.loginUser.clear()
            }
            callback.notifySuccess(this@ContactModel)
        }.error {
            // The verification object receives the error before the caller is told, so its state
            // is updated by the time the failure callback runs.
            form.verification.receive(it)
            callback.notifyFailure(it)
        }

    }

    /**
     * Writes the verification state that reload later reads back through form.restore.
     */
    fun save(outState: Bundle) {
        form.save(outState)
    }
}
