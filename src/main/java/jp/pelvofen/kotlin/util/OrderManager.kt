/*
 * Maps the sort options for designs, salons, albums and articles to Order objects, with each
 * option's API parameter as its key. The manager also serves fixed option lists and default
 * choices for each list kind. The init block fills one map per Kind from the enum entries. The
 * lazy orderList builds its lists through the designOrder, salonOrder, albumOrder and articleOrder
 * lookups, which read those maps. Default orders start as an apiParam string stored in ListKind
 * and are resolved through the same lookups. A single shared manager is created on the first call
 * to instance().
 */
package jp.pelvofen.kotlin.util

import jp.pelvofen.kotlin.model.Order

class OrderManager {

    /**
     * Kind selects which of the four maps in orders a lookup reads.
     */
    enum class Kind {
        Design,
        Salon,
        Album,
        Article
    }

    /**
     * Each entry carries a display title, a web parameter and an API parameter. The API value
     * becomes the key in the Design map, so the API values must stay distinct or a later entry
     * replaces an earlier one in init.
     */
    enum class DesignOrder(val title: String, val webParam: String, val apiParam: String) {
        Latest("最新順", "all", "1"),
        Popular("人気順", "popularity", "2"),
        Recommend("おすすめ順", "recommended", "5"),
        Relevance("関連度順", "", "6"), // その時の条件に一番マッチしているデザイン順
        Liked("いいね！した順", "liked", "7"),
        Follow("フォロー", "follow", "0");

        companion object {
            @JvmStatic
            fun lookup(value: String): DesignOrder {
                var ret: DesignOrder
                ret = values().find { value == it.apiParam } ?: values().find { value == it.webParam } ?: Recommend
                return ret
            }
        }
    }

    enum class SalonOrder(val title: String, val webParam: String, val apiParam: String) {
        Relevance("関連度順", "", "6"),
        Recommend("おすすめ順", "1", "7"),
        Popular("人気順", "2", "1"),
        LowestPrice("安い順", "3", "4"),
        Review("口コミ数順", "4", "8");

        companion object {
            @JvmStatic
            fun lookup(value: String): SalonOrder {
                var ret: SalonOrder
                ret = values().find { value == it.apiParam } ?: values().find { value == it.webParam } ?: Recommend
                return ret
            }
        }
    }

    /**
     * Album options have no web parameter and no lookup; apiParam alone keys the Album map.
     */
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
     * defaultOrder stores an apiParam string that defaultOrder() resolves later. It must be a key
     * in the map of the Kind it is paired with, or that lookup throws.
     */
    enum class ListKind(val defaultOrder: String) {
        DesignDefault(DesignOrder.Recommend.apiParam),
        DesignKeyword(DesignOrder.Relevance.apiParam),
        DesignLiked(DesignOrder.Liked.apiParam),
        SalonDefault(SalonOrder.Recommend.apiParam),
        SalonKeyword(SalonOrder.Relevance.apiParam),
        AlbumDefault(AlbumOrder.UpdateDatetime.apiParam),
        ArticleDefault(ArticleOrder.OpenDateTime.apiParam)
    }

    /**
     * Filled once in init and only read afterwards; every inner map is keyed by apiParam.
     */
    private val orders = mutableMapOf<Kind, Map<String, Order>>()

    init {
        val designMap = mutableMapOf<String, Order>()
        // The same pattern repeats for each Kind, copying each entry's apiParam and title into a
        // new Order.
        for (order in DesignOrder.values()) {
            designMap.set(order.apiParam, Order(order.apiParam, order.title))
        }

        val salonMap = mutableMapOf<String, Order>()
        for (order in SalonOrder.values()) {
            salonMap.set(order.apiParam, Order(order.apiParam, order.title))
        }

        val albumMap = mutableMapOf<String, Order>()
        for (order in AlbumOrder.values()) {
            albumMap.set(order.apiParam, Order(order.apiParam, order.title))
        }

        val articleMap = mutableMapOf<String, Order>()
        for (order in ArticleOrder.values()) {
            articleMap.set(order.apiParam, Order(order.apiParam, order.title))
        }

        orders.set(Kind.Design, designMap)
        orders.set(Kind.Salon, salonMap)
        orders.set(Kind.Album, albumMap)
        orders.set(Kind.Article, articleMap)
    }


