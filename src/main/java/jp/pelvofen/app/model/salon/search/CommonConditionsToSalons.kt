/*
 * Holds one salon search's conditions and converts them to and from URL form. The conditions are
 * id-to-name maps, flags, dates and time ranges. setFromUri fills the fields from path segments
 * such as "pre13" and from query pairs, toUriFormat writes them back, and display turns them into
 * labels. Ids read from a URL may carry an empty name. fetch first fills missing area names
 * through the area masters, then refinement names through SearchConditionMaster, writing the names
 * into the same maps. roundingInPrefecture narrows a major city, city or station to one prefecture
 * id with an empty name, ready for a later fetch.
 */
package jp.pelvofen.app.model.salon.search

import android.net.Uri
import android.text.TextUtils
import java.io.Serializable
import java.net.URLEncoder
import java.util.Locale
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.api.generated.ServicesRecordsAreaCityRecord
import jp.pelvofen.app.api.generated.ServicesRecordsAreaMajorCityRecord
import jp.pelvofen.app.api.generated.ServicesRecordsAreaPrefectureRecord
import jp.pelvofen.app.api.generated.ServicesSalonsSearchAreaRegionWithPrefecturesRecord
import jp.pelvofen.app.api.generated.ServicesRecordsAreaStationRecord
import jp.pelvofen.app.api.generated.ServicesSalonsSearchCompletionCandidateRecord
import jp.pelvofen.app.api.generated.ServicesSalonsSearchShared_conditionPaymentMethodSpecialTag
import jp.pelvofen.app.model.Order
import jp.pelvofen.app.model.Time
import jp.pelvofen.app.model.TimeRange
import jp.pelvofen.app.model.common.AbstractCallback
import jp.pelvofen.app.model.common.DelayedCollection
import jp.pelvofen.app.model.common.DelayedCollectionCallback
import jp.pelvofen.app.model.common.Reloadable
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.salon.search.master.Cities
import jp.pelvofen.app.model.salon.search.master.MajorCities
import jp.pelvofen.app.model.salon.search.master.PopularCities
import jp.pelvofen.app.model.salon.search.master.PopularStations
import jp.pelvofen.app.model.salon.search.master.RegionsWithPrefectures
import jp.pelvofen.app.model.salon.search.master.SearchConditionMaster
import jp.pelvofen.app.model.salon.search.master.Stations
import jp.pelvofen.app.util.CrashlyticsLogger
import jp.pelvofen.app.util.Dates
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.OrderManager
import kotlin.jvm.JvmStatic

/**
 * Android依存
 */
abstract class CommonConditionsToSalons : Serializable {
    /**
     * Current sort order. It has no initializer, so each constructor assigns it before anything
     * reads it. resetOrder copies defaultOrder into it.
     */
    var order: Order
    /**
     * Assigning through this setter also overwrites order, so both a constructor argument and a
     * URL order parameter change order and defaultOrder together. The initializer value here is
     * replaced when the constructor runs.
     */
    var defaultOrder: Order = OrderManager.instance().salonDefaultOrder(OrderManager.ListKind.SalonDefault)
        set(value) {
            field = value
            resetOrder()
        }
    fun resetOrder() { order = defaultOrder }
    /**
     * Two elements, index 0 then index 1, as read from a "first,second" geo value. A non-null
     * geoPoint on its own makes hasArea true.
     */
    var geoPoint: Array<Double>? = null
    /**
     * Label for geoPoint. display prefers it over the raw numbers, and toUriFormat writes it under
     * geo_points_name, except for page-view output.
     */
    var geoPointName: String? = null
    var instantOnly = false
    // ConditionsValues
    var keyword: String? = null
    /**
     * Each condition map is keyed by id, with the display name as value. An empty name marks an id
     * whose name is not known yet: incompleteList picks it up and fetch fills it in.
     */
    val prefectureIds: MutableMap<Int, String> = mutableMapOf()
    val stationIds: MutableMap<Int, String> = mutableMapOf()
    /**
     * Keys are strings here, unlike the other maps, because the City branch of setFromUri stores
     * the raw value without toInt.
     */
    val cityIds: MutableMap<String, String> = mutableMapOf()
    val majorCityIds: MutableMap<Int, String> = mutableMapOf()
    val budgets: MutableMap<Int, String> = mutableMapOf()
    val paymentMethods: MutableMap<Int, String> = mutableMapOf()
    val features: MutableMap<Int, String> = mutableMapOf()
    val menuCategories: MutableMap<Int, String> = mutableMapOf()
    val gels: MutableMap<Int, String> = mutableMapOf()
    val experiences: MutableMap<Int, String> = mutableMapOf()
    val specialties: MutableMap<Int, String> = mutableMapOf()
    val certifications: MutableMap<Int, String> = mutableMapOf()
    /**
     * Dates as given in the URL; being a set, repeated dates collapse to one. display parses each
     * entry with Dates.parseIsoDate.
     */
    val reservableDate: MutableSet<String> = mutableSetOf()
    /**
     * Either end of a range may be null for an open side. setFromUri appends ranges only after
     * every parameter has been read.
     */
    val time: MutableList<TimeRange> = mutableListOf()
    var reservableOnly = false
    /**
     * Page size. set copies it, but toUriFormat never writes it into the URL.
     */
    var limit = 10

