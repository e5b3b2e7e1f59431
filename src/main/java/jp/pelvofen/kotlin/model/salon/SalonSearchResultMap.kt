/*
 * Keeps salon locations for a map, ordered by distance from the camera centre, and picks a zoom
 * level from the search conditions. reset chooses the request type, and init or fetchLocation fill
 * the items, the latter in pages of 200 ids tracked by loadedIndex. updateCamera sets the centre
 * and starts sort, which recomputes distances on an AsyncTask and returns a CameraUpdate through
 * the callback. reset must run before any zooming sort finishes, because requestType is only
 * assigned there.
 */
package jp.pelvofen.kotlin.model.salon

import android.os.AsyncTask
import android.text.TextUtils

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng

import java.net.HttpURLConnection
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.LinkedHashMap

import jp.pelvofen.kotlin.api.salon.SalonByIdsRequest
import jp.pelvofen.kotlin.model.Location
import jp.pelvofen.kotlin.model.SalonSearchConditions
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.util.cache.SalonCache

import org.json.JSONObject

/**
 * 地図表示用、カメラポジションでソートする
 */
class SalonSearchResultMap(val conditions: SalonSearchConditions) {

	// region Enum Definitions ====================================================================

	enum class RequestType(val zoomLevel: Float) {

	    /**
		 * エリア指定無しの場合
		 */
		NonArea(4f),

		/**
		 * 都道府県を指定した場合
		 */
		Prefecture(10f),

		/**
		 * 市区町村を指定した場合
		 */
		City(12f),

		/**
		 * 駅を指定した場合
		 */
		Station(14f),

		/**
		 * GPS位置情報を使った場合
		 */
		GPS(14f),

		/**
		 * 周辺のキーワードを使う場合
		 */
		Keyword(14f);
	}

	// endregion ==================================================================================

	// region Item ================================================================================
	inner class Item(
	    val salonId: Int,
		val location: Location) {
		/**
		 * Stays 0.0 until updateDistance runs.
		 */
		var distance = 0.0
		    private set

		fun updateDistance(lat: Double, lon: Double) {
			// Straight-line distance in degrees, used only for ordering; for example, a salon at
			// (35.0, 139.0) and a centre at (35.3, 139.4) give sqrt(0.09 + 0.16) = 0.5.
			this.distance = Math.sqrt(Math.pow(this.location.lat - lat, 2.0) + Math.pow(this.location.lon - lon, 2.0))
		}
	}
	// endregion ==================================================================================

	private val items = ArrayList<Item>()
	/**
	 * Null until updateCamera sets it; sort fails while it is null.
	 */
	private var center: LatLng? = null
	/**
	 * Index into conditions.salonIds where the next fetch starts.
	 */
	private var loadedIndex = 0

	private lateinit var requestType: RequestType

	/**
	 * New conditions are passed to conditions.set instead of replacing the reference.
	 */
	fun reset(newConditions: SalonSearchConditions? = null) {
		synchronized(this) { this.items.clear() }
		newConditions?.let { this.conditions.set(it) }
		// The first match wins; for example, conditions with both a keyword and cityIds give
		// Keyword, zoom 14.
		if (conditions.geoPoint != null) {
			this.requestType = RequestType.GPS
		} else if (!TextUtils.isEmpty(conditions.keyword)) {
			this.requestType = RequestType.Keyword
		} else if (!conditions.prefectureIds.isEmpty()) {
			this.requestType = RequestType.Prefecture
		} else if (!conditions.cityIds.isEmpty()) {
			this.requestType = RequestType.City
		} else if (!conditions.stationIds.isEmpty()) {
			this.requestType = RequestType.Station
		} else {
			this.requestType = RequestType.NonArea
		}
	}

	/**
	 * Sorts by ascending distance, so the nearest salon comes first.
	 */
	private val comparator = object : Comparator<Item> {

		override fun compare(lhs: Item, rhs: Item) =
				lhs.distance.compareTo(rhs.distance)
	}

	/**
	 * Only salons with a location and a public address become items.
	 */
	fun init(salons: List<Salon>) {
		salons.forEach { salon ->
			salon.location?.let { location ->
				if (salon.isPublicAddress) {
					this.items.add(Item(salon.id, location))
				}
			}
		}
		// Counts every given salon, including skipped ones, so fetchLocation resumes after them.
		this.loadedIndex = salons.size
	}

