/*
 * Shows a salon contact form as a list of validated input items, prefilled from the user's
 * personal info, and submits it. onAfterCreateView reloads personal info through model.reload,
 * then ContactModel.fetchSalon loads the salon; ContactModel.notifyUpdate passes updates on only
 * after a salon is set. onSend calls Model.send, which either saves personal info (when the email
 * is empty) or sends a MakeContactRequest. Errors from both requests go through
 * salonIdValidation's handler. That handler either shows a contact-disabled dialog or hands the
 * error to the registered field validations.
 */
package jp.pelvofen.kotlin.fragment.salon

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.fragment.app.Fragment

import jp.pelvofen.R
import jp.pelvofen.adapter.core.ExpandedItemAdder
import jp.pelvofen.kotlin.activity.AbstractActivity
import jp.pelvofen.kotlin.api.ResponseError
import jp.pelvofen.kotlin.api.account.UpdatePersonalInfoRequest
import jp.pelvofen.kotlin.api.salon.MakeContactRequest
import jp.pelvofen.kotlin.fragment.SalonFragment
import jp.pelvofen.kotlin.fragment.dialog.SalonContactCompletedDialog
import jp.pelvofen.kotlin.fragment.dialog.SimpleDialog
import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.common.Underline
import jp.pelvofen.kotlin.model.common.UnderlineHolder
import jp.pelvofen.kotlin.model.profile.PersonalInfo
import jp.pelvofen.kotlin.model.salon.ContactForm
import jp.pelvofen.kotlin.model.salon.Salon
import jp.pelvofen.kotlin.model.session.PelvofenSession
import jp.pelvofen.kotlin.model.vatidation.SalonContactValidation
import jp.pelvofen.kotlin.model.vatidation.TextValidation
import jp.pelvofen.kotlin.util.AppToast
import jp.pelvofen.kotlin.util.BundleParser
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.util.PelvofenScheme
import jp.pelvofen.kotlin.util.PV
import jp.pelvofen.kotlin.util.PVManager
import jp.pelvofen.kotlin.util.cache.SalonCache
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.binder.RequiredSection
import jp.pelvofen.kotlin.view.binder.salon.reservation.MenuHeader
import jp.pelvofen.kotlin.view.binder.salon.reservation.MenuHeaderHolder

class SalonContactFragment : PersonalInfoValidationFragment() {

    /**
     * Lazy, so the salon id is read from the fragment arguments only on first access.
     */
    protected override val pv: PV by lazy {
        PV("id.nail-salon.contact.form?id=${contactModel.salonId}")
    }
    /**
     * The same instance also backs originModel and Model, so every layer shares one set of
     * validations and one salon.
     */
    val contactModel by lazy {
        ContactModel(BundleParser(safeArguments))
    }
    override val model by lazy {
        Model(contactModel)
    }