    /**
     * set clears and refills this list, while reset leaves it untouched.
     */
    val relatedKeywords = mutableListOf<ServicesSalonsSearchCompletionCandidateRecord>() // 予測変換結果

    /**
     * order is assigned first because it has no initializer. The defaultOrder setter that follows
     * then resets order to the same value.
     */
    constructor(defaultOrder: Order) {
        order = defaultOrder
        this.defaultOrder = defaultOrder
    }

    /**
     * Starts from defaultOrder and then applies the URL on top. An order parameter in the URL
     * replaces both defaultOrder and order.
     */
    constructor(defaultOrder: Order, uri: String) : this(defaultOrder) {
        setFromUri(uri)
    }

    // 名称が未取得(空文字)の項目のみを抜き出す
    private fun <T> incompleteList(src: Map<T, String>): Map<T, String> {
        // A fresh map is returned. For example, {1:"", 2:"Gel"} yields {1:""}.
        val list = mutableMapOf<T, String>()
        for ((id, value) in src) if (value.isEmpty()) { list[id] = value }
        return list
    }

    /**
     * Gathers the nameless ids of the eight refinement maps. It passes them, the target conditions
     * and the caller's callback to SearchConditionMaster in one request. When no id lacks a name,
     * no request is made and success is reported at once.
     */
    private fun fetchForRefinementConditions(conditions: CommonConditionsToSalons, callback: AbstractCallback) {
        val budgets = incompleteList(conditions.budgets)
        val paymentMethods = incompleteList(conditions.paymentMethods)
        val features = incompleteList(conditions.features)
        val menuCategories = incompleteList(conditions.menuCategories)
        val gels = incompleteList(conditions.gels)
        val experiences = incompleteList(conditions.experiences)
        val specialties = incompleteList(conditions.specialties)
        val certifications = incompleteList(conditions.certifications)
        if (budgets.isEmpty() && paymentMethods.isEmpty() && features.isEmpty() && menuCategories.isEmpty()
                && gels.isEmpty() && experiences.isEmpty() && specialties.isEmpty() && certifications.isEmpty()) {
            callback.notifySuccess() // しなくても良い
        } else {
            SearchConditionMaster.instance().get(FetchForRefinementConditionsCallback(
                    budgets,
                    paymentMethods,
                    features,
                    menuCategories,
                    gels,
                    experiences,
                    specialties,
                    certifications,
                    callback, conditions))
        }
    }
    /**
     * Fills missing names for prefectures, major cities, cities and stations. One delayed item is
     * added for each kind that has nameless ids. The callback reports success once the items
     * complete, or failure if they fail.
     */
    private fun fetchForAreaConditions(conditions: CommonConditionsToSalons, cancelable: RequestCancelable? = null, callback: AbstractCallback) {
        val prefectures = incompleteList(conditions.prefectureIds)
        val majorCities = incompleteList(conditions.majorCityIds)
        val cities = incompleteList(conditions.cityIds)
        val stations = incompleteList(conditions.stationIds)
        // The four area masters are registered on the cancelable before any request starts. Every
        // exit path below unregisters them through unregisterCancelable.
        cancelable?.also {
            it.register(RegionsWithPrefectures.instance())
            it.register(MajorCities.instance())
            it.register(PopularCities.instance())
            it.register(PopularStations.instance())
        }
        val delayedCollection = DelayedCollection(cancelable)
        // Prefectures are not requested by id. The whole region list is reloaded and flattened,
        // and only prefectures whose ids were nameless get their names written back.
        if (prefectures.isNotEmpty()) delayedCollection.addItem(object : Reloadable {
            override fun reload(callback: AbstractCallback) {
                RegionsWithPrefectures.instance().reload(object : ResultCallback<List<ServicesSalonsSearchAreaRegionWithPrefecturesRecord>>() {
                    override fun success(response: List<ServicesSalonsSearchAreaRegionWithPrefecturesRecord>) {
                        response.flatMap { it.prefectures }.filter { it.id in prefectures.keys }.forEach { conditions.prefectureIds[it.id] = it.name }
                        callback.notifySuccess()
                    }

                    override fun failure(error: ResponseError) {
                        callback.notifyFailure()
                    }
                })
            }
        })
        if (majorCities.isNotEmpty()) delayedCollection.addItem(object : Reloadable {
            override fun reload(callback: AbstractCallback) {
                // Only nameless ids are requested. Each returned record writes its name into
                // majorCityIds under the record's id.
                MajorCities.instance().get(majorCities.keys.toMutableList(), object : ResultCallback<List<ServicesRecordsAreaMajorCityRecord>>() {
                    override fun success(response: List<ServicesRecordsAreaMajorCityRecord>) {
                        response.forEach { conditions.majorCityIds[it.id] = it.name }
                        callback.notifySuccess()
                    }

                    override fun failure(error: ResponseError) {
                        callback.notifyFailure()
                    }
                })
            }
        })
        if (cities.isNotEmpty()) delayedCollection.addItem(object : Reloadable {
            override fun reload(callback: AbstractCallback) {
                // Same pattern for cities, whose ids stay strings end to end.
                Cities.instance().get(cities.keys.toMutableList(), object : ResultCallback<List<ServicesRecordsAreaCityRecord>>() {
                    override fun success(response: List<ServicesRecordsAreaCityRecord>) {
                        response.forEach { conditions.cityIds[it.id] = it.name }
                        callback.notifySuccess()
                    }

                    override fun failure(error: ResponseError) {
                        callback.notifyFailure()
                    }
                })
            }
        })
        if (stations.isNotEmpty()) delayedCollection.addItem(object : Reloadable {
            override fun reload(callback: AbstractCallback) {
                // Same pattern for stations; the returned names go into stationIds.
                Stations.instance().get(stations.keys.toMutableList(), object : ResultCallback<List<ServicesRecordsAreaStationRecord>>() {
                    override fun success(response: List<ServicesRecordsAreaStationRecord>) {
                        response.forEach { conditions.stationIds[it.id] = it.name }
                        callback.notifySuccess()
                    }

                    override fun failure(error: ResponseError) {
                        callback.notifyFailure()
                    }
                })
            }
        })
        // With no nameless area ids nothing is requested. The masters are still unregistered, so
        // the registration above does not outlast this call.
        if (delayedCollection.itemCount == 0) {
            unregisterCancelable(cancelable)
            callback.notifySuccess()
        } else {
            // Both outcomes unregister the masters before reporting, so the caller's callback runs
            // after the cancelable has dropped them.
            delayedCollection.ensureAll(object : DelayedCollectionCallback {
                override fun onLoadComplete(itemCollection: DelayedCollection) {
                    unregisterCancelable(cancelable)
                    callback.notifySuccess()
                }

                override fun onLoadFailure(itemCollection: DelayedCollection) {
                    unregisterCancelable(cancelable)
                    callback.notifyFailure()
                }
            })
        }
    }

