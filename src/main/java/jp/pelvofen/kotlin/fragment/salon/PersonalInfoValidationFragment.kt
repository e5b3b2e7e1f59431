/*
 * Loads the user's personal info from the session into a one-item list model and ties validation
 * objects to it for form fragments. reload fetches the data, replaces the list contents under the
 * model's lock and passes the e-mail to its API validation. When the address is empty, reload may
 * then open the e-mail edit screen. The expanded model keeps validations unique by target and
 * posts a ValidationEvent each time one of them notifies. Returning OK from the e-mail edit screen
 * reloads the data and then shows the confirmation-code dialog, whose code is stored before a
 * second reload.
 */
package jp.pelvofen.kotlin.fragment.salon

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.Fragment

import jp.pelvofen.kotlin.activity.EditEmailActivity
import jp.pelvofen.kotlin.fragment.dialog.InputEmailConfirmationCodeDialog
import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.model.common.ExpandedListModel
import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.profile.PersonalInfo
import jp.pelvofen.kotlin.model.session.PelvofenSession
import jp.pelvofen.kotlin.model.vatidation.AbstractValidation
import jp.pelvofen.kotlin.model.vatidation.ApiValidation
import jp.pelvofen.kotlin.util.Const
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.binder.RequiredSection
import jp.pelvofen.kotlin.view.adapter.binder.RequiredSectionHolder

abstract class PersonalInfoValidationFragment : AbstractValidationFragment() {

    override val originModel: PersonalInfoModel by lazy { PersonalInfoModel() }

    open inner class PersonalInfoModel : ListModel<PersonalInfo>() {

        /**
         * Defaults to true; a subclass returns false so that reload never opens the e-mail edit
         * screen for an empty address.
         */
        protected open val editEmailActivityModeEnabled: Boolean
            get() = true

        /**
         * Throws while the list is empty, so reading value or isEmailEmpty before the first
         * successful reload fails.
         */
        val value: PersonalInfo
            get() = firstOrNull() ?: throw AssertionError("reload required.")

        val isEmailEmpty: Boolean
            get() = value.email.isEmpty()

        val emailApiValidation = ApiValidation("email", this@PersonalInfoValidationFragment)

        val emailConfirmationCodeValidation = ConfirmationCodeValidation()

        /**
         * Overrides should call super so the e-mail API validation still receives each loaded
         * address.
         */
        protected open fun setPersonalInfo(value: PersonalInfo) {
            emailApiValidation.input = value.email
        }

        override fun removeAt(index: Int): PersonalInfo {
            return super.removeAt(index)
        }

        fun reload(callback: ResultCallback<PersonalInfo>? = null) {
            PelvofenSession.instance {
                it.getPersonalInfo(object : ResultCallback<PersonalInfo>(this@PersonalInfoValidationFragment) {

                    override fun success(response: PersonalInfo) {
                        // Clearing before adding keeps the list at exactly the latest response,
                        // which value reads as its first item. setPersonalInfo runs before add and
                        // notifyUpdate, so the validation input is already set when observers hear
                        // of the update.
                        synchronized(this@PersonalInfoModel) {
                            clear()
                            setPersonalInfo(response)
                            add(response)
                            notifyUpdate()
                        }
                        // A missing e-mail address sends the user to the e-mail input screen first
                        if (editEmailActivityModeEnabled && response.email.isEmpty()) {
                            EditEmailActivity.startActivity(safeActivity, true)
                        }
                        // value is read after the lock is released, so the callback gets the
                        // model's first item rather than the raw response.
                        callback?.notifySuccess(value)
                    }

                    override fun failure() {
                        callback?.notifyFailure()
                    }
                })
            }
        }
    }

    abstract inner class ExpandedPersonalInfoModel(origin: PersonalInfoModel)
        : ExpandedListModel<Any, PersonalInfo>(origin, handlerToAudible) {

        val validations = mutableListOf<AbstractValidation<*>>()

        /**
         * True when no registered validation fails; with nothing registered it is also true.
         */
        val isSuccess: Boolean
            get() = validations.none { !it.isSuccess }

        private val validationObserver = AbstractObserver {
            postEvent(ValidationEvent(isSuccess))
        }

        fun <T : AbstractValidation<*>> register(validation: T): T {
            // Only the first validation per validationTarget is kept and observed. A later one
            // with the same target is still returned to the caller but never affects isSuccess or
            // posts events.
            if (validations.firstOrNull { it.validationTarget == validation.validationTarget } == null) {
                validations.add(validation)
                validation.registerObserver(validationObserver)
            }
            return validation
        }

        /**
         * Observers are detached and the list emptied before reloading, so validations have to be
         * registered again for the reloaded data or isSuccess reports true with nothing checked.
         */
        fun reload(callback: ResultCallback<PersonalInfo>? = null) {
            validations.forEach {
                it.unregisterObserver(validationObserver)
            }
            validations.clear()
            originModel.reload(callback)
        }

        /**
         * Besides this model's own observers, every observer on each registered validation is
         * removed as well, not just validationObserver.
         */
        override fun unregisterAllObserver() {
            super.unregisterAllObserver()
            validations.forEach {
                it.unregisterAllObserver()
            }
            validations.clear()
        }
    }

    fun showInputEmailConfirmationCodeDialog() {
        post {
            // The show call is deferred through post.
            InputEmailConfirmationCodeDialog.show(InputEmailConfirmationCodeDialog.ApiKind.Review, this)
                    .setOnSuccessValidation { code ->
                        originModel.emailConfirmationCodeValidation.confirmationCode = code
                        // The code is stored before reloading, so the confirmation-code validation
                        // already holds it when the new data arrives.
                        originModel.reload()
                    }
        }
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        if (requestCode == Const.REQUEST_EDIT_EMAIL) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    (model as ExpandedPersonalInfoModel).reload(object : ResultCallback<PersonalInfo>(this) {
                        override fun success(response: PersonalInfo) {
                            showInputEmailConfirmationCodeDialog()
                        }
                    })
                }
                // RESULT_FINISH from the edit screen leaves this screen through the navigation
                // handler.
                Const.RESULT_FINISH -> onClickNavigation()
            }
        }
    }

    /**
     * Maps each row model class to the factory that builds its view holder.
     */
    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        manager.register(PersonalRealNameValidation::class.java, PersonalRealNameValidationHolder)
        manager.register(PersonalNameKanaValidation::class.java, PersonalNameKanaValidationHolder)
        manager.register(PersonalTelValidation::class.java, PersonalTelValidationHolder)
        manager.register(PersonalEmailValidation::class.java, PersonalEmailValidationHolder)
        manager.register(RequiredSection::class.java, RequiredSectionHolder)
        manager.register(ConfirmationCodeValidationItem::class.java, ConfirmationCodeValidationHolder)
    }

}
