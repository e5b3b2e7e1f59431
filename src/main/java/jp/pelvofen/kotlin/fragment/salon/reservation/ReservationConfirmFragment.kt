/*
 * Shows the salon reservation confirmation screen. It gets the shared ReservationFormModel from
 * SalonReservationActivity, builds a recycler list of the booking summary, customer inputs,
 * questions and notes, and submits the reservation. onAfterCreateView stores the form model,
 * installs the footer and calls model.reload(), which rebuilds the question validations and then
 * the list through addExpandedItems. OriginModel pre-fills empty name, kana and tel inputs from
 * the loaded PersonalInfo. ReservationConfirmModel owns the validations and copies their inputs
 * into the shared Form just before sending. Its reservationRequestDisabled flag is read by homeUp
 * and by the footer button.
 */
package jp.pelvofen.kotlin.fragment.salon.reservation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.Fragment

import jp.pelvofen.R
import jp.pelvofen.adapter.core.ExpandedItemAdder
import jp.pelvofen.kotlin.activity.SalonReservationActivity
import jp.pelvofen.kotlin.fragment.dialog.MessageDialog
import jp.pelvofen.kotlin.fragment.salon.ConfirmationCodeValidationItem
import jp.pelvofen.kotlin.fragment.salon.PersonalEmailValidation
import jp.pelvofen.kotlin.fragment.salon.PersonalInfoValidationFragment
import jp.pelvofen.kotlin.fragment.salon.PersonalNameKanaValidation
import jp.pelvofen.kotlin.fragment.salon.PersonalRealNameValidation
import jp.pelvofen.kotlin.fragment.salon.PersonalTelValidation
import jp.pelvofen.kotlin.fragment.salon.ValidationEvent
import jp.pelvofen.kotlin.model.Section
import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.model.common.DateModel
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.common.Underline
import jp.pelvofen.kotlin.model.common.UnderlineHolder
import jp.pelvofen.kotlin.model.profile.PersonalInfo
import jp.pelvofen.kotlin.model.salon.Menu
import jp.pelvofen.kotlin.model.salon.Practitioner
import jp.pelvofen.kotlin.model.salon.Salon
import jp.pelvofen.kotlin.model.salon.Tax
import jp.pelvofen.kotlin.model.salon.reservation.ChoseDesign
import jp.pelvofen.kotlin.model.salon.reservation.ChoseDesignHolder
import jp.pelvofen.kotlin.model.salon.reservation.Form
import jp.pelvofen.kotlin.model.salon.reservation.FreeInputHolder
import jp.pelvofen.kotlin.model.salon.reservation.FreeInputModel
import jp.pelvofen.kotlin.model.salon.reservation.NotesHolder
import jp.pelvofen.kotlin.model.salon.reservation.NotesModel
import jp.pelvofen.kotlin.model.salon.reservation.NotesTextHolder
import jp.pelvofen.kotlin.model.salon.reservation.NotesTextModel
import jp.pelvofen.kotlin.model.salon.reservation.Question
import jp.pelvofen.kotlin.model.salon.reservation.QuestionHolder
import jp.pelvofen.kotlin.model.salon.reservation.QuestionModel
import jp.pelvofen.kotlin.model.salon.reservation.ReservationFormModel
import jp.pelvofen.kotlin.model.salon.reservation.SmallSection
import jp.pelvofen.kotlin.model.salon.reservation.SmallSectionHolder
import jp.pelvofen.kotlin.model.salon.reservation.TextHolder
import jp.pelvofen.kotlin.model.salon.reservation.TextModel
import jp.pelvofen.kotlin.model.vatidation.ApiValidation
import jp.pelvofen.kotlin.model.vatidation.reservation.ExpandedQuestionValidation
import jp.pelvofen.kotlin.model.vatidation.reservation.NotesValidation
import jp.pelvofen.kotlin.model.vatidation.reservation.QuestionValidation
import jp.pelvofen.kotlin.model.vatidation.reservation.QuestionsValidation
import jp.pelvofen.kotlin.model.vatidation.reservation.ReservationInputValidation
import jp.pelvofen.kotlin.util.AppToast
import jp.pelvofen.kotlin.util.CrashlyticsLogger
import jp.pelvofen.kotlin.util.open
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.SectionHolder
import jp.pelvofen.kotlin.view.adapter.binder.RequiredSection
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.PaddingItem
import jp.pelvofen.kotlin.view.binder.SectionWithImage
import jp.pelvofen.kotlin.view.binder.SectionWithImageHolder
import jp.pelvofen.kotlin.view.binder.salon.reservation.ConfirmMenuHolder
import jp.pelvofen.kotlin.view.binder.salon.reservation.DateOfVisit
import jp.pelvofen.kotlin.view.binder.salon.reservation.DateOfVisitHolder
import jp.pelvofen.kotlin.view.binder.salon.reservation.DateOfVisitMessage
import jp.pelvofen.kotlin.view.binder.salon.reservation.DateOfVisitMessageHolder
import jp.pelvofen.kotlin.view.binder.salon.reservation.Header
import jp.pelvofen.kotlin.view.binder.salon.reservation.HeaderHolder
import jp.pelvofen.kotlin.view.binder.salon.reservation.MenuHeader
import jp.pelvofen.kotlin.view.binder.salon.reservation.MenuHeaderHolder
import jp.pelvofen.kotlin.view.binder.salon.reservation.OptionHolder
import jp.pelvofen.kotlin.view.binder.salon.reservation.PractitionerNameHolder
import jp.pelvofen.kotlin.view.binder.salon.reservation.TitleHolder
import jp.pelvofen.kotlin.view.binder.salon.reservation.TitleItem
import jp.pelvofen.kotlin.view.binder.salon.reservation.TotalConfirm
import jp.pelvofen.kotlin.view.binder.salon.reservation.TotalConfirmHolder

