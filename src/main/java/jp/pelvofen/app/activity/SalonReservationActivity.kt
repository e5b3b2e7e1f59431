/*
 * Runs a salon booking flow in one activity by swapping step fragments: menu, option, manicurist,
 * calendar, payment method, confirm and an error step. A lazily built BookingModel, parsed from
 * the launch intent, holds the form that every step reads and changes. The companion launcher
 * first asks for login, and only if that is not needed does it start the activity for a result. On
 * creation the activity sets up Stripe and the payment sheet, works out the caller and loads
 * reservation info. That info decides whether a new customer is turned away and which step shows
 * first. The restart methods roll back the back stack, clear part of the form and refresh before
 * showing a step again. Stripe results come back through activity callbacks and go to a stored
 * one-shot callback, which is then cleared.
 */
package jp.pelvofen.app.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.google.android.material.snackbar.Snackbar
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentConfiguration
import com.stripe.android.PaymentIntentResult
import com.stripe.android.Stripe
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetResultCallback

import java.util.ArrayList

import jp.pelvofen.app.Pelvofen
import jp.pelvofen.app.api.generated.CoreModelsSalonsBasicSalonContactKind
import jp.pelvofen.app.api.generated.ServicesReservationReservationInfoRecord
import jp.pelvofen.app.api.generated.ServicesUsersRecordPersonal_infoPersonalInformationRecord
import jp.pelvofen.app.fragment.dialog.ConfirmationDialog
import jp.pelvofen.app.fragment.dialog.SalonReservationCompletedDialog
import jp.pelvofen.app.fragment.salon.reservation.ReservationConfirmFragment
import jp.pelvofen.app.fragment.salon.reservation.ReservationInstantBookingErrorFragment
import jp.pelvofen.app.fragment.salon.reservation.ReservationSelectCalendarFragment
import jp.pelvofen.app.fragment.salon.reservation.ReservationSelectManicuristFragment
import jp.pelvofen.app.fragment.salon.reservation.ReservationSelectMenuFragment
import jp.pelvofen.app.fragment.salon.reservation.ReservationSelectOptionFragment
import jp.pelvofen.app.fragment.salon.reservation.ReservationSelectPaymentMethodFragment
import jp.pelvofen.app.model.common.DateModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.salon.Salon
import jp.pelvofen.app.model.salon.reservation.BookingModel
import jp.pelvofen.app.model.salon.reservation.PaymentListModel
import jp.pelvofen.app.model.salon.reservation.StripeIntermediary
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.service.NotificationManager
import jp.pelvofen.app.util.Action
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.BundleParser
import jp.pelvofen.app.util.Const
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.NBPrefs
import jp.pelvofen.app.util.PV
import jp.pelvofen.app.util.StripeActionDelegate
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.open
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.util.cache.SalonDictionary
import jp.pelvofen.app.view.common.NBLoadingHolder
import jp.pelvofen.databinding.ActivitySalonReservationFormBinding

/**
 * Implements StripeActionDelegate so step fragments can ask this activity to run Stripe next
 * actions. The Stripe and PaymentSheet instances those calls use are only assigned in
 * onAfterCreate.
 */
class SalonReservationActivity : AbstractFragmentActivity<ActivitySalonReservationFormBinding>(), StripeActionDelegate {

