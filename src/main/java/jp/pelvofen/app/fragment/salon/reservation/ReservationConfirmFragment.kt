/*
 * Shows the last step of a salon reservation and submits the booking. The screen is a read-only
 * summary of the chosen dates, menus, replacements, practitioner, design, duration, payment method
 * and total, followed by inputs for customer details, questions and agreements. reload asks the
 * host SalonReservationActivity for the booking model and server record. OriginModel then loads
 * personal info into the form and stores both as its single OriginItem, and ExModel expands that
 * item into the rows drawn by the holders registered in registerViewHolder. makeBooking runs
 * OriginModel.make, which guards against double submission with bookingInProgress and routes each
 * server error to an earlier step, a form field, or a reload plus dialog.
 */
package jp.pelvofen.app.fragment.salon.reservation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import jp.pelvofen.R
import jp.pelvofen.app.activity.EditEmailActivity
import jp.pelvofen.app.activity.SalonReservationActivity
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.api.generated.CoreModelsSalonsReservationsQuestionType
import jp.pelvofen.app.api.generated.ServicesReservationReservationInfoRecord
import jp.pelvofen.app.api.generated.ServicesReservationReservationInfoRecordQuestion
import jp.pelvofen.app.fragment.core.AbstractListFragment
import jp.pelvofen.app.fragment.dialog.InputEmailConfirmationCodeDialog
import jp.pelvofen.app.fragment.dialog.MessageDialog
import jp.pelvofen.app.fragment.dialog.SimpleDialog
import jp.pelvofen.app.model.DividerDisabledSection
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.common.DateModel
import jp.pelvofen.app.model.common.ExpandedListModel
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.Underline
import jp.pelvofen.app.model.common.UnderlineHolder
import jp.pelvofen.app.model.salon.Tax
import jp.pelvofen.app.model.salon.reservation.BookingModel
import jp.pelvofen.app.model.salon.reservation.ChoseDesign
import jp.pelvofen.app.model.salon.reservation.ChoseDesignHolder
import jp.pelvofen.app.model.salon.reservation.FreeInputHolder
import jp.pelvofen.app.model.salon.reservation.FreeInputModel
import jp.pelvofen.app.model.salon.reservation.NotesHolder
import jp.pelvofen.app.model.salon.reservation.NotesModel
import jp.pelvofen.app.model.salon.reservation.NotesTextHolder
import jp.pelvofen.app.model.salon.reservation.NotesTextModel
import jp.pelvofen.app.model.salon.reservation.PaymentMethod
import jp.pelvofen.app.model.salon.reservation.QuestionHolder
import jp.pelvofen.app.model.salon.reservation.QuestionItem
import jp.pelvofen.app.model.salon.reservation.RequestReservationNotesHolder
import jp.pelvofen.app.model.salon.reservation.RequestReservationNotesModel
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.util.Const
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.NBPrefs
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.cache.SalonDictionary
import jp.pelvofen.app.util.launch
import jp.pelvofen.app.util.open
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.Divider
import jp.pelvofen.app.view.common.DividerDisabledSectionHolder
import jp.pelvofen.app.view.common.DividerHolder
import jp.pelvofen.app.view.common.MessageHolder
import jp.pelvofen.app.view.common.MessageItem
import jp.pelvofen.app.view.common.PaddingItem
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.common.RequiredSection
import jp.pelvofen.app.view.common.RequiredSectionHolder
import jp.pelvofen.app.view.common.SectionWithImage
import jp.pelvofen.app.view.common.SectionWithImageHolder
import jp.pelvofen.app.view.salon.reservation.CancelPolicyHolder
import jp.pelvofen.app.view.salon.reservation.CancelPolicyItem
import jp.pelvofen.app.view.salon.reservation.ConfirmMenuHolder
import jp.pelvofen.app.view.salon.reservation.ConfirmMenuItem
import jp.pelvofen.app.view.salon.reservation.DateOfVisit
import jp.pelvofen.app.view.salon.reservation.DateOfVisitHolder
import jp.pelvofen.app.view.salon.reservation.DateOfVisitMessage
import jp.pelvofen.app.view.salon.reservation.DateOfVisitMessageHolder
import jp.pelvofen.app.view.salon.reservation.FooterHolder
import jp.pelvofen.app.view.salon.reservation.Header
import jp.pelvofen.app.view.salon.reservation.HeaderHolder
import jp.pelvofen.app.view.salon.reservation.MenuHeader
import jp.pelvofen.app.view.salon.reservation.MenuHeaderHolder
import jp.pelvofen.app.view.salon.reservation.OptionHolder
import jp.pelvofen.app.view.salon.reservation.OptionHolderItem
import jp.pelvofen.app.view.salon.reservation.PractitionerItem
import jp.pelvofen.app.view.salon.reservation.PractitionerNameHolder
import jp.pelvofen.app.view.salon.reservation.TitleHolder
import jp.pelvofen.app.view.salon.reservation.TitleItem
import jp.pelvofen.app.view.salon.reservation.TotalConfirm
import jp.pelvofen.app.view.salon.reservation.TotalConfirmHolder
import jp.pelvofen.app.view.user.ConfirmationCodeRequired
import jp.pelvofen.app.view.user.ConfirmationCodeRequiredHolder
import jp.pelvofen.app.view.user.EmailInputHolder
import jp.pelvofen.app.view.user.EmailInputItem
import jp.pelvofen.app.view.user.RealNameInputHolder
import jp.pelvofen.app.view.user.RealNameInputItem
import jp.pelvofen.app.view.user.RealNameKanaInputHolder
import jp.pelvofen.app.view.user.RealNameKanaInputItem
import jp.pelvofen.app.view.user.TelInputHolder
import jp.pelvofen.app.view.user.TelInputItem
import jp.pelvofen.databinding.FragmentValidationBinding

