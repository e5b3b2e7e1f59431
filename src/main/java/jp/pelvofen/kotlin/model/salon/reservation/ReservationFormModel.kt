/*
 * Keeps the state of a salon reservation form. It combines values read from the launch bundle
 * (salon id, menu ids, practitioner id, photo), salon data parsed from a JSON object in loadFrom,
 * and the user's choices held in form. reload runs InfoRequest through a ReloadableWrapper and
 * passes the model itself to that request. Selection methods change form under the model's lock,
 * and their update notifications are dropped until the loader has data. requestReservation reads
 * tax, so loadFrom must have run before it is called.
 */
package jp.pelvofen.kotlin.model.salon.reservation

import jp.pelvofen.kotlin.api.ResponseError
import jp.pelvofen.kotlin.api.salon.reservation.InfoRequest
import jp.pelvofen.kotlin.api.salon.reservation.MakeReservationRequest
import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.model.common.Reloadable
import jp.pelvofen.kotlin.model.common.ReloadableWrapper
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.salon.Menu
import jp.pelvofen.kotlin.model.salon.Tax
import jp.pelvofen.kotlin.util.BundleParser
import jp.pelvofen.kotlin.util.NBPrefs
import jp.pelvofen.model.core.validation.ValidateErrorHandler
import org.json.JSONObject

class ReservationFormModel(parser: BundleParser) : Observable() {
    lateinit var tax: Tax
        private set

    val form = Form(parser.getExInt("salon_id"))

    val tookOverMenuIdFromDesign = parser.getInt("menu_id")
    /**
     * When the bundle has no "menu_ids" list this is empty, so tookOverFromSalon is false.
     */
    val tookOverMenuIdsFromSalon: List<Int> = parser.getIntArrayList("menu_ids") ?: arrayListOf()
    private val practitionerId = parser.getInt("practitioner_id")

    val photoUrl: String?

    val salonId get() = form.salonId

    val tookOverFromSalon get() = tookOverMenuIdsFromSalon.isNotEmpty()
    val isNamedBooking get() = practitionerId > 0

    lateinit var data: ReservationFormData

    /**
     * Only a "photo" bundle sets form.photoId and photoUrl; without one, photoUrl stays null.
     */
    init {
        var url: String? = null
        parser.getBundle("photo")?.let {
            form.photoId = it.getLong("photo_id")
            url = it.getString("photo_udl")
        }
        photoUrl = url
    }

    /**
     * Adds each menu's definitivePrice, each replacement option's price and the naming fee of the
     * chosen practitioner, if any; e.g. menus 5000 + 3000, one option 500 and a fee of 1000 give
     * 9500.
     */
    val totalPrice: Int
        get() = form.menus.values.fold(0) { acc, menu -> acc + menu.definitivePrice } +
                form.replacements.values.fold(0) { acc, opt -> acc + opt.price } +
                (form.practitioner?.namingFee ?: 0)

    // Menus without any duration fall back to 120
    val totalDuration: Int
        get() = ((form.menus.values.fold(0) { acc, menu -> acc + menu.duration }).takeIf { it != 0 } ?: 120) +
                    form.replacements.values.fold(0) { acc, opt -> acc + opt.duration }

    /**
     * Takes the same lock as loadFrom and selectedMenu, so it does not read menus while they are
     * being rebuilt.
     */
    val hasReplacementOption: Boolean
        get() = synchronized(this) {
            form.menus.values.any { it.replacements.isNotEmpty() }
        }

    /**
     * Intersects the practitioner ids of every selected menu that lists any, and menus with an
     * empty list add no limit; e.g. A {1,2,3}, B {}, C {2,3,4} gives [2,3]. If no menu lists
     * practitioners, the result is empty.
     */
    fun getAssignablePractitionerIds(): List<Int> {
        val availableMenus = form.menus.values.toMutableList()
        val firstMenu = availableMenus.firstOrNull { it.assignablePractitioners.isNotEmpty() }
        var ids = arrayListOf<Int>()
        if (firstMenu != null) {
            firstMenu.assignablePractitioners.forEach { ids.add(it.id) }
            availableMenus.removeAt(availableMenus.indexOf(firstMenu))
        }
        if (ids.isEmpty()) return emptyList()
        availableMenus.filter { it.assignablePractitioners.isNotEmpty() }.forEach { menu ->
            ids.retainAll(menu.assignablePractitioners.map { it.id })
        }

        return ids
    }

    private val loader = ReloadableWrapper(object : Reloadable {
        override fun reload(callback: AbstractCallback) {
            InfoRequest(this@ReservationFormModel)
                    .success { callback.notifySuccess() }
                    .failure { callback.notifyFailure() }
                    .execute()
        }
    })

