/*
 * Defines the sort orders for designs, salons, practitioners, albums and articles, and hands them
 * out as Order objects keyed by each enum's apiParam string. At construction every enum constant
 * becomes an Order in a per-Kind map. The per-screen lists in orderList are built lazily from
 * those maps the first time orders() is called. Default orders take a ListKind's stored apiParam
 * string and look it up in the map chosen by the Kind. A missing key throws NullPointerException
 * rather than returning null, and one shared instance comes from instance().
 */
package jp.pelvofen.app.util

import java.net.URLEncoder
import jp.pelvofen.app.model.Order

class OrderManager {
    /**
     * Chooses which inner map of orders a lookup reads; defaultOrder branches on every constant,
     * so a new Kind needs both a branch there and a map in orders.
     */
    enum class Kind {
        Design,
        Salon,
        Practitioner,
        Album,
        Article
    }

    /**
     * defaultOrder keeps only a raw apiParam string, not the enum it came from, so it has meaning
     * only with the Kind that defaultOrder is given; SalonDetail stores DesignOrder.Latest's "1",
     * so designDefaultOrder(ListKind.SalonDetail) returns the 最新順 order.
     */
    enum class ListKind(val defaultOrder: String) {
        DesignDefault(DesignOrder.Recommend.apiParam),
        DesignKeyword(DesignOrder.Relevance.apiParam),
        DesignLiked(DesignOrder.Liked.apiParam),
        SalonDefault(SalonOrder.Recommend.apiParam),
        SalonDetail(DesignOrder.Latest.apiParam),
        SalonKeyword(SalonOrder.Relevance.apiParam),
        PractitionerDefault(PractitionerOrder.Recommended.apiParam),
        PractitionerKeyword(PractitionerOrder.Score.apiParam),
        PractitionerInterestedPhotos(PractitionerOrder.InterestedPhotos.apiParam),
        AlbumDefault(AlbumOrder.UpdateDatetime.apiParam),
        MyAlbum(AlbumOrder.Latest.apiParam),
        ArticleDefault(ArticleOrder.OpenDateTime.apiParam)
    }

    /**
     * Follow is in no list in orderList, but designOrder("0") still resolves it.
     */
    enum class DesignOrder(val title: String, val webParam: String, val apiParam: String) {
        Latest("最新順", "all", "1"),
        Popular("人気順", "popularity", "2"),
        Recommend("おすすめ順", "recommended", "5"),
        Relevance("関連度順", "", "6"),
        Liked("いいね！した順", "liked", "7"),
        Follow("フォロー", "follow", "0");

        companion object {
            // Matches the API parameter first, then the web parameter; falls back to Recommend.
            @JvmStatic
            fun lookup(value: String): DesignOrder {
                // Example: "2" matches Popular by apiParam; "popularity" matches no apiParam and
                // then matches Popular by webParam; "" reaches Relevance through its empty
                // webParam; "x" falls back to Recommend.
                return values().find { it.apiParam == value } ?: values().find { it.webParam == value }
                ?: Recommend
            }
        }
    }

    enum class SalonOrder(val title: String, val webParam: String, val apiParam: String) {
        Relevance("関連度順", "", "6"),
        Recommend("おすすめ順", "1", "7"),
        Popular("人気順", "2", "1"),
        LowestPrice("安い順", "3", "4"),
        NewestReview("口コミ更新順", "", "12"),
        Review("口コミ数順", "4", "8"),
        FirstBooking("新規掲載順", "", "13");

        companion object {
            @JvmStatic
            fun lookup(value: String): SalonOrder {
                // Here webParam values "1" to "4" overlap other constants' apiParam values, and
                // apiParam is checked first. So "1" returns Popular (apiParam "1") rather than
                // Recommend (webParam "1"), "" returns Relevance, and unknown values return
                // Recommend.
                return values().find { it.apiParam == value } ?: values().find { it.webParam == value }
                ?: Recommend
            }
        }
    }

    enum class PractitionerOrder(val title: String, val webParam: String, val apiParam: String) {
        Score("関連度順", "", "score"),
        Popularity("人気順", "", "popularity"),
        Recommended("おすすめ順", "", "recommended"),
        InterestedPhotos("好みのデザイン順", "", "interested_photos");

        companion object {
            @JvmStatic
            fun lookup(value: String): PractitionerOrder {
                // Every webParam is empty, so the second pass matches only "", which gives Score;
                // "score" matches Score by apiParam, and anything unknown returns Popularity.
                return values().find { it.apiParam == value } ?: values().find { it.webParam == value }
                ?: Popularity
            }
        }
    }

    enum class AlbumOrder(val title: String, val apiParam: String) {
        Latest("新着順", "1"),
        UpdateDatetime("更新順", "2"),
        Popular("人気順", "3")
    }

