/*
 * Collects the state of one salon booking form and notifies observers as parts of it change.
 * set(reservation info) seeds defaults, agreements, answers and the menu selection from server
 * data. set(personal info) fills contact fields, and the menu, date and question overloads record
 * user choices. The form observes every verification field and the point amount. isSuccessful
 * passes only when verification succeeds and every question has an answer.
 */
package jp.pelvofen.app.model.salon.reservation

import jp.pelvofen.app.api.generated.CoreModelsSalonsReservationsQuestionType
import jp.pelvofen.app.api.generated.ServicesRecordsSalonsMenusSalonMenuRecord
import jp.pelvofen.app.api.generated.ServicesRecordsSalonsMenusSalonMenuRecordReplacement
import jp.pelvofen.app.api.generated.ServicesRecordsSalonsMenusSalonMenuRecordReplacementOption
import jp.pelvofen.app.api.generated.ServicesReservationMakeMakeReservationRequestRwgConversion
import jp.pelvofen.app.api.generated.ServicesReservationReservationInfoRecord
import jp.pelvofen.app.api.generated.ServicesReservationReservationInfoRecordQuestion
import jp.pelvofen.app.api.generated.ServicesSalonsRecordMenuSalonMenuGroupRecord
import jp.pelvofen.app.api.generated.ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord
import jp.pelvofen.app.api.generated.ServicesUsersRecordPersonal_infoPersonalInformationRecord
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.util.Dates

class BookingForm(val salonId: Int, val practitionerId: Int, val tookOverMenuIdFromDesign: Int, val tookOverMenuIdsFromSalon: List<Int>, var photoId: Int = 0, val photoUrl: String? = null, val rwgToken: ServicesReservationMakeMakeReservationRequestRwgConversion?) : Observable() {

    /**
     * Any positive practitionerId counts as named, while 0 or a negative id does not.
     */
    val isNamedBooking = practitionerId > 0
    var firstVisitedFlag: Boolean? = null

    var practitioner: ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord? = null

    val menus = mutableMapOf<Int, ServicesRecordsSalonsMenusSalonMenuRecord>()

    val formDates = mutableListOf<FormDate>()
    /**
     * Keys are question id labels. A null value marks an unanswered question, which keeps
     * isSuccessful false.
     */
    val questionAnswers = mutableMapOf<Int, Int?>()
    val replacements = mutableMapOf<ServicesRecordsSalonsMenusSalonMenuRecordReplacement, ServicesRecordsSalonsMenusSalonMenuRecordReplacementOption>()

    var paymentItem: PaymentItem? = null

    val verification = BookingVerification(salonId)
    var freeInput = ""

    var pointAmountToConsume = PointAmountToConsume(0)

    init {
        verification.all.forEach { it.registerObserver(this) }
        pointAmountToConsume.registerObserver(this)
        // Whenever this observer fires with a Local payment kind, it clears the point error and
        // sets the points to consume back to 0.
        verification.paymentMethod.registerObserver(
                AbstractObserver {
                    val paymentMethod = verification.paymentMethod.input
                    if (paymentMethod?.kind == PaymentMethod.Kind.Local) {
                        pointAmountToConsume.error = null
                        pointAmountToConsume.update(0)
                    }
                }
        )
    }

    val isSuccessful: Boolean
        get() {
            if (!verification.isSuccessful) return false
            if (questionAnswers.any { it.value == null }) return false
            return true
        }