class ReservationConfirmFragment : AbstractListFragment<FragmentValidationBinding>() {

    /**
     * Footer bar installed into the host activity by reload; the form observer in OriginModel
     * pushes form changes into it through notifyItemChanged.
     */
    private val footer by lazy {
        FooterHolder.Confirm(layoutInflater)
            .apply { setParentTraceable { this@ReservationConfirmFragment } }
    }
    /**
     * Expanded list model wrapping a fresh OriginModel; both the adapter and every method here go
     * through this one instance, so the origin list and the rendered rows stay linked.
     */
    private val exModel by lazy { ExModel(OriginModel()) }

    /**
     * Runs the email verification round trip for the current booking form. The code is cleared
     * first, so a stale value cannot survive. After a forced personal-info refresh the dialog
     * opens; a validated code is stored, info is refreshed again and notifyUpdate rebuilds the
     * rows, which hides the ConfirmationCodeRequired row because the code is no longer null.
     * Nothing happens if no booking has been loaded yet.
     */
    private fun showEmailConfirmationCodeDialog() {
        val m = exModel.originModel.firstOrNull()?.model ?: return

        m.form.verification.email.confirmationCode = null

        exModel.originModel.fetchPersonalInfo(refresh = true, model = m) {
            InputEmailConfirmationCodeDialog.reservation(this@ReservationConfirmFragment)
                .setOnSuccessValidation { code ->
                    m.form.verification.email.confirmationCode = code

                    exModel.originModel.fetchPersonalInfo(refresh = true, model = m) {
                        exModel.originModel.notifyUpdate()
                    }
                }
        }
    }

    /**
     * Unchecked cast: this fragment can only be hosted by SalonReservationActivity, and any other
     * host throws on first access.
     */
    val reservationActivity: SalonReservationActivity get() = safeActivity as SalonReservationActivity