    enum class ArticleOrder(val title: String, val apiParam: String) {
        Score("スコア", "score"),
        CreateDateTime("作成日", "create"),
        UpdateDateTime("更新日", "update"),
        OpenDateTime("公開日", "open"),
        PV("PV数", "pv"),
        PvWeekly("PV数(1週間)", "weekly_pv"),
        TagScore("タグスコア", "tag_score"),
        Bookmark("お気に入り", "bookmark_timestamp")
    }

    /**
     * Each inner map is keyed by the raw apiParam and keeps enum declaration order, and apiParams
     * are unique within each enum, so toMap drops nothing. Practitioner Orders are built from the
     * URL-encoded apiParam; for the current values this equals the key, because URLEncoder leaves
     * letters and underscores unchanged.
     */
    private val orders = mutableMapOf<Kind, Map<String, Order>>(
        Kind.Design to DesignOrder.values().map { it.apiParam to Order(it.apiParam, it.title) }.toMap(),
        Kind.Salon to SalonOrder.values().map { it.apiParam to Order(it.apiParam, it.title) }.toMap(),
        Kind.Practitioner to PractitionerOrder.values().map { it.apiParam to Order(URLEncoder.encode(it.apiParam, "UTF-8"), it.title) }.toMap(),
        Kind.Album to AlbumOrder.values().map { it.apiParam to Order(it.apiParam, it.title) }.toMap(),
        Kind.Article to ArticleOrder.values().map { it.apiParam to Order(it.apiParam, it.title) }.toMap(),
    )

    /**
     * Filled through the single-order getters, which read orders, so this works only after orders
     * is initialised; orders() returns each list in the order written here. The first entry is not
     * always the default: PractitionerDefault lists Popularity first, but its defaultOrder is
     * Recommended.
     */
    private val orderList: Map<ListKind, List<Order>> by lazy {
        mutableMapOf(
            ListKind.AlbumDefault to mutableListOf(
                albumOrder(AlbumOrder.Latest),
                albumOrder(AlbumOrder.UpdateDatetime),
                albumOrder(AlbumOrder.Popular)
            ),
            ListKind.MyAlbum to mutableListOf(
                albumOrder(AlbumOrder.Latest),
                albumOrder(AlbumOrder.UpdateDatetime),
                albumOrder(AlbumOrder.Popular)
            ),
            ListKind.DesignDefault to mutableListOf(
                designOrder(DesignOrder.Recommend),
                designOrder(DesignOrder.Latest),
                designOrder(DesignOrder.Popular)
            ),
            ListKind.DesignKeyword to mutableListOf(
                designOrder(DesignOrder.Relevance),
                designOrder(DesignOrder.Recommend),
                designOrder(DesignOrder.Latest),
                designOrder(DesignOrder.Popular)
            ),
            ListKind.DesignLiked to mutableListOf(
                designOrder(DesignOrder.Liked),
                designOrder(DesignOrder.Latest),
                designOrder(DesignOrder.Popular),
                designOrder(DesignOrder.Recommend)
            ),
            ListKind.SalonDefault to mutableListOf(
                salonOrder(SalonOrder.Recommend),
                salonOrder(SalonOrder.Popular),
                salonOrder(SalonOrder.LowestPrice),
                salonOrder(SalonOrder.NewestReview),
                salonOrder(SalonOrder.Review)
            ),
            ListKind.SalonDetail to mutableListOf(
                designOrder(DesignOrder.Recommend),
                designOrder(DesignOrder.Latest),
                designOrder(DesignOrder.Popular)
            ),
            ListKind.SalonKeyword to mutableListOf(
                salonOrder(SalonOrder.Relevance),
                salonOrder(SalonOrder.Recommend),
                salonOrder(SalonOrder.Popular),
                salonOrder(SalonOrder.LowestPrice),
                salonOrder(SalonOrder.NewestReview),
                salonOrder(SalonOrder.Review),
            ),
            ListKind.PractitionerDefault to mutableListOf(
                practitionerOrder(PractitionerOrder.Popularity),
                practitionerOrder(PractitionerOrder.Recommended)
            ),
            ListKind.PractitionerKeyword to mutableListOf(
                practitionerOrder(PractitionerOrder.Score),
                practitionerOrder(PractitionerOrder.Popularity),
                practitionerOrder(PractitionerOrder.Recommended)
            ),
            ListKind.PractitionerInterestedPhotos to mutableListOf(
                practitionerOrder(PractitionerOrder.InterestedPhotos),
                practitionerOrder(PractitionerOrder.Popularity),
                practitionerOrder(PractitionerOrder.Recommended)
            ),
            ListKind.ArticleDefault to mutableListOf(
                articleOrder(ArticleOrder.Score),
                articleOrder(ArticleOrder.CreateDateTime),
                articleOrder(ArticleOrder.UpdateDateTime),
                articleOrder(ArticleOrder.OpenDateTime),
                articleOrder(ArticleOrder.PV),
                articleOrder(ArticleOrder.PvWeekly),
                articleOrder(ArticleOrder.TagScore),
                articleOrder(ArticleOrder.Bookmark)
            )
        )
    }