    /**
     * Each agreement is pre-entered as true when there is nothing to agree to: an instant booking,
     * no cancel-policy rules, or an empty booking notice.
     */
    fun set(data: ServicesReservationReservationInfoRecord) {
        firstVisitedFlag = data.defaults.firstVisitFlag
        if (data.salon.booking.instant) verification.requestBookingAgreement.enter(true)
        if (data.salon.booking.cancelPolicyRules.isEmpty()) verification.cancelPolicy.enter(true)
        if (data.bookingNotice.isEmpty()) verification.notesAgreement.enter(true)
        // Only looked up while unset, so a chosen practitioner survives a reload. It stays null if
        // no practitioner matches the id.
        if (practitioner == null) practitioner = data.salon.practitioners.firstOrNull { it.id == practitionerId }

        // Visit-times defaults to 0 only for first-time visitors. Otherwise it stays null, so it
        // must be answered, and an existing answer is never replaced.
        if (questionAnswers[CoreModelsSalonsReservationsQuestionType.VISIT_TIMES.label] == null) questionAnswers[CoreModelsSalonsReservationsQuestionType.VISIT_TIMES.label] = if (firstVisitedFlag == true) 0 else null
        data.questions.forEach { question ->
            if (questionAnswers[question.id.label] == null) questionAnswers[question.id.label] = null
        }
        // A default applies only to a question present in this data that has no answer yet. For
        // example, default {5: 2} sets question 5 to 2, while a default for an absent question is
        // ignored.
        data.defaults.questionAnswers.forEach { (key, value) ->
            val isQuestionExists = data.questions.any { question ->
                question.id.label == key
            }
            if (isQuestionExists && questionAnswers[key] == null) {
                questionAnswers[key] = value
            }
        }

        // The containsKey guards matter because set(menu) toggles, and a second call would remove
        // an already added menu. The design menu is searched only in the regular groups, while
        // carried-over salon ids are also matched in limitedMenus.
        if (menus.isEmpty()) {
            var isDesignIncluded = false
            data.salon.menuGroups.forEach { menuGroup ->
                menuGroup.items.forEach { menu ->
                    if (menu.id == tookOverMenuIdFromDesign) {
                        if (!menus.containsKey(menu.id)) set(menu)
                        isDesignIncluded = true
                    } else if (tookOverMenuIdsFromSalon.contains(menu.id)) {
                        if (!menus.containsKey(menu.id)) set(menu)
                    }
                }
            }
            data.limitedMenus.forEach { menu ->
                if (tookOverMenuIdsFromSalon.contains(menu.id) && !menus.containsKey(menu.id)) set(menu)
            }
            // The photo stays attached only if the design menu exists in the current menu groups.
            if (!isDesignIncluded) photoId = 0
        } else {
            // Re-resolve the already selected menus against the fresh data
            val favoriteMenuIds = HashSet(menus.keys)
            // Ids that are no longer offered drop out of the selection. Limited menus go first as
            // a synthetic group, so if an id appears in both, the regular group's record
            // overwrites it.
            menus.clear()
            val menuGroups = mutableListOf<ServicesSalonsRecordMenuSalonMenuGroupRecord>()
            menuGroups.add(
                    ServicesSalonsRecordMenuSalonMenuGroupRecord(
                            salonId,
                            "限定メニュー",
                            "",
                            data.limitedMenus
                    )
            )
            menuGroups.addAll(data.salon.menuGroups)
            menuGroups.forEach { menuGroup ->
                menuGroup.items.forEach { menu ->
                    if (favoriteMenuIds.contains(menu.id)) {
                        menus[menu.id] = menu
                    }
                }
            }
        }
    }

    @Synchronized
    fun set(info: ServicesUsersRecordPersonal_infoPersonalInformationRecord) {
        // Email is always set from the profile, but name, kana and tel are filled only while
        // empty, so they do not replace existing input.
        verification.email.set(info)
        if (verification.name.input.isNullOrEmpty()) verification.name.enter(info.realName)
        if (verification.nameKana.input.isNullOrEmpty()) verification.nameKana.enter(info.realNameKana)
        if (verification.tel.input.isNullOrEmpty()) verification.tel.enter(info.tel)
        notifyUpdate()
    }

    @Synchronized
    fun set(menu: ServicesRecordsSalonsMenusSalonMenuRecord) {
        // Toggles the selection, so passing the same menu twice leaves it unselected.
        if (menus.containsKey(menu.id)) menus.remove(menu.id) else menus[menu.id] = menu
        notifyUpdate()
    }

    /**
     * Replaces all dates and sorts them by parsed value in ascending order. Unlike the other
     * setters, it sends no update notification.
     */
    fun set(dateList: LongArray) {
        formDates.clear()
        dateList.forEach { formDates.add(FormDate(it)) }
        formDates.sortBy { it.value }
    }

    @Synchronized
    fun set(question: ServicesReservationReservationInfoRecordQuestion, index: Int) {
        questionAnswers[question.id.label] = index
        notifyUpdate()
    }

    /**
     * Resets the selections only. Verification fields, payment, free input, points and photoId
     * keep their values, and no observer is notified.
     */
    fun clear() {
        menus.clear()
        formDates.clear()
        practitioner = null
        questionAnswers.clear()
        replacements.clear()
    }

    inner class FormDate(val timestamp: Long) {

        /**
         * A timestamp that Dates.parse cannot read throws here. Inside set(dateList), that leaves
         * formDates partly rebuilt.
         */
        val value = Dates.parse(timestamp) ?: throw AssertionError("illegal operation.")
    }
}