    /**
     * Compares case-insensitively using the default locale. "ON" or "True" give true; anything
     * else, such as "off" or "yes", gives false.
     */
    protected fun equalToTrue(value: String): Boolean
        = value.lowercase(Locale.getDefault()) in listOf("1", "t", "true", "on")

    /**
     * Runs at the end of reset so that subclasses can clear their own fields. It does nothing
     * here.
     */
    protected open fun onReset() { }

    // - Area
    val hasArea: Boolean
        get() = prefectureIds.isNotEmpty() || stationIds.isNotEmpty() || cityIds.isNotEmpty() || majorCityIds.isNotEmpty() || geoPoint != null

    /**
     * True only when no filter is set. Order, limit, geoPointName and relatedKeywords are not
     * checked, so conditions that differ only in those still count as empty.
     */
    open fun isEmpty(): Boolean = !reservableOnly && !instantOnly && TextUtils.isEmpty(keyword) && prefectureIds.isEmpty()
            && stationIds.isEmpty() && cityIds.isEmpty() && majorCityIds.isEmpty() && geoPoint == null
            && budgets.isEmpty() && paymentMethods.isEmpty() && gels.isEmpty() && experiences.isEmpty()
            && specialties.isEmpty() && certifications.isEmpty() && features.isEmpty() && menuCategories.isEmpty()
            && reservableDate.isEmpty() && time.isEmpty()

    /**
     * Checks the non-area fields that isEmpty checks and becomes true as soon as any one of them
     * is set. The area maps and geoPoint are ignored.
     */
    open val hasOtherThanAreaAreSet: Boolean
        get() = reservableOnly || instantOnly || !TextUtils.isEmpty(keyword) || budgets.isNotEmpty()
                || paymentMethods.isNotEmpty() || gels.isNotEmpty() || experiences.isNotEmpty() || specialties.isNotEmpty()
                || certifications.isNotEmpty() || features.isNotEmpty() || menuCategories.isNotEmpty()
                || reservableDate.isNotEmpty() || time.isNotEmpty()

    /**
     * allReset first clears this instance and runs onReset. Then the map and collection entries of
     * newConditions are copied into this instance's own collections. defaultOrder is not copied,
     * so a later resetOrder returns to this instance's own default.
     */
    open fun <T : CommonConditionsToSalons> set(newConditions: T) {
        allReset()
        relatedKeywords.clear()
        setArea(newConditions)
        order = newConditions.order
        keyword = newConditions.keyword
        budgets.putAll(newConditions.budgets)
        paymentMethods.putAll(newConditions.paymentMethods)
        features.putAll(newConditions.features)
        menuCategories.putAll(newConditions.menuCategories)
        gels.putAll(newConditions.gels)
        experiences.putAll(newConditions.experiences)
        specialties.putAll(newConditions.specialties)
        certifications.putAll(newConditions.certifications)
        reservableOnly = newConditions.reservableOnly
        instantOnly = newConditions.instantOnly
        reservableDate.addAll(newConditions.reservableDate)
        time.addAll(newConditions.time)
        limit = newConditions.limit
        relatedKeywords.addAll(newConditions.relatedKeywords)
    }

    /**
     * Replaces only the area part, including the geo label; all other conditions stay as they are.
     */
    fun <T : CommonConditionsToSalons> setArea(newConditions: T) {
        resetArea()
        prefectureIds.putAll(newConditions.prefectureIds)
        majorCityIds.putAll(newConditions.majorCityIds)
        cityIds.putAll(newConditions.cityIds)
        stationIds.putAll(newConditions.stationIds)
        geoPoint = newConditions.geoPoint
        geoPointName = newConditions.geoPointName
    }