    /**
     * Every ListKind constant currently has a list here, so this throws only if a ListKind is
     * added without an entry in orderList.
     */
    fun orders(kind: ListKind): List<Order> {
        return orderList.get(kind) ?: throw java.lang.NullPointerException("${kind.name} is not exist.")
    }

    fun designOrders(): Map<String, Order> {
        return orders[Kind.Design] ?: throw java.lang.NullPointerException("design orders is empty.")
    }

    fun designOrder(order: DesignOrder): Order {
        return designOrder(order.apiParam)
    }

    /**
     * Keys are apiParam strings, not webParam values or titles, so designOrder("popularity")
     * throws while designOrder("2") returns 人気順; callers must catch NullPointerException, since
     * the method never returns null.
     */
    fun designOrder(order: String): Order {
        return designOrders().get(order) ?: throw java.lang.NullPointerException("order id(${order}) is not exist.")
    }

    fun designDefaultOrder(kind: ListKind): Order {
        return defaultOrder(Kind.Design, kind)
    }

    fun salonOrders(): Map<String, Order> {
        return orders[Kind.Salon] ?: throw java.lang.NullPointerException("salon orders is empty.")
    }

    fun salonOrder(order: SalonOrder): Order {
        return salonOrder(order.apiParam)
    }

    fun salonOrder(order: String): Order {
        return salonOrders().get(order) ?: throw java.lang.NullPointerException("order id(${order}) is not exist.")
    }

    fun salonDefaultOrder(kind: ListKind): Order {
        return defaultOrder(Kind.Salon, kind)
    }

    fun practitionerOrders(): Map<String, Order> {
        return orders[Kind.Practitioner] ?: throw java.lang.NullPointerException("salon orders is empty.")
    }

    fun practitionerOrder(order: PractitionerOrder): Order {
        return practitionerOrder(order.apiParam)
    }

    /**
     * The lookup uses the unencoded apiParam, even though the stored Order was built from the
     * encoded one.
     */
    fun practitionerOrder(order: String): Order {
        return practitionerOrders().get(order) ?: throw java.lang.NullPointerException("order id(${order}) is not exist.")
    }

    fun practitionerDefaultOrder(kind: ListKind): Order {
        return defaultOrder(Kind.Practitioner, kind)
    }

    fun albumOrder(order: String): Order {
        return albumOrders().get(order) ?: throw java.lang.NullPointerException("order id(${order}) is not exist.")
    }

    fun albumOrder(order: AlbumOrder): Order {
        return albumOrder(order.apiParam)
    }

    fun albumOrders(): Map<String, Order> {
        return orders[Kind.Album] ?: throw java.lang.NullPointerException("album orders is empty.")
    }

    /**
     * Always resolves AlbumDefault's "2", giving the 更新順 order.
     */
    fun albumDefaultOrder(): Order {
        return defaultOrder(Kind.Album, ListKind.AlbumDefault)
    }

    fun articleOrders(): Map<String, Order> {
        return orders[Kind.Article] ?: throw java.lang.NullPointerException("article orders is empty.")
    }

    fun articleOrder(order: String): Order {
        return articleOrders().get(order) ?: throw java.lang.NullPointerException("order id(${order}) is not exist.")
    }

    fun articleOrder(order: ArticleOrder): Order {
        return articleOrder(order.apiParam)
    }

    /**
     * Always resolves ArticleDefault's "open", giving the 公開日 order.
     */
    fun articleDefaultOrder(): Order {
        return defaultOrder(Kind.Article, ListKind.ArticleDefault)
    }

    /**
     * The Kind only picks the map, and the ListKind only supplies its string, so a mismatched pair
     * either throws or resolves to an unrelated order.
     * designDefaultOrder(ListKind.PractitionerDefault) looks up "recommended" in the design map
     * and throws, while salonDefaultOrder(ListKind.SalonDetail) looks up "1" and gets
     * SalonOrder.Popular.
     */
    private fun defaultOrder(kind: Kind, listKind: ListKind): Order {
        return when (kind) {
            Kind.Design -> designOrder(listKind.defaultOrder)
            Kind.Salon -> salonOrder(listKind.defaultOrder)
            Kind.Practitioner -> practitionerOrder(listKind.defaultOrder)
            Kind.Album -> albumOrder(listKind.defaultOrder)
            Kind.Article -> articleOrder(listKind.defaultOrder)
        }
    }

    companion object {
        /**
         * Null until instance() is first called; after that it holds the single shared
         * OrderManager.
         */
        private var instance: OrderManager? = null

        @JvmStatic
        fun instance(): OrderManager {
            // The first call creates and stores an OrderManager, and every later call returns that
            // same object.
            return (instance ?: OrderManager().also { instance = it })
        }
    }
}
