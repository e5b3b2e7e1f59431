/*
 * Runs a salon booking flow of menu, option, manicurist, calendar and confirm steps inside one
 * activity by swapping fragments that all share one ReservationFormModel. Launching goes through
 * startActivity, which may hand the arguments to a login request instead of starting.
 * onAfterCreate works out the caller, clears the back stack and reloads; the reload's success
 * picks the first fragment from the repeat-customer rules and the form's state. Fragments call
 * back into the activity to set the footer, show a retry snackbar, restart a step after a refresh,
 * or move to confirm and complete. Analytics events depend on the caller and on whether the flow
 * began at the manicurist step.
 */
package jp.pelvofen.kotlin.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.dialog.ConfirmationDialog
import jp.pelvofen.kotlin.fragment.dialog.LoginDialog
import jp.pelvofen.kotlin.fragment.dialog.LoginDialogMessage
import jp.pelvofen.kotlin.fragment.dialog.SalonReservationCompletedDialog
import jp.pelvofen.kotlin.fragment.salon.reservation.ReservationConfirmFragment
import jp.pelvofen.kotlin.fragment.salon.reservation.ReservationInstantBookingErrorFragment
import jp.pelvofen.kotlin.fragment.salon.reservation.ReservationSelectCalendarFragment
import jp.pelvofen.kotlin.fragment.salon.reservation.ReservationSelectManicuristFragment
import jp.pelvofen.kotlin.fragment.salon.reservation.ReservationSelectMenuFragment
import jp.pelvofen.kotlin.fragment.salon.reservation.ReservationSelectOptionFragment
import jp.pelvofen.kotlin.model.common.DateModel
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.profile.PersonalInfo
import jp.pelvofen.kotlin.model.salon.Salon
import jp.pelvofen.kotlin.model.salon.reservation.ReservationFormModel
import jp.pelvofen.kotlin.model.session.PelvofenSession
import jp.pelvofen.kotlin.service.NotificationManager
import jp.pelvofen.kotlin.util.Action
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.BundleParser
import jp.pelvofen.kotlin.util.Const
import jp.pelvofen.kotlin.util.FbLogger
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.util.PelvofenScheme
import jp.pelvofen.kotlin.util.PV
import jp.pelvofen.kotlin.util.RemoteConfig
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.util.cache.SalonCache
import jp.pelvofen.kotlin.util.open
import jp.pelvofen.view.annotation.ById

/**
 * Fragments reach the shared model, footer, retry snackbar and navigation helpers through this
 * activity, so its public methods make up their API.
 */
class SalonReservationActivity : AbstractFragmentActivity() {

    companion object {

        const val EXTRA_SALON_ID = "salon_id"

        const val EXTRA_CALLER = "caller"

        const val EXTRA_MENU_ID = "menu_id"

        const val EXTRA_MENU_IDS = "menu_ids"

        const val EXTRA_PRACTITIONER_ID = "practitioner_id"

        /**
         * Key of a nested Bundle that holds the photo id and URL; it is added only when photoId is
         * positive.
         */
        const val EXTRA_PHOTO = "photo"

        const val EXTRA_PHOTO_ID = "photo_id"

        const val EXTRA_PHOTO_URL = "photo_udl"

        /**
         * Bundles every argument into an Action of kind SalonReservation first, so that when
         * AppUtils.requestLogin returns true this call starts nothing and the Action goes with the
         * login request.
         */
        @JvmStatic
        fun startActivity(
            activity: AbstractActivity,
            salonId: Int,
            caller: Caller? = null,
            designMenuId: Int = 0,
            menuIds: ArrayList<Int> = arrayListOf(),
            practitionerId: Int = 0,
            photoId: Long = 0,
            photoUrl: String = ""
        ) {

            val action = Action(
                Action.Kind.SalonReservation, SalonReservationActivityArguments(
                    salonId, caller, designMenuId, menuIds, practitionerId, photoId, photoUrl
                )
            )

            if (AppUtils.requestLogin(activity, action = action)) return

            val i = Intent(activity, SalonReservationActivity::class.java)
                .putExtra(EXTRA_SALON_ID, salonId)
                .putExtra(EXTRA_CALLER, caller)
                .putExtra(EXTRA_MENU_ID, designMenuId)
                .putExtra(EXTRA_PRACTITIONER_ID, practitionerId)
                .putIntegerArrayListExtra(EXTRA_MENU_IDS, menuIds)

            // Zero is the default photoId, so a photo Bundle is attached only for a real id; for
            // example photoId 0 with any URL sends no photo extra.
            if (photoId > 0) {
                i.putExtra(EXTRA_PHOTO, Bundle().apply {
                    putLong(EXTRA_PHOTO_ID, photoId)
                    putString(EXTRA_PHOTO_URL, photoUrl)
                })
            }

            // The salon id doubles as the request code, so the caller's activity-result handling
            // receives that salon id as requestCode.
            activity.startActivityForResult(i, salonId)
        }

        /**
         * Unpacks a SalonReservationActivityArguments into the main overload, so the same login
         * check applies.
         */
        @JvmStatic
        fun startActivity(
            activity: AbstractActivity,
            arguments: SalonReservationActivityArguments
        ) {

            startActivity(
                activity,
                arguments.salonId,
                arguments.caller,
                arguments.designMenuId,
                arguments.menuIds,
                arguments.practitionerId,
                arguments.photoId,
                arguments.photoUrl
            )
        }
    }