    companion object {
        const val EXTRA_SALON_ID = "salon_id"
        const val EXTRA_CALLER = "caller"
        const val EXTRA_MENU_ID = "menu_id"
        const val EXTRA_PRACTITIONER_ID = "practitioner_id"
        /**
         * Photo id and URL are not top-level extras. They are nested in a Bundle stored under this
         * key, using the two keys below.
         */
        const val EXTRA_PHOTO = "photo"
        const val EXTRA_PHOTO_ID = "photo_id"
        const val EXTRA_PHOTO_URL = "photo_udl"
        const val EXTRA_DATETIME = "datetime"
        const val EXTRA_MENU_IDS = "menu_ids"

        /**
         * When AppUtils.requestLogin returns true, the launch stops here and the arguments are
         * handed to it wrapped in a SalonReservation Action. Otherwise the activity starts with
         * the salon id as its request code.
         */
        @JvmStatic
        fun startActivity(
            activity: AbstractActivity<*>,
            salonId: Int,
            caller: Caller? = null,
            designMenuId: Int = 0,
            menuIds: ArrayList<Int> = ArrayList(),
            practitionerId: Int = 0,
            photoId: Int = 0,
            photoUrl: String = "",
            datetime: Long = 0L,
        ) {
            if (AppUtils.requestLogin(
                    activity,
                    action = Action(
                        Action.Kind.SalonReservation,
                        SalonReservationActivityArguments(
                            salonId,
                            caller,
                            designMenuId,
                            menuIds,
                            practitionerId,
                            photoId,
                            photoUrl,
                            datetime
                        )
                    )
                )
            ) {
                return
            }
            activity.startActivityForResult(
                Intent(activity, SalonReservationActivity::class.java).putExtra(EXTRA_SALON_ID, salonId)
                    .putExtra(EXTRA_CALLER, caller)
                    .putExtra(EXTRA_MENU_ID, designMenuId)
                    .putExtra(EXTRA_PRACTITIONER_ID, practitionerId)
                    .putExtra(EXTRA_DATETIME, datetime)
                    .putIntegerArrayListExtra(EXTRA_MENU_IDS, menuIds)
                    .apply {
                        // The photo bundle is added only for a positive id. With photoId 0 no
                        // EXTRA_PHOTO is written, so a non-empty photoUrl is dropped.
                        if (photoId > 0) {
                            putExtra(EXTRA_PHOTO, Bundle().apply {
                                putInt(EXTRA_PHOTO_ID, photoId)
                                putString(EXTRA_PHOTO_URL, photoUrl)
                            })
                        }
                    },
                salonId
            )
        }

        /**
         * Unpacks the same argument object that the other overload stores in its Action, so a
         * launch that was deferred for login can be replayed with identical values.
         */
        @JvmStatic
        fun startActivity(
            activity: AbstractActivity<*>,
            arguments: SalonReservationActivityArguments,
        ) {
            startActivity(
                activity,
                arguments.salonId,
                arguments.caller,
                arguments.designMenuId,
                arguments.menuIds,
                arguments.practitionerId,
                arguments.photoId,
                arguments.photoUrl,
                arguments.datetime
            )
        }
    }

    /**
     * Records where the booking was started from. It is used only as the key into the
     * EventByCaller maps.
     */
    enum class Caller {
        SalonDetailReservationButton,
        SalonDetailMenu,
        Talk,
        LocalNotification,
        ProfileDetail,
    }

    /**
     * Each entry maps a caller to an extra analytics event for one step. A caller missing from a
     * map sends nothing extra, e.g. MenuSelect has no SalonDetailReservationButton or
     * SalonDetailMenu entry.
     */
    enum class EventByCaller(val map: Map<Caller, FirebaseManager.Event>) {
        MenuSelect(
            mapOf(
                Caller.Talk to FirebaseManager.Event.ReservationMenuFromTalk,
                Caller.LocalNotification to FirebaseManager.Event.ReReservationMenu,
                Caller.ProfileDetail to FirebaseManager.Event.ReservationMenuFromProfile
            )
        ),
        CalendarSelect(
            mapOf(
                Caller.SalonDetailReservationButton to FirebaseManager.Event.ReservationCalenderFromButton,
                Caller.SalonDetailMenu to FirebaseManager.Event.ReservationCalenderFromMenu,
                Caller.ProfileDetail to FirebaseManager.Event.ReservationCalenderFromProfile
            )
        ),
        CompletedReservation(
            mapOf(
                Caller.SalonDetailReservationButton to FirebaseManager.Event.ReservationCompleteFromButton,
                Caller.SalonDetailMenu to FirebaseManager.Event.ReservationCompleteFromMenu,
                Caller.Talk to FirebaseManager.Event.ReservationCompleteFromTalk,
                Caller.LocalNotification to FirebaseManager.Event.ReservationCompleteFromNotification,
                Caller.ProfileDetail to FirebaseManager.Event.ReservationCompleteFromProfile
            )
        )
    }

