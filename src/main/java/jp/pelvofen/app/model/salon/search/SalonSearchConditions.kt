/*
 * Holds salon search criteria on top of the shared area and order conditions of
 * CommonConditionsToSalons, adding a list of salon IDs and four boolean flags. State comes in
 * through the constructors: from a URI string, from a completion candidate that seeds one area
 * map, or by copying another instance through set(newConditions). set(key, value) maps a query key
 * to its flag through the Conditions lookup. The same state goes back out as a query string in
 * toUriFormat and as comma-joined labels in displayForHistory and displayForOther.
 */
package jp.pelvofen.app.model.salon.search

import jp.pelvofen.app.api.generated.ServicesSalonsSearchCompletionCandidateRecord
import jp.pelvofen.app.model.Order
import jp.pelvofen.app.util.OrderManager

class SalonSearchConditions : CommonConditionsToSalons {
    /**
     * Replaced as a whole, not merged, when another SalonSearchConditions is copied in through
     * set(newConditions).
     */
    val salonIds: MutableList<Int> = mutableListOf()

    var bookmarkedOnly = false
    var checkIn = false
    var canPayOnline = false
    var hasJobPost = false   // 求人情報のある

    /**
     * Without an explicit order, the default order that OrderManager gives for
     * ListKind.SalonDefault is used.
     */
    constructor() : super(OrderManager.instance().salonDefaultOrder(OrderManager.ListKind.SalonDefault))

    constructor(defaultOrder: Order) : super(defaultOrder)

    /**
     * @param uri 検索条件のUri
     */
    constructor(defaultOrder: Order, uri: String) : super(defaultOrder, uri)

    /**
     * @param uriStr 検索条件のUri
     */
    constructor(uriStr: String) : this(OrderManager.instance().salonDefaultOrder(OrderManager.ListKind.SalonDefault), uriStr)

    /**
     * @param origin コピー元
     */
    constructor(origin: SalonSearchConditions) : this() {
        set(origin)
    }

    /**
     * Each constant is the primary key of the matching Conditions entry, and toUriFormat writes
     * the same names with the value on.
     */
    companion object {
        // 選択条件（Conditions）
        const val BOOKMARKED_ONLY = "bookmarked"
        const val CHECK_IN = "check_in"
        const val CAN_PAY_ONLINE = "can_pay_online"
        const val HAS_JOB_POST = "has_job_post" // 求人情報のある
    }

    /**
     * Fills at most one area map, checked in the order station, city, major city, prefecture; the
     * first non-null ID wins and is stored with the candidate's label, so a record with both
     * stationId and cityId set lands only in stationIds, and a record with all four null leaves
     * the default state.
     */
    constructor(item: ServicesSalonsSearchCompletionCandidateRecord) : this() {
        when {
            item.stationId != null -> {
                stationIds[item.stationId] = item.label
            }
            item.cityId != null -> {
                cityIds[item.cityId] = item.label
            }
            item.majorCityId != null -> {
                majorCityIds[item.majorCityId] = item.label
            }
            item.prefectureId != null -> {
                prefectureIds[item.prefectureId] = item.label
            }
        }
    }

    /**
     * Empty requires the base conditions to be empty and bookmarkedOnly, checkIn and canPayOnline
     * all to be off.
     */
    override fun isEmpty(): Boolean {
        return super.isEmpty()
                && !bookmarkedOnly
                && !checkIn
                && !canPayOnline
    }

    /**
     * True when the base reports a non-area condition or when any of the same three flags is on.
     */
    override val hasOtherThanAreaAreSet: Boolean
        get() = super.hasOtherThanAreaAreSet
                || bookmarkedOnly
                || checkIn
                || canPayOnline

    /**
     * 表示用の条件名を追加する
     */
    private fun addDisplayable(list: MutableList<String>) {
        // Labels go after whatever display() has already produced, always in the order bookmarked,
        // check-in, online payment.
        if (bookmarkedOnly) {
            list.add("お気に入りしたサロン")
        }
        if (checkIn) {
            list.add("新着サロン")
        }
        if (canPayOnline) {
            list.add("ポイントが使える/貯まるサロン")
        }
    }