    // - URIs
    protected open fun set(key: String, value: String) {}

    /**
     * Reads path segments first, then every query pair, and parses the collected time values last.
     * Fields are added to and never cleared beforehand, so callers wanting only the URL's
     * conditions must reset first. An empty string returns without any change.
     */
    fun setFromUri(uriStr: String) {
        // Segment "pre13" gives ckey "pre" and cvalue "13". find also matches inside a longer
        // segment: in "xpre13" it skips "xpr" and matches "pre13".
        val regex = Regex("([a-z]{3})(\\d+)")
        if (TextUtils.isEmpty(uriStr)) {
            return
        }
        val uri = Uri.parse(uriStr)
        val timestamps = mutableListOf<String>()
        val query = Intermediary.getQuery(uri)

        // Returns the first query value for key, or an empty string when the key is absent. It
        // reads the name stored beside an id, e.g. pref_ids_13 for prefecture 13. A missing name
        // therefore becomes "" and is left for fetch to fill.
        fun getValue(key: String): String = query.firstOrNull { it.first == key }?.second ?: ""

        // Applies one key-value pair. Unknown keys, for which lookup returns null, and empty
        // values are ignored. The id branches call toInt, so a non-numeric value throws
        // NumberFormatException out of setFromUri.
        fun applyQueryParam(conditions: Conditions?, cvalue: String?) {
            if (conditions == null || cvalue.isNullOrEmpty()) return
            when (conditions) {
                Conditions.Keywords -> keyword = cvalue.replace("+", " ")
                Conditions.Order    -> defaultOrder = OrderManager.instance().salonOrder(OrderManager.SalonOrder.lookup(cvalue))
                Conditions.Menu     -> menuCategories[cvalue.toInt()] = getValue(Conditions.Menu.key + "_" + cvalue)
                Conditions.Feature  -> features[cvalue.toInt()] = getValue(Conditions.Feature.key + "_" + cvalue)
                Conditions.Budget   -> budgets[cvalue.toInt()] = getValue(Conditions.Budget.key + "_" + cvalue)
                // PaymentMethod's main key is "pay", so the name key is written out in full here.
                // An id equal to a special tag's label takes its name from
                // Intermediary.ForSalon.displayName instead of from the URL.
                Conditions.PaymentMethod -> {
                    val paymethod = cvalue.toInt()
                    val specialPaymentMethod = ServicesSalonsSearchShared_conditionPaymentMethodSpecialTag.values().find { it.label == paymethod }
                    specialPaymentMethod?.also {
                        paymentMethods[it.label] = Intermediary.ForSalon.displayName(it)
                    } ?: run {
                        paymentMethods[paymethod] = getValue("payment_method_ids_" + cvalue)
                    }
                }
                Conditions.Gel          -> gels[cvalue.toInt()] = getValue(Conditions.Gel.key + "_" + cvalue)
                Conditions.Experience   -> experiences[cvalue.toInt()] = getValue(Conditions.Experience.key + "_" + cvalue)
                Conditions.Specialty    -> specialties[cvalue.toInt()] = getValue(Conditions.Specialty.key + "_" + cvalue)
                Conditions.Certification-> certifications[cvalue.toInt()] = getValue(Conditions.Certification.key + "_" + cvalue)
                Conditions.ReservableOnly-> reservableOnly = equalToTrue(cvalue)
                Conditions.InstantOnly -> instantOnly = equalToTrue(cvalue)
                // Only the value "instant" has an effect, turning instantOnly on. Any other value
                // leaves instantOnly as it was.
                Conditions.ReservationType -> if (cvalue == "instant") { instantOnly = true }
                // Only the first prefecture is kept, and none is added once a city is set. Path
                // segments are read before query pairs, so a path city or prefecture wins over
                // query prefectures.
                Conditions.Prefecture -> if (cityIds.isEmpty() && prefectureIds.isEmpty()) prefectureIds[cvalue.toInt()] = getValue(Conditions.Prefecture.key + "_" + cvalue)
                // Major cities and cities that come after a station are dropped. Those read before
                // the station stay.
                Conditions.MajorCity -> if (stationIds.isEmpty()) majorCityIds[cvalue.toInt()] = getValue(Conditions.MajorCity.key + "_" + cvalue)
                Conditions.City -> if (stationIds.isEmpty()) cityIds[cvalue] = getValue(Conditions.City.key + "_" + cvalue)
                Conditions.Station -> {
                    stationIds[cvalue.toInt()] = getValue(Conditions.Station.key + "_" + cvalue)
                    prefectureIds.clear() // 駅指定されたなら都道府県はerase
                }
                Conditions.Geo -> {
                    val cvaluePair = cvalue.split(",")
                    if (cvaluePair.size > 1) geoPoint = arrayOf(cvaluePair[0].toDouble(), cvaluePair[1].toDouble())
                }
                Conditions.GeoName -> geoPointName = cvalue
                Conditions.Date -> reservableDate.add(cvalue)
                // Only collected here; the values are parsed after all parameters, in the loop at
                // the end of setFromUri.
                Conditions.Time -> timestamps.add(cvalue)
            }
        }

        // Path segments go first, which matters for the order-sensitive area rules in
        // applyQueryParam.
        uri.pathSegments.forEach {
            regex.find(it)?.let { result ->
                val ckey = result.groups[1]?.value
                val cvalue = result.groups[2]?.value
                ckey?.let {
                    cvalue?.let {
                        // Every matched key also goes to the subclass hook set(key, value),
                        // whether or not Conditions knows it.
                        applyQueryParam(Conditions.lookup(ckey), cvalue)
                        set(ckey, cvalue)
                    }
                }
            }
        }
        // Query pairs include name entries such as pref_ids_13. lookup returns null for these, so
        // applyQueryParam skips them, but the hook still receives them.
        query.forEach {
            applyQueryParam(Conditions.lookup(it.first), it.second)
            set(it.first, it.second)
        }
        // Three forms are tried in turn: "hhmm-" sets only a start, "-hhmm" only an end, and
        // "hhmm-hhmm" both. For example, "1000-" gives start 10,00, "-2000" gives end 20,00, and
        // "1000-2000" gives both. The first form needs the hyphen at the very end, so a full range
        // falls through to the third.
        timestamps.forEach {
            Regex("([0-9]{4})-$").find(it)?.also {
                val rawTime = it.groupValues[1]
                // A start of 0000 means no lower bound, so nothing is added. Otherwise the first
                // two digits and the last two digits become Time's two arguments.
                val cleanTime =  if(rawTime.length < 4 || rawTime.contains("0000") || rawTime.contains("00:00")) { null } else { rawTime }
                cleanTime?.also {
                    time.add(TimeRange(Time(it.substring(0, 2).toInt(), it.substring(it.length - 2, it.length).toInt()), null))
                }
            } ?: Regex("^-([0-9]{4})$").find(it)?.also {
                val rawTime = it.groupValues[1]
                // An end of 2400 means no upper bound, so "-2400" adds nothing.
                val cleanTime =  if(rawTime.length < 4 || rawTime.contains("2400") || rawTime.contains("24:00")) { null } else { rawTime }
                cleanTime?.also {
                    time.add(TimeRange(null, Time(it.substring(0, 2).toInt(), it.substring(it.length - 2, it.length).toInt())))
                }
            } ?: Regex("([0-9]{4})-([0-9]{4})").find(it)?.also {
                val rawStart = it.groupValues[1]
                val cleanStart = if(rawStart.length < 4 || rawStart.contains("0000") || rawStart.contains("00:00")) { null} else { rawStart }
                val start = cleanStart?.let { Time(it.substring(0, 2).toInt(), it.substring(it.length - 2, it.length).toInt()) }
                val rawEnd = it.groupValues[2]
                val cleanEnd = if(rawEnd.length < 4 || rawEnd.contains("2400") || rawEnd.contains("24:00")) { null} else { rawEnd }
                val end = cleanEnd?.let { Time(it.substring(0, 2).toInt(), it.substring(it.length - 2, it.length).toInt()) }
                // "0000-2400" clears both ends and adds no range, while "0000-1800" keeps only the
                // end.
                if (start != null || end != null) {
                    time.add(TimeRange(start, end))
                }
            }
        }
    }