	private var sortTask: AsyncTask<Any, Int, SalonSearchResultMap?>? = null

	private fun sort(callback: ResultCallback<CameraUpdate?>, zoomEnabled: Boolean) {
		synchronized(this) {
			// A sort already running makes this return without calling the callback.
			if (sortTask != null) {
				return
			}
		}
		// Copied to a local so the task keeps a fixed, non-null centre.
		val center = this.center
		if (center == null) {
			callback.notifyFailure()
			return
		}
		val task = object : AsyncTask<Any, Int, SalonSearchResultMap?>() {
			override fun doInBackground(vararg params: Any?): SalonSearchResultMap? {
				synchronized(this@SalonSearchResultMap) {
					items.forEach {
						it.updateDistance(center.latitude, center.longitude)
					}
					Collections.sort(items, comparator)
				}
				return this@SalonSearchResultMap
			}

			override fun onPostExecute(result: SalonSearchResultMap?) {
				// Clearing sortTask lets the next updateCamera start a new sort.
				synchronized(this@SalonSearchResultMap) { sortTask = null }
				// Zooms only when the centre came from the first item; a centre given by the
				// caller just pans.
				val update = if (zoomEnabled) {
					CameraUpdateFactory.newLatLngZoom(center, requestType.zoomLevel)
				} else {
					CameraUpdateFactory.newLatLng(center)
				}
				callback.notifySuccess(update)
			}
		}
		task.execute()
		sortTask = task
	}

	fun getSalon(salonId: Int, callback: ResultCallback<Salon?>) {
		SalonCache.instance().get(salonId = salonId, callback = callback)
	}

	/**
	 * With a null centre, falls back to the first item, which is the nearest after an earlier
	 * sort; with no items, it reports failure.
	 */
	fun updateCamera(newCenter: LatLng?, callback: ResultCallback<CameraUpdate?>) {
		this.center = newCenter
		if (newCenter != null) {
			sort(callback, false)
		} else {
			val item = items.firstOrNull()
			if (item != null) {
				this.center = LatLng(item.location.lat, item.location.lon)
			}
			if (this.center != null) {
				sort(callback, true)
			} else {
				callback.notifyFailure()
			}
		}
	}

	fun fetchLocation(callback: ResultCallback<SalonSearchResultMap>) {
		synchronized(this) {
			// For example, with 450 ids, calls start at 0, 200 and 400, and a fourth call succeeds
			// at once with loadedIndex at 600.
			if (this.loadedIndex >= conditions.salonIds.count()) {
				callback.notifySuccess(this)
				return
			}
		}
		val threshold = 200
		val request = object : SalonByIdsRequest<Map<Int, Location>>(
				conditions.salonIds
						.filterIndexed { index, _ -> index >= loadedIndex && index < (loadedIndex + threshold) }
						.toTypedArray()) {
			override fun expandedConnection(connection: HttpURLConnection) {
				// Limits the response to each salon's location and address_public fields.
				connection.setRequestProperty("X-API-Included-Fields", "*.location *.address_public")
			}

			override fun onResponse(ob: JSONObject): Map<Int, Location> {
				val map = LinkedHashMap<Int, Location>()
				// Keys are salon ids as strings; a key that is not numeric makes toInt throw.
				ob.keys().forEach {
					val salon = ob.optJSONObject(it)
					// Skips entries that are not objects or whose address_public is not true.
					if (salon == null || salon.optBoolean("address_public", false).not()) {
						return@forEach
					}
					val location = Location.optLoadFrom(salon.optJSONObject("location")) ?: return@forEach
					map.put(it.toInt(), location)
				}
				return map
			}
		}
		request
				.success { response ->
					synchronized(this) {
						response.forEach { (key, value) -> items.add(Item(key, value)) }
						// Advances by the full 200 even when fewer locations come back.
						loadedIndex += threshold
					}
					callback.notifySuccess(this)
				}
				.failure { callback.notifyFailure() }
				.execute()
	}

	/**
	 * Returns the first 200 items, which after a sort are the 200 nearest the centre.
	 */
	fun getSalonWhoseAddressIsPublic(): List<Item> =
			items.filterIndexed { index, _ -> index < 200 }
}