    enum class Screen {
        Menu,
        Option,
        Manicurist,
        Calendar,
        Confirm,
        Complete
    }

    /**
     * Assigned in onAfterCreate. It stays null when there is neither a rebooking URI nor a Caller
     * extra, and then no caller-specific event is sent.
     */
    private var caller: Caller? = null

    /**
     * Lazy, so the intent is parsed on first access rather than at construction.
     */
    internal val model: BookingModel by lazy { BookingModel(BundleParser(intent)) }
    /**
     * Computed once, on first access. If a practitioner is preset at that moment the flow counts
     * as named and sendEvent uses the named event set. restartManicurist clearing the practitioner
     * later does not change this value.
     */
    private val firstScreen: Screen by lazy {
        if (model.form.practitioner != null) Screen.Manicurist else Screen.Menu
    }

    /**
     * Kept so a newer retry snackbar or homeUp can dismiss the one already showing.
     */
    private var snackBar: Snackbar? = null

    override val toolbar: Toolbar get() {
        return binding.toolBar
    }

    override fun generateViewBinding(inflater: LayoutInflater): ActivitySalonReservationFormBinding {
        @Suppress("DEPRECATION")
        return ActivitySalonReservationFormBinding.inflate(inflater).also {
            // Gives the loading holder the included loading layout, which showLoading and
            // hideLoading in reload rely on.
            loadingHolder = NBLoadingHolder(it.includeLayoutLoading)
        }
    }

    override val pv: PV get() {
        return PV("id.nail-salon.reservation.form?id=${model.form.salonId}")
    }

    /**
     * Performs the first load and picks the opening step from the loaded info. It is also re-run
     * after an update result in onAfterActivityResult.
     */
    private fun reload(
        isForce: Boolean = false,
    ) {
        reload(isForce, object : ResultCallback<ServicesReservationReservationInfoRecord>(
            this
        ) {
            // While isPauseDone is set, the result is dropped before success runs, so no dialog or
            // fragment replacement happens.
            override fun notifySuccess() {
                if (isPauseDone) {
                    return
                }
                super.notifySuccess()
            }

            override fun success(response: ServicesReservationReservationInfoRecord) {
                // For a salon without instant booking whose id is already stored as agreed in
                // prefs, the request-booking agreement is pre-entered as true.
                if (!response.salon.booking.instant && response.salon.id in NBPrefs.instance().getAgreeToRequestReservationIds()) {
                    model.form.verification.requestBookingAgreement.enter(true)
                }
                // Compared with false, so a null isRegularCustomer skips both new-customer checks.
                if (response.isRegularCustomer == false) {
                    // Regular-only salons block the flow. Dismissing the dialog leaves through
                    // homeUp, and the return keeps any step fragment from being shown.
                    if (Intermediary.ForSalon.isRegularOnly(response.salon.booking)) {
                        ConfirmationDialog.show(
                            title = "リピーター限定です",
                            message = "このサロンは現在、新規のお客様は受け付けておりません。\n\nお気に入り登録をすると再開時にお知らせで通知されます。\n\n過去に来店したことがある場合は直接サロンにお問い合わせください。",
                            positiveText = "閉じる",
                            cancelable = false,
                            parent = this@SalonReservationActivity
                        ).setDismissCallback {
                            homeUp()
                        }
                        return
                    } else if (Intermediary.ForSalon.isContactRequiredForFirstVisit(response.salon.booking)) {
                        ConfirmationDialog.show(
                            title = "リピーター優先です",
                            message = "このサロンは現在、リピーターを優先して予約を受け付けております。\n\n過去に来店したことがある方や新規来店のお客様は直接サロンにお問い合わせください。",
                            positiveText = "お問い合わせ",
                            negativeText = "閉じる",
                            cancelable = false,
                            parent = this@SalonReservationActivity
                        ).apply {
                            setPositiveCallback {
                                HomeActivity.postScheme(
                                    this@SalonReservationActivity,
                                    "/nail-salon/${this@SalonReservationActivity.model.form.salonId}/contact?contact_kind=${CoreModelsSalonsBasicSalonContactKind.BOOKING_REQUEST.label}"
                                )
                            }
                            setDismissCallback {
                                this@SalonReservationActivity.homeUp()
                            }
                        }
                        return
                    }
                }
                // Menus handed over from the salon put the menu step on the back stack unseen,
                // then go to options if replacements exist, else on through replaceCalendar. A
                // preset practitioner stacks the manicurist step and shows the menu.
                if (model.form.tookOverMenuIdsFromSalon.isNotEmpty()) {
                    notSavedFragmentStateManager.addBackStack(ReservationSelectMenuFragment::class.java)
                    if (model.hasReplacementOption) {
                        replaceFragment(ReservationSelectOptionFragment::class.java)
                    } else {
                        replaceCalendar()
                    }
                } else if (model.form.practitioner != null) {
                    notSavedFragmentStateManager.addBackStack(ReservationSelectManicuristFragment::class.java)
                    replaceFragment(ReservationSelectMenuFragment::class.java)
                } else {
                    replaceFragment(ReservationSelectMenuFragment::class.java)
                }
            }
        })
    }