    /**
     * Writes the conditions as query pairs, prefixed with path and "?" when path is non-empty.
     * order always comes first, so every later pair starts with "&". With forPv the name pairs are
     * left out, leaving only ids. For example, prefecture 13 named X gives
     * "&pref_ids=13&pref_ids_13=X", or just "&pref_ids=13" with forPv. Only the keyword passes
     * through URLEncoder; names are appended as stored.
     */
    protected fun toUriFormat(path: String, forPv: Boolean = false): StringBuilder {
        val builder = StringBuilder(1280)
        if (path.isNotEmpty()) builder.append("$path?")
        builder.append("${Conditions.Order.key}=${order.value}")
        if (!TextUtils.isEmpty(keyword)) builder.append("&${Conditions.Keywords.key}=${URLEncoder.encode(keyword, "UTF-8")}")
        if (reservableOnly) builder.append("&${Conditions.ReservableOnly.key}=on")
        if (instantOnly) builder.append("&${Conditions.InstantOnly.key}=on")
        for ((id, value) in prefectureIds) {
            builder.append("&${Conditions.Prefecture.key}=$id")
            if (!forPv) builder.append("&${Conditions.Prefecture.key}_$id=$value")
        }
        for ((id, value) in stationIds) {
            builder.append("&${Conditions.Station.key}=$id")
            if (!forPv) builder.append("&${Conditions.Station.key}_$id=$value")
        }
        for ((id, value) in cityIds) {
            builder.append("&${Conditions.City.key}=$id")
            if (!forPv) builder.append("&${Conditions.City.key}_$id=$value")
        }
        for ((id, value) in majorCityIds) {
            builder.append("&${Conditions.MajorCity.key}=$id")
            if (!forPv) builder.append("&${Conditions.MajorCity.key}_$id=$value")
        }
        for ((id, value) in budgets) {
            builder.append("&${Conditions.Budget.key}=$id")
            if (!forPv) builder.append("&${Conditions.Budget.key}_$id=$value")
        }
        for ((id, value) in paymentMethods) {
            // Spelled out because PaymentMethod.key is "pay". setFromUri accepts both spellings
            // through lookup.
            builder.append("&payment_method_ids=$id")
            if (!forPv) builder.append("&payment_method_ids_$id=$value")
        }
        for ((id, value) in features) {
            builder.append("&${Conditions.Feature.key}=$id")
            if (!forPv) builder.append("&${Conditions.Feature.key}_$id=$value")
        }
        for ((id, value) in menuCategories) {
            builder.append("&${Conditions.Menu.key}=$id")
            if (!forPv) builder.append("&${Conditions.Menu.key}_$id=$value")
        }
        for ((id, value) in gels) {
            builder.append("&${Conditions.Gel.key}=$id")
            if (!forPv) builder.append("&${Conditions.Gel.key}_$id=$value")
        }
        for ((id, value) in experiences) {
            builder.append("&${Conditions.Experience.key}=$id")
            if (!forPv) builder.append("&${Conditions.Experience.key}_$id=$value")
        }
        for ((id, value) in specialties) {
            builder.append("&${Conditions.Specialty.key}=$id")
            if (!forPv) builder.append("&${Conditions.Specialty.key}_$id=$value")
        }
        for ((id, value) in certifications) {
            builder.append("&${Conditions.Certification.key}=$id")
            if (!forPv) builder.append("&${Conditions.Certification.key}_$id=$value")
        }
        // The label goes under geo_points_name, which setFromUri maps to GeoName.
        geoPoint?.also { point ->
            builder.append("&${Conditions.Geo.key}=${point[0]},${point[1]}")
            geoPointName?.takeIf { !forPv }?.also { builder.append("&${Conditions.Geo.key}_name=$it") }
        }
        // Each range is written in the start-, -end or start-end form that setFromUri parses. A
        // range with neither end adds nothing.
        for (range in time) {
            val lower = range.lower
            val upper = range.upper
            if (lower != null && upper != null) {
                builder.append("&${Conditions.Time.key}=${lower.data}-${upper.data}")
            } else if (lower != null && upper == null) {
                builder.append("&${Conditions.Time.key}=${lower.data}-")
            } else if (lower == null && upper != null) {
                builder.append("&${Conditions.Time.key}=-${upper.data}")
            }
        }
        for (date in reservableDate) {
            builder.append("&${Conditions.Date.key}=$date")
        }
        return builder
    }