import org.json.JSONException

class ReservationConfirmFragment : PersonalInfoValidationFragment() {

    /**
     * The cast throws ClassCastException if the fragment is hosted by any other activity.
     */
    private val reservationActivity: SalonReservationActivity
        get() = safeActivity as SalonReservationActivity

    /**
     * Assigned only inside the reservationFormModel callback in onAfterCreateView. form, salon and
     * tax read through it, so touching them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var reservationModel: ReservationFormModel
    val form: Form
        get() = reservationModel.form
    val salon: Salon
        get() = reservationModel.data.salon
    val tax: Tax
        get() = reservationModel.tax

    /**
     * Lazy so that model and this instance share one OriginModel. OriginModel.setPersonalInfo
     * writes into model's validations.
     */
    override val originModel by lazy { OriginModel() }
    override val model by lazy { ReservationConfirmModel(originModel) }

    /**
     * Lazy because FooterHolder's init reads salon.booking.isInstant. The first access must
     * therefore come after reservationModel is assigned, and the instant flag is captured only
     * once.
     */
    val footer: FooterHolder by lazy { FooterHolder(layoutInflater) }

    /**
     * Used as the error handler for the ApiValidation entries registered in addExpandedItems.
     */
    fun showError(message: String): Unit
            = MessageDialog.show(message = message, parent = reservationActivity)

    /**
     * Wraps a reload of the shared form model in the activity's loading indicator. The result goes
     * to the callback only after the indicator is dismissed.
     */
    fun reloadInfo(callback: ResultCallback<ReservationFormModel>) {
        reservationActivity.showLoading()
        reservationModel.reload(true) { result ->
            reservationActivity.dismissLoading()
            callback.notifySuccess(result)
        }
    }

    /**
     * Loading is shown here, but only requestReservation's failure paths dismiss it. On success
     * the activity's completeAction runs instead.
     */
    override fun onSend() {
        open(reservationActivity.appBarLayout)
        reservationActivity.showLoading()
        model.requestReservation {
            reservationActivity.completeAction()
        }
    }