    /**
     * Steps of the flow, passed to sendEvent to choose the per-screen analytics event.
     */
    enum class Screen {
        Menu, Option, Manicurist, Calendar, Confirm, Complete
    }

    enum class Caller {
        /**
         * サロン詳細のネット予約ボタンから
         */
        SalonDetailReservationButton,
        /**
         * サロン詳細のメニューから
         */
        SalonDetailMenu,
        /**
         * トークから
         */
        Talk,
        /**
         * 端末通知から
         */
        LocalNotification,
        /**
         * プロファイル詳細から
         */
        ProfileDetail
    }

    /**
     * Each entry maps a caller to an extra event; callers missing from a map send nothing for that
     * entry, for example MenuSelect has no SalonDetailReservationButton key.
     */
    enum class EventByCaller(val map: Map<Caller, FirebaseManager.Event>) {
        MenuSelect(mapOf(
            Caller.Talk to FirebaseManager.Event.ReservationMenuFromTalk,
            Caller.LocalNotification to FirebaseManager.Event.ReReservationMenu,
            Caller.ProfileDetail to FirebaseManager.Event.ReservationMenuFromProfile
        )),
        CalendarSelect(mapOf(
            Caller.SalonDetailReservationButton to FirebaseManager.Event.ReservationCalenderFromButton,
            Caller.SalonDetailMenu to FirebaseManager.Event.ReservationCalenderFromMenu,
            Caller.ProfileDetail to FirebaseManager.Event.ReservationCalenderFromProfile
        )),
        CompletedReservation(mapOf(
            Caller.SalonDetailReservationButton to FirebaseManager.Event.ReservationCompleteFromButton,
            Caller.SalonDetailMenu to FirebaseManager.Event.ReservationCompleteFromMenu,
            Caller.Talk to FirebaseManager.Event.ReservationCompleteFromTalk,
            Caller.LocalNotification to FirebaseManager.Event.ReservationCompleteFromNotification,
            Caller.ProfileDetail to FirebaseManager.Event.ReservationCompleteFromProfile
        ))
    }

    @ById(R.id.app_bar)
    lateinit var appBarLayout: AppBarLayout

    @ById(R.id.main_fragment)
    lateinit var mainFragment: RelativeLayout

    @ById(R.id.layout_parent)
    lateinit var layoutParent: View

    @ById(R.id.layout_footer_parent)
    lateinit var footer: View

    @ById(R.id.layout_footer_container)
    lateinit var footerContainer: FrameLayout

    /**
     * Built from the intent extras on first access and shared with the fragments, which is why it
     * is internal rather than private.
     */
    internal val model by lazy { ReservationFormModel(BundleParser(intent)) }

    /**
     * Computed once on first access, so setting practitioner to null later in restartManicurist
     * does not change it after that point.
     */
    private val firstScreen by lazy {
        if (model.form.practitioner != null) Screen.Manicurist else Screen.Menu
    }

    /**
     * Stays null when neither the scheme nor the extra supplies a caller, in which case sendEvent
     * sends no caller-specific event.
     */
    private var caller: Caller? = null

    private var snackBar: Snackbar? = null

    override val pv: PV
        get() = PV("id.nail-salon.reservation.form?id=${model.salonId}")

