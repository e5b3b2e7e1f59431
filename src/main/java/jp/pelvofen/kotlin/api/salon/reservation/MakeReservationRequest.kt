/*
 * Builds the request that creates a new reservation by flattening a Form and an optional Tax into
 * request parameters. Along with ids for the menus, the practitioner and the dates, it sends
 * *_then snapshots of names, prices and durations taken from the form. With a null form, only
 * omit_visit_times and any tax values are sent.
 */
package jp.pelvofen.kotlin.api.salon.reservation

import android.text.TextUtils
import jp.pelvofen.kotlin.api.ResponseError
import jp.pelvofen.kotlin.api.account.ValidationRequest
import jp.pelvofen.kotlin.model.salon.Tax
import jp.pelvofen.kotlin.model.salon.reservation.Form
import jp.pelvofen.model.core.validation.ValidateErrorHandler
import org.json.JSONArray
import org.json.JSONObject

/**
 * 予約を新規作成
 *
 * API Location: salon/reservation/make
 */
class MakeReservationRequest(form: Form? = null, tax: Tax? = null, validationMode: Boolean = false, errorHandler: ValidateErrorHandler<ResponseError>) : ValidationRequest("salon/reservation/make", validationMode, errorHandler) {

    init {
        putParam("omit_visit_times", true)
        // Both tax parameters come from the same Tax object and are sent only when a tax is given.
        tax?.let {
            putParam("tax_indication_then", tax.indication.value)
            putParam("tax_rate_then", tax.rate)
        }
        form?.also { form ->
            form.firstVisitedFlag?.let {
                putParam("first_visit_flag", it)
            }
            putParam("salon_id", form.salonId)
            // platform_type is fixed at 4 for every request built by this class.
            putParam("platform_type", 4)
            // With no practitioner chosen, neither practitioner_id nor practitioner_then is sent.
            form.practitioner?.let { practitioner ->
                putParam("practitioner_id", practitioner.id)
                val thenPractitioner = JSONObject().apply {
                    put("name", practitioner.name)
                    put("naming_fee", practitioner.namingFee)
                }
                putParam("practitioner_then", thenPractitioner)
            }
            putParam("name", form.name)
            putParam("name_kana", form.nameKana)
            putParam("tel", form.tel)
            putParam("free_input", form.freeInput)
            // TextUtils.isEmpty covers both null and empty, so either case leaves out
            // mail_confirmation_code.
            if (!TextUtils.isEmpty(form.mailConfirmationCode)) {
                putParam("mail_confirmation_code", form.mailConfirmationCode)
            }
            putParam("agreed_notice_then", form.agreedNoticeThen)
            putParam("instant_booking", form.instantBooking)
            // A photoId of zero or below sends no photo_id.
            if (form.photoId > 0) {
                putParam("photo_id", form.photoId)
            }
            // menus carries only the ids in the map's iteration order, while menu_data_then is
            // keyed by the id as a string. For example, a menu with id 12 appears as 12 in menus
            // and under the key "12" with its duration, price and title.
            val menuDataThen = JSONObject()
            val menuArray = JSONArray()
            form.menus.values.forEach {
                menuArray.put(it.id)
                menuDataThen.put("${it.id}", JSONObject().apply {
                    put("duration", it.duration)
                    put("price", it.definitivePrice)
                    put("title", it.title)
                    // Only practitioner-restricted menus get a list of ids. For other menus, put
                    // receives null, which makes org.json drop the key, so unrestricted menus
                    // carry no assignable_practitioner_ids.
                    val array = if (it.practitionerRestricted) {
                        JSONArray().also { a ->
                            it.assignablePractitioners.forEach { p ->
                                a.put(p.id)
                            }
                        }
                    } else {
                        null
                    }
                    put("assignable_practitioner_ids", array)
                })
            }
            putParam("menus", menuArray)
            putParam("menu_data_then", menuDataThen)
            val dateArray = JSONArray()
            // Each chosen date is sent as its timestamp, in the form's order.
            form.formDates.forEach { date ->
                dateArray.put(date.timestamp)
            }
            putParam("datetimes", dateArray)
            val questionAnswers = JSONObject()
            // Answers are keyed by the question id as a string, and each value is stored
            // unchanged.
            form.questionAnswers.entries.forEach { entry ->
                val id = entry.key
                val select =  entry.value
                questionAnswers.put("$id",select)
            }
            putParam("question_answers", questionAnswers)

            val replacements = JSONObject()
            form.replacements.entries.forEach { entry ->
                val id = entry.key.id
                val menu = entry.value
                // An emptyMode replacement is sent as an explicit JSON null so that its key stays
                // present, unlike a plain null put, which would drop it. Any other replacement
                // sends its name, price and duration.
                if (menu.emptyMode) {
                    replacements.put("$id", JSONObject.NULL)
                } else {
                    replacements.put("$id", JSONObject().apply {
                        put("name", menu.name)
                        put("price", menu.price)
                        put("duration", menu.duration)
                    })
                }
            }
            putParam("replacements", replacements)
        }
    }

}