    /**
     * Fetches the booking model and reservation record from the activity, forced when refresh is
     * true. For each result it sizes the footer (74 for instant booking, 106 for request booking,
     * passed through px) and logs the confirm screen event. It then hands the pair to
     * OriginModel.set. set applies the data only after an asynchronous personal-info fetch, so
     * callback can run before the rows are rebuilt; callers that scroll wrap that work in post.
     */
    fun reload(refresh: Boolean = false, callback: (r: ServicesReservationReservationInfoRecord) -> Unit = {}) {
        reservationActivity.get(isForce = refresh) { m, r ->
            reservationActivity.setFooterView(footer.itemView, px(if (r.salon.booking.instant) 74 else 106))
            reservationActivity.sendEvent(screen = SalonReservationActivity.Screen.Confirm)
            exModel.originModel.set(m, r)
            callback(r)
        }
    }

    override val recyclerView: RecyclerView
        get() = binding.mainList

    /**
     * Entry point for submitting the reservation, delegating to OriginModel.make with its
     * in-progress guard.
     */
    fun makeBooking() {
        exModel.originModel.make()
    }

    override fun generateViewBinding(inflater: LayoutInflater) = FragmentValidationBinding.inflate(inflater, null, false)
    /**
     * The adapter reads rows from exModel, so the rows it shows are the expansion built in
     * ExModel.addExpandedItems.
     */
    override fun createAdapter() = AbstractRecyclerAdapter(holderGenerator, exModel)