    /**
     * Runs the callback on the model only when it has data; otherwise the activity ends with
     * RESULT_CANCELED, so fragments never work on an unloaded model.
     */
    fun reservationFormModel(callback: ReservationFormModel.() -> Unit) {

        if (model.hasData) {
            model.callback()
        } else {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    fun showRetryUI(message: String, onClickListener: View.OnClickListener) {

        // Dismisses the previous snackbar so repeated failures show only one retry bar at a time.
        snackBar?.dismiss()
        snackBar = ViewUtil.showSnackbar(layoutParent, message, "リトライ", onClickListener).apply {
            show()
        }
    }

    fun setFooterView(v: View?, bottomPadding: Int = px(52)) {

        // Padding is applied before the null check, so hiding the footer still sets the content's
        // bottom padding, to px(52) by default.
        mainFragment.setPadding(0, 0, 0, bottomPadding)

        if (v == null) {
            footer.visibility = View.GONE
            return
        }

        footer.visibility = View.VISIBLE
        footerContainer.run {
            removeAllViews()
            addView(v)
            invalidate()
        }

        footer.invalidate()
    }

    /**
     * Shows loading, delegates to model.reload and, on success, passes the activity's own model
     * rather than r. On failure it notifies the caller and shows a retry snackbar that repeats the
     * same reload with the same refresh flag and callback; loading is hidden in finish.
     */
    fun reload(refresh: Boolean = false, callback: ResultCallback<ReservationFormModel>) {

        showLoading()
        model.reload(refresh, object : ResultCallback<ReservationFormModel>(this) {
            override fun success(r: ReservationFormModel) {
                callback.notifySuccess(this@SalonReservationActivity.model)
            }

            override fun failure() {
                callback.notifyFailure()
                showRetryUI("サロン情報の読み込みに失敗しました") {
                    reload(refresh, callback)
                }
            }

            override fun finish() {
                hideLoading()
            }
        })
    }

    /**
     * Chooses the first fragment after loading. It also runs again after a forced reload from
     * onAfterActivityResult.
     */
    private fun reload(refresh: Boolean = false) {

        reload(refresh, object : ResultCallback<ReservationFormModel>(this) {

            override fun notifySuccess() {
                // While isPauseDone is set it returns without calling super.notifySuccess.
                if (isPauseDone) return
                super.notifySuccess()
            }

            override fun success(r: ReservationFormModel) {

                // リピーター限定のサロンでログインしていない場合
                if (r.data.salon.booking.isOnlyRegularCustomers && !prefs.userIsMember) {
                    // A regular-customers-only salon with a user who is not a member shows a
                    // non-cancelable login dialog; closing it goes home, and the return keeps any
                    // fragment from opening.
                    LoginDialog.show(
                        this@SalonReservationActivity,
                        LoginDialogMessage(
                            "このサロンはリピーター限定で予約を受け付けています",
                            "予約にはネイルブックへのログインが必要です",
                            null,
                            "ログイン"
                        ),
                        false,
                        ""
                    ).setCloseCallback {
                        homeUp()
                    }
                    return
                }

                // ログイン済みでもリピーターでない場合
                if (r.data.salon.booking.isOnlyRegularCustomers && prefs.userIsMember) {
                    // Only an explicit false blocks; a null result from isRegularCustomer falls
                    // through to normal screen selection.
                    if (model.isRegularCustomer() == false) {
                        ConfirmationDialog.show(
                            "現在、新規のお客様は受け付けていません",
                            "お気に入り登録すると再開時にお知らせで通知されます。\n" +
                                    "過去に来店したことがある場合は直接サロンにお問い合わせください。",
                            null,
                            "閉じる",
                            0, 0,
                            false,
                            this@SalonReservationActivity
                        ).apply {
                            setDismissCallback {
                                homeUp()
                            }
                        }
                        return
                    }
                }

                // The menu fragment is pushed onto the back stack without being shown, so going
                // back from the option or calendar step lands on menu.
                if (r.tookOverFromSalon) {
                    notSavedFragmentStateManager.addBackStack(
                        ReservationSelectMenuFragment::class.java
                    )
                    if (r.hasReplacementOption) {
                        replaceFragment(ReservationSelectOptionFragment::class.java)
                    } else {
                        replaceCalendar()
                    }
                } else if (r.form.practitioner != null) {
                    notSavedFragmentStateManager.addBackStack(
                        ReservationSelectManicuristFragment::class.java
                    )
                    replaceFragment(ReservationSelectMenuFragment::class.java)
                } else {

                    replaceFragment(ReservationSelectMenuFragment::class.java)
                }
            }
        })
    }

    /**
     * Because && binds tighter than ||, the calendar opens when a practitioner is already set, or
     * when the remote flag is on and the salon has fewer than two practitioners. For example, with
     * the flag off, one practitioner and none chosen, the manicurist screen opens.
     */
    fun replaceCalendar() {

        replaceFragment(
            if (RemoteConfig.instance().getBoolean("reservation_skip_manicurist") && model.data.salon.practitioners.size < 2 ||
                model.form.practitioner != null
            ) {
                ReservationSelectCalendarFragment::class.java
            } else {
                ReservationSelectManicuristFragment::class.java
            }
        )
    }

    /**
     * Forces a model reload and then a forced salon refetch from SalonCache. The callback runs in
     * that fetch's finish, so it fires whether the salon fetch succeeds or fails, but only after
     * the model reload succeeded.
     */
    private fun refresh(callback: () -> Unit) {

        reload(true, object : ResultCallback<ReservationFormModel>(this) {
            override fun success(r: ReservationFormModel) {
                SalonCache.instance().get(
                    true,
                    model.salonId,
                    object : ResultCallback<Salon>(this@SalonReservationActivity) {
                        override fun finish() = callback()
                    }
                )
            }
        })
    }

    fun restartReplacement() {

        // Rolls the back stack back to the entry named by the menu fragment's simple name, then
        // drops the chosen replacements before reopening the option step.
        notSavedFragmentStateManager.rollback(ReservationSelectMenuFragment::class.java.simpleName)
        model.form.replacements.clear()

        refresh {
            replaceFragment(ReservationSelectOptionFragment::class.java)
        }
    }

    fun restartMenu(formClearEnabled: Boolean = true) {

        // Empties the whole back stack; passing false keeps the current form selections while the
        // menu step reopens.
        notSavedFragmentStateManager.clearAllBackStack()

        if (formClearEnabled) {
            model.form.clear()
        }

        refresh {
            replaceFragment(ReservationSelectMenuFragment::class.java)
        }
    }

    fun restartCalendar() {

        notSavedFragmentStateManager.rollback(ReservationSelectMenuFragment::class.java.simpleName)
        // Only the chosen dates are cleared, so the menu, options and practitioner carry over into
        // the reopened calendar.
        model.form.formDates.clear()

        refresh {
            replaceFragment(ReservationSelectCalendarFragment::class.java)
        }
    }

    fun restartManicurist() {

        notSavedFragmentStateManager.rollback(ReservationSelectMenuFragment::class.java.simpleName)
        model.form.formDates.clear()
        // Clearing the practitioner as well as the dates means a later replaceCalendar picks the
        // manicurist step unless the remote-config condition holds.
        model.form.practitioner = null

        refresh {
            replaceFragment(ReservationSelectManicuristFragment::class.java)
        }
    }

    fun showErrorForInstantBooking() {

        // After the dialog is dismissed the footer is hidden and the error fragment replaces the
        // current step.
        ConfirmationDialog.show("エラー", "ネット予約の受付方法が変更されました ", null, "OK", 0, 0, false, this).apply {
            setDismissCallback {
                setFooterView(null)
                replaceFragment(ReservationInstantBookingErrorFragment::class.java)
            }
        }
    }

    fun moveToReservationConfirm() {

        // When a login is requested, only the move-to-login event is logged, split by named
        // booking, and the flow stops here.
        if (AppUtils.requestLogin(this)) {

            if (model.isNamedBooking()) {
                FirebaseManager.Event.ReservationNamedMoveLogin.send(model.salonId)
            } else {
                FirebaseManager.Event.ReservationMoveLogin.send(model.salonId)
            }

            return
        }

        if (model.isNamedBooking()) {
            FirebaseManager.Event.ReservationNamedSkipLogin.send(model.salonId)
        } else {
            FirebaseManager.Event.ReservationSkipLogin.send(model.salonId)
        }

        // The confirm fragment opens only after personal info loads successfully; a failure leaves
        // the current step in place.
        PelvofenSession.instance {
            it.getPersonalInfo(object : ResultCallback<PersonalInfo>(this@SalonReservationActivity) {

                override fun success(r: PersonalInfo) {
                    replaceFragment(ReservationConfirmFragment::class.java)
                }
            })
        }
    }

    /**
     * Expects formDates to hold at least one entry; the first one's time is formatted with the
     * pattern "yyyy/M/d(E) HH:mm〜". The dialog gets that date text only for instant booking and an
     * empty string otherwise, and dismissing it logs the end event and finishes the activity.
     */
    fun moveToReservationComplete() {

        hideLoading()

        // 予約完了後にサロンのローカル通知を解除する
        NotificationManager.unregisterLocalNotice(applicationContext, model.salonId)

        sendEvent(EventByCaller.CompletedReservation, Screen.Complete)

        val reservationDateText =
            DateModel(model.form.formDates.first().value.time, "yyyy/M/d(E) HH:mm〜")
        val nextDay =
            if (model.data.salon.booking.isInstant) reservationDateText.date else ""

        FbLogger.Event.SalonReservationCompleted.send(model.salonId.toString())

        SalonReservationCompletedDialog.show(
            model.salonId,
            nextDay,
            model.data.salon.booking.isInstant,
            this
        ).setDismissCallback {
            FirebaseManager.Event.EndSalonReservation.send(model.salonId)
            finish()
        }
    }

    /**
     * A flow that began at the manicurist step sends only the named per-screen event and skips
     * caller events. Otherwise it sends the caller-mapped event when there is one, then the plain
     * per-screen event. For example, caller Talk with CalendarSelect has no mapping, so only
     * ReservationCalender is sent.
     */
    fun sendEvent(event: EventByCaller? = null, screen: Screen) {

        FirebaseManager.Event.run {

            // 名指し予約の場合
            if (firstScreen == Screen.Manicurist) {

                (when (screen) {
                    Screen.Menu -> SalonNamedReservationMenu
                    Screen.Option -> SalonNamedReservationOption
                    Screen.Manicurist -> SalonNamedReservationNailist
                    Screen.Calendar -> SalonNamedReservationDay
                    Screen.Confirm -> SalonNamedReservationConfirm
                    Screen.Complete -> SalonNamedReservationComplete
                }).send(model.salonId)

                return
            }

            event?.map?.get(caller)?.send(model.salonId)

            (when (screen) {
                Screen.Menu -> ReservationMenu
                Screen.Option -> ReservationOption
                Screen.Manicurist -> ReservationManicurist
                Screen.Calendar -> ReservationCalender
                Screen.Confirm -> ReservationConfirm
                Screen.Complete -> ReservationComplete
            }).send(model.salonId)
        }
    }

    override fun getLayoutResourceId() = R.layout.activity_salon_reservation_form

    override fun onAfterCreate(savedInstanceState: Bundle?) {

        super.onAfterCreate(savedInstanceState)

        // The begin event is sent only on first creation, not when the activity is recreated from
        // saved state.
        if (savedInstanceState == null) {
            manualLogging(false)
            FirebaseManager.Event.BeginSalonReservation.send(model.salonId)
        }

        // 再予約スキームから呼ばれている場合
        val fromReReservationScheme = !TextUtils.isEmpty(intent.dataString ?: "") &&
                PelvofenScheme.AppScheme.ReSalonReservation.scheme.regex.find(intent.dataString ?: "") != null

        caller = if (fromReReservationScheme) {
            Caller.LocalNotification
        } else {
            intent.getSerializableExtra(EXTRA_CALLER) as? Caller
        }

        // The back stack is cleared before every reload, including on recreation, so the
        // first-screen choice always starts fresh.
        notSavedFragmentStateManager.clearAllBackStack()

        reload()
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK for Const.REQUEST_UPDATE triggers a forced reload, which runs the
        // first-screen selection again.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            Const.REQUEST_UPDATE -> reload(true)
        }
    }

    /**
     * Expands the app bar and drops any retry snackbar before the base class handles up
     * navigation.
     */
    override fun homeUp(): Boolean {
        open(appBarLayout)
        snackBar?.dismiss()
        return super.homeUp()
    }

    override fun onBeforeDestroy() {
        super.onBeforeDestroy()
        // Releases the model's observers when the activity is torn down.
        model.unregisterAllObserver()
    }

    override fun <T : Fragment> replaceFragment(
        clazz: Class<T>,
        args: Bundle?,
        tag: String,
        screenEventEnabled: Boolean,
        addBackStackEnabled: Boolean,
        forceNewInstanceEnabled: Boolean
    ) {
        // Every fragment swap hides the footer, resets the bottom padding and expands the app bar,
        // so each step starts from the same layout and sets its own footer.
        setFooterView(null)
        open(appBarLayout)

        super.replaceFragment(
            clazz,
            args,
            tag,
            screenEventEnabled,
            addBackStackEnabled,
            forceNewInstanceEnabled
        )
    }
}
