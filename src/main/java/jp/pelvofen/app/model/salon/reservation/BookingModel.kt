/*
 * Drives the salon booking screen: it loads the salon's reservation info, works out prices and
 * which payment methods are offered, and submits the reservation, optionally backed by a Stripe
 * payment intent. reload fetches the info record once and caches it in data. set then copies tax
 * and form state and replaces the list with a single Item, and confirmPaymentMethodAvailable
 * recomputes the allowed methods and fixes up the selected method and point usage. make needs a
 * successful reload first; it validates the contact fields and either submits through onMake or
 * creates or reuses a payment intent. It then steps that intent through handleNextActionForPayment
 * until it reaches RequiresCapture, when onMake sends the reservation. The lock guards the cached
 * record and the in-flight request, while the object's monitor guards set and form.paymentItem.
 */
package jp.pelvofen.app.model.salon.reservation

import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentIntentResult
import com.stripe.android.StripeIntentResult
import com.stripe.android.model.StripeIntent

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.api.generated.CoreModelsSalonsBasicSalonCancelPolicyRule
import jp.pelvofen.app.api.generated.CoreModelsSalonsBasicSalonOnlinePaymentAcceptance
import jp.pelvofen.app.api.generated.CoreModelsSalonsReservationsReservationPlatformType
import jp.pelvofen.app.api.generated.NBDatetime
import jp.pelvofen.app.api.generated.SalonReservationInfo
import jp.pelvofen.app.api.generated.SalonReservationMake
import jp.pelvofen.app.api.generated.ServicesRecordsSalonsMenusSalonMenuRecord
import jp.pelvofen.app.api.generated.ServicesRecordsSalonsMenusSalonMenuRecordReplacementOption
import jp.pelvofen.app.api.generated.ServicesReservationMakeMakeReservationRequestMenuData
import jp.pelvofen.app.api.generated.ServicesReservationMakeMakeReservationRequestPractitioner
import jp.pelvofen.app.api.generated.ServicesReservationMakeMakeReservationRequestReplacementOption
import jp.pelvofen.app.api.generated.ServicesReservationMakeMakeReservationRequestRwgConversion
import jp.pelvofen.app.api.generated.ServicesReservationReservationInfoRecord
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.common.Result
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.salon.Tax
import jp.pelvofen.app.util.launch
import jp.pelvofen.app.util.BundleParser
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.NBPrefs
import jp.pelvofen.app.util.StripeActionDelegate

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class BookingModel(val form: BookingForm, private val stripeReturnUrl: String) : ListModel<BookingModel.Item>() {
    companion object {
        /**
         * Sentinel replacement option: onMake compares each chosen replacement against it by
         * equality and sends null for those menus instead of an option object.
         */
        val noOption = ServicesRecordsSalonsMenusSalonMenuRecordReplacementOption("オフなし", 0, 0)

        /**
         * Builds the form from bundle extras: practitioner_id falls back to -1, photo_id to 0 when
         * the photo bundle is missing, and menu_ids to an empty list; the conversion token comes
         * from preferences when one is stored.
         */
        private fun createForm(parser: BundleParser) =
            run {
                val salonId = parser.getExInt("salon_id")
                val practitionerId = parser.getInt("practitioner_id", -1)
                val menuId = parser.getInt("menu_id")
                val menuIds = parser.getIntArrayList("menu_ids") ?: arrayListOf()
                val photoId = parser.getBundle("photo")?.getInt("photo_id") ?: 0
                val photoUrl = parser.getBundle("photo")?.getString("photo_udl")
                val rwgConversion = NBPrefs.instance().rwgToken?.let { t ->
                    ServicesReservationMakeMakeReservationRequestRwgConversion(t.value, t.salonId)
                }
                BookingForm(salonId, practitionerId, menuId, menuIds, photoId, photoUrl, rwgConversion)
            }.also { dst ->
                parser.getLong("datetime").takeIf { it > 0 }?.let { datetime ->
                    dst.set(longArrayOf(datetime))
                }
            }
    }

    /**
     * Secondary constructor for screen arguments; the server URL from preferences is passed on as
     * the Stripe return URL.
     */
    constructor(parser: BundleParser) : this(createForm(parser), NBPrefs.instance().serverUrl)

    /**
     * Wraps the fetched reservation info record so the list can hold it; set keeps exactly one of
     * these.
     */
    inner class Item(val v: ServicesReservationReservationInfoRecord) : Observable()

    override fun removeAt(idx: Int): Item {
        return super.removeAt(idx)
    }

    /**
     * Price with tax after the points to consume are applied; it throws until set has created tax,
     * so callers must have a loaded record first.
     */
    private val includeTaxPrice: Int
        get() = tax?.price(totalPrice, form.pointAmountToConsume.value) ?: throw AssertionError("illegal operation.")

    /**
     * Rebuilt on every call of confirmPaymentMethodAvailable; its first element is the default
     * choice when nothing is selected yet.
     */
    private val _availablePaymentMethod = mutableListOf<PaymentMethod.Kind>()
    /**
     * Starts true, so online payment counts as unavailable until the first record has been
     * evaluated.
     */
    var onlinePaymentNotAvailable = true
        private set

    /**
     * Decides the offered payment methods from the price range and the salon's acceptance setting,
     * then keeps the form consistent with that list. Points are dropped when online payment is not
     * offered, and the selected method is defaulted, kept, replaced or cleared.
     */
    private fun confirmPaymentMethodAvailable(data: ServicesReservationReservationInfoRecord) {
        // 使用可能な決済方法を決定
        _availablePaymentMethod.clear()
        // Uses the total before points, so the amount of points chosen never moves a price into or
        // out of the accepted range here.
        val priceBeforePoints = Tax.price(totalPrice, indication = data.salon.taxIndication, rate = data.taxRate)
        // True only when menus are selected and the price lies outside [minimum, maximum]; e.g.
        // with a range of 1000 to 300000, a price of 800 leaves only local payment. With no menus
        // it is always false.
        onlinePaymentNotAvailable = form.menus.isNotEmpty() && (priceBeforePoints < data.onlinePaymentPriceRange.minimum ||
                (priceBeforePoints > data.onlinePaymentPriceRange.maximum))
        when {
            form.menus.isNotEmpty() && onlinePaymentNotAvailable -> {
                _availablePaymentMethod.add(PaymentMethod.Kind.Local)
            }
            else -> {
                // Within the accepted range the salon setting decides; under the new-customer rule
                // a null regular-customer flag counts as a new customer.
                when (data.salon.booking.onlinePaymentAcceptance) {
                    CoreModelsSalonsBasicSalonOnlinePaymentAcceptance.UNACCEPTABLE -> {
                        _availablePaymentMethod.add(PaymentMethod.Kind.Local)
                    }
                    CoreModelsSalonsBasicSalonOnlinePaymentAcceptance.REQUIRED -> {
                        _availablePaymentMethod.add(PaymentMethod.Kind.Online)
                    }
                    CoreModelsSalonsBasicSalonOnlinePaymentAcceptance.OPTIONAL -> {
                        _availablePaymentMethod.add(PaymentMethod.Kind.Local)
                        _availablePaymentMethod.add(PaymentMethod.Kind.Online)
                    }
                    CoreModelsSalonsBasicSalonOnlinePaymentAcceptance.REQUIRED_FOR_NEW_CUSTOMERS -> {
                        if (data.isRegularCustomer != true) {
                            _availablePaymentMethod.add(PaymentMethod.Kind.Online)
                        } else {
                            _availablePaymentMethod.add(PaymentMethod.Kind.Local)
                            _availablePaymentMethod.add(PaymentMethod.Kind.Online)
                        }
                    }
                }
            }
        }
        // Every branch above adds at least one method, which the first() calls below rely on.
        assert(_availablePaymentMethod.size > 0)

        _availablePaymentMethod.find { it == PaymentMethod.Kind.Online }.also { paymentMethod ->
            if (paymentMethod == null) {
                // オンライン決済を使わない場合は、ポイントも使わない
                form.pointAmountToConsume.error = null
                // With the amount at 0 and its error cleared, includeTaxPrice and the request no
                // longer carry any points.
                form.pointAmountToConsume.update(0, false)
            } else {
                // オンライン決済が使える場合、ポイント利用後の金額が下限未満ならエラーにする
                if ((form.menus.isNotEmpty()) && includeTaxPrice < data.onlinePaymentPriceRange.minimumWithPoint) {
                    form.pointAmountToConsume.error = ResponseError.belowTheMinimumAmountError(data.onlinePaymentPriceRange.minimumWithPoint)
                }
            }
        }

        // Reconciles the user's current choice; with no choice the first offered method is
        // entered, e.g. REQUIRED yields Online.
        form.verification.paymentMethod.input.also { paymentMethod ->
            if (paymentMethod == null) {
                form.verification.paymentMethod.enter(
                    PaymentMethodInputResult(
                        _availablePaymentMethod.first(),
                        null
                    )
                )
            } else {
                _availablePaymentMethod.find { it == paymentMethod.kind }.also { available ->
                    if (available == null) {
                        // 以前選択してたのが使えなくなった場合、その決済を削除
                        if (_availablePaymentMethod.size != 1) {
                            // Several methods remain, so the choice is cleared for the user to
                            // make again; with exactly one left it is selected automatically
                            // below.
                            form.verification.paymentMethod.enter(null)
                        } else {
                            form.verification.paymentMethod.enter(
                                PaymentMethodInputResult(
                                    _availablePaymentMethod.first(),
                                    null
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Built in set from the record's tax indication and rate; null until the first successful
     * load.
     */
    private var tax: Tax? = null

    /**
     * Applies a freshly fetched record. It stores the rate in preferences, rebuilds tax, updates
     * the form, and replaces the list contents with one Item before notifying observers. Holding
     * the monitor keeps these steps from interleaving with paymentItem updates.
     */
    private fun set(data: ServicesReservationReservationInfoRecord) {
        synchronized(this) {
            NBPrefs.instance().taxRate = data.taxRate
            tax = Tax(
                data.salon.taxIndication,
                data.taxRate
            )

            form.set(data)

            clear()
            add(Item(data))
            notifyUpdate()
        }
    }

    /**
     * Asks the server to abandon the intent and returns its result unchanged. Only a true value
     * clears form.paymentItem, switched to the main dispatcher, so a false or failed abandon
     * leaves the item in place for the next make.
     */
    private suspend fun abandonPayment(paymentIntentId: String): Result<Boolean> {
        return StripeIntermediary.abandonPayment(paymentIntentId).also { res ->
            withContext(Dispatchers.Main) {
                if (res.value == true) {
                    synchronized(this@BookingModel) {
                        form.paymentItem = null
                    }
                }
            }
        }
    }

    /**
     * Sends the reservation request built from the form and the loaded record, with
     * paymentIntentId null for local payment. On success the pending payment item is cleared, and
     * the callback receives the same info record that was passed in, not the server response.
     */
    internal fun onMake(
        name: String,
        nameKana: String,
        tel: String,
        paymentIntentId: String?,
        data: ServicesReservationReservationInfoRecord,
        callback: ResultCallback<ServicesReservationReservationInfoRecord>
    ) {
        SalonReservationMake.api.call(
            SalonReservationMake.Request(
                form.salonId,
                paymentIntentId,
                CoreModelsSalonsReservationsReservationPlatformType.PELVOFEN_ANDROID,
                form.menus.keys.toSet(),
                form.replacements.entries.associate { (k, v) ->
                    k.id to (if (v == noOption) {
                        null
                    } else {
                        ServicesReservationMakeMakeReservationRequestReplacementOption(
                            v.name,
                            v.price,
                            v.duration
                        )
                    })
                },
                form.formDates.map {
                    // Each chosen date's timestamp is sent as a double; equal dates collapse into
                    // one entry of the set.
                    NBDatetime(it.timestamp.toDouble())
                }.toSet(),
                form.practitioner?.id,
                name,
                nameKana,
                tel,
                form.firstVisitedFlag ?: false,
                mutableMapOf<Int, Int>().also { dst ->
                    form.questionAnswers.forEach { (t, u) ->
                        if (u != null) {
                            dst[t] = u
                        }
                    }
                },
                form.freeInput,
                form.verification.email.confirmationCode,
                if ((form.photoId ?: 0) > 0) {
                    form.photoId
                } else {
                    null
                },
                data.bookingNotice,
                mutableMapOf<Int, ServicesReservationMakeMakeReservationRequestMenuData>().also { dst ->
                    form.menus.forEach { (id, m) ->
                        dst[id] =
                            ServicesReservationMakeMakeReservationRequestMenuData(
                                m.title,
                                Intermediary.ForSalon.definitivePrice(
                                    m
                                ),
                                m.duration,
                                if (!m.practitionerRestricted) {
                                    null
                                } else {
                                    m.assignablePractitioners.map { it.id }.toSet()
                                }
                            )
                    }
                },
                form.practitioner?.let { p ->
                    ServicesReservationMakeMakeReservationRequestPractitioner(p.name, p.namingFee)
                },
                tax?.indication,
                tax?.rate,
                form.pointAmountToConsume.value.let {
                    // Points are sent only when an online payment is selected and the amount is
                    // positive; e.g. 500 points with local payment sends null.
                    if (form.verification.paymentMethod.input?.onlinePayment != null && (it ?: 0) > 0) {
                        it
                    } else {
                        null
                    }
                },
                data.onlinePaymentPointReturnRate,
                data.salon.booking.cancelPolicyRules.map {
                    CoreModelsSalonsBasicSalonCancelPolicyRule(
                        it.day,
                        it.rate
                    )
                },
                data.salon.booking.instant,
                form.rwgToken
            ),
            false
        )
            .success {
                // Clearing under the monitor means a later make starts a new intent, and
                // discardPaymentIntent does not abandon the one just submitted.
                synchronized(this@BookingModel) {
                    form.paymentItem = null
                }
                callback.notifySuccess(data)
            }.error {
                callback.notifyFailure(it)
            }
    }

    /**
     * Steps a Stripe payment intent toward RequiresCapture, then submits the reservation. If the
     * intent needs a new method, or the price or method differs from the current selection, it is
     * corrected first. An authorized intent (RequiresCapture) is abandoned and make restarts; any
     * other intent is updated on the server and this method runs again. When nothing changed,
     * Stripe's next action runs and the resulting status picks the next step.
     */
    internal fun handleNextActionForPayment(
        delegate: StripeActionDelegate,
        paymentItem: PaymentItem,
        name: String,
        nameKana: String,
        tel: String,
        email: String,
        data: ServicesReservationReservationInfoRecord,
        callback: ResultCallback<ServicesReservationReservationInfoRecord>
    ) {
        (
                form.verification.paymentMethod.input?.onlinePayment ?: let {
                    // Without a selected online payment there is nothing to charge, so the flow
                    // stops here.
                    callback.notifyFailure(ResponseError.onlinePaymentNotFound())
                    return
                }
                ).also { selectedPayment ->
                val includedTaxPrice = includeTaxPrice
                if ((paymentItem.intentStatus == StripeIntent.Status.RequiresPaymentMethod) ||
                    (paymentItem.determinedPrice != includedTaxPrice) ||
                    selectedPayment.item.paymentMethod.id != paymentItem.paymentMethod.id
                ) {
                    if (paymentItem.intentStatus == StripeIntent.Status.RequiresCapture) {
                        launch({
                            // Authorized intents are released rather than updated; a true result
                            // clears paymentItem, so the make call below creates a new intent.
                            abandonPayment(paymentItem.intent.id)
                        }) { result ->
                            result.error?.let {
                                callback.notifyFailure(it)
                            } ?: let {
                                if (result.value == true) {
                                    make(delegate, callback)
                                } else {
                                    // A false result without an error means the intent was not
                                    // abandoned; it is reported as a payment error with an empty
                                    // message.
                                    callback.notifyFailure(ResponseError.paymentNextActionError(""))
                                }
                            }
                        }
                    } else {
                        launch({
                            StripeIntermediary.updatePayment(
                                selectedPayment.item.paymentMethod.id,
                                includedTaxPrice,
                                paymentItem.intent.id,
                                name,
                                email,
                                tel
                            )
                        }) { result ->
                            result.error?.let {
                                callback.notifyFailure(it)
                            } ?: let {
                                // The new item records the method and price just sent, so the
                                // recursive call compares equal on both and goes on to Stripe's
                                // next action.
                                PaymentItem(
                                    selectedPayment.item.paymentMethod,
                                    paymentItem.intent,
                                    includedTaxPrice
                                ).also { newPaymentItem ->
                                    synchronized(this@BookingModel) {
                                        form.paymentItem = newPaymentItem
                                    }

                                    handleNextActionForPayment(
                                        delegate,
                                        newPaymentItem,
                                        name,
                                        nameKana,
                                        tel,
                                        email,
                                        data,
                                        callback
                                    )
                                }
                            }
                        }
                    }
                } else {
                    // 決済方法が変わっておらず、金額も変わっていない場合は、そのまま処理を続ける

                    delegate.handleNextActionForPayment(
                        paymentItem.intent.clientSecret,
                        object : ApiResultCallback<PaymentIntentResult> {
                            override fun onSuccess(result: PaymentIntentResult) {
                                // The status is stored on the shared item first, so a later make
                                // sees, e.g., RequiresPaymentMethod and updates the intent instead
                                // of reusing it as is.
                                paymentItem.intentStatus = result.intent.status

                                if (result.outcome == StripeIntentResult.Outcome.SUCCEEDED) {
                                    when (result.intent.status) {
                                        // Confirms on the server, then loops back so the new
                                        // status is handled the same way.
                                        StripeIntent.Status.RequiresConfirmation -> {
                                            launch({
                                                StripeIntermediary.confirmPayment(paymentItem.intent.id)
                                            }) { result ->
                                                result.error?.let {
                                                    callback.notifyFailure(it)
                                                } ?: let {
                                                    handleNextActionForPayment(
                                                        delegate,
                                                        paymentItem,
                                                        name,
                                                        nameKana,
                                                        tel,
                                                        email,
                                                        data,
                                                        callback
                                                    )
                                                }
                                            }
                                        }
                                        StripeIntent.Status.RequiresCapture -> {
                                            // The payment is authorized, so the reservation is
                                            // made with this intent id.
                                            onMake(
                                                name,
                                                nameKana,
                                                tel,
                                                paymentItem.intent.id,
                                                data,
                                                callback
                                            )
                                        }
                                        StripeIntent.Status.RequiresPaymentMethod -> {
                                            // Reported with a user-facing message; the stored
                                            // status makes the next attempt update the intent with
                                            // the newly chosen method.
                                            callback.notifyFailure(
                                                ResponseError.paymentNextActionError(
                                                    "選択中の支払い方法が認証されませんでした。\n違う支払い方法を選択するか、新しい支払い方法を追加してください"
                                                )
                                            )
                                        }
                                        StripeIntent.Status.RequiresAction -> {
                                            handleNextActionForPayment(
                                                delegate,
                                                paymentItem,
                                                name,
                                                nameKana,
                                                tel,
                                                email,
                                                data,
                                                callback
                                            )
                                        }
                                        else -> {
                                            // Any other status after a successful outcome is
                                            // treated as impossible and crashes.
                                            throw AssertionError("payment intent status=${result.intent.status}")
                                        }
                                    }
                                } else {
                                    // A canceled or failed outcome reports Stripe's failure
                                    // message, or an empty one.
                                    callback.notifyFailure(
                                        ResponseError.paymentNextActionError(
                                            result.failureMessage ?: ""
                                        )
                                    )
                                }
                            }

                            // Errors from the Stripe call are reported with the exception message,
                            // or an empty one when it has none.
                            override fun onError(e: Exception) {
                                callback.notifyFailure(
                                    ResponseError.paymentNextActionError(
                                        e.message
                                            ?: ""
                                    )
                                )
                            }
                        }
                    )
                }
            }
    }

    /**
     * Sum of menu definitive prices, replacement prices and the practitioner naming fee, before
     * tax; e.g. menus of 5000 and 3000, a 1000 replacement and a 500 fee give 9500.
     */
    val totalPrice: Int
        get() {
            return form.menus.values.sumOf { Intermediary.ForSalon.definitivePrice(it) } +
                    form.replacements.values.sumOf { it.price } +
                    (form.practitioner?.namingFee ?: 0)
        }

    /**
     * Menu minutes fall back to 120 only when they sum to zero, then replacement minutes are
     * added. E.g. menus of 0 minutes with a 30-minute replacement give 150, while 60- and
     * 30-minute menus with that replacement give 120.
     */
    val totalDuration: Int
        get() {
            return form.menus.values.sumOf { it.duration }.let {
                if (it == 0) {
                    // 施術時間が不明な場合は、仮に2時間になおす
                    120
                } else {
                    it
                }
            } + form.replacements.values.sumOf { it.duration }
        }

    /**
     * Cached info record, set by reload and cleared on refresh, guarded by lock; make refuses to
     * run while it is null.
     */
    private var data: ServicesReservationReservationInfoRecord? = null

    /**
     * Guards data and job; separate from the object monitor used for set and paymentItem updates.
     */
    private val lock = ReentrantLock()

    init {
        // This model observes the form from construction on.
        form.registerObserver(this)
    }

    /**
     * True when any selected menu offers replacement options.
     */
    val hasReplacementOption: Boolean
        get() = synchronized(this) {
            form.menus.values.any { it.replacements.isNotEmpty() }
        }

    /**
     * Intersection of assignable practitioner ids over the selected menus that restrict them;
     * menus with an empty list add no constraint. E.g. menus allowing [1,2,3] and [2,3,4] plus an
     * unrestricted one give [2,3]; with no restricted menu the result is empty.
     */
    val assignablePractitionerIds: List<Int>
        get() {
            return form.menus.values.toMutableList().let { list: MutableList<ServicesRecordsSalonsMenusSalonMenuRecord> ->
                mutableListOf<Int>().also { dst ->
                    (list.find { it.assignablePractitioners.isNotEmpty() })?.let { m ->
                        m.assignablePractitioners.forEach { p ->
                            dst.add(p.id)
                        }
                        // The seed menu is removed so the loop below does not intersect it with
                        // itself.
                        list.remove(m)
                    }
                }.also { dst ->
                    if (dst.isEmpty()) {
                        // Returns from the getter with an empty list when no menu restricts
                        // practitioners.
                        return listOf()
                    }
                }.also { dst ->
                    list.filter { it.assignablePractitioners.isNotEmpty() }.forEach { m ->
                        dst.retainAll(m.assignablePractitioners.map { p -> p.id })
                    }
                }
            }
        }

    /**
     * In-flight fetch shared by concurrent reload calls; cleared when it completes or on refresh.
     */
    private var job: Deferred<Result<ServicesReservationReservationInfoRecord>>? = null

    /**
     * Delivers the reservation info, from the cache when present (after recomputing payment
     * methods) or by fetching it. A refresh first cancels any pending fetch and drops the cache.
     * Callers that arrive during a fetch await the same Deferred; each then stores the data,
     * applies it and gets its own callback.
     */
    fun reload(refresh: Boolean = false, callback: ResultCallback<ServicesReservationReservationInfoRecord>) {
        if (refresh) {
            lock.withLock {
                job?.let {
                    it.cancel()
                    job = null
                }
                data = null
            }
        }

        lock.withLock {
            if (data != null) {
                confirmPaymentMethodAvailable(data!!)
                callback.notifySuccess(data!!)
                // The cached path returns synchronously without calling set again.
                return
            }
        }

        launch({
            lock.withLock {
                // The job is created or reused inside the lock but awaited after the lock is
                // released, so other callers can join it.
                job ?: MainScope().async {
                    // Bridges the callback API into one coroutine result holding either the data
                    // or the error.
                    suspendCoroutine<Result<ServicesReservationReservationInfoRecord>> { continuation ->
                        SalonReservationInfo.api.call(SalonReservationInfo.Request(form.salonId))
                            .success { response ->
                                continuation.resume(Result(response.data))
                            }.error { err ->
                                continuation.resume(Result(err))
                            }
                    }
                }.also { job = it }
            }.await()
        }) { result ->
            lock.withLock { job = null }
            // Each waiter clears job when it finishes, so the next uncached reload starts a new
            // request; a value is cached under lock, then applied through set and the payment
            // method check before success is reported.
            result.value?.let { data ->
                (lock.withLock {
                    this.data = data
                }).also {
                    set(data)
                    confirmPaymentMethodAvailable(data)
                    callback.notifySuccess(data)
                }
            } ?: result.error?.let { e ->
                callback.notifyFailure(e)
            } ?: let {
                // A result with neither a value nor an error is treated as a bug and crashes.
                throw AssertionError("illegal operation")
            }
        }
    }

    /**
     * Exposes the backing list itself, so its contents change whenever
     * confirmPaymentMethodAvailable runs.
     */
    val availablePaymentMethod: List<PaymentMethod.Kind>
        get() = _availablePaymentMethod

    /**
     * Suspending wrapper over reload(false) that yields null instead of an error on failure.
     */
    suspend fun getData(): ServicesReservationReservationInfoRecord? {
        return suspendCoroutine { continuation ->
            this@BookingModel.reload(false, object : ResultCallback<ServicesReservationReservationInfoRecord>() {
                override fun success(response: ServicesReservationReservationInfoRecord) {
                    continuation.resume(response)
                }

                override fun failure() {
                    continuation.resume(null)
                }
            })
        }
    }

    /**
     * Submits a booking after reload has succeeded, after first validating the contact fields. For
     * local payment it abandons any leftover intent before sending. For online payment it reuses
     * the stored intent or creates one for the price with tax after points, then passes it to
     * handleNextActionForPayment. Every failure is reported through callback.
     */
    fun make(
        delegate: StripeActionDelegate,
        callback: ResultCallback<ServicesReservationReservationInfoRecord>
    ) {
        val data = data ?: run {
            callback.notifyFailure(ResponseError.reloadRequired())
            return
        }
        form.verification.let { v ->
            val name = v.name.input
            val nameKana = v.nameKana.input
            val tel = v.tel.input
            val email = v.email.registeredEmailAddress
            // Read before validation; includeTaxPrice needs tax, which exists whenever data has
            // been set.
            val price = includeTaxPrice
            // A blank registered email fails here just like a missing name, reading or phone
            // number.
            if (name == null || nameKana == null || tel == null || email.isEmpty()) {
                callback.notifyFailure(ResponseError.bookingRequirement())
                return
            }

            if (!form.menus.containsKey(form.tookOverMenuIdFromDesign)) {
                // A design photo is kept only while its menu is still selected; 0 makes onMake
                // leave it out.
                form.photoId = 0
            }
            v.paymentMethod.input?.let { paymentMethod ->
                if (onlinePaymentNotAvailable && paymentMethod.kind == PaymentMethod.Kind.Online) {
                    // The stale choice is cleared so the user must pick again.
                    v.paymentMethod.enter(null)
                    callback.notifyFailure(ResponseError.onlinePaymentNotAvailable())
                } else {
                    when (paymentMethod.kind) {
                        PaymentMethod.Kind.Local -> {
                            // オンライン決済が残っていれば、先にそれを処理
                            form.paymentItem?.also { newPaymentItem ->
                                launch({
                                    // Retries make after a true abandon; that cleared paymentItem,
                                    // so the retry reaches onMake without an intent.
                                    abandonPayment(newPaymentItem.intent.id)
                                }) {
                                    if (it.value == true) {
                                        make(delegate, callback)
                                    } else if (it.error == null) {
                                        // A false result with no error is reported as a payment
                                        // error; an error result is reported by the block below.
                                        callback.notifyFailure(ResponseError.paymentNextActionError(""))
                                    }
                                    it.error?.let { e ->
                                        callback.notifyFailure(e)
                                    }
                                }
                            } ?: let {
                                onMake(name, nameKana, tel, null, data, callback)
                            }
                        }
                        PaymentMethod.Kind.Online -> {
                            paymentMethod.onlinePayment?.also { onlinePayment ->
                                form.paymentItem?.also { newPaymentItem  ->
                                    handleNextActionForPayment(delegate, newPaymentItem, name, nameKana, tel, email, data, callback)
                                } ?: let {
                                    launch({
                                        // Creates a new intent for the price with tax after
                                        // points, with stripeReturnUrl as its return URL.
                                        StripeIntermediary.createPaymentIntent(
                                            price,
                                            form.salonId,
                                            onlinePayment.item.paymentMethod.id,
                                            stripeReturnUrl,
                                            name,
                                            email,
                                            tel
                                        )
                                    }) { result ->
                                        result.error?.let {
                                            callback.notifyFailure(it)
                                        } ?: (
                                            result.value ?: let {
                                                // A result with neither an error nor a value is
                                                // treated as a bug.
                                                throw AssertionError("illegal operation.")
                                            }
                                        ).also { paymentIntent ->
                                            PaymentItem(
                                                onlinePayment.item.paymentMethod,
                                                paymentIntent,
                                                price
                                            ).also { newPaymentItem ->
                                                synchronized(this@BookingModel) {
                                                    // Stored before the next action so a later make or
                                                    // discardPaymentIntent can find it.
                                                    form.paymentItem = newPaymentItem
                                                }
                                                handleNextActionForPayment(
                                                    delegate,
                                                    newPaymentItem,
                                                    name,
                                                    nameKana,
                                                    tel,
                                                    email,
                                                    data,
                                                    callback
                                                )
                                            }
                                        }
                                    }
                                }
                            } ?: let {
                                // The online kind is chosen but no concrete payment method is
                                // attached.
                                callback.notifyFailure(ResponseError.onlinePaymentNotFound())
                            }
                        }
                    }
                }
            } ?: let {
                // No payment method is selected at all.
                callback.notifyFailure(ResponseError.paymentMethodNotFound())
            }
        }
    }

    /**
     * Fire-and-forget release of any stored intent; the result is ignored, and paymentItem is
     * cleared only if the server reports success.
     */
    fun discardPaymentIntent() {
        val paymentItem = synchronized(this) { form.paymentItem } ?: return
        launch({ abandonPayment(paymentItem.intent.id) })
    }

    /**
     * Points equal tax.price of the total before points times the return rate, truncated; e.g.
     * 9999 at 0.01 gives 99.99, which becomes 99. Unless displayOnly is set, the result is 0
     * unless online payment is selected.
     */
    fun getPointsEarned(tax: Tax, onlinePaymentPointReturnRate: Float, displayOnly: Boolean): Int {
        if ((displayOnly || form.verification.paymentMethod.input?.kind == PaymentMethod.Kind.Online)) {
            // オンライン決済のときのみポイントがつく
            return (tax.price(totalPrice) * onlinePaymentPointReturnRate).toInt()
        } else {
            return 0
        }
    }
}
