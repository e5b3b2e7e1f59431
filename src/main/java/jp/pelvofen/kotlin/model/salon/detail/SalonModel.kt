/*
 * Loads one salon's detail into a single-item list model by chaining a tax-rate reload, a cached
 * salon lookup and, when the salon accepts bookings, a schedule lookup before reporting success.
 * reload() attaches success and failure handlers to the shared SingleRequest and executes it; on
 * success the list is replaced with the salon and listeners are notified. A refresh reload first
 * clears the held salon and schedule and drops this salon id from three caches. An observer on
 * SalonCache reloads whenever a Salon event with this id arrives, and unregisterAllObserver
 * detaches it.
 */
package jp.pelvofen.kotlin.model.salon.detail

import android.os.Bundle
import jp.pelvofen.kotlin.api.TaxRate
import jp.pelvofen.kotlin.api.salon.OnlineBookingAcceptanceRequestInfoModel
import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.model.common.EventCallback
import jp.pelvofen.kotlin.model.common.EventObserver
import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.model.common.Observer
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.salon.Menu
import jp.pelvofen.kotlin.model.salon.Salon
import jp.pelvofen.kotlin.model.salon.reservation.Schedules
import jp.pelvofen.kotlin.model.salon.review.Reviews
import jp.pelvofen.kotlin.util.BundleParser
import jp.pelvofen.kotlin.util.SingleRequest
import jp.pelvofen.kotlin.util.SingleRequestReloadable
import jp.pelvofen.kotlin.util.cache.OnlineBookingAcceptanceRequestInfoDictionary
import jp.pelvofen.kotlin.util.cache.SalonCache
import jp.pelvofen.kotlin.util.cache.SalonScheduleCalendarDictionary

class SalonModel(args: Bundle) : ListModel<Salon>() {

    /**
     * Read once from the constructor bundle; keys the salon cache lookup and every cache removal
     * below.
     */
    val salonId = BundleParser(args).getExInt("salon_id")

    private var salon: Salon? = null

    var schedule: Schedules? = null
        private set

    /**
     * Turns false only when the cache returns no salon, and back to true only on a refresh reload.
     */
    var isAvailable = true
        private set

    private val loader: SingleRequest<Salon>

    val selectedMenus = mutableListOf<Menu>()

    init {

        // Each stage runs inside the previous stage's success, so a failure at any stage (tax
        // rate, salon, schedule) ends the chain with notifyFailure.
        this.loader = SingleRequest(reloadable = object : SingleRequestReloadable<Salon>() {
            override fun reload(callback: ResultCallback<Salon>) {
                TaxRate.instance().reload(object : ResultCallback<Float>() {
                    override fun success(response: Float) {

                        SalonCache.instance().get(false, salonId, object : ResultCallback<Salon?>() {
                            override fun success(response: Salon?) {

                                // Written under the same lock that reload's refresh block uses to
                                // clear salon, so the two writes cannot interleave.
                                synchronized(this@SalonModel) {
                                    salon = response
                                }

                                // A local copy is needed because salon is a mutable property and
                                // cannot be smart-cast after the null check.
                                val responseSalon = salon

                                if (responseSalon == null) {
                                    // A null salon marks the model unavailable and drops its cache
                                    // entry before the load fails.
                                    isAvailable = false
                                    SalonCache.instance().remove(salonId)
                                    callback.notifyFailure()
                                    return
                                }

                                // The held schedule is reused if present, otherwise a new one is
                                // built from the salon; a schedule failure fails the whole load.
                                if (responseSalon.booking.isAvailable) {
                                    // スケジュール情報をロードする
                                    SalonScheduleCalendarDictionary.instance().get(schedule ?: Schedules(responseSalon), object : ResultCallback<Schedules>() {
                                        override fun success(response: Schedules) {
                                            synchronized(this@SalonModel) {
                                                schedule = response
                                            }
                                            callback.notifySuccess(responseSalon)
                                        }

                                        override fun failure() {
                                            callback.notifyFailure()
                                        }
                                    })
                                } else {
                                    callback.notifySuccess(responseSalon)
                                }
                            }

                            override fun failure() {
                                callback.notifyFailure()
                            }
                        })
                    }

                    override fun failure() {
                        callback.notifyFailure()
                    }
                })
            }
        })
    }

    /**
     * Reacts only to Salon events whose id matches, reloading without refresh and with a bare
     * callback, so the result reaches listeners only through notifyUpdate.
     */
    private val salonUpdateObserver: Observer by lazy {
        val callback = EventCallback<Salon> { _, ev ->
            if (ev.id == salonId) {
                reload(callback = ResultCallback())
            }
        }

        EventObserver().apply {
            eventClass = Salon::class.java
            _callback = callback
        }
    }

    fun remove(index: Int): Salon {
        return removeAt(index)
    }

    override fun removeAt(index: Int): Salon {
        return super.removeAt(index)
    }

    /**
     * Looked up on every access; the lambda supplies a new model for this salon id to the
     * dictionary.
     */
    val onlineBookingAcceptanceRequestInfo: OnlineBookingAcceptanceRequestInfoModel
        get() = OnlineBookingAcceptanceRequestInfoDictionary.instance().get(salonId, {
            OnlineBookingAcceptanceRequestInfoModel(salonId)
        })

    val reviews: Reviews?
        get() = salon?.reviews

    /**
     * Forwards review changes as updates of this model; attached in reload's success handler.
     */
    private val reviewObserver = AbstractObserver { this@SalonModel.notifyUpdate() }

    /**
     * Registers at construction; undone in unregisterAllObserver.
     */
    init {
        SalonCache.instance().registerObserver(salonUpdateObserver)
    }

    val hasData: Boolean
        get() = salon != null

    /**
     * Detaches the reviews' listeners and the cache observer before this model's own.
     */
    override fun unregisterAllObserver() {
        salon?.reviews?.unregisterAllObserver()

        SalonCache.instance().unregisterObserver(salonUpdateObserver)

        super.unregisterAllObserver()
    }

    fun reload(refreshEnabled: Boolean = false, callback: ResultCallback<Salon>) {

        // A refresh clears state under the lock so the next load starts from the caches' source
        // rather than from held objects.
        if (refreshEnabled) {
            synchronized(this) {
                salon?.unregisterAllObserver()
                salon = null
                schedule?.unregisterAllObserver()
                schedule = null

                reviews?.unregisterObserver(reviewObserver)

                SalonCache.instance().remove(salonId)
                SalonScheduleCalendarDictionary.instance().remove(salonId)
                OnlineBookingAcceptanceRequestInfoDictionary.instance().remove(salonId)

                isAvailable = true
            }
        }

        // Unregistering first keeps reviewObserver from being added twice across repeated reloads;
        // clear then add keeps the list at exactly the latest salon.
        loader.success {
            //オブザーバ登録
            reviews?.unregisterObserver(reviewObserver)
            reviews?.registerObserver(reviewObserver)

            synchronized(this) {
                clear()
                add(it)
                notifyUpdate()
            }

            callback.notifySuccess(it)
        }

        loader.failure { callback.notifyFailure() }

        loader.execute()
    }
}