    /**
     * Forces a reservation reload, then force-refreshes the salon dictionary entry. The callback
     * is invoked from finish, not success, of that salon request. It is not reached when the
     * reservation reload itself fails, which leaves only the retry snackbar.
     */
    private fun refresh(callback: () -> Unit) {
        reload(true, object : ResultCallback<ServicesReservationReservationInfoRecord>(
            this
        ) {
            override fun success(response: ServicesReservationReservationInfoRecord) {
                SalonDictionary.instance()
                    .get(true, model.form.salonId, null, object : ResultCallback<Salon?>(
                        this@SalonReservationActivity
                    ) {
                        override fun finish() {
                            callback()
                        }
                    })
            }
        })
    }

    /**
     * Lets fragments read the model with fresh info. Unlike reload, it shows no loading or retry,
     * and on failure it ends the activity with RESULT_CANCELED.
     */
    fun get(
        isForce: Boolean = false,
        callback: (model: BookingModel, info: ServicesReservationReservationInfoRecord) -> Unit,
    ) {
        model.reload(isForce, object :
            ResultCallback<ServicesReservationReservationInfoRecord>(this) {
            override fun success(response: ServicesReservationReservationInfoRecord) {
                callback(model, response)
            }

            override fun failure() {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        })
    }

    /**
     * Only one retry snackbar is kept: the previous one is dismissed before the new one is stored
     * and shown.
     */
    fun showRetryUI(message: String, onClickListener: View.OnClickListener) {
        snackBar?.dismiss()
        snackBar = ViewUtil.showSnackbar(
            binding.layoutParent,
            message,
            "リトライ",
            onClickListener
        ).also {
            it.show()
        }
    }

    /**
     * The bottom padding is applied even when v is null. A call without a bottomPadding argument
     * therefore still reserves px(52) below the fragment when the footer is hidden.
     */
    fun setFooterView(v: View?, bottomPadding: Int = px(52)) {
        binding.mainFragment.setPadding(0, 0, 0, bottomPadding)
        if (v == null) {
            binding.layoutFooterParent.gone()
        } else {
            binding.layoutFooterParent.visible()
            // Old footer views are removed first, so the container holds at most the one view
            // passed in.
            binding.layoutFooterContainer.removeAllViews()
            binding.layoutFooterContainer.addView(v)
            binding.layoutFooterContainer.invalidate()
            binding.layoutFooterParent.invalidate()
        }
    }

    /**
     * Wraps model.reload with the loading overlay and a retry snackbar. On failure the callback is
     * notified first, and retry calls this method again with the same callback, so it can receive
     * failure several times before a success.
     */
    fun reload(
        isForce: Boolean,
        callback: ResultCallback<ServicesReservationReservationInfoRecord>,
    ) {
        showLoading()
        model.reload(isForce, object :
            ResultCallback<ServicesReservationReservationInfoRecord>(this) {

            override fun success(response: ServicesReservationReservationInfoRecord) {
                callback.notifySuccess(response)
            }

            override fun failure() {
                callback.notifyFailure()
                showRetryUI("サロン情報の読み込みに失敗しました") {
                    reload(isForce, callback)
                }
            }

            override fun finish() {
                // The overlay is hidden here, in finish, whatever the outcome.
                hideLoading()
            }
        })
    }

    /**
     * Without a chosen practitioner the calendar cannot come first, so the manicurist step is
     * shown instead.
     */
    fun replaceCalendar() {
        if (model.form.practitioner != null) {
            replaceFragment(ReservationSelectCalendarFragment::class.java)
        } else {
            replaceFragment(ReservationSelectManicuristFragment::class.java)
        }
    }

    /**
     * Rolls back to the menu step and drops chosen replacements. Options are shown again only
     * after refresh completes.
     */
    fun restartReplacement() {
        notSavedFragmentStateManager.rollback(ReservationSelectMenuFragment::class.java.simpleName)
        model.form.replacements.clear()
        refresh {
            replaceFragment(ReservationSelectOptionFragment::class.java)
        }
    }

    /**
     * Empties the whole back stack. Passing false keeps the current selections while still
     * refreshing and returning to the menu.
     */
    fun restartMenu(formClearEnabled: Boolean = true) {
        notSavedFragmentStateManager.clearAllBackStack()
        if (formClearEnabled) {
            model.form.clear()
        }
        refresh {
            replaceFragment(ReservationSelectMenuFragment::class.java)
        }
    }

    /**
     * Only the chosen dates are cleared. Menus and practitioner stay.
     */
    fun restartCalendar() {
        notSavedFragmentStateManager.rollback(ReservationSelectMenuFragment::class.java.simpleName)
        model.form.formDates.clear()
        refresh {
            replaceFragment(ReservationSelectCalendarFragment::class.java)
        }
    }

    /**
     * Dates are cleared together with the practitioner, so no date picked for the previous
     * practitioner survives into the new choice.
     */
    fun restartManicurist() {
        notSavedFragmentStateManager.rollback(ReservationSelectMenuFragment::class.java.simpleName)
        model.form.formDates.clear()
        model.form.practitioner = null
        refresh {
            replaceFragment(ReservationSelectManicuristFragment::class.java)
        }
    }

    fun showErrorForInstantBooking() {
        ConfirmationDialog.show(
            title = "エラー",
            message = "ネット予約の受付方法が変更されました ",
            positiveText = "OK",
            cancelable = false,
            parent = this
        ).setDismissCallback {
            // The footer is cleared when the dialog is dismissed, before the error fragment is
            // shown.
            setFooterView(null)
            replaceFragment(ReservationInstantBookingErrorFragment::class.java)
        }
    }

    fun moveToSelectPaymentMethod() {
        replaceFragment(ReservationSelectPaymentMethodFragment::class.java)
    }

    /**
     * If login is requested the flow stops after logging a move-to-login event, named or not.
     * Otherwise a skip-login event is logged and the confirm step opens only after personal info
     * loads.
     */
    fun moveToReservationConfirm() {
        if (AppUtils.requestLogin(this)) {
            if (model.form.isNamedBooking) {
                FirebaseManager.Event.ReservationNamedMoveLogin.send(model.form.salonId)
            } else {
                FirebaseManager.Event.ReservationMoveLogin.send(model.form.salonId)
            }
            return
        }
        if (model.form.isNamedBooking) {
            FirebaseManager.Event.ReservationNamedSkipLogin.send(model.form.salonId)
        } else {
            FirebaseManager.Event.ReservationSkipLogin.send(model.form.salonId)
        }
        PelvofenSession.instance {
            it.getPersonalInfo(object :
                ResultCallback<ServicesUsersRecordPersonal_infoPersonalInformationRecord>(
                    this@SalonReservationActivity
                ) {
                override fun success(
                    response: ServicesUsersRecordPersonal_infoPersonalInformationRecord,
                ) {
                    replaceFragment(ReservationConfirmFragment::class.java)
                }
            })
        }
    }

    /**
     * Cancels this salon's local notice and logs completion for the caller, then new or repeat. A
     * null firstVisitedFlag counts as repeat.
     */
    fun moveToReservationComplete(info: ServicesReservationReservationInfoRecord) {
        hideLoading()
        NotificationManager.unregisterLocalNotice(applicationContext, model.form.salonId)
        sendEvent(EventByCaller.CompletedReservation, Screen.Complete)

        (if (model.form.firstVisitedFlag == true) {
            FirebaseManager.Event.ReservationCompleteNew
        } else {
            FirebaseManager.Event.ReservationCompleteRepeat
        }).send(model.form.salonId)

        // Uses the first selected date, so formDates must not be empty here or first() throws.
        val dateModel = DateModel(
            model.form.formDates.first().value.time,
            "yyyy/M/d(E) HH:mm〜"
        )
        // Finishing the activity waits until the completion dialog is dismissed, after the end
        // event is sent.
        SalonReservationCompletedDialog.show(
            model.form.salonId,
            // The date is only shown for instant bookings
            if (info.salon.booking.instant) dateModel.date else "",
            info.salon.booking.instant,
            this
        ).setDismissCallback {
            FirebaseManager.Event.EndSalonReservation.send(model.form.salonId)
            finish()
        }
    }

    /**
     * In a named flow only the named screen event is sent and the event argument is ignored.
     * Otherwise, e.g. caller Talk with MenuSelect and Screen.Menu, ReservationMenuFromTalk is sent
     * first and then ReservationMenu.
     */
    fun sendEvent(event: EventByCaller? = null, screen: Screen) {
        (
                if (firstScreen == Screen.Manicurist) {
                    when (screen) {
                        Screen.Menu -> FirebaseManager.Event.SalonNamedReservationMenu
                        Screen.Option -> FirebaseManager.Event.SalonNamedReservationOption
                        Screen.Manicurist -> FirebaseManager.Event.SalonNamedReservationNailist
                        Screen.Calendar -> FirebaseManager.Event.SalonNamedReservationDay
                        Screen.Confirm -> FirebaseManager.Event.SalonNamedReservationConfirm
                        Screen.Complete -> FirebaseManager.Event.SalonNamedReservationComplete
                    }
                } else {
                    event?.map?.get(caller)?.send(model.form.salonId)
                    when (screen) {
                        Screen.Menu -> FirebaseManager.Event.ReservationMenu
                        Screen.Option -> FirebaseManager.Event.ReservationOption
                        Screen.Manicurist -> FirebaseManager.Event.ReservationManicurist
                        Screen.Calendar -> FirebaseManager.Event.ReservationCalender
                        Screen.Confirm -> FirebaseManager.Event.ReservationConfirm
                        Screen.Complete -> FirebaseManager.Event.ReservationComplete
                    }
                }
                ).send(model.form.salonId)
    }

    /**
     * Both are lateinit and assigned in onAfterCreate. Calling the Stripe methods below earlier
     * throws.
     */
    private lateinit var stripe: Stripe
    private lateinit var paymentSheet: PaymentSheet
    /**
     * One-shot holders. A second request before a result arrives replaces the earlier callback,
     * which then never fires.
     */
    private var paymentSheetCallback: PaymentSheetResultCallback? = null
    private var paymentIntentCallback: ApiResultCallback<PaymentIntentResult>? = null

    /**
     * The sheet's result reaches the callback through the listener registered in onAfterCreate,
     * which clears it afterwards.
     */
    fun presentWithSetupIntent(
        setupIntentClientSecret: String,
        callback: PaymentSheetResultCallback,
    ) {
        paymentSheetCallback = callback
        paymentSheet.presentWithSetupIntent(setupIntentClientSecret)
    }

    /**
     * The outcome of the next action is delivered through onAfterActivityResult, which forwards it
     * to the stored callback.
     */
    override fun handleNextActionForPayment(
        clientSecret: String,
        callback: ApiResultCallback<PaymentIntentResult>,
    ) {
        paymentIntentCallback = callback
        stripe.handleNextActionForPayment(this, clientSecret)
    }

    /**
     * Expands the app bar and dismisses any retry snackbar before the base class navigates up.
     */
    override fun homeUp(): Boolean {
        binding.appBar.open()
        snackBar?.dismiss()
        return super.homeUp()
    }

    /**
     * Every step change first removes the footer and expands the app bar, so each new fragment
     * must set its own footer again.
     */
    override fun <T : Fragment> replaceFragment(
        clazz: Class<T>,
        args: Bundle?,
        tag: String,
        screenEventEnabled: Boolean,
        addBackStackEnabled: Boolean,
        forceNewInstanceEnabled: Boolean,
    ) {
        setFooterView(null)
        binding.appBar.open()
        super.replaceFragment(
            clazz,
            args,
            tag,
            screenEventEnabled,
            addBackStackEnabled,
            forceNewInstanceEnabled
        )
    }

    override fun onAfterCreate(savedInstanceState: Bundle?) {
        super.onAfterCreate(savedInstanceState)

        // Stripe's payment configuration is initialised with the same publishable key before the
        // Stripe client and payment sheet are built.
        PaymentConfiguration.init(Pelvofen.context, StripeIntermediary.publishableKey)
        stripe = Stripe(Pelvofen.context, StripeIntermediary.publishableKey)
        // Forwards the sheet result to the pending callback, then clears it so a result is
        // delivered at most once.
        paymentSheet = PaymentSheet(this) {
            paymentSheetCallback?.onPaymentSheetResult(it)
            paymentSheetCallback = null
        }

        // Runs only on a fresh start, not on recreation from saved state, so the begin event is
        // logged once per booking.
        if (savedInstanceState == null) {
            manualLogging(false)
            FirebaseManager.Event.BeginSalonReservation.send(model.form.salonId)
        }

        val uriString = intent.dataString ?: ""
        // A data URI ending in /rebooking/ and digits marks the launch as coming from a local
        // notification, whatever the Caller extra says.
        caller = if (!TextUtils.isEmpty(uriString) &&
            Regex("/rebooking/(\\d+)$").find(uriString) != null
        ) {
            Caller.LocalNotification
        } else {
            intent.getSerializableExtra(EXTRA_CALLER) as? Caller
        }

        // お支払い方法を取得しに行く
        PaymentListModel.instance().refresh()

        // The back stack is emptied before loading, so the steps reload pushes start from nothing.
        notSavedFragmentStateManager.clearAllBackStack()

        // A non-forced load. Its success handler chooses the first step.
        reload(false)
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        // Every activity result is offered to Stripe first. The pending payment-intent callback is
        // cleared after success or error.
        stripe.onPaymentResult(requestCode, data, object : ApiResultCallback<PaymentIntentResult> {
            override fun onSuccess(result: PaymentIntentResult) {
                paymentIntentCallback?.onSuccess(result)
                paymentIntentCallback = null
            }

            override fun onError(e: Exception) {
                paymentIntentCallback?.onError(e)
                paymentIntentCallback = null
            }
        })
        // After a successful update result, a forced reload re-runs the new-customer checks and
        // the step choice.
        if (resultCode == Activity.RESULT_OK && requestCode == Const.REQUEST_UPDATE) {
            reload(true)
        }
    }

    override fun onBeforeDestroy() {
        super.onBeforeDestroy()
        // Drops model observers and the pending payment intent when the activity is destroyed.
        model.unregisterAllObserver()
        model.discardPaymentIntent()
    }
}