    /**
     * Builds labels only for the flags passed as true, in a fixed order. Empty names are dropped
     * before joining with joinToString's default ", ", so an id whose name was never fetched shows
     * nothing.
     */
    protected fun display(
        orderDisplayable: Boolean = false,
        keywordDisplayable: Boolean = false,
        prefectureDisplayable: Boolean = false,
        stationDisplayable: Boolean = false,
        cityDisplayable: Boolean = false,
        geoPointDisplayable: Boolean = false,
        budgetsDisplayable: Boolean = false,
        paymentMethodDisplayable: Boolean = false,
        featuresDisplayable: Boolean = false,
        menuCategoriesDisplayable: Boolean = false,
        gelsDisplayable: Boolean = false,
        experiencesDisplayable: Boolean = false,
        specialtiesDisplayable: Boolean = false,
        certificationsDisplayable: Boolean = false,
        reservableDateDisplayable: Boolean = false,
        timeDisplayable: Boolean = false,
        reservableOnlyDisplayable: Boolean = false,
        instantOnlyDisplayable: Boolean = false
        ): MutableList<String> {
        val list = mutableListOf<String>()
        if (orderDisplayable) list.add(order.name)
        keywordDisplayable.takeIf { it }?.also { keyword?.also { list.add(it) } }
        // stationExists and cityExists suppress the prefecture label further down, so a prefecture
        // appears only when no station or city label was added.
        var stationExists = false
        stationDisplayable.takeIf { it && stationIds.isNotEmpty() }?.also {
            list.add(stationIds.values.filter { it.isNotEmpty() }.joinToString { it + "駅" })
            stationExists = true
        }
        var cityExists = false
        // cityDisplayable controls both major cities and cities, so both labels can appear
        // together.
        cityDisplayable.takeIf { it && majorCityIds.isNotEmpty() }?.also {
            list.add(majorCityIds.values.filter { it.isNotEmpty() }.joinToString())
            cityExists = true
        }
        cityDisplayable.takeIf { it && cityIds.isNotEmpty() }?.also {
            list.add(cityIds.values.filter { it.isNotEmpty() }.joinToString())
            cityExists = true
        }
        prefectureDisplayable.takeIf { it && prefectureIds.isNotEmpty() && !cityExists && !stationExists }?.also {
            list.add(prefectureIds.values.filter { it.isNotEmpty() }.joinToString())
        }
        // Shows the geo label when one is known, otherwise the two raw numbers.
        geoPoint?.takeIf { geoPointDisplayable }?.also { geoPoint1 ->
            list.add(geoPointName?.let { "現在地: ($it)" } ?: "現在地: ${geoPoint1[0]}, ${geoPoint1[1]}")
        }
        budgetsDisplayable.takeIf { it && budgets.isNotEmpty() }?.also { list.add(budgets.values.filter { it.isNotEmpty() }.joinToString()) }
        paymentMethodDisplayable.takeIf { it && paymentMethods.isNotEmpty() }?.also { list.add(paymentMethods.values.filter { it.isNotEmpty() }.joinToString()) }
        featuresDisplayable.takeIf { it && features.isNotEmpty() }?.also { list.add(features.values.filter { it.isNotEmpty() }.joinToString()) }
        menuCategoriesDisplayable.takeIf { it && menuCategories.isNotEmpty() }?.also { list.add(menuCategories.values.filter { it.isNotEmpty() }.joinToString()) }
        gelsDisplayable.takeIf { it && gels.isNotEmpty() }?.also { list.add(gels.values.filter { it.isNotEmpty() }.joinToString()) }
        // Only one experience is shown: the name of the smallest id. For example, {3:"A", 1:"B"}
        // shows "B". Unlike the other maps, this name is added as stored, even when it is empty.
        experiencesDisplayable.takeIf { it && experiences.isNotEmpty() }?.also {
            val minKey = experiences.keys.takeIf {it.isNotEmpty()}?.reduce { acc, i -> if(acc > i) i else acc }
            list.add(experiences[minKey]!!)
        }
        specialtiesDisplayable.takeIf { it && specialties.isNotEmpty() }?.also { list.add(specialties.values.filter { it.isNotEmpty() } .joinToString()) }
        certificationsDisplayable.takeIf { it && certifications.isNotEmpty() }?.also { list.add(certifications.values.filter { it.isNotEmpty() }.joinToString()) }
        // Each date is parsed as ISO and reformatted with the pattern M月d日(E).
        reservableDateDisplayable.takeIf { it && reservableDate.isNotEmpty() }?.also { list.add(reservableDate.joinToString { Dates.format("M月d日(E)", Dates.parseIsoDate(it)) }) }
        timeDisplayable.takeIf { it && time.isNotEmpty() }?.also { list.add(time.joinToString { it.description }) }
        reservableOnlyDisplayable.takeIf { it && reservableOnly }?.also { list.add("ネット予約可") }
        instantOnlyDisplayable.takeIf { it && instantOnly }?.also { list.add("即時予約のみ") }
        return list
    }