    /**
     * Adds the contact-specific items and the send logic on top of ContactModel's personal info.
     */
    inner class Model(contactModel: ContactModel) : ExpandedPersonalInfoModel(contactModel) {
        /**
         * Receives the input values only when sendContact runs; the salon id is fixed when the
         * form is created.
         */
        val form = ContactForm(contactModel.salonId)

        init {
            // Once the confirmation code validates, it is copied into the form; addExpandedItems
            // then leaves out the code item, because form.mailConfirmationCode is no longer empty.
            val codeValidation = originModel.emailConfirmationCodeValidation
            codeValidation.registerObserver(AbstractObserver(this@SalonContactFragment) {
                if (codeValidation.isSuccess) {
                    form.setMailConfirmationCode(codeValidation.input)
                }
            })
        }

        /**
         * Filled from a salon_id error returned by the server; while it is empty,
         * getDisabledMessage builds a fallback sentence that starts with the salon name.
         */
        private var disabledMessage = ""

        private fun getDisabledMessage() : String = if (disabledMessage.isEmpty()) {
            contactModel.salonName + "は現在ネイルブックからのお問い合わせを停止しています。サロンへ直接ご連絡ください。"
        } else {
            disabledMessage
        }

        /**
         * Restores the navigation menu that onAfterCreateView hid, then leaves the form through
         * onClickNavigation.
         */
        fun showDisabledContactMessage() {
            SimpleDialog.show(
                    this@SalonContactFragment,
                    "お問い合わせは利用できません",
                    getDisabledMessage(),
                    "閉じる",
                    null, false
            )
            homeActivity.showNavigationMenu()
            onClickNavigation()
        }

        // An error on salon_id means contact is disabled; other errors are posted to the field validations.
        private val salonIdValidation = object : TextValidation(ContactForm.Input.ID.key) {
            // A non-empty message on the salon id key is stored, the salon is fetched again with
            // refresh set, and the dialog is shown in finish whether or not that fetch succeeds.
            override fun parseErrorMessage(error: ResponseError): String? {
                val parseErrorMessage = super.parseErrorMessage(error)
                if (!TextUtils.isEmpty(parseErrorMessage)) {
                    disabledMessage = parseErrorMessage!!
                    contactModel.fetchSalon(true, object : ResultCallback<Salon?>(this@SalonContactFragment) {
                        override fun finish() {
                            showDisabledContactMessage()
                        }
                    })
                } else {
                    // Counts the field validations that accept the error; for example, errors on
                    // name and tel give a count of 2.
                    var errorCount = 0
                    for (validation in validations) {
                        if (validation.errorHandler.postError(error)) {
                            errorCount++
                        }
                    }
                    if (errorCount > 0) {
                        // Returns a non-empty placeholder whenever any field took the error, so
                        // that this result is not empty.
                        return "このメッセージは表示されない"
                    }
                }
                return parseErrorMessage
            }

            // No local checks: this validation only reacts to errors returned by the server.
            override fun validator(input: String) {

            }
        }

        /**
         * Copies the current input values into the form just before the request, so the request
         * carries what the user has typed at that moment.
         */
        private fun sendContact(callback: ResultCallback<Boolean>) {
            form.name = originModel.nameValidation.input
            form.nameKana = originModel.nameKanaValidation.input
            form.tel = originModel.telValidation.input
            form.content = originModel.contentValidation.input
            val code: String = originModel.emailConfirmationCodeValidation.input
            // If the email is not yet confirmed, a code is required and an AssertionError is
            // thrown without one; a code is set on the form only in that unconfirmed case.
            if (!originModel.value.mailConfirmFlag && code.isEmpty()) {
                throw AssertionError("code required.")
            }
            if (!originModel.value.mailConfirmFlag) {
                form.mailConfirmationCode = code
            }
            // On success the cached login user is cleared, so it is loaded again the next time it
            // is read.
            MakeContactRequest(form, errorHandler = salonIdValidation.errorHandler)
                    .success {
                        PelvofenSession.instance { it.loginUser.clear() }
                    }
                    .executeWith(callback)
        }

        /**
         * Used when no email is on file. On success it clears the login user and reloads, so the
         * form is rebuilt with the saved email. It hides the loading indicator itself, because the
         * send callback is not used on this path.
         */
        private fun updatePersonalInfo() {
            val name = originModel.nameValidation.input
            val nameKana = originModel.nameKanaValidation.input
            val tel = originModel.telValidation.input
            val email = originModel.emailApiValidation.input
            UpdatePersonalInfoRequest(errorHandler = salonIdValidation.errorHandler)
                    .putParam("name", name)
                    .putParam("name_kana", nameKana)
                    .putParam("tel", tel)
                    .putParam("email", email)
                    .setHeartbeatSensible(this@SalonContactFragment)
                    .success {
                        PelvofenSession.instance {
                            it.loginUser.clear()
                            reload()
                        }
                    }.finish {
                        hideLoading()
                    }.execute()
        }

        fun send(callback: ResultCallback<Boolean>) {
            // The path taken depends only on isEmailEmpty: with no email, the personal info is
            // saved; otherwise the contact is sent.
            if (originModel.isEmailEmpty) {
                updatePersonalInfo()
            } else {
                sendContact(callback)
            }
        }

        /**
         * The confirmation code item is added only while the form has no code and the email is
         * unconfirmed.
         */
        override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: PersonalInfo) {
            adder.add(ContactSendUI(this))
            adder.add(Underline(0))
            if (form.mailConfirmationCode.isEmpty() && !originItem.mailConfirmFlag) {
                adder.add(ConfirmationCodeValidationItem(
                        "お問い合わせにはメールアドレスの認証が必要です",
                        register(originModel.emailConfirmationCodeValidation)
                ))
            }
            adder.add(Underline.space(8))
            adder.add(PersonalEmailValidation(
                    register(originModel.emailApiValidation),
                    originItem.mailConfirmFlag
            ))
            adder.add(PersonalTelValidation(register(originModel.telValidation)))
            adder.add(PersonalNameKanaValidation(register(originModel.nameKanaValidation)))
            adder.add(PersonalRealNameValidation(register(originModel.nameValidation)))
            adder.add(RequiredSection("お客様情報"))
            adder.add(Underline(0))
            adder.add(CommentValidation(register(originModel.contentValidation)))
            adder.add(RequiredSection("お問い合わせ内容"))
            adder.add(Underline(0))
            // A null salon throws here. ContactModel.notifyUpdate forwards updates only after the
            // salon is set.
            val salon = originModel.salon ?: throw AssertionError("salon is null.")
            adder.add(MenuHeader(salon, salon.booking.isAvailable))
        }
    }

    /**
     * The completion page view and the event are recorded only on success. Dismissing the
     * completion dialog leaves the form and brings back the navigation menu. finish hides the
     * loading indicator on both success and failure.
     */
    override fun onSend() {
        showLoading()
        model.send(object : ResultCallback<Boolean>(this@SalonContactFragment) {

            override fun success(response: Boolean) {
                FirebaseManager.Event.SalonContact.send(contactModel.salonId)
                // originModel is contactModel, so this is the same salon id used for the event
                // above.
                PVManager.instance().put(PV("id.nail-salon.contact.completion?id=${originModel.salonId}"))
                SalonContactCompletedDialog.show(this@SalonContactFragment).setDismissCallback {
                    onClickNavigation()
                    homeActivity.showNavigationMenu()
                }
            }

            override fun finish() {
                hideLoading()
            }
        })
    }

    /**
     * Holds the salon id from the arguments, the loaded salon, and one validation per contact
     * field, each keyed by a ContactForm input key.
     */
    inner class ContactModel(parser: BundleParser) : PersonalInfoModel() {
        val salonId = parser.getExInt("salon_id")
        var salonName = ""
        val contentValidation = SalonContactValidation(ContactForm.Input.CONTENT.key)
        val telValidation = SalonContactValidation(ContactForm.Input.TEL.key)
        val nameValidation = SalonContactValidation(ContactForm.Input.NAME.key)
        val nameKanaValidation = SalonContactValidation(ContactForm.Input.NAME_KANA.key)
        var salon: Salon? = null
            private set

        /**
         * Passes the refresh flag and salon id straight to SalonCache.
         */
        fun fetchSalon(refresh: Boolean = false, callback: ResultCallback<Salon?>) {
            SalonCache.instance().get(refresh, salonId, callback)
        }

        /**
         * On a null response it shows a toast and leaves salon null, so notifyUpdate stays silent.
         */
        fun fetchSalon() {
            fetchSalon(callback = object : ResultCallback<Salon?>(this@SalonContactFragment) {
                override fun success(response: Salon?) {
                    if (response == null) {
                        AppToast.instance().show("サロン情報を取得できませんでした")
                        return
                    }
                    salonName = response.name
                    salon = response
                    notifyUpdate()
                }
            })
        }

        /**
         * Fills only empty inputs, so that values the user has typed survive a later reload; for
         * example, an edited phone number is kept.
         */
        override fun setPersonalInfo(value: PersonalInfo) {
            super.setPersonalInfo(value)
            if (nameValidation.input.isEmpty()) {
                nameValidation.input = value.realName
            }
            if (nameKanaValidation.input.isEmpty()) {
                nameKanaValidation.input = value.realNameKana
            }
            if (telValidation.input.isEmpty()) {
                telValidation.input = value.tel
            }
        }

        /**
         * Holds back all updates until the salon is loaded.
         */
        override fun notifyUpdate() {
            if (salon != null) {
                super.notifyUpdate()
            }
        }
    }

    override val originModel: ContactModel
        get() = contactModel

    /**
     * Adds holders for the item types that addExpandedItems creates beyond those registered by the
     * base class.
     */
    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        super.registerViewHolder(manager)
        manager.register(Underline::class.java, UnderlineHolder.Companion)
        manager.register(MenuHeader::class.java, MenuHeaderHolder.Companion)
        manager.register(CommentValidation::class.java, CommentValidationHolder.Companion)
        manager.register(ContactSendUI::class.java, ContactSendUIHolder.Companion)
    }

    /**
     * Overridden to do nothing, so the event sent from onAfterCreateView's finish has no effect
     * here.
     */
    override fun receivedValidationEvent(event: ValidationEvent) {}

    override val layoutResourceId: Int
        get() = R.layout.fragment_salon_contact

    /**
     * Does nothing if the activity is not an AbstractActivity.
     */
    override fun onClickNavigation() {
        (activity as? AbstractActivity)?.homeUp()
    }

    /**
     * When opened from a scheme, the back stack is rebuilt so that the salon page sits under this
     * form. This fragment's entry is removed, a SalonFragment for the salon is pushed, and the
     * removed entry is pushed back on top. For salon id 12, the tag is SalonFragment.12 and the
     * scheme is the Salon path followed by /12.
     */
    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        hideLoading()
        setTitle("お問い合わせフォーム")
        if (safeArguments.containsKey("scheme")) {
            getHomeFragment(parentFragment)?.let { home ->
                val sid = SalonContactFragment::class.java.simpleName
                home.removeBackStack(sid)?.also {
                    val ssid = SalonFragment::class.java.simpleName + "." + contactModel.salonId
                    val bundle = Bundle()
                    bundle.putString("scheme", "${PelvofenScheme.AppScheme.Salon.path}/${contactModel.salonId}")
                    home.addBackStack(SalonFragment::class.java, ssid, bundle)
                    home.addBackStack(it)
                }
            }
        }
        // The salon is fetched only after personal info loads successfully, so the list stays
        // unbuilt if the reload fails.
        model.reload(object : ResultCallback<PersonalInfo?>(this@SalonContactFragment) {

            override fun success(response: PersonalInfo?) {
                contactModel.fetchSalon()
            }

            override fun finish() {
                receivedValidationEvent(ValidationEvent(false))
            }
        })
        // The menu stays hidden while the form is shown. It comes back through homeUp,
        // showDisabledContactMessage and the completion dialog.
        homeActivity.hideNavigationMenu()
        // The display event is sent only on first creation, not when the fragment is restored from
        // saved state.
        if (savedInstanceState == null) {
            FirebaseManager.Event.SalonContactDisplay.send(contactModel.salonId)
        }
        super.onAfterCreateView(itemView, savedInstanceState)
    }

    override fun homeUp(): Boolean {
        homeActivity.showNavigationMenu()
        return super.homeUp()
    }

    companion object {
        @JvmStatic
        fun arguments(salonId: Int): Bundle {
            val bundle = Bundle()
            bundle.putInt("salon_id", salonId)
            return bundle
        }
    }
}