    /**
     * Built on first access and then reused. The lists are mutable and shared, so a caller that
     * changes one changes what every later orders(kind) call returns. Each list keeps the order
     * written here.
     */
    private val orderList: Map<ListKind, MutableList<Order>> by lazy {
        mutableMapOf<ListKind, MutableList<Order>>().apply {
            put(ListKind.AlbumDefault, mutableListOf(
                albumOrder(AlbumOrder.Latest),
                albumOrder(AlbumOrder.UpdateDatetime),
                albumOrder(AlbumOrder.Popular)
            ))
            put(ListKind.DesignDefault, mutableListOf(
                designOrder(DesignOrder.Recommend),
                designOrder(DesignOrder.Latest),
                designOrder(DesignOrder.Popular)
            ))
            put(ListKind.DesignKeyword, mutableListOf(
                designOrder(DesignOrder.Relevance),
                designOrder(DesignOrder.Recommend),
                designOrder(DesignOrder.Latest),
                designOrder(DesignOrder.Popular)
            ))
            put(ListKind.DesignLiked, mutableListOf(
                designOrder(DesignOrder.Liked),
                designOrder(DesignOrder.Latest),
                designOrder(DesignOrder.Popular),
                designOrder(DesignOrder.Recommend)
            ))
            put(ListKind.SalonDefault, mutableListOf(
                salonOrder(SalonOrder.Recommend),
                salonOrder(SalonOrder.Popular),
                salonOrder(SalonOrder.LowestPrice),
                salonOrder(SalonOrder.Review)
            ))
            put(ListKind.SalonKeyword, mutableListOf(
                salonOrder(SalonOrder.Relevance),
                salonOrder(SalonOrder.Recommend),
                salonOrder(SalonOrder.Popular),
                salonOrder(SalonOrder.LowestPrice),
                salonOrder(SalonOrder.Review)
            ))
            put(ListKind.ArticleDefault, mutableListOf(
                articleOrder(ArticleOrder.Score),
                articleOrder(ArticleOrder.CreateDateTime),
                articleOrder(ArticleOrder.UpdateDateTime),
                articleOrder(ArticleOrder.OpenDateTime),
                articleOrder(ArticleOrder.PV),
                articleOrder(ArticleOrder.PvWeekly),
                articleOrder(ArticleOrder.TagScore),
                articleOrder(ArticleOrder.Bookmark)
            ))
        }
    }

    /**
     * Every ListKind gets a list above, so this throw is reached only if a ListKind exists without
     * a matching put.
     */
    fun orders(kind: ListKind): MutableList<Order> {
        var ret = orderList.get(kind) ?: throw NullPointerException(kind.name + " is not exist.")
        return ret
    }

    fun designOrders(): Map<String, Order> {
        return orders.get(Kind.Design) ?: throw NullPointerException("design orders is empty.")
    }

    fun designOrder(order: DesignOrder): Order {
        return designOrder(order.apiParam)
    }

    /**
     * Throws NullPointerException when the string is not a Design apiParam, for example a webParam
     * such as "popularity".
     */
    fun designOrder(order: String): Order {
        return designOrders().get(order) ?: throw NullPointerException("order id(" + order + ") is exist.")
    }

    /**
     * Only DesignDefault, DesignKeyword and DesignLiked hold Design apiParams; any other kind's
     * string is still looked up in the Design map.
     */
    fun designDefaultOrder(kind: ListKind): Order {
        return defaultOrder(Kind.Design, kind)
    }

    fun salonOrders(): Map<String, Order> {
        return orders.get(Kind.Salon) ?: throw NullPointerException("salon orders is empty.")
    }

    fun salonOrder(order: SalonOrder): Order {
        return salonOrder(order.apiParam)
    }

    fun salonOrder(order: String): Order {
        return salonOrders().get(order) ?: throw NullPointerException("order id(" + order + ") is not exist.")
    }

    /**
     * Only SalonDefault and SalonKeyword hold Salon apiParams. Any other kind is looked up in the
     * Salon map all the same, so DesignDefault's "5" would throw.
     */
    fun salonDefaultOrder(kind: ListKind): Order {
        return defaultOrder(Kind.Salon, kind)
    }

    fun albumOrder(order: String): Order {
        return albumOrders().get(order) ?: throw NullPointerException("order id(" + order + ") is not exist.")
    }

    fun albumOrder(order: AlbumOrder): Order {
        return albumOrder(order.apiParam)
    }

    fun albumOrders(): Map<String, Order> {
        return orders.get(Kind.Album) ?: throw NullPointerException("album orders is empty.")
    }

    /**
     * AlbumDefault stores "2", so this returns the UpdateDatetime order.
     */
    fun albumDefaultOrder(): Order {
        return defaultOrder(Kind.Album, ListKind.AlbumDefault)
    }

    fun articleOrders(): Map<String, Order> {
        return orders.get(Kind.Article) ?: throw NullPointerException("article orders is empty.")
    }

    fun articleOrder(order: String): Order {
        return articleOrders().get(order) ?: throw NullPointerException("order id(" + order + ") is not exist.")
    }

    fun articleOrder(order: ArticleOrder): Order {
        return articleOrder(order.apiParam)
    }

    /**
     * ArticleDefault stores "open", so this returns the OpenDateTime order.
     */
    fun articleDefaultOrder(): Order {
        return defaultOrder(Kind.Article, ListKind.ArticleDefault)
    }


    /**
     * Dispatches on kind to the matching string lookup, so the result depends on which map is
     * chosen, not on listKind's own group.
     */
    private fun defaultOrder(kind: Kind, listKind: ListKind): Order {
        var ret = when(kind) {
            Kind.Design -> designOrder(listKind.defaultOrder)
            Kind.Salon -> salonOrder(listKind.defaultOrder)
            Kind.Album -> albumOrder(listKind.defaultOrder)
            Kind.Article -> articleOrder(listKind.defaultOrder)
        }
        return ret
    }


    companion object {
        /**
         * Stays null until instance() first runs, then holds that manager.
         */
        private var _instance: OrderManager? = null

        @JvmStatic fun instance(): OrderManager {
            // The first call builds the manager; later calls return the same object.
            _instance = _instance ?: OrderManager()
            return _instance!!
        }
    }
}