    /**
     * The area, date and experience labels are each joined into one string with ", ".
     */
    fun displayForArea(): String = display(prefectureDisplayable = true, stationDisplayable = true, cityDisplayable = true, geoPointDisplayable = true).joinToString()
    fun displayForDate(): String = display(reservableDateDisplayable = true, timeDisplayable = true).joinToString()
    fun displayForExperience(): String = display(experiencesDisplayable = true).joinToString()

    /**
     * Clears every non-area condition, restores order to defaultOrder, then runs the subclass
     * hook. Area, limit and relatedKeywords are kept.
     */
    fun reset() {
        keyword = null
        resetOrder()
        budgets.clear()
        paymentMethods.clear()
        features.clear()
        menuCategories.clear()
        gels.clear()
        experiences.clear()
        specialties.clear()
        certifications.clear()
        reservableDate.clear()
        reservableOnly = false
        instantOnly = false
        time.clear()
        // サブクラス側のリセット処理
        onReset()
    }

    fun resetArea() {
        prefectureIds.clear()
        stationIds.clear()
        cityIds.clear()
        majorCityIds.clear()
        geoPoint = null
        geoPointName = null
    }

    /**
     * reset runs first, so onReset is called before the area is cleared.
     */
    fun allReset() {
        reset()
        resetArea()
    }

    /**
     * Area names are filled first. Refinement names are filled only after the area lookup
     * succeeds; an area failure reports failure without trying refinements.
     */
    fun fetch(cancelable: RequestCancelable? = null, callback: AbstractCallback) {
        this@CommonConditionsToSalons.fetchForAreaConditions(this@CommonConditionsToSalons, cancelable, object : AbstractCallback() {
            override fun success() {
                fetchForRefinementConditions(this@CommonConditionsToSalons, callback)
            }

            override fun failure() {
                callback.notifyFailure()
            }
        })
    }

    /**
     * 都道府県・駅・市から「都道府県」のみに丸める
     */
    fun roundingInPrefecture(callback: ResultCallback<CommonConditionsToSalons>) {
        // Three outcomes are possible. Without an area, with a geo point, or with a prefecture
        // already set, success is reported at once with this instance unchanged. Otherwise the
        // first major city, else the first city, else the first station is resolved to its
        // prefecture.
        if (hasArea && geoPoint == null && prefectureIds.keys.firstOrNull() == null
                && majorCityIds.keys.firstOrNull() == null && cityIds.keys.firstOrNull() == null && stationIds.keys.firstOrNull() == null) {
            // This branch logs a RuntimeException to Crashlytics and reports failure without a
            // response error.
            CrashlyticsLogger.exception(RuntimeException("illegal operation for LatestSalons.onPaging"))
            callback.notifyFailure()
        } else if (!hasArea || geoPoint != null || prefectureIds.keys.isNotEmpty()) {
            callback.notifySuccess(this@CommonConditionsToSalons)
        } else {
            // The area is replaced by one prefecture id with an empty name, which fetch can later
            // fill through incompleteList. Only the first record of the response is used.
            majorCityIds.keys.firstOrNull()?.also { id ->
                MajorCities.instance().get(mutableListOf(id), object : ResultCallback<List<ServicesRecordsAreaMajorCityRecord>>() {
                    override fun success(response: List<ServicesRecordsAreaMajorCityRecord>) {
                        resetArea()
                        prefectureIds[response.first().prefectureId] = ""
                        callback.notifySuccess(this@CommonConditionsToSalons)
                    }

                    override fun failure(error: ResponseError) {
                        callback.notifyFailure(error)
                    }
                })
            } ?: run {
                cityIds.keys.firstOrNull()?.also { id ->
                    Cities.instance().get(mutableListOf(id), object : ResultCallback<List<ServicesRecordsAreaCityRecord>>() {
                        override fun success(response: List<ServicesRecordsAreaCityRecord>) {
                            resetArea()
                            prefectureIds[response.first().prefectureId] = ""
                            callback.notifySuccess(this@CommonConditionsToSalons)
                        }

                        override fun failure(error: ResponseError) {
                            callback.notifyFailure(error)
                        }
                    })
                } ?: run {
                    // A station needs two lookups: first the station for its cityId, then that
                    // city for its prefecture, handled by RoundingInPrefectureCityCallback.
                    stationIds.keys.firstOrNull()?.also { id ->
                        Stations.instance().get(mutableListOf(id), object : ResultCallback<List<ServicesRecordsAreaStationRecord>>() {
                            override fun success(response: List<ServicesRecordsAreaStationRecord>) {
                                Cities.instance().get(mutableListOf(response.first().cityId), RoundingInPrefectureCityCallback(this@CommonConditionsToSalons, callback))
                            }
                            override fun failure(error: ResponseError) {
                                callback.notifyFailure(error)
                            }
                        })
                    }
                }
            }
        }
    }