    /**
     * Every validation event rebinds the footer, so the enabled state of btn_next is recomputed on
     * each input change.
     */
    override fun receivedValidationEvent(event: ValidationEvent): Unit
            = footer.notifyItemChanged(event)

    /**
     * Each item class that addExpandedItems adds needs a holder registered here. An item without a
     * mapping has no view type.
     */
    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        super.registerViewHolder(manager)
        manager.register(MenuHeader::class.java,              MenuHeaderHolder)
        manager.register(SectionWithImage::class.java,        SectionWithImageHolder)
        manager.register(TitleItem::class.java,               TitleHolder)
        manager.register(DateOfVisitMessage::class.java,      DateOfVisitMessageHolder)
        manager.register(DateOfVisit::class.java,             DateOfVisitHolder)
        manager.register(OptionItem::class.java,              OptionHolder)
        manager.register(Menu::class.java,                    ConfirmMenuHolder)
        manager.register(TextModel::class.java,               TextHolder)
        manager.register(ChoseDesign::class.java,             ChoseDesignHolder)
        manager.register(QuestionModel::class.java,           QuestionHolder)
        manager.register(NotesTextModel::class.java,          NotesTextHolder)
        manager.register(NotesModel::class.java,              NotesHolder)
        manager.register(FreeInputModel::class.java,          FreeInputHolder)
        manager.register(Section::class.java,                 SectionHolder)
        manager.register(SmallSection::class.java,            SmallSectionHolder)
        manager.register(Underline::class.java,               UnderlineHolder)
        manager.register(TotalConfirm::class.java,            TotalConfirmHolder)
        manager.register(Header::class.java,                  HeaderHolder)
        manager.register(Practitioner::class.java,            PractitionerNameHolder)
    }

    /**
     * While a request is in flight the flag is set, and the flag also stays set after success.
     * Returning true then consumes the back action without calling super.
     */
    override fun homeUp(): Boolean {
        if (model.reservationRequestDisabled) return true
        return super.homeUp()
    }

    override fun onClickNavigation(): Unit
            = reservationActivity.homeUp()

    /**
     * The form model is assigned before anything else in the callback because footer, salon and
     * model.reload all read it. The footer height is px(74) for instant booking and px(106)
     * otherwise. The non-instant footer also shows txt_message.
     */
    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        setTitle("予約内容確認")

        reservationActivity.reservationFormModel {
            reservationModel = it
            reservationActivity.setFooterView(footer.itemView, px(if (salon.booking.isInstant) 74 else 106))
            reservationActivity.sendEvent(screen = SalonReservationActivity.Screen.Confirm)
            model.reload()
        }
    }

    override fun onAfterResume() {
        super.onAfterResume()
        reservationActivity.setTitle("予約内容確認画面")
    }

    /**
     * Fills a field from the profile only when that input is still empty, so text the user already
     * typed is kept. Each validation is run right away so that isSuccess reflects the pre-filled
     * value.
     */
    inner class OriginModel : PersonalInfoModel() {
        override fun setPersonalInfo(value: PersonalInfo) {
            super.setPersonalInfo(value)
            if (model.realNameValidation.input.isEmpty()) {
                model.realNameValidation.input = value.realName
                model.realNameValidation.run()
            }
            if (model.nameKanaValidation.input.isEmpty()) {
                model.nameKanaValidation.input = value.realNameKana
                model.nameKanaValidation.run()
            }
            if (model.telValidation.input.isEmpty()) {
                model.telValidation.input = value.tel
                model.telValidation.run()
            }
        }
    }

    /**
     * Holds the screen's validations and builds the list items. It is an inner class, so it reads
     * the fragment's reservationModel and form directly.
     */
    inner class ReservationConfirmModel(origin: OriginModel) : ExpandedPersonalInfoModel(origin) {

        /**
         * Guards against double submission. It is set when a request starts and reset when that
         * request fails or throws JSONException.
         */
        var reservationRequestDisabled: Boolean = false
            private set

        fun enableReservationRequest() { reservationRequestDisabled = false }
        fun disableReservationRequest() { reservationRequestDisabled = true }

        /**
         * These three are copied into form.name, nameKana and tel in requestReservation.
         * getSendButtonTitle checks their isSuccess.
         */
        val realNameValidation    = ReservationInputValidation("name")
        val nameKanaValidation    = ReservationInputValidation("name_kana")
        val telValidation         = ReservationInputValidation("tel")
        /**
         * Both forward their events to receivedValidationEvent so the footer refreshes when notes
         * or answers change.
         */
        val notesValidation       = NotesValidation     { receivedValidationEvent(it) }
        val questionsValidation   = QuestionsValidation { _, _, event -> receivedValidationEvent(event) }

        /**
         * An anonymous instance that addExpandedItems never registers. Only its errorHandler is
         * used, as the one passed to reservationModel.requestReservation.
         */
        val validation: ReservationInputValidation = object : ReservationInputValidation("") {}

        /**
         * Created once from form.freeInput, so every list rebuild reuses the same instance and
         * keeps the typed text. Its input is written back to the form on send.
         */
        val freeInput: FreeInputModel by lazy { FreeInputModel(form.freeInput) }

        /**
         * Stores the code in the form as soon as confirmation succeeds. This clears emailAuthCheck
         * in getSendButtonTitle and leaves the code item out of the next rebuild.
         */
        init {
            originModel.emailConfirmationCodeValidation.let { validation ->
                validation.registerObserver(AbstractObserver(this@ReservationConfirmFragment) {
                    if (validation.isSuccess) form.mailConfirmationCode = validation.input
                })
            }
        }

        /**
         * The when branches are checked in order, so the first unmet condition picks the text. For
         * example, a failing tel with a failing kana gives the customer-info message, not the kana
         * one. notesCheck defaults to true when no NotesValidation is registered, which happens
         * when bookingNotice is empty. The notes message appears only once every question passes.
         */
        fun getSendButtonTitle(): String {
            val nameCheck = realNameValidation.isSuccess
            val kanaCheck = nameKanaValidation.isSuccess
            val telCheck = telValidation.isSuccess
            val notesCheck = validations.find { it is NotesValidation }?.isSuccess ?: true
            val questionsCheck = validations.filterIsInstance(QuestionValidation::class.java).all { it.isSuccess }
            val emailAuthCheck = !originModel.value.mailConfirmFlag && form.mailConfirmationCode.isEmpty()

            return when {
                emailAuthCheck       -> "メールアドレスの認証を行ってください "
                !nameCheck || !telCheck -> "お客様情報を入力してください"
                !kanaCheck           -> "フリガナを入力してください"
                questionsCheck && !notesCheck -> "注意事項に同意してください"
                else                         -> "必須項目を入力してください"
            }
        }

        /**
         * Question validations must be rebuilt from the current form and questions before the list
         * reload. addExpandedItems looks each id up in data.questions and throws AssertionError on
         * a mismatch.
         */
        fun reload() {
            questionsValidation.reload(form, reservationModel.data.questions)
            reload { reservationActivity.dismissLoading() }
        }

        /**
         * Triggered by the tax_indication_then and tax_rate_then API errors. It refetches the form
         * model and then rebuilds the list so that totals use the new tax data.
         */
        internal fun refreshTaxIndication() {
            this@ReservationConfirmFragment.reloadInfo {
                reload()
            }
        }

        /**
         * Runs on every list rebuild and registers each validation it uses. Within each block the
         * content is added before its heading, for example freeInput before "サロンへのご要望". Menus,
         * replacement keys and dates are walked reversed or in descending order, and Header is
         * added last.
         */
        override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: PersonalInfo) {
            // Server errors for these keys show a dialog. The two tax keys below call
            // refreshTaxIndication instead.
            register(ApiValidation("menus",               this@ReservationConfirmFragment) { showError(it) })
            register(ApiValidation("practitioner_id",     this@ReservationConfirmFragment) { showError(it) })
            register(ApiValidation("salon_id",            this@ReservationConfirmFragment) { showError(it) })
            register(ApiValidation("datetimes",           this@ReservationConfirmFragment) { showError(it) })
            register(ApiValidation("instant_booking",     this@ReservationConfirmFragment) { showError(it) })
            register(ApiValidation("replacements",        this@ReservationConfirmFragment) { showError(it) })
            register(questionsValidation)
            register(ApiValidation("tax_indication_then", this@ReservationConfirmFragment) { refreshTaxIndication() })
            register(ApiValidation("tax_rate_then",       this@ReservationConfirmFragment) { refreshTaxIndication() })

            val data = reservationModel.data
            adder.add(freeInput)

            adder.add(Section("サロンへのご要望"))
            // The notes agreement item and its validation exist only when the salon has a booking
            // notice.
            if (!data.bookingNotice.isNullOrEmpty()) {
                val validation = register(notesValidation)
                adder.add(NotesModel(validation))

                // This cannot be null here because isNullOrEmpty returned false above.
                val notes = data.bookingNotice!!
                adder.add(NotesTextModel(notes))
                adder.add(Section("注意事項"))
            }

            if (data.questions.isNotEmpty()) adder.add(Underline.space(8))
            // An ExpandedQuestionValidation carries its own question. Any other entry is matched
            // by id against data.questions.
            questionsValidation.validations.forEach { (id, value) ->
                val questions: Question = when (value) {
                    is ExpandedQuestionValidation -> value.question
                    else -> data.questions.find { it.id == id } ?: throw AssertionError("illegal operation.")
                }
                val validation = register(value)
                adder.add(QuestionModel(questions, validation))
            }

            if (questionsValidation.validations.isNotEmpty()) {
                adder.add(RequiredSection("確認事項"))
            }

            // 口コミ投稿にはメール認証が必須
            if (form.mailConfirmationCode.isEmpty() && !originItem.mailConfirmFlag) {
                val validation = register(originModel.emailConfirmationCodeValidation)
                adder.add(ConfirmationCodeValidationItem("お問い合わせにはメールアドレスの認証が必要です", validation))
            }
            run {
                val validation = register(originModel.emailApiValidation)
                adder.add(PersonalEmailValidation(validation, originItem.mailConfirmFlag))
            }
            run {
                val validation = register(telValidation)
                adder.add(PersonalTelValidation(validation))
            }
            run {
                val validation = register(nameKanaValidation)
                adder.add(PersonalNameKanaValidation(validation))
            }
            run {
                val validation = register(realNameValidation)
                adder.add(PersonalRealNameValidation(validation))
            }
            adder.add(RequiredSection("お客様情報"))

            val price = reservationModel.totalPrice
            val time  = reservationModel.totalDuration      // 合計時間
            adder.add(TotalConfirm(price, time))
            adder.add(Underline(16, 8, 16, 8))

            // The same 16px left and right padding is shared by every SectionWithImage heading
            // below.
            val leftInset = px(16)
            val rightInset = px(16)
            val itemDecoration = PaddingItem(left = leftInset, right = rightInset)

            // The design block is added only when the form model has a photo URL.
            reservationModel.photoUrl?.let {
                adder.add(ChoseDesign(it))
                adder.add(SectionWithImage(R.drawable.ic_icon_menu_design, "ネイルデザイン", itemDecoration))
            }
            form.practitioner?.let {
                adder.add(it)
                adder.add(SectionWithImage(R.drawable.ic_perm_identity, "担当ネイリスト", itemDecoration))
            }
            if (form.replacements.isNotEmpty()) {
                // Each replacement becomes one row labelled "key / value". For example, a key
                // named A mapped to B shows "A / B".
                form.replacements.keys.reversed().forEach { key ->
                    val value = form.replacements.getValue(key)
                    val text = String.format("%s / %s", key.name, value.name)
                    adder.add(jp.pelvofen.kotlin.view.binder.salon.reservation.OptionItem(text, value))
                }
                adder.add(SectionWithImage(R.drawable.ic_icon_menu_design, "付替オフ", itemDecoration))
            }

            form.menus.values.reversed().forEach {
                adder.add(it)
            }
            adder.add(SectionWithImage(R.drawable.ic_list_alt, "メニュー情報", itemDecoration))

            adder.add(Underline.space(24))

            // Dates are formatted with "yyyy/M/d(E)" and sorted newest first. groupBy keeps
            // first-seen order, so the day groups also run newest first.
            val list = form.formDates.map { DateModel(it.value.time, "yyyy/M/d(E)") }
            val sort = list.sortedByDescending { it.time }
            val group = sort.groupBy { it.date }

            // For a day with 10:00, 13:00 and 15:00, times.first() is 10:00. The rows 15:00〜 and
            // 13:00〜 are added with a blank date, and then 10:00〜 is added with the day's key.
            // Only the earliest slot carries the date label.
            group.forEach { (key, value) ->
                val times = value.sortedWith(compareBy<DateModel> { it.time })
                val date = times.first()
                times.drop(1).sortedWith(compareByDescending<DateModel> { it.time }).forEach {
                    val time = it.getTime("HH:mm〜")
                    adder.add(DateOfVisit("", time))
                }
                val time = date.getTime("HH:mm〜")
                adder.add(DateOfVisit(key, time))
            }

            // Non-instant bookings are requests, so they get the extra message and the "来店希望日時"
            // heading. Instant bookings get "来店日時".
            if (!salon.booking.isInstant) adder.add(DateOfVisitMessage())
            adder.add(Underline.space(4))

            val section = if (salon.booking.isInstant) "来店日時 " else "来店希望日時"
            adder.add(SectionWithImage(R.drawable.ic_calendar, section, itemDecoration))
            adder.add(TitleItem())
            adder.add(Underline())
            adder.add(MenuHeader(salon))
            adder.add(Header(R.drawable.ic_reservation_step3))
        }

        // 予約のリクエストを行う
        fun requestReservation(callback: ResultCallback<ReservationConfirmModel>) {
            // A repeated call while disabled returns without invoking the callback. The fields are
            // copied into the form just before sending so the request carries the latest inputs
            // and the notice text shown at that time.
            if (reservationRequestDisabled) return
            disableReservationRequest()
            form.name = realNameValidation.input
            form.nameKana = nameKanaValidation.input
            form.tel = telValidation.input
            form.agreedNoticeThen = reservationModel.data.bookingNotice
            form.freeInput = freeInput.input

            // A failed send or a JSONException re-enables the request. After a successful send the
            // flag stays set and the activity completes.
            try {
                // On success only the callback runs, so the loading indicator and the flag are
                // left to the activity's completeAction.
                reservationModel.requestReservation(validation.errorHandler, object : ResultCallback<Boolean>() {
                    override fun success(response: Boolean) {
                        callback.notifySuccess(this@ReservationConfirmModel)
                    }

                    override fun failure() {
                        enableReservationRequest()
                        reservationActivity.dismissLoading()
                    }
                })
            } catch (e: JSONException) {
                enableReservationRequest()
                reservationActivity.dismissLoading()
                CrashlyticsLogger.exception(e)
                callback.notifyFailure()
                AppToast.instance().error("予約のリクエストに失敗しました")
            }
        }
    }

    /**
     * Rebinds on each ValidationEvent. For instant booking txt_message is hidden and btn_next is
     * disabled while a request is pending. For non-instant booking the message is visible and the
     * button is always enabled.
     */
    inner class FooterHolder(inflater: LayoutInflater):
            AbstractHolder<ValidationEvent, ReservationConfirmFragment>(inflater.inflate(R.layout.footer_salon_reservation_confirm, null, false)) {

        init {
            val instant = salon.booking.isInstant
            put(R.id.txt_message) { view: View, _: ValidationEvent ->
                view.visibility = if (instant) View.GONE else View.VISIBLE
            }
            put(R.id.btn_next) { view: View, _: ValidationEvent ->
                view.isEnabled = !(instant && model.reservationRequestDisabled)
            }
        }
    }

}