    override fun onReset() {
        bookmarkedOnly = false
        checkIn = false
        canPayOnline = false
        hasJobPost = false
    }

    /**
     * Each entry takes its accepted query keys, and the first one is the canonical key;
     * BookmarkedOnly also accepts the alias bookmarked_only.
     */
    enum class Conditions(vararg params: String) {
        BookmarkedOnly(BOOKMARKED_ONLY, "bookmarked_only"),
        CheckIn(CHECK_IN),
        CanPayOnline(CAN_PAY_ONLINE),
        HasJobPost(HAS_JOB_POST);

        val key: String
        val keys: List<String> = listOf(*params)

        init {
            // Every entry passes at least one key, so keys[0] exists here.
            key = keys[0]
        }

        companion object {
            @JvmStatic
            fun lookup(key: String): Conditions? {
                // Scans every entry and each of its aliases, returning the first match, or null
                // for an unknown key.
                for (value in values()) {
                    for (k in value.keys) {
                        if (k == key) {
                            return value
                        }
                    }
                }
                return null
            }
        }
    }


    override fun set(key: String, value: String) {
        // An unknown key returns early and leaves the object unchanged; a known key overwrites its
        // flag with equalToTrue(value), so when a key occurs twice the later value wins.
        when (Conditions.lookup(key) ?: return) {
            Conditions.BookmarkedOnly -> {
                bookmarkedOnly = equalToTrue(value)
            }
            Conditions.CheckIn -> {
                checkIn = equalToTrue(value)
            }
            Conditions.CanPayOnline -> {
                canPayOnline = equalToTrue(value)
            }
            Conditions.HasJobPost -> {
                hasJobPost = equalToTrue(value)
            }
        }
    }

    /**
     * The base fields are always copied, but the fields declared here are copied only when the
     * source is also a SalonSearchConditions; otherwise they keep their current values.
     */
    override fun <T: CommonConditionsToSalons> set(newConditions: T) {
        super.set(newConditions)

        val conditions = newConditions as? SalonSearchConditions ?: return

        // Clearing before addAll stops IDs from piling up across repeated copies.
        salonIds.clear()
        salonIds.addAll(conditions.salonIds)

        this.bookmarkedOnly = conditions.bookmarkedOnly
        this.checkIn = conditions.checkIn
        this.canPayOnline = conditions.canPayOnline
        this.hasJobPost = conditions.hasJobPost
    }

    /**
     * @param queryOnly trueの場合はパスを付けない
     * @param forPv PV用
     */
    fun toUriFormat(queryOnly: Boolean = false, forPv: Boolean = false): String {
        // With queryOnly an empty path is passed, so only the query part is built; flags that are
        // on are then appended as key=on pairs and flags that are off are left out, e.g.
        // bookmarkedOnly and hasJobPost on append "&bookmarked=on&has_job_post=on".
        val builder = toUriFormat(path = if (queryOnly) "" else "salon/search/result", forPv = forPv)

        if (bookmarkedOnly) builder.append("&bookmarked=on")
        if (checkIn) builder.append("&check_in=on")
        if (canPayOnline) builder.append("&can_pay_online=on")
        if (hasJobPost) builder.append("&has_job_post=on")

        return builder.toString()
    }

    fun displayForHistory(): String {
        // The eighteen booleans go to display() by position and differ from the set in
        // displayForOther; the flag labels are then added and the list is joined with
        // joinToString's default comma-space separator.
        return display(
            true, true, true, true, true, true, true, true, true,
            true, true, true, true, false, true, true, false, true).apply {
            addDisplayable(this)
        }.joinToString()
    }

    fun displayForOther(): String {
        return display(
            false, true, false, false, false, false, true, false, true,
            true, true, false, true, false, false, false, true, true).apply {
            addDisplayable(this)
        }.joinToString()
    }

    /**
     * Goes through the copy constructor, so the clone gets its own salonIds list.
     */
    fun clone(): SalonSearchConditions {
        return SalonSearchConditions(this)
    }
}