    /**
     * Lists each condition's URL keys. The first key is the long name used when writing; the rest
     * are aliases, mostly three-letter path prefixes, accepted when reading.
     */
    enum class Conditions(val keys: List<String>) {
        Keywords(listOf("keyword", "key")),
        Order(listOf("order", "ord")),
        Menu(listOf("menu_category_ids", "men")),
        Feature(listOf("feature_ids", "fea")),
        Budget(listOf("budget_ids", "bud")),
        PaymentMethod(listOf("pay", "payment_method_ids")),
        Gel(listOf("gel_ids", "gel")),
        Experience(listOf("experience_ids", "exp")),
        Specialty(listOf("specialty_ids", "spe")),
        Certification(listOf("certification_ids", "cer")),
        ReservableOnly(listOf("reservable_only", "reservable")),
        InstantOnly(listOf("prefer_instant_reservation")),
        ReservationType(listOf("restype")),
        Prefecture(listOf("pref_ids", "pre")),
        MajorCity(listOf("major_city_ids", "maj")),
        City(listOf("city_ids", "cit")),
        Station(listOf("station_ids", "sta")),
        Geo(listOf("geo_points", "geo")),
        GeoName(listOf("geo_points_name")),
        Time(listOf("reservable_time_ranges", "time")),
        Date(listOf("reservable_dates", "date"));

        // 先頭のキーが正式名
        val key: String = keys[0]

        companion object {
            /**
             * Matches against every alias. A null or unknown key gives null.
             */
            @JvmStatic
            fun lookup(key: String?): Conditions? = values().firstOrNull { conditions -> conditions.keys.any { it == key } }
        }
    }

    // - static part

    companion object {
        /**
         * Drops the area masters registered by the area-name lookup from the cancelable.
         */
        fun unregisterCancelable(cancelable: RequestCancelable?) {
            cancelable?.run {
                unregister(RegionsWithPrefectures.instance())
                unregister(MajorCities.instance())
                unregister(PopularCities.instance())
                unregister(PopularStations.instance())
            }
        }

        /**
         * Repeats the long keys used by Conditions, plus ACCEPTABLE_CUSTOMERS, which has no
         * Conditions entry.
         */
        const val KEYWORD = "keyword"
        const val PREF_IDS = "pref_ids"
        const val STATION_IDS = "station_ids"
        const val CITY_IDS = "city_ids"
        const val MAJOR_CITY_IDS = "major_city_ids"
        const val GEO_LOCATION = "geo_points"
        const val BUDGET_IDS = "budget_ids"
        const val FEATURE_IDS = "feature_ids"
        const val MENU_CATEGORY_IDS = "menu_category_ids"
        const val GEL_IDS = "gel_ids"
        const val EXPERIENCE = "experience_ids"
        const val SPECIALITY = "specialty_ids"
        const val CERTIFICATION = "certification_ids"
        const val RESERVABLE_DATE = "reservable_dates"
        const val RESERVABLE_ONLY = "reservable_only"
        const val INSTANT_ONLY = "prefer_instant_reservation"
        const val TIME = "reservable_time_ranges"
        const val ACCEPTABLE_CUSTOMERS = "acceptable_customers"
        const val ORDER = "order"
    }
}

/**
 * Last step of the station route in roundingInPrefecture. It replaces the area of conditions with
 * the city's prefecture id and an empty name, then reports the same conditions object.
 */
internal class RoundingInPrefectureCityCallback(val conditions: CommonConditionsToSalons, val callback: ResultCallback<CommonConditionsToSalons>) : ResultCallback<List<ServicesRecordsAreaCityRecord>>() {
    override fun success(response: List<ServicesRecordsAreaCityRecord>) {
        conditions.run {
            resetArea()
            prefectureIds[response.first().prefectureId] = ""
            callback.notifySuccess(this@run)
        }
    }

    /**
     * Passes the lookup error on unchanged, leaving the area as it was.
     */
    override fun failure(error: ResponseError) {
        callback.notifyFailure(error)
    }
}