    /**
     * Pairs every row class that ExModel.addExpandedItems emits with the view holder that draws
     * it.
     */
    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        manager.register(MessageItem::class.java, MessageHolder)
        manager.register(Divider::class.java, DividerHolder)
        manager.register(RequiredSection::class.java, RequiredSectionHolder)
        manager.register(DividerDisabledSection::class.java, DividerDisabledSectionHolder)
        manager.register(Underline::class.java, UnderlineHolder)
        manager.register(MenuHeader::class.java, MenuHeaderHolder)
        manager.register(SectionWithImage::class.java, SectionWithImageHolder)
        manager.register(TitleItem::class.java, TitleHolder)
        manager.register(DateOfVisitMessage::class.java, DateOfVisitMessageHolder)
        manager.register(DateOfVisit::class.java, DateOfVisitHolder)
        manager.register(OptionHolderItem::class.java, OptionHolder)
        manager.register(ConfirmMenuItem::class.java, ConfirmMenuHolder)
        manager.register(ChoseDesign::class.java, ChoseDesignHolder)
        manager.register(QuestionItem::class.java, QuestionHolder)
        manager.register(NotesTextModel::class.java, NotesTextHolder)
        manager.register(NotesModel::class.java, NotesHolder)
        manager.register(RealNameInputItem::class.java, RealNameInputHolder)
        manager.register(RealNameKanaInputItem::class.java, RealNameKanaInputHolder)
        manager.register(TelInputItem::class.java, TelInputHolder)
        manager.register(EmailInputItem::class.java, EmailInputHolder)
        manager.register(ConfirmationCodeRequired::class.java, ConfirmationCodeRequiredHolder)
        manager.register(RequestReservationNotesModel::class.java, RequestReservationNotesHolder)
        manager.register(FreeInputModel::class.java, FreeInputHolder)
        manager.register(TotalConfirm::class.java, TotalConfirmHolder)
        manager.register(Header::class.java, HeaderHolder)
        manager.register(PractitionerItem::class.java, PractitionerNameHolder)
        manager.register(CancelPolicyItem::class.java, CancelPolicyHolder)
    }

    /**
     * While a booking request is in flight it returns true without delegating to super, so the
     * default up action is not taken mid-submission.
     */
    override fun homeUp(): Boolean {
        if (exModel.originModel.bookingInProgress) {
            return true
        }

        return super.homeUp()
    }

    override fun onClickNavigation() {
        reservationActivity.homeUp()
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        setTitle("予約内容確認")

        // First load uses cached data (refresh defaults to false); error paths call reload(true)
        // instead.
        reload()
    }

    override fun onAfterResume() {
        super.onAfterResume()
        reservationActivity.setTitle("予約内容確認")
    }

    /**
     * Only successful results matter here. A successful return from the email editor, started by
     * the confirmation-code row when no address was registered, continues straight into the code
     * dialog.
     */
    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        if (requestCode == Const.REQUEST_EDIT_EMAIL) {
            showEmailConfirmationCodeDialog()
        }
    }

    /**
     * Single entry of OriginModel: the booking model the user is editing paired with the
     * reservation info record the server returned for it.
     */
    inner class OriginItem(
        val model: BookingModel,
        val v: ServicesReservationReservationInfoRecord
    ) : Observable()

    /**
     * Holds at most one OriginItem, because set clears before adding, and owns the submission
     * state and error routing.
     */
    inner class OriginModel : ListModel<OriginItem>() {

        /**
         * Set by make before the request and cleared in the callback's finish; homeUp and make
         * read it to block back navigation and duplicate submissions.
         */
        @get:Synchronized
        var bookingInProgress = false

        /**
         * Observer on the booking form that refreshes the footer with the current form on each
         * change; it does nothing while the list is empty.
         */
        private val observer = AbstractObserver(this@ReservationConfirmFragment) {
            footer.notifyItemChanged(firstOrNull()?.model?.form ?: return@AbstractObserver)
        }

        fun showError(error: ResponseError, title: String = "") {
            MessageDialog.show(title, error.message, parent = reservationActivity)
        }

        /**
         * Loads the session's personal info into the form, then calls callback. If the session
         * returns null, the form is left untouched and callback is never invoked, so anything
         * chained after it (row rebuild, dialogs) silently does not happen.
         */
        fun fetchPersonalInfo(refresh: Boolean, model: BookingModel, callback: () -> Unit = {}) {
            launch({ PelvofenSession.getPersonalInfo(refresh = refresh) }) {
                it?.let {
                    model.form.set(it)
                    callback()
                }
            }
        }

        /**
         * Replaces the shown booking once personal info has been applied to the form.
         * Unregistering before registering keeps the observer attached once even when set runs
         * again on each reload. The clear, add and notifyUpdate steps run together under the model
         * lock so the expanded rows are rebuilt from exactly one item.
         */
        fun set(model: BookingModel, data: ServicesReservationReservationInfoRecord) {
            fetchPersonalInfo(refresh = false, model = model) {
                footer.notifyItemChanged(model.form)

                synchronized(this) {
                    model.form.unregisterObserver(observer)
                    model.form.registerObserver(observer)

                    clear()
                    add(OriginItem(model, data))
                    notifyUpdate()
                }
            }
        }

        /**
         * Submits the booking in the current OriginItem. A second call while a request is pending
         * returns at once, and an empty list also returns before any loading indicator is shown.
         */
        fun make() {
            synchronized(this) {
                if (bookingInProgress) {
                    return
                }
            }

            val m = firstOrNull()?.model ?: return

            reservationActivity.showLoading()

            synchronized(this) {
                bookingInProgress = true
            }

            m.make(reservationActivity, object : ResultCallback<ServicesReservationReservationInfoRecord>(this@ReservationConfirmFragment) {
                // On success it records, for request bookings only, that the user accepted the
                // request-booking terms for this salon. It then clears the session's loginUser,
                // sends the success event and hands the response to the completion screen.
                override fun success(response: ServicesReservationReservationInfoRecord) {
                    PelvofenSession.instance {
                        if (!response.salon.booking.instant) {
                            // 成功したので、リクエスト予約を了承したものとして記録する
                            NBPrefs.instance().setAgreeToRequestReservation(m.form.salonId)
                        }

                        it.loginUser.clear()

                        FirebaseManager.Event.ReservationSuccessActivationCode.send(m.form.salonId)

                        reservationActivity.moveToReservationComplete(info = response)
                    }
                }

                // Errors are matched against the nested field keys in the order below and only the
                // first matching branch runs. A response that names both tel and menus, for
                // example, only restarts the menu step.
                override fun failure(error: ResponseError) {
                    val reloadRequired = error
                        .data.field.items.firstOrNull { it.code == "reload_required" }

                    // The server asked for fresh data, so it reloads with refresh and resubmits.
                    // The retry is posted, and make still returns early if bookingInProgress has
                    // not been cleared by finish when it runs.
                    if (reloadRequired != null) {
                        reload(true) { post { make() } }
                        return
                    }

                    val field = error.data.field
                    val keys = field.nested

                    when {
                        // The salon itself is rejected: its cached dictionary entry is dropped,
                        // and confirming the dialog ends the whole reservation activity with
                        // RESULT_DISABLE_RESERVATION.
                        keys["salon_id"] != null -> {
                            SalonDictionary.instance().remove(m.form.salonId)

                            SimpleDialog
                                .show(this@ReservationConfirmFragment, "エラー", error.message, "閉じる", "", false)
                                .setPositiveCallback {
                                    reservationActivity.setResult(Const.RESULT_DISABLE_RESERVATION)
                                    reservationActivity.finish()
                                }
                        }

                        // Menus, replacements, practitioner and dates each send the activity back
                        // to the step that chose them, and the error is shown on top. The menu
                        // restart also clears the form.
                        keys["menus"] != null ->
                            {
                                reservationActivity.restartMenu(formClearEnabled = true)
                                showError(error = error)
                            }

                        keys["replacements"] != null ->
                            {
                                reservationActivity.restartReplacement()
                                showError(error = error)
                            }

                        keys["practitioner_id"] != null ->
                            {
                                reservationActivity.restartManicurist()
                                showError(error = error)
                            }

                        keys["instant_booking"] != null ->
                            reservationActivity.showErrorForInstantBooking()

                        keys["datetimes"] != null ->
                            {
                                reservationActivity.restartCalendar()
                                showError(error = error)
                            }

                        // Payment-intent, point and card or online-payment errors all reload fresh
                        // data, leave this screen through the activity's homeUp, and then show the
                        // message. The point error is also attached to the points field.
                        keys["payment_intent_id"] != null ->
                            reload(true) {
                                reservationActivity.homeUp()
                                showError(error = error)
                            }

                        keys["point_amount_to_consume"] != null ->
                            reload(true) {
                                m.form.pointAmountToConsume.error = error
                                reservationActivity.homeUp()
                                showError(error = error)
                            }

                        // This branch matches on item codes rather than nested keys, so any one of
                        // the listed payment codes triggers it.
                        error.data.field.items.firstOrNull { it.code in setOf("this_card_not_available", "online_payment_not_available", "online_payment_not_found", "payment_method_not_found", "payment_next_action_error") } != null ->
                            reload(true) {
                                reservationActivity.homeUp()
                                showError(error = error)
                            }

                        // After reload, the cancel-policy agreement is reset when rules exist, and
                        // the list scrolls to its last row. That row is the cancel-policy item
                        // whenever the rules are non-empty, since ExModel adds it last.
                        keys["cancel_policy"] != null ->
                            reload(true) {
                                showError(error = error)

                                if (it.salon.booking.cancelPolicyRules.isNotEmpty()) {
                                    m.form.verification.cancelPolicy.enter(false)
                                }

                                post { recyclerView.smoothScrollToPosition(exModel.lastIndex) }
                            }

                        // Shows a local "questions unanswered" error instead of the server text,
                        // reloads, expands the app bar and scrolls to the section titled "確認事項".
                        // The title here must match the one ExModel adds, or the lookup finds no
                        // row.
                        keys["question_answers"] != null -> {
                            showError(error = ResponseError.questionsUnanswered())

                            reload(true) {
                                reservationActivity.binding.appBar.open()

                                post {
                                    recyclerView.smoothScrollToPosition(exModel.indexOf(exModel.firstOrNull {
                                        it is RequiredSection && it.title == "確認事項"
                                    }))
                                }
                            }
                        }

                        // The booking notice changed under the user: the agreement is reset before
                        // reload, and the notice-specific part of the error is then passed to the
                        // agreement model to display.
                        keys["agreed_notice_then"] != null -> {
                            val notice = keys.getValue("agreed_notice_then")

                            m.form
                                .verification
                                .notesAgreement
                                .enter(false)

                            reload(true) {
                                m.form
                                    .verification
                                    .notesAgreement
                                    .model
                                    .receive(Intermediary.pickUp(error, notice))
                            }
                        }

                        // Tax rate or tax indication changed: the message is shown, prices are
                        // reloaded, and the list scrolls to the "メニュー情報" section, whose title must
                        // stay in step with ExModel.
                        keys["tax_rate_then"] != null || keys["tax_indication_then"] != null
                        ->
                            {
                                showError(error = error)

                                reload(true) {
                                    post {
                                        recyclerView.smoothScrollToPosition(exModel.indexOf(exModel.firstOrNull {
                                            it is SectionWithImage && it.title == "メニュー情報"
                                        }))
                                    }
                                }
                            }

                        // The dialog is shown while this condition is evaluated. let returns Unit,
                        // which is non-null, so the branch matches whenever the key exists and its
                        // body has nothing left to do.
                        keys["mail_confirmation_code"]?.let { c ->
                            showError(error = Intermediary.pickUp(error, c))
                        } != null
                        ->
                            Unit

                        // Contact-field errors need no reload. tel and name errors go to their
                        // input models so they show inline, while an email error appears as a
                        // dialog titled with the field name. More than one of the three can be
                        // handled in the same response.
                        keys["tel"] != null || keys["name"] != null || keys["email"] != null
                        ->
                            {
                                keys["tel"]?.let { tel ->
                                    error.data.category
                                    m.form
                                        .verification
                                        .tel
                                        .model
                                        .receive(Intermediary.pickUp(error, tel))
                                }

                                keys["name"]?.let { name ->
                                    m.form
                                        .verification
                                        .name
                                        .model
                                        .receive(Intermediary.pickUp(error, name))
                                }

                                keys["email"]?.let { e ->
                                    showError(error = Intermediary.pickUp(error, e), title = "メールアドレス")
                                }
                            }

                        else ->
                            {
                                // Any other failure refreshes the data before showing the server
                                // message.
                                reload(true) { showError(error = error) }
                            }
                    }
                }

                // Final hook of the request: hides the loading indicator and clears
                // bookingInProgress under the OriginModel lock, which is the lock make uses. This
                // re-enables homeUp and further submissions.
                override fun finish() {
                    reservationActivity.hideLoading()
                    synchronized(this@OriginModel) {
                        bookingInProgress = false
                    }
                }
            })
        }
    }

    /**
     * Turns the single OriginItem into the flat list of summary and input rows; notifyUpdate on
     * the origin model triggers a rebuild.
     */
    inner class ExModel(val originModel: OriginModel) : ExpandedListModel<Any, OriginItem>(originModel, handlerToAudible) {
        override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: OriginItem) {
            val m = originItem.model
            val form = originItem.model.form

            val v = originItem.v
            val s = v.salon

            // One Tax built from the salon's tax indication and the record's rate is shared by
            // every priced row, so menus, options, practitioner and total all show tax the same
            // way.
            val t = Tax(v.salon.taxIndication, v.taxRate)

            val leftPadding = px(16)
            val rightPadding = px(16)

            val paddingItem = PaddingItem(start = leftPadding, end = rightPadding)

            adder.add(Header(R.drawable.reservation_step_confirm))
            adder.add(MenuHeader(s))
            adder.add(Divider(height = 16, color = R.color.surface_light_gray))

            adder.add(TitleItem())

            // Instant bookings show a fixed visit time, while request bookings show preferred
            // times and add the explanatory DateOfVisitMessage row below.
            adder.add(SectionWithImage(R.drawable.ic_calendar, if (s.booking.instant) "来店日時 " else "来店希望日時", paddingItem))

            adder.add(Underline.space(4))

            if (!s.booking.instant) {
                adder.add(DateOfVisitMessage())
            }

            // The descending sort before groupBy makes days appear latest first, because groupBy
            // keeps first-appearance order. Example: Mar 2 10:00, Mar 1 11:00, 13:00, 15:00 gives
            // rows (Mar 2, 10:00〜), ("", 15:00〜), ("", 13:00〜), (Mar 1, 11:00〜). Every group has
            // at least one model, so first() cannot fail.
            form.formDates
                .map { DateModel(it.value.time, "yyyy/M/d(E)") }
                .sortedByDescending { it.time }
                .groupBy { it.date }
                .forEach { (date, models) ->
                    // 最も早い時刻を日付つきで最後に並べ、残りは時刻の降順で並べる
                    val (first, rest) = models
                        .sortedBy { it.time }
                        .let { it.first() to it.drop(1).sortedByDescending { it.time } }

                    rest
                        .forEach { m ->
                            val time = m.getTime("HH:mm〜")
                            adder.add(DateOfVisit(date = "", time = time))
                        }

                    adder.add(
                        DateOfVisit(
                            date = date,
                            time = first.getTime("HH:mm〜")
                        )
                    )
                }

            adder.add(Underline.space(16))
            adder.add(SectionWithImage(R.drawable.ic_menu, "メニュー情報", paddingItem))

            // One summary row per chosen menu, in the iteration order of form.menus.
            form.menus.values.forEach {
                adder.add(ConfirmMenuItem(it, t))
            }

            adder.add(Underline.space(16))

            // The replacement section is omitted entirely when nothing is chosen. Otherwise rows
            // follow the reverse of the map's key order, each titled "care name / replacement
            // name", e.g. "A / B".
            if (form.replacements.isNotEmpty()) {
                adder.add(SectionWithImage(R.drawable.ic_nail2, "付替オフ", paddingItem))

                form.replacements
                    .keys
                    .reversed()
                    .forEach { nailCare ->
                        val r = form.replacements.getValue(nailCare)
                        adder.add(OptionHolderItem(
                            title = String.format("%s / %s", nailCare.name, r.name),
                            option = r,
                            tax = t
                        ))
                    }

                adder.add(Underline.space(16))
            }

            // Practitioner and design sections appear only when the form holds a practitioner or
            // photo URL.
            form.practitioner?.also { p ->
                adder.add(SectionWithImage(R.drawable.ic_person_fill, "担当ネイリスト", paddingItem))
                adder.add(PractitionerItem(practitioner = p, tax = t))

                adder.add(Underline.space(16))
            }

            form.photoUrl?.apply {
                adder.add(SectionWithImage(R.drawable.ic_nail, "ネイルデザイン", paddingItem))
                adder.add(ChoseDesign(this))
                adder.add(Underline.space(16))
            }

            adder.add(SectionWithImage(R.drawable.ic_clock, "施術時間", paddingItem))

            // Total duration comes from the booking model and is shown in minutes, e.g. 90 becomes
            // "90分".
            adder.add(MessageItem(message = (m.totalDuration.toString() + "分"), custom = {
                setTextColor(ViewUtil.getColor(R.color.text_middle))
                setBackgroundColor(ViewUtil.getColor(R.color.surface_white))
            }))

            adder.add(Underline.space(16))

            adder.add(SectionWithImage(R.drawable.ic_price2, "支払い方法", paddingItem))

            // Only an input whose kind is Online counts as online payment. Any other kind, or no
            // payment method input at all, is shown as on-site payment.
            val paymentMethodStr = if (form.verification.paymentMethod.input?.kind == PaymentMethod.Kind.Online) "オンライン決済" else "現地決済"

            adder.add(MessageItem(message = (paymentMethodStr), custom = {
                setTextColor(ViewUtil.getColor(R.color.text_middle))
                setBackgroundColor(ViewUtil.getColor(R.color.surface_white))
            }))

            adder.add(Underline(16, 8, 16, 8))

            // Total block: the model's total price, points the user chose to spend, and points
            // earned computed from the same Tax and the record's online-payment return rate.
            adder.add(TotalConfirm(
                price = m.totalPrice,
                pointAmountToConsume = form.pointAmountToConsume.value,
                tax = t,
                pointsEarned = m.getPointsEarned(t, v.onlinePaymentPointReturnRate, false)
            ))

            adder.add(Divider(16, R.color.surface_light_gray))

            adder.add(RequiredSection("お客様情報"))
            adder.add(
                RealNameInputItem(
                    model = form.verification.name,
                    hint = "お名前",
                    helperText = "例)佐藤花子 or サトウハナコ"
                )
            )

            adder.add(
                RealNameKanaInputItem(
                    model = form.verification.nameKana,
                    hint = "フリガナ",
                    helperText = "例)サトウハナコ"
                )
            )

            adder.add(
                TelInputItem(
                    model = form.verification.tel,
                    hint = "電話番号",
                    helperText = "例) 09012345678"
                )
            )

            adder.add(
                EmailInputItem(
                    email = form.verification.email.registeredEmailAddress,
                    mailConfirmFlag = form.verification.email.confirmFlag
                )
            )

            adder.add(Underline.space(8))

            // The verification prompt appears only while no code has been entered in this session
            // and confirmFlag is exactly false. A user without a registered address is sent to add
            // one first, and onAfterActivityResult continues into the code dialog when they return
            // with RESULT_OK.
            if (form.verification.email.confirmationCode == null && form.verification.email.confirmFlag == false) {
                val onConfirm: () -> Unit = {
                    if (form.verification.email.registeredEmailAddress.isEmpty()) {
                        EditEmailActivity.startActivity(
                            activity = reservationActivity,
                            firstEmailRegister = true
                        )
                    } else {
                        showEmailConfirmationCodeDialog()
                    }
                }

                adder.add(
                    ConfirmationCodeRequired(
                        title = "※お問い合わせにはメールアドレスの認証が必要です",
                        onClick = onConfirm
                    )
                )
            }

            adder.add(Divider(height = 16, color = R.color.surface_light_gray))

            adder.add(RequiredSection("確認事項"))

            // A built-in visit-count question is always placed before the salon's own questions,
            // which follow in the server's order.
            adder.add(
                QuestionItem(
                    question = ServicesReservationReservationInfoRecordQuestion(
                        id = CoreModelsSalonsReservationsQuestionType.VISIT_TIMES,
                        label = "来店回数",
                        answers = listOf("初回", "2回目以降")
                    ),
                    form = form
                )
            )

            v.questions.forEach { q ->
                adder.add(QuestionItem(question = q, form = form))
            }

            adder.add(Underline.space(8))

            // The notice section and its agreement control appear only for a non-empty booking
            // notice.
            if (!v.bookingNotice.isNullOrEmpty()) {
                adder.add(Divider(height = 16, color = R.color.surface_light_gray))

                adder.add(DividerDisabledSection("注意事項"))

                adder.add(NotesTextModel(v.bookingNotice!!))

                adder.add(
                    NotesModel(
                        notesAgreement = form.verification.notesAgreement
                    )
                )
            }

            adder.add(Divider(height = 16, color = R.color.surface_light_gray))

            adder.add(DividerDisabledSection("サロンへのご要望"))

            // The free-text request to the salon is always offered, whatever the booking type.
            adder.add(FreeInputModel(form = form))

            // Request-booking terms are only shown, and only need agreement, when the salon does
            // not take instant bookings.
            if (!v.salon.booking.instant) {
                adder.add(Divider(height = 16, color = R.color.surface_light_gray))

                adder.add(DividerDisabledSection("リクエスト予約に関するご注意"))

                adder.add(
                    RequestReservationNotesModel(
                        requestBookingAgreement = form.verification.requestBookingAgreement
                    )
                )
            }

            // Added last so the cancel-policy error path can scroll to exModel.lastIndex to reach
            // it.
            if (v.salon.booking.cancelPolicyRules.isNotEmpty()) {
                adder.add(Divider(height = 16, color = R.color.surface_light_gray))

                adder.add(DividerDisabledSection("キャンセルポリシー"))

                adder.add(CancelPolicyItem(
                    value = v.salon.booking.cancelPolicyRules,
                    cancelPolicy = form.verification.cancelPolicy
                ))
            }
        }
    }
}
