/*
 * Keeps the map locations of salons from a search result and loads them in batches of salon ids
 * taken from the search conditions. reset clears the list and picks a request type from the
 * conditions, and init seeds the list from salons already loaded. fetchLocation then requests the
 * next window of up to 200 ids on an IO coroutine and adds each salon with a public address and a
 * location, guarded by the lock. updateCamera sorts the list by distance from a center and returns
 * a camera move. getSalonWhoseAddressIsPublic returns the first 200 entries, and fetchSalon loads
 * one salon with its schedule.
 */
package jp.pelvofen.app.model.salon

import android.text.TextUtils

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng

import java.util.Collections
import java.util.Comparator
import java.util.concurrent.locks.ReentrantLock

import jp.pelvofen.app.api.generated.SalonByids
import jp.pelvofen.app.api.generated.ServicesRecordsAreaGeoLocationRecord
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.salon.search.SalonSearchConditions
import jp.pelvofen.app.model.salon.timeline.SalonScheduleDictionary
import jp.pelvofen.app.model.salon.timeline.SalonSchedules
import jp.pelvofen.app.util.launch
import jp.pelvofen.app.util.cache.SalonDictionary
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.model.common.Result
import jp.pelvofen.app.view.salon.SalonSearchMapItem

import kotlin.concurrent.withLock

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SalonSearchResultMap(val conditions: SalonSearchConditions) : RequestCancelable by RequestCancelEntity() {

    // Properties

    private val items = ArrayList<Item>()
    /**
     * Sorts items by ascending distance, so the nearest salon comes first once distances are set.
     */
    private val comparator = Comparator<Item> { o1, o2 -> o1.distance.compareTo(o2.distance) }
    private var job: Job? = null
    private var center: LatLng? = null
    private lateinit var requestType: RequestType

    // Classes

    inner class Item(val salonId: Int, val location: ServicesRecordsAreaGeoLocationRecord) {
        var distance: Double = 0.0
            private set

        fun updateDistance(lat: Double, lon: Double) {
            // Plain Euclidean distance in degrees, used only for ordering; offsets of 3 and 4 give
            // 5.
            distance = Math.sqrt(Math.pow(location.lat - lat, 2.0) + Math.pow(location.lon - lon, 2.0))
        }
    }

    // Fields

    private var loadedIndex = 0  // 最後に読み込みが完了した住所のindex
    private val threshold = 200  // 一度に読み込むsalonId数の閾値
    private val lock = ReentrantLock()

    // Method

    fun reset(newConditions: SalonSearchConditions? = null) {
        lock.withLock { items.clear() }
        loadedIndex = 0
        newConditions?.let {
            conditions.set(it)
        }
        // The first matching branch wins, so conditions with both a geoPoint and a keyword become
        // GPS with zoom 14; requestType is lateinit and is set only here.
        requestType = when {
            conditions.geoPoint != null -> RequestType.GPS
            !TextUtils.isEmpty(conditions.keyword) -> RequestType.Keyword
            conditions.prefectureIds.isNotEmpty() -> RequestType.Prefecture
            conditions.cityIds.isNotEmpty() -> RequestType.City
            conditions.stationIds.isNotEmpty() -> RequestType.Station
            else -> RequestType.NonArea
        }
    }

    fun init(salons: List<Salon>) {
        salons.forEach {
            if (it.value.addressPublic && it.value.location != null) {
                items.add(Item(it.value.id, it.value.location!!))
            }
        }
        // The next fetch starts at index salons.size of conditions.salonIds.
        loadedIndex = salons.size
    }

    fun fetchLocation(callback: ResultCallback<SalonSearchResultMap>) {
        lock.withLock {
            // Ids run out once loadedIndex reaches the list size, so the callback succeeds at once
            // without a request.
            if (loadedIndex >= conditions.salonIds.size) {
                // すでにすべて読み込み完了している場合
                callback.notifySuccess(this)
                return
            }
            // Any earlier batch still running is cancelled before a new one starts.
            job?.cancel()
            job = null
        }
        val newJob = MainScope().launch(Dispatchers.IO) {
            // Takes the window from loadedIndex up to threshold ids; at loadedIndex 200 this is
            // indices 200 to 399, and toSet drops duplicate ids.
            val response = FetchSalonLocation.api.onRequest(SalonByids.Request(conditions.salonIds.filterIndexed { index, _ -> index in loadedIndex until loadedIndex + threshold }.toSet()))
            // On a null response loadedIndex stays the same, so the next call asks for the same
            // window again.
            if (response == null) {
                lock.withLock {
                    job = null
                }
                withContext(Dispatchers.Main) {
                    callback.notifyFailure()
                }
                return@launch
            }
            response.data.forEach { (salonId, salon) ->
                if (salon != null && salon.location != null && salon.addressPublic) lock.withLock {
                    items.add(Item(salonId, salon.location!!))
                }
            }
            withContext(Dispatchers.Main) {
                lock.withLock {
                    // Moves forward by threshold, not by the count returned; with 450 ids it goes
                    // 0, 200, 400, 600, and the next call then reports success at once.
                    loadedIndex += threshold
                }
                callback.notifySuccess(this@SalonSearchResultMap)
            }
            job = null
        }
        // The new job is stored only after launch returns, under the same lock as the cancel
        // above.
        lock.withLock {
            job = newJob
        }
    }

    suspend fun updateCamera(newCenter: LatLng?): CameraUpdate? {
        return withContext(MainScope().coroutineContext + Dispatchers.IO) {
            center = newCenter
            // With a given center the camera moves there and keeps its zoom.
            center?.let {
                sortByDistance(it)
                return@withContext CameraUpdateFactory.newLatLng(it)
            }

            // With no center, the first item in its current order becomes the center, and the zoom
            // comes from requestType, so reset must have run first.
            center = items.firstOrNull()?.let {
                LatLng(it.location.lat.toDouble(), it.location.lon.toDouble())
            }
            center?.let {
                sortByDistance(it)
                return@withContext CameraUpdateFactory.newLatLngZoom(it, requestType.zoomLevel)
            }
            // Null when there is no center and no items.
            return@withContext null
        }
    }

    /**
     * Distances are recomputed and sorted under the lock, so items added by fetchLocation don't
     * interleave with the sort.
     */
    private fun sortByDistance(location: LatLng) {
        lock.withLock {
            items.forEach {
                it.updateDistance(location.latitude, location.longitude)
            }
            Collections.sort(items, comparator)
        }
    }

    fun fetchSalon(salonId: Int, callback: ResultCallback<SalonSearchMapItem?>) {
        // Drops the cached schedule so the fetch below gets a fresh one.
        SalonScheduleDictionary.instance().remove(salonId)
        SalonDictionary.instance().get(true, salonId, this, object : ResultCallback<Salon?>() {
            override fun success(value: Salon?) {
                if (value == null) {
                    callback.notifySuccess(null)
                } else if (!value.value.booking.available) {
                    callback.notifySuccess(SalonSearchMapItem(value, null))
                } else {
                    val asyncLoadable: suspend CoroutineScope.() -> Result<SalonSchedules?> = {
                        SalonScheduleDictionary.instance().fetch(salonId)
                    }
                    // An error in the schedule result is passed on as a failure; otherwise the
                    // salon is paired with its schedules.
                    launch(asyncLoadable) {
                        if (it.error != null) {
                            callback.notifyFailure(it.error!!)
                        } else {
                            callback.notifySuccess(SalonSearchMapItem(value, it.value))
                        }
                    }
                }
            }

            override fun failure(error: ResponseError) {
                callback.notifyFailure(error)
            }
        })
    }

    fun getSalonWhoseAddressIsPublic(): List<Item> {
        val ret = ArrayList<Item>()
        // Keeps only the first threshold entries, which are the nearest 200 after sortByDistance.
        items.forEachIndexed { index, it ->
            if (index < threshold) {
                ret.add(it)
            }
        }
        return ret
    }

    // Typedef Class

    enum class RequestType(val zoomLevel: Float) {
        NonArea(4f),      // エリア、駅、キーワードすべて指定なし
        Prefecture(10f),  // エリア
        City(12f),        // エリア
        Station(14f),     // 駅
        GPS(14f),         // GPS
        Keyword(14f);
    }
}