    val hasData get() = loader.hasData

    var isRegularCustomer: Boolean? = null

    /**
     * Returns the model through apply, and the lock is on the model itself. tax is set here and
     * its rate is also written to NBPrefs.
     */
    fun loadFrom(ob: JSONObject) = apply {
        synchronized(this) {
            data = ReservationFormData.generate(ob)
            form.instantBooking = data.salon.booking.isInstant
            tax = Tax(data.salon.tax, ob.optDouble("tax_rate").toFloat())
            NBPrefs.instance().taxRate = tax.rate
            var hasSelectedDesign = false
            // If the id is not among the salon's practitioners, form.practitioner becomes null.
            if (practitionerId > 0) {
                form.practitioner = data.salon.practitioners.find { it.id == practitionerId }
            }

            // A missing or null key leaves the earlier value, which may still be null.
            if (ob.has("is_regular_customer") && !ob.isNull("is_regular_customer")) {
                isRegularCustomer = ob.optBoolean("is_regular_customer")
            }

            // Fills the default only when the form has no value yet, so a user's choice survives a
            // reload.
            if (form.firstVisitedFlag == null) {
                form.firstVisitedFlag = data.defaults?.firstVisitFlag
            }

            // Copies default answers only for questions in this data that have no answer yet.
            data.defaults?.questionAnswers?.forEach {
                if (data.questions.any { q -> q.id == it.key } && form.questionAnswers[it.key] == null) {
                    form.questionAnswers[it.key] = it.value
                }
            }

            // When menus are already selected, they are swapped for the fresh menu objects with
            // the same ids. Ids no longer offered by the salon drop out.
            if (form.menus.isNotEmpty()) {
                val menuIds = HashSet(form.menus.keys)
                form.menus.clear()
                data.salon.menuGroups.forEach { g ->
                    g.menus.forEach { m -> if (menuIds.contains(m.id)) form.menus.put(m.id, m) }
                }
            } else {
                // On the first fill, selects the menu passed from the design and the menus passed
                // from the salon. The calls re-enter the model's lock.
                data.salon.menuGroups.forEach { g ->
                    g.menus.forEach {
                        when (it.id) {
                            tookOverMenuIdFromDesign -> {
                                selectedMenu(it)
                                hasSelectedDesign = true
                            }
                            in tookOverMenuIdsFromSalon -> selectedMenu(it)
                        }
                    }
                }
                // The photo is cleared when the design's menu is not among the salon's menus.
                if (!hasSelectedDesign) unregisterDesign()
            }
        }
    }

    /**
     * Toggles the menu: selecting it again removes it. Listeners are then notified.
     */
    fun selectedMenu(menu: Menu) {
        synchronized(this) {
            when {
                form.menus.containsKey(menu.id) -> form.menus.remove(menu.id)
                else -> form.menus.put(menu.id, menu)
            }
            notifyUpdate()
        }
    }

    /**
     * A null date is ignored and sends no notification.
     */
    fun selectedDate(date: LongArray?) {
        synchronized(this) {
            date?.let {
                form.addDate(it)
                notifyUpdate()
            }
        }
    }

    private fun unregisterDesign() {
        form.photoId = 0L
    }

    /**
     * Clears the photo if the design's menu has since been deselected.
     */
    fun confirmDesign() {
        if (!form.menus.containsKey(tookOverMenuIdFromDesign)) unregisterDesign()
    }

    /**
     * Updates are dropped until the loader has data.
     */
    override fun notifyUpdate() {
        if (hasData) {
            super.notifyUpdate()
        }
    }

    /**
     * confirmDesign runs first so that a photo whose menu was removed is not sent with the form.
     */
    fun requestReservation(errorHandler: ValidateErrorHandler<ResponseError>, callback: ResultCallback<Boolean>) {
        confirmDesign()
        MakeReservationRequest(form, tax, false, errorHandler).executeWith(callback)
    }

    /**
     * Only refresh = true resets the loader before reloading. Both branches report success to the
     * caller before notifying listeners.
     */
    fun reload(refresh: Boolean = false, callback: ResultCallback<ReservationFormModel>) {
        when (refresh) {
            true -> {
                loader.reset()
                loader.reload(object : AbstractCallback() {
                    override fun success() {
                        callback.notifySuccess(this@ReservationFormModel)
                        notifyUpdate()
                    }

                    override fun failure() {
                        callback.notifyFailure()
                    }
                })
            }
            false -> {
                loader.reload(object : AbstractCallback() {
                    override fun success() {
                        callback.notifySuccess(this@ReservationFormModel)
                        notifyUpdate()
                    }

                    override fun failure() {
                        callback.notifyFailure()
                    }
                })
            }
        }
    }
}
