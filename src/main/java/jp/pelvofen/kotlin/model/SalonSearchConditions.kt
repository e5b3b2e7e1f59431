/*
 * Holds the mutable filter state of a salon search and turns it into a display string, request
 * parameters, a URL, or back from a URI. Area and refinement conditions are maps from ID to
 * display name, where an empty name means the name is not known yet. fetch fills in those names
 * from master data: area lookups run first, then refinement lookups. The companion fromUri reads
 * path segments and then query parameters into a fresh instance, so later values can override or
 * be blocked by earlier ones. reset, resetArea, allReset, set and clone clear or copy this state.
 */
package jp.pelvofen.kotlin.model

import android.net.Uri
import android.text.TextUtils
import java.io.Serializable
import java.net.URLEncoder
import java.util.Locale
import jp.pelvofen.kotlin.api.PelvofenRequest
import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.util.CrashlyticsLogger
import jp.pelvofen.kotlin.util.OrderManager
import jp.pelvofen.util.Dates
import org.json.JSONArray
import org.json.JSONObject

/**
 * The default argument asks the OrderManager singleton for the salon default order on every
 * construction that omits it, including the one inside the companion fromUri.
 */
class SalonSearchConditions(defaultOrder: Order = OrderManager.instance().salonDefaultOrder(OrderManager.ListKind.SalonDefault)) :
    Serializable {

    /**
     * Assigning a new default also discards any order chosen since, because the setter calls
     * resetOrder. The companion's Order case relies on this, so a parsed order becomes both the
     * default and the current order. The constructor's initial value does not go through this
     * setter.
     */
    var defaultOrder: Order = defaultOrder
        set(value) {
            field = value
            resetOrder()
        }

    /**
     * Starts equal to the constructor argument. Code can change it freely, and resetOrder, reset,
     * allReset or a defaultOrder assignment puts it back to defaultOrder.
     */
    var order: Order = defaultOrder

    /**
     * Null and empty are treated alike: setRequestParameter, fromUri(queryOnly) and isEmpty all
     * skip both.
     */
    var keyword: String? = null

    /**
     * Maps a prefecture ID to its display name. fromUri stores "" when no name parameter is
     * present, and fetch later replaces "" with the master name. Every area and refinement map
     * below follows the same ID-to-name rule.
     */
    val prefectureIds: MutableMap<Int, String> = mutableMapOf()

    val stationIds: MutableMap<Int, String> = mutableMapOf()

    /**
     * Unlike the other maps, this one is keyed by the raw String value, because setCondition
     * stores a city value without toInt.
     */
    val cityIds: MutableMap<String, String> = mutableMapOf()

    val majorCityIds: MutableMap<Int, String> = mutableMapOf()

    /**
     * Read as two elements, index 0 then 1, by toDisplay, setRequestParameter and
     * fromUri(queryOnly). The companion builds it from the first two parts of a "a,b" value.
     */
    var geoPoint: Array<Double>? = null

    /**
     * Used only by toDisplay. It is never sent as a request parameter or written to a URL, and the
     * companion fromUri never sets it.
     */
    var geoPointName: String? = null

    val budgets: MutableMap<Int, String> = mutableMapOf()

    val features: MutableMap<Int, String> = mutableMapOf()

    val menuCategories: MutableMap<Int, String> = mutableMapOf()

    val gels: MutableMap<Int, String> = mutableMapOf()

    /**
     * No reset method clears this list. Only set clears it explicitly, and only set and clone copy
     * it. It is not part of any request, URL or isEmpty check.
     */
    val salonIds: MutableList<Int> = mutableListOf()

    var reservableOnly: Boolean = false

    var instantOnly: Boolean = false

    var bookmarkedOnly: Boolean = false

    /**
     * Holds date strings that toDisplay parses with Dates.parseIsoDate. Because it is a set, a
     * duplicate date is kept once, and mutableSetOf keeps insertion order for display, request and
     * URL output.
     */
    val reservableDate: MutableSet<String> = mutableSetOf()

    /**
     * Holds time ranges in the order they were added. Each range is written as one object in
     * requests and as two "time" values in URLs.
     */
    val time: MutableList<TimeRange> = mutableListOf()

    /**
     * Counts a geo point as an area even with no name. Refinement maps and flags do not count.
     */
    fun hasArea(): Boolean {
        return prefectureIds.isNotEmpty() || stationIds.isNotEmpty() || cityIds.isNotEmpty() || majorCityIds.isNotEmpty() || geoPoint != null
    }

    fun resetOrder() {
        order = defaultOrder
    }

    // keys[0] はURL生成時のキー、それ以外は解析時に受け付ける別名
    private enum class Conditions(val keys: List<String>) {
        /**
         * The Keywords to Gel entries also accept a three-letter abbreviation, and MajorCity's
         * first key is itself three letters. That lets the companion's path-segment regex, which
         * captures exactly three lowercase letters, map a segment such as "pre13" to an entry.
         */
        Keywords(listOf("keyword", "key", "keyword")),
        Order(listOf("order", "ord", "order")),
        Menu(listOf("menu_category_ids", "men", "menu_category_ids")),
        Feature(listOf("feature_ids", "fea", "feature_ids")),
        Budget(listOf("budget_ids", "bud", "budget_ids")),
        Gel(listOf("gel_ids", "gel", "gel_ids")),
        ReservableOnly(listOf("reservable_only")),
        InstantOnly(listOf("prefer_instant_reservation")),
        BookmarkedOnly(listOf("bookmarked_only")),
        Prefecture(listOf("pref_ids", "pre", "pref_ids")),
        /**
         * keys[0] is "maj", so fromUri(queryOnly) writes "maj=<id>" and "maj_<id>=<name>" rather
         * than "major_city_ids".
         */
        MajorCity(listOf("maj", "major_city_ids")),
        City(listOf("city_ids", "cit", "city_ids")),
        Station(listOf("station_ids", "sta", "station_ids")),
        Geo(listOf("geo_points", "geo")),
        Time(listOf("time", "reservable_time_ranges")),
        Date(listOf("reservable_dates"));

        val key: String = keys[0]

        companion object {
            /**
             * Returns the first entry, in declaration order, that lists the given key. A null or
             * unknown key matches nothing and yields null, which setCondition then ignores. No key
             * string is shared by two entries, so declaration order never changes which entry is
             * found.
             */
            @JvmStatic
            fun lookup(key: String?): Conditions? = Conditions.values().find { it.keys.any { it == key } }
        }
    }

    /**
     * Clears every non-area condition and puts order back to defaultOrder. Area conditions,
     * salonIds and defaultOrder stay as they are.
     */
    fun reset() {
        keyword = null
        resetOrder()
        budgets.clear()
        features.clear()
        menuCategories.clear()
        gels.clear()
        reservableDate.clear()
        reservableOnly = false
        bookmarkedOnly = false
        instantOnly = false
        time.clear()
    }

    /**
     * Clears only the area conditions, including the geo point's name.
     */
    fun resetArea() {
        prefectureIds.clear()
        stationIds.clear()
        cityIds.clear()
        majorCityIds.clear()
        geoPoint = null
        geoPointName = null
    }

    /**
     * reset does not touch salonIds, so salonIds survive even this full reset.
     */
    fun allReset() {
        reset()
        resetArea()
    }

    /**
     * Collects a text part for each shown condition in a fixed order: order, keyword, stations,
     * major cities, cities, prefectures, geo point, budgets, features, menus, gels, dates, times,
     * then flags. The parts are joined with ", ". Map entries whose names are still empty are
     * dropped. For example, stationIds {1:"渋谷", 2:""} gives "渋谷駅", so calling fetch first shows
     * every selected name. An empty result is "".
     */
    fun toDisplay(
        orderDisplayable: Boolean = true,
        keywordDisplayable: Boolean = true,
        prefectureDisplayable: Boolean = true,
        stationDisplayable: Boolean = true,
        cityDisplayable: Boolean = true,
        geoPointDisplayable: Boolean = true,
        budgetsDisplayable: Boolean = true,
        featuresDisplayable: Boolean = true,
        menuCategoriesDisplayable: Boolean = true,
        gelsDisplayable: Boolean = true,
        reservableDateDisplayable: Boolean = true,
        timeDisplayable: Boolean = true,
        reservableOnlyDisplayable: Boolean = true,
        instantOnlyDisplayable: Boolean = true,
        bookmarkedOnlyDisplayable: Boolean = true
    ): String {
        val descriptions = mutableListOf<String>()

        if (orderDisplayable) {
            descriptions.add(order.name)
        }
        keyword?.let { keywordProvideInstance ->
            if (keywordDisplayable) {
                descriptions.add(keywordProvideInstance)
            }
        }
        // These flags are set only when the stations or cities were actually shown. Their only use
        // is to hide the prefecture part below.
        var stationIsSet = false
        if (stationIds.isNotEmpty() && stationDisplayable) {
            stationIsSet = true
            // Adds the 駅 suffix to each station name before joining them.
            descriptions.add(stationIds.values.filterNot { it.isEmpty() }.joinToString { it -> "$it駅" })
        }
        var cityIsSet = false
        if (majorCityIds.isNotEmpty() && cityDisplayable) {
            cityIsSet = true
            descriptions.add(majorCityIds.values.filterNot { it.isEmpty() }.joinToString {
                it
            })
        }
        if (cityIds.isNotEmpty() && cityDisplayable) {
            cityIsSet = true
            descriptions.add(cityIds.values.filterNot { it.isEmpty() }.joinToString {
                it
            })
        }
        // Shows prefectures only when no station, major city or city was shown. For example, with
        // prefecture 13 and city "A", toDisplay() shows "A". With cityDisplayable=false it shows
        // the prefecture name instead.
        if (prefectureIds.isNotEmpty() && prefectureDisplayable) {
            if (!cityIsSet && !stationIsSet) {
                descriptions.add(prefectureIds.values.filterNot { it.isEmpty() }.joinToString {
                    it
                })
            }
        }
        // Shown regardless of other area parts. It uses the stored name in parentheses when
        // present, otherwise the raw coordinates from index 0 and 1.
        geoPoint?.let { geoPointProvideInstance ->
            if (geoPointDisplayable) {
                if (geoPointName != null) {
                    descriptions.add("現在地: (${geoPointName})")
                } else {
                    descriptions.add("現在地: ${geoPointProvideInstance[0]}, ${geoPointProvideInstance[1]}")
                }
            }
        }
        if (budgets.isNotEmpty() && budgetsDisplayable) {
            descriptions.add(budgets.values.filterNot { it.isEmpty() }.joinToString {
                it
            })
        }
        if (features.isNotEmpty() && featuresDisplayable) {
            descriptions.add(features.values.filterNot { it.isEmpty() }.joinToString {
                it
            })
        }
        if (menuCategories.isNotEmpty() && menuCategoriesDisplayable) {
            descriptions.add(menuCategories.values.filterNot { it.isEmpty() }.joinToString {
                it
            })
        }
        if (gels.isNotEmpty() && gelsDisplayable) {
            descriptions.add(gels.values.filterNot { it.isEmpty() }.joinToString {
                it
            })
        }
        // Each ISO date string becomes the "M月d日(E)" format, so dates parsed from a URI display
        // without any fetch.
        if (reservableDate.isNotEmpty() && reservableDateDisplayable) {
            descriptions.add(reservableDate.joinToString {
                Dates.format("M月d日(E)", Dates.parseIsoDate(it))
            })
        }
        if (time.isNotEmpty() && timeDisplayable) {
            descriptions.add(time.joinToString { it.description })
        }

        if (reservableOnly && reservableOnlyDisplayable) {
            descriptions.add("ネット予約可")
        }
        if (instantOnly && instantOnlyDisplayable) {
            descriptions.add("即時予約のみ")
        }
        if (bookmarkedOnly && bookmarkedOnlyDisplayable) {
            descriptions.add("お気に入りしたサロン")
        }

        // joinToString with no arguments uses ", " as the separator.
        return descriptions.joinToString()
    }

    /**
     * Shows only prefecture, station, city, major city and geo point, following the same
     * prefecture-hiding rule as toDisplay.
     */
    fun toDisplayFromArea(): String {
        return toDisplay(
            orderDisplayable = false,
            keywordDisplayable = false,
            prefectureDisplayable = true,
            stationDisplayable = true,
            cityDisplayable = true,
            geoPointDisplayable = true,
            budgetsDisplayable = false,
            featuresDisplayable = false,
            menuCategoriesDisplayable = false,
            gelsDisplayable = false,
            reservableDateDisplayable = false,
            timeDisplayable = false,
            reservableOnlyDisplayable = false,
            instantOnlyDisplayable = false,
            bookmarkedOnlyDisplayable = false
        )
    }

    /**
     * Shows only reservable dates and time ranges.
     */
    fun toDisplayFromDate(): String {
        return toDisplay(
            orderDisplayable = false,
            keywordDisplayable = false,
            prefectureDisplayable = false,
            stationDisplayable = false,
            cityDisplayable = false,
            geoPointDisplayable = false,
            budgetsDisplayable = false,
            featuresDisplayable = false,
            menuCategoriesDisplayable = false,
            gelsDisplayable = false,
            reservableDateDisplayable = true,
            timeDisplayable = true,
            reservableOnlyDisplayable = false,
            instantOnlyDisplayable = false,
            bookmarkedOnlyDisplayable = false
        )
    }

    /**
     * Shows the keyword, budgets, features, menu categories, gels and the three flags.
     */
    fun toDisplayFromOther(): String {
        return toDisplay(
            orderDisplayable = false,
            keywordDisplayable = true,
            prefectureDisplayable = false,
            stationDisplayable = false,
            cityDisplayable = false,
            geoPointDisplayable = false,
            budgetsDisplayable = true,
            featuresDisplayable = true,
            menuCategoriesDisplayable = true,
            gelsDisplayable = true,
            reservableDateDisplayable = false,
            timeDisplayable = false,
            reservableOnlyDisplayable = true,
            instantOnlyDisplayable = true,
            bookmarkedOnlyDisplayable = true
        )
    }

    /**
     * Writes the conditions into the request through putParam. Only IDs are sent, never display
     * names. Most ID lists are sent even when empty, as an empty JSONArray. The keyword and the
     * three flags are left out when empty or false rather than sent as empty or false.
     */
    fun setRequestParameter(request: PelvofenRequest<*, *>) {
        request.run {
            keyword?.let { keywordProvideInstance ->
                keywordProvideInstance.takeIf { it.isNotEmpty() }?.let {
                    putParam("keyword", it)
                }
            }
            // A narrower area replaces the prefecture. pref_ids is sent only when no major city,
            // city or station is set. With no area at all it is still sent, as an empty array.
            if (majorCityIds.isEmpty() && cityIds.isEmpty() && stationIds.isEmpty()) {
                val jsonArrayForPrefectureIds = JSONArray().apply {
                    for (prefectureId in prefectureIds.keys) {
                        put(prefectureId)
                    }
                }
                putParam("pref_ids", jsonArrayForPrefectureIds)
            }
            val jsonArrayForStationIds = JSONArray().apply {
                for (stationId in stationIds.keys) {
                    put(stationId)
                }
            }
            putParam("station_ids", jsonArrayForStationIds)
            val jsonArrayForCityIds = JSONArray().apply {
                for (cityId in cityIds.keys) {
                    put(cityId)
                }
            }
            putParam("city_ids", jsonArrayForCityIds)
            val jsonArrayForMajorCityIds = JSONArray().apply {
                for (majorCityId in majorCityIds.keys) {
                    put(majorCityId)
                }
            }
            putParam("major_city_ids", jsonArrayForMajorCityIds)
            val jsonArrayForReservableDate = JSONArray().apply {
                for (reservableDateProvideInstance in reservableDate) {
                    put(reservableDateProvideInstance)
                }
            }
            putParam("reservable_dates", jsonArrayForReservableDate)
            // Holds either one "lat,lng" string or nothing. The key is sent even when it is empty.
            val jsonArrayForGeoPoint = JSONArray()
            geoPoint?.let {
                jsonArrayForGeoPoint.put("${it[0]},${it[1]}")
            }
            putParam("geo_points", jsonArrayForGeoPoint)
            // The request carries order.value, while toDisplay shows order.name.
            putParam("order", order.value)
            val jsonArrayForBudgets = JSONArray().apply {
                for (budgetId in budgets.keys) {
                    put(budgetId)
                }
            }
            putParam("budget_ids", jsonArrayForBudgets)
            val jsonArrayForFeatures = JSONArray().apply {
                for (featureId in features.keys) {
                    put(featureId)
                }
            }
            putParam("feature_ids", jsonArrayForFeatures)
            val jsonArrayForMenuCategories = JSONArray().apply {
                for (menuCategoryId in menuCategories.keys) {
                    put(menuCategoryId)
                }
            }
            putParam("menu_category_ids", jsonArrayForMenuCategories)
            val jsonArrayForGels = JSONArray().apply {
                for (gelId in gels.keys) {
                    put(gelId)
                }
            }
            putParam("gel_ids", jsonArrayForGels)
            // When both reservableOnly and instantOnly are set, acceptable_customers "all" is sent
            // in addition to both flags.
            if (reservableOnly) {
                putParam("reservable_only", true)
            }
            if (reservableOnly && instantOnly) {
                putParam("acceptable_customers", "all")
            }
            if (instantOnly) {
                putParam("prefer_instant_reservation", true)
            }
            // The flag is sent under "bookmarked", not under the "bookmarked_only" key that URLs
            // use.
            if (bookmarkedOnly) {
                putParam("bookmarked", true)
            }
            // Each range becomes one JSON object. "begin" is left out when lower contains
            // TimeList's first entry, and "end" is left out when upper contains its last entry. A
            // range covering that whole span is therefore sent as {}, meaning open on both sides.
            val jsonArrayForTime = JSONArray().apply {
                for (timeProvideInstance in time) {
                    val begin = timeProvideInstance.lower
                    val end = timeProvideInstance.upper
                    val jsonObjectForTime = JSONObject().apply {
                        if (!begin.contains(TimeList.instance().first)) {
                            put("begin", begin.description)
                        }
                        if (!end.contains(TimeList.instance().last)) {
                            put("end", end.description)
                        }
                    }
                    put(jsonObjectForTime)
                }
            }
            putParam("reservable_time_ranges", jsonArrayForTime)
        }
    }

    // 名前が未設定の項目だけを抜き出す
    private fun <T> Map<T, String>.incompleteList() = filterValues { it.isEmpty() }
    /**
     * Snapshots the refinement IDs whose names are empty. If there are none, it reports success
     * right away with no request. Otherwise one SearchConditionMaster request fills each missing
     * name by matching id. IDs missing from the response keep an empty name, and success is still
     * reported. On failure the names stay unchanged and only notifyFailure is called.
     */
    private fun fetchForRefinementConditions(conditions: SalonSearchConditions, callback: AbstractCallback) {
        // filterValues returns a new map, so the success callback can write into
        // conditions.budgets while it iterates this snapshot.
        val budgetIds = conditions.budgets.incompleteList()
        val featureIds = conditions.features.incompleteList()
        val menuCategoryIds = conditions.menuCategories.incompleteList()
        val gelIds = conditions.gels.incompleteList()
        if (budgetIds.isNotEmpty() || featureIds.isNotEmpty() || menuCategoryIds.isNotEmpty() || gelIds.isNotEmpty()) {
            jp.pelvofen.kotlin.api.salon.search.SearchConditionMaster.instance()
                .get(object : jp.pelvofen.kotlin.model.common.ResultCallback<jp.pelvofen.kotlin.api.salon.search.GetSearchConditionMaster.Response>() {
                    override fun success(response: jp.pelvofen.kotlin.api.salon.search.GetSearchConditionMaster.Response) {
                        budgetIds.keys.forEach { budgetId ->
                            response.budgets.find { it.id == budgetId }?.let {
                                conditions.budgets[budgetId] = it.name
                            }
                        }
                        featureIds.keys.forEach { featureId ->
                            response.features.find { it.id == featureId }?.let {
                                conditions.features[featureId] = it.name
                            }
                        }
                        menuCategoryIds.keys.forEach { menuCategoryId ->
                            response.menuCategories.find { it.id == menuCategoryId }?.let {
                                conditions.menuCategories[menuCategoryId] = it.name
                            }
                        }
                        gelIds.keys.forEach { gelId ->
                            response.gels.find { it.id == gelId }?.let {
                                conditions.gels[gelId] = it.name
                            }
                        }
                        callback.notifySuccess()
                    }

                    override fun failure() {
                        callback.notifyFailure()
                    }
                })
        } else {
            callback.notifySuccess()
        }
    }

    /**
     * Builds a DelayedCollection holding one Reloadable for each area kind that has empty names,
     * so up to four items. Each item fetches its master list, fills matching names, and notifies
     * its own callback. The outer callback gets success when ensureAll completes and failure when
     * it reports a load failure.
     */
    private fun fetchForAreaConditions(conditions: SalonSearchConditions, callback: AbstractCallback) {
        val prefectureIds = conditions.prefectureIds.incompleteList()
        val majorCityIds = conditions.majorCityIds.incompleteList()
        val cityIds = conditions.cityIds.incompleteList()
        val stationIds = conditions.stationIds.incompleteList()

        val collection = jp.pelvofen.kotlin.model.common.DelayedCollection()

        if (prefectureIds.isNotEmpty()) {
            collection.addItem(object : jp.pelvofen.kotlin.model.common.Reloadable {
                override fun reload(callback: AbstractCallback) {
                    // Prefectures come grouped by region, so the region lists are flattened before
                    // each missing ID is looked up.
                    jp.pelvofen.kotlin.api.salon.search.RegionsWithPrefectures.instance().reload(object : jp.pelvofen.kotlin.model.common.ResultCallback<Map<jp.pelvofen.kotlin.model.salon.master.Region, List<jp.pelvofen.kotlin.model.salon.master.Prefecture>>>() {
                        override fun success(response: Map<jp.pelvofen.kotlin.model.salon.master.Region, List<jp.pelvofen.kotlin.model.salon.master.Prefecture>>) {
                            prefectureIds.forEach { prefectureId ->
                                response.values.flatten().find { it.id == prefectureId.key }?.let {
                                    conditions.prefectureIds[prefectureId.key] = it.name
                                }
                            }
                            callback.notifySuccess()
                        }

                        override fun failure() {
                            callback.notifyFailure()
                        }
                    })
                }
            })
        }

        if (majorCityIds.isNotEmpty()) {
            collection.addItem(object : jp.pelvofen.kotlin.model.common.Reloadable {
                override fun reload(callback: AbstractCallback) {
                    // Major cities are requested by exactly the IDs whose names are missing.
                    jp.pelvofen.kotlin.api.salon.search.MajorCities.instance().get(majorCityIds.keys.toList(), object : jp.pelvofen.kotlin.model.common.ResultCallback<List<jp.pelvofen.kotlin.model.salon.master.MajorCity>>() {
                        override fun success(response: List<jp.pelvofen.kotlin.model.salon.master.MajorCity>) {
                            majorCityIds.forEach { majorCityId ->
                                response.find { it.id == majorCityId.key }?.let {
                                    conditions.majorCityIds[majorCityId.key] = it.name
                                }
                            }
                            callback.notifySuccess()
                        }

                        override fun failure() {
                            callback.notifyFailure()
                        }
                    })
                }
            })
        }

        // Cities and stations are looked up among the popular entries of the first stored
        // prefecture, in insertion order. With no prefecture stored, their missing names are not
        // fetched and stay empty. For example, if fromUri saw a station, that station cleared
        // prefectureIds, so unless a later prefecture was accepted, the station names stay empty
        // here.
        val prefectureId = conditions.prefectureIds.keys.firstOrNull()
        if (cityIds.isNotEmpty() && prefectureId != null) {
            collection.addItem(object : jp.pelvofen.kotlin.model.common.Reloadable {
                override fun reload(callback: AbstractCallback) {
                    jp.pelvofen.kotlin.api.salon.search.PopularCities.instance().get(prefectureId, object : jp.pelvofen.kotlin.model.common.ResultCallback<List<jp.pelvofen.kotlin.model.salon.master.City>>() {
                        override fun success(response: List<jp.pelvofen.kotlin.model.salon.master.City>) {
                            cityIds.forEach { cityId ->
                                response.find { it.id == cityId.key }?.let {
                                    conditions.cityIds[cityId.key] = it.name
                                }
                            }
                            callback.notifySuccess()
                        }

                        override fun failure() {
                            callback.notifyFailure()
                        }
                    })
                }
            })
        }

        if (stationIds.isNotEmpty() && prefectureId != null) {
            collection.addItem(object : jp.pelvofen.kotlin.model.common.Reloadable {
                override fun reload(callback: AbstractCallback) {
                    jp.pelvofen.kotlin.api.salon.search.PopularStations.instance().get(prefectureId, object : jp.pelvofen.kotlin.model.common.ResultCallback<List<jp.pelvofen.kotlin.model.salon.master.Station>>() {
                        override fun success(response: List<jp.pelvofen.kotlin.model.salon.master.Station>) {
                            stationIds.forEach { stationId ->
                                response.find { it.id == stationId.key }?.let {
                                    conditions.stationIds[stationId.key] = it.name
                                }
                            }
                            callback.notifySuccess()
                        }

                        override fun failure() {
                            callback.notifyFailure()
                        }
                    })
                }
            })
        }

        // When nothing is missing, no loader runs and success is reported at once.
        if (collection.itemCount == 0) {
            callback.notifySuccess()
        } else {
            collection.ensureAll(object : jp.pelvofen.kotlin.model.common.DelayedCollectionCallback {
                override fun onLoadComplete(itemCollection: jp.pelvofen.kotlin.model.common.DelayedCollection) {
                    callback.notifySuccess()
                }

                override fun onLoadFailure(itemCollection: jp.pelvofen.kotlin.model.common.DelayedCollection) {
                    callback.notifyFailure()
                }
            })
        }
    }
    /**
     *  名前が未設定の条件をマスタから取得して補完する
     *  @param callback 完了時に notifySuccess、失敗時に notifyFailure でコールバックされる
     */
    fun fetch(callback: AbstractCallback) {
        // The two fetches run in sequence: refinement names are fetched only after area names
        // succeed, and an area failure skips the refinement step. this@SalonSearchConditions is
        // needed because inside the anonymous callback, this is the callback itself.
        fetchForAreaConditions(this, object : AbstractCallback() {
            override fun success() {
                fetchForRefinementConditions(this@SalonSearchConditions, callback)
            }

            override fun failure() {
                callback.notifyFailure()
            }
        })
    }

    /**
     * Ignores order, salonIds and geoPointName. A keyword of "" counts as empty, the same as null.
     */
    fun isEmpty(): Boolean {
        return !(reservableOnly || instantOnly || bookmarkedOnly) &&
                keyword.isNullOrEmpty() && prefectureIds.isEmpty() && stationIds.isEmpty() &&
                cityIds.isEmpty() && majorCityIds.isEmpty() && geoPoint == null &&
                budgets.isEmpty() && gels.isEmpty() && features.isEmpty() && menuCategories.isEmpty() &&
                reservableDate.isEmpty() && time.isEmpty()
    }

    /**
     * Replaces this instance's state with a copy of newConditions' state and returns this for
     * chaining. Maps, sets and lists are copied entry by entry, but the geoPoint array and the
     * TimeRange objects are shared references. order is assigned directly and defaultOrder is left
     * untouched, so the default of this instance is kept.
     */
    fun set(newConditions: SalonSearchConditions): SalonSearchConditions {
        allReset()
        salonIds.clear()
        order = newConditions.order
        keyword = newConditions.keyword
        prefectureIds.putAll(newConditions.prefectureIds)
        stationIds.putAll(newConditions.stationIds)
        cityIds.putAll(newConditions.cityIds)
        majorCityIds.putAll(newConditions.majorCityIds)
        geoPoint = newConditions.geoPoint
        geoPointName = newConditions.geoPointName
        salonIds.addAll(newConditions.salonIds)
        budgets.putAll(newConditions.budgets)
        features.putAll(newConditions.features)
        menuCategories.putAll(newConditions.menuCategories)
        gels.putAll(newConditions.gels)
        reservableOnly = newConditions.reservableOnly
        instantOnly = newConditions.instantOnly
        bookmarkedOnly = newConditions.bookmarkedOnly
        reservableDate.addAll(newConditions.reservableDate)
        time.addAll(newConditions.time)
        return this
    }

    /**
     * The order parameter always comes first, so every later parameter can begin with "&". Each
     * map entry writes two parameters. For example, prefectureIds {13:"東京都"} gives
     * "&pref_ids=13&pref_ids_13=東京都", and the companion fromUri reads the "_<id>" parameter back
     * as the name. Flags are written as "on". The keyword is URL-encoded.
     */
    fun fromUri(queryOnly: Boolean = false): String {
        val path = StringBuilder(1280)
        if (queryOnly) {
            path.append("${Conditions.Order.key}=${order.value}")
        } else {
            // Without queryOnly, the result is the relative path "salon/search/result" followed by
            // its query.
            path.append("salon/search/result?")
            path.append("${Conditions.Order.key}=${order.value}")
        }
        if (!TextUtils.isEmpty(keyword)) {
            path.append("&${Conditions.Keywords.key}=${URLEncoder.encode(keyword, "utf-8")}")
        }
        if (reservableOnly) {
            path.append("&${Conditions.ReservableOnly.key}=on")
        }
        if (instantOnly) {
            path.append("&${Conditions.InstantOnly.key}=on")
        }
        if (bookmarkedOnly) {
            path.append("&${Conditions.BookmarkedOnly.key}=on")
        }
        prefectureIds.forEach { (prefectureId, prefectureText) ->
            path.append("&${Conditions.Prefecture.key}=$prefectureId")
            path.append("&${Conditions.Prefecture.key}_$prefectureId=$prefectureText")
        }
        stationIds.forEach { (stationId, stationText) ->
            path.append("&${Conditions.Station.key}=$stationId")
            path.append("&${Conditions.Station.key}_$stationId=$stationText")
        }
        cityIds.forEach { (cityId, cityText) ->
            path.append("&${Conditions.City.key}=$cityId")
            path.append("&${Conditions.City.key}_$cityId=$cityText")
        }
        majorCityIds.forEach { (majorCityId, majorCityText) ->
            path.append("&${Conditions.MajorCity.key}=$majorCityId")
            path.append("&${Conditions.MajorCity.key}_$majorCityId=$majorCityText")
        }
        budgets.forEach { (budgetId, budgetText) ->
            path.append("&${Conditions.Budget.key}=$budgetId")
            path.append("&${Conditions.Budget.key}_$budgetId=$budgetText")
        }
        features.forEach { (featureId, featureText) ->
            path.append("&${Conditions.Feature.key}=$featureId")
            path.append("&${Conditions.Feature.key}_$featureId=$featureText")
        }
        menuCategories.forEach { (menuCategoryId, menuCategoryText) ->
            path.append("&${Conditions.Menu.key}=$menuCategoryId")
            path.append("&${Conditions.Menu.key}_$menuCategoryId=$menuCategoryText")
        }
        gels.forEach { (gelId, gelText) ->
            path.append("&${Conditions.Gel.key}=$gelId")
            path.append("&${Conditions.Gel.key}_$gelId=$gelText")
        }
        geoPoint?.let { geoPointProvideInstance ->
            path.append("&${Conditions.Geo.key}=${geoPointProvideInstance[0]},${geoPointProvideInstance[1]}")
        }
        reservableDate.forEach { reservableDateProvideInstance ->
            path.append("&${Conditions.Date.key}=$reservableDateProvideInstance")
        }
        // Each range writes its lower and then its upper description under the same "time" key.
        // The companion fromUri rebuilds ranges by pairing those values in order, so this
        // lower-then-upper order must hold.
        if (time.isNotEmpty()) {
            time.forEach {
                path.append("&${Conditions.Time.key}=${it.lower.description}")
                path.append("&${Conditions.Time.key}=${it.upper.description}")
            }
        }

        return path.toString()
    }

    /**
     * Builds a new instance with the same defaultOrder, then copies every other field, salonIds
     * included. Collections are new, but the geoPoint array and the TimeRange objects are shared
     * with this instance.
     */
    fun clone(): SalonSearchConditions {
        val result = SalonSearchConditions(defaultOrder).also {
            it.order = order
            it.stationIds.putAll(stationIds)
            it.cityIds.putAll(cityIds)
            it.majorCityIds.putAll(majorCityIds)
            it.prefectureIds.putAll(prefectureIds)
            it.budgets.putAll(budgets)
            it.features.putAll(features)
            it.menuCategories.putAll(menuCategories)
            it.gels.putAll(gels)
            it.geoPoint = geoPoint
            it.geoPointName = geoPointName
            it.keyword = keyword
            it.reservableOnly = reservableOnly
            it.instantOnly = instantOnly
            it.bookmarkedOnly = bookmarkedOnly
            it.reservableDate.addAll(reservableDate)
            it.salonIds.addAll(salonIds)
            it.time.addAll(time)
        }

        return result
    }

    companion object {
        @JvmStatic
        fun fromUri(uriStr: String): SalonSearchConditions {
            // パスセグメントを先頭3文字の略称と値に分ける
            val pathPattern = Regex("([a-z]{3})(.+)")
            val conditions = SalonSearchConditions()
            if (TextUtils.isEmpty(uriStr)) {
                return conditions
            }

            val uri = Uri.parse(uriStr)
            val times = mutableListOf<String>()

            for (pathSegment in uri.pathSegments) {
                val path = pathPattern.find(pathSegment) ?: continue
                val cond = Conditions.lookup(path.groups[1]?.value)
                val value = path.groups[2]?.value
                setCondition(conditions, uri, times, cond, value)
            }

            for (key in uri.queryParameterNames) {
                uri.getQueryParameters(key).forEach { value ->
                    setCondition(conditions, uri, times, Conditions.lookup(key), value)
                }
            }

            // With an odd count the pairs cannot be formed. The error is logged and all times are
            // dropped, while the other parsed conditions are still returned.
            if (times.size % 2 != 0) {
                val message = "time format errors.($uriStr)"
                CrashlyticsLogger.exception(RuntimeException(message))
                return conditions
            }

            for (i in 0 until times.size step 2) {
                val lower = times[i]
                val upper = times[i + 1]
                // The hour is taken from the first two characters and the minute from the last
                // two. For example, "0930" and "09:30" both give 9 and 30. Pairs with a value
                // shorter than four characters are logged and skipped.
                if (lower.length < 4 || upper.length < 4) {
                    val message = "time format errors.(lower=$lower, upper=$upper)"
                    CrashlyticsLogger.exception(RuntimeException(message))
                    continue
                }
                conditions.time.add(
                    TimeRange(
                        Time(
                            lower.substring(0, 2).toInt(),
                            lower.substring(lower.length - 2, lower.length).toInt()
                        ),
                        Time(
                            upper.substring(0, 2).toInt(),
                            upper.substring(upper.length - 2, upper.length).toInt()
                        )
                    )
                )
            }

            return conditions
        }

        private fun setCondition(
            conditions: SalonSearchConditions,
            uri: Uri,
            times: MutableList<String>,
            cond: Conditions?,
            value: String?
        ) {
            // An unknown key or a missing value is silently ignored.
            if (cond == null) {
                return
            }
            if (value == null) {
                return
            }
            when (cond) {
                // URLEncoder, which fromUri(queryOnly) uses, encodes spaces as "+". This turns
                // them back into spaces.
                Conditions.Keywords -> conditions.keyword = value.replace("+", " ")
                // Assigning defaultOrder also resets order through its setter, so the parsed order
                // becomes the current order too.
                Conditions.Order -> conditions.defaultOrder =
                    OrderManager.instance().salonOrder(OrderManager.SalonOrder.lookup(value))
                // Only the first prefecture is kept, and none is accepted once a city is set. The
                // name comes from the "pref_ids_<id>" query parameter, or "" when that parameter
                // is absent.
                Conditions.Prefecture -> {
                    if (conditions.cityIds.isNotEmpty() || conditions.prefectureIds.isNotEmpty()) {
                        return
                    }
                    conditions.prefectureIds[value.toInt()] =
                        uri.getQueryParameter("${Conditions.Prefecture.key}_$value") ?: ""
                }
                // Major cities and cities are ignored once a station is set. A station also clears
                // prefectures. Order therefore matters: "/pre13/sta5" keeps only station 5, while
                // "/sta5/pre13" keeps station 5 and prefecture 13.
                Conditions.MajorCity -> {
                    if (conditions.stationIds.isNotEmpty()) {
                        return
                    }
                    conditions.majorCityIds[value.toInt()] =
                        uri.getQueryParameter("${Conditions.MajorCity.key}_$value") ?: ""
                }
                Conditions.City -> {
                    if (conditions.stationIds.isNotEmpty()) {
                        return
                    }
                    // The city value is stored as it is, without toInt, to match the String-keyed
                    // map.
                    conditions.cityIds[value] = uri.getQueryParameter("${Conditions.City.key}_$value") ?: ""
                }
                Conditions.Station -> {
                    conditions.stationIds[value.toInt()] = uri.getQueryParameter("${Conditions.Station.key}_$value") ?: ""
                    conditions.prefectureIds.clear()
                }
                Conditions.Menu -> conditions.menuCategories[value.toInt()] =
                    uri.getQueryParameter("${Conditions.Menu.key}_$value") ?: ""
                Conditions.Feature -> conditions.features[value.toInt()] =
                    uri.getQueryParameter("${Conditions.Feature.key}_$value") ?: ""
                Conditions.Budget -> conditions.budgets[value.toInt()] =
                    uri.getQueryParameter("${Conditions.Budget.key}_$value") ?: ""
                Conditions.Gel -> conditions.gels[value.toInt()] = uri.getQueryParameter("${Conditions.Gel.key}_$value") ?: ""
                // "35.6,139.7" becomes a two-element array. A value with no comma is ignored.
                Conditions.Geo -> {
                    val latlng = value.split(",")
                    if (latlng.size > 1) {
                        conditions.geoPoint = arrayOf(latlng[0].toDouble(), latlng[1].toDouble())
                    }
                }
                // Each flag becomes true only for "1", "t", "true" or "on", in any case. Any other
                // value sets it to false, and a later value overrides an earlier one.
                Conditions.ReservableOnly -> conditions.reservableOnly = listOf("1", "t", "true", "on").contains(value.lowercase(Locale.US))
                Conditions.InstantOnly -> conditions.instantOnly = listOf("1", "t", "true", "on").contains(value.lowercase(Locale.US))
                Conditions.BookmarkedOnly -> conditions.bookmarkedOnly = listOf("1", "t", "true", "on").contains(value.lowercase(Locale.US))
                // Dates are stored as they arrive. They are parsed only when toDisplay formats
                // them.
                Conditions.Date -> conditions.reservableDate.add(value)
                // Raw time strings are collected in arrival order. fromUri pairs them into ranges
                // once every parameter has been read.
                Conditions.Time -> times.add(value)
            }
        }
    }

}
