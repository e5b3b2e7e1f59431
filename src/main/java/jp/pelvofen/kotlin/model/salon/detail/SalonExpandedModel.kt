/*
 * Builds the item list of a salon detail screen: a shared header (images, name, booking, schedule,
 * campaign text), a tab row, then the items of the selected tab (general details, design photos,
 * reviews or menus). It wraps a SalonModel and takes its side lists (a design timeline, design
 * albums, neighbouring salons and articles) from shared caches or dictionaries. The last three
 * load lazily through ReloadableWrapper objects. Switching the tab, photo part, order or
 * practitioner edits the timeline conditions, clears the timeline and pages again, and changes
 * reach the screen through notifyUpdate on the origin model. Per-tab start and scroll positions
 * are kept so that a tab switch or a saved Bundle can bring the list back to where it was.
 */
package jp.pelvofen.kotlin.model.salon.detail

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.adapter.core.ExpandedItemAdder
import jp.pelvofen.kotlin.activity.AbstractActivity
import jp.pelvofen.kotlin.activity.SalonPostReviewActivity
import jp.pelvofen.kotlin.fragment.SalonFragment
import jp.pelvofen.kotlin.fragment.article.ArticlesAboutSalonFragment
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.model.DividerDisabledSection
import jp.pelvofen.kotlin.model.Order
import jp.pelvofen.kotlin.model.Section
import jp.pelvofen.kotlin.model.album.DesignAlbums
import jp.pelvofen.kotlin.model.album.DesignAlbumsDictionary
import jp.pelvofen.kotlin.model.album.SalonDesignAlbums
import jp.pelvofen.kotlin.model.artilcles.IdIsIncludedArticleListModel
import jp.pelvofen.kotlin.model.artilcles.SearchArticlesConditions
import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.model.common.DummyItem
import jp.pelvofen.kotlin.model.common.ExpandedListModel
import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.model.common.Reloadable
import jp.pelvofen.kotlin.model.common.ReloadableWrapper
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.common.Underline
import jp.pelvofen.kotlin.model.photo.DesignSearchTimelineModel
import jp.pelvofen.kotlin.model.photo.DesignTimelineKind
import jp.pelvofen.kotlin.model.photo.PhotoSearchConditions
import jp.pelvofen.kotlin.model.salon.Menu
import jp.pelvofen.kotlin.model.salon.NeighboringSalons
import jp.pelvofen.kotlin.model.salon.Practitioner
import jp.pelvofen.kotlin.model.salon.Salon
import jp.pelvofen.kotlin.model.salon.SalonImageUrl
import jp.pelvofen.kotlin.model.salon.SalonTimelineModel
import jp.pelvofen.kotlin.model.salon.Tax
import jp.pelvofen.kotlin.model.salon.master.Booking
import jp.pelvofen.kotlin.model.salon.review.Reviews
import jp.pelvofen.kotlin.model.salon.search.SalonCard
import jp.pelvofen.kotlin.util.BundleParser
import jp.pelvofen.kotlin.util.HandlerToAudible
import jp.pelvofen.kotlin.util.NBPrefs
import jp.pelvofen.kotlin.util.OrderManager
import jp.pelvofen.kotlin.util.PVManager
import jp.pelvofen.kotlin.util.SingleRequestReloadable
import jp.pelvofen.kotlin.util.cache.ArticleListCache
import jp.pelvofen.kotlin.util.cache.DesignTimelineCache
import jp.pelvofen.kotlin.util.cache.SalonTimelineModelCache
import jp.pelvofen.kotlin.view.adapter.binder.ButtonItem
import jp.pelvofen.kotlin.view.adapter.binder.Divider
import jp.pelvofen.kotlin.view.adapter.binder.ProgressItem
import jp.pelvofen.kotlin.view.adapter.binder.RetryUI
import jp.pelvofen.kotlin.view.binder.SectionWithAction
import jp.pelvofen.kotlin.view.binder.salon.detail.SalonDetailPractitioner

/**
 * Subclasses supply the hosting fragment and the scroll position to save. originModel defaults to
 * a SalonModel built from the same arguments, and salonId, reviews, schedule and selected menus
 * are all read from it.
 */
abstract class SalonExpandedModel(args: Bundle, val originModel: SalonModel = SalonModel(args), handler: HandlerToAudible) : ExpandedListModel<Any, Salon>(originModel, handler) {
    /**
     * Tabs of the detail screen; id is the string form read from the "tab" argument.
     */
    enum class Tab(val id: String) {
        Default("default"),
        Design("design"),
        Review("review"),
        Menu("menu");

        companion object {
            /**
             * Unknown or empty ids map to Default: "review" gives Review, while "" or "photos"
             * gives Default.
             */
            @JvmStatic
            fun lookup(str: String) =
                values().find { it.id == str } ?: Default
        }
    }

    val salonId: Int
    /**
     * True while a design timeline page request is running. onPaging sets and clears it under the
     * model's lock so that a second request is not started.
     */
    var designTimelineRequesting = false
        private set
    /**
     * Set by onRestore and by switching to another tab; getScrolledPosition reads it once and
     * clears it.
     */
    private var restoreScrollPositionEnabled: Boolean = false
    /**
     * Total design count for the current part, as reported by the timeline observer. -1 means no
     * result yet, and 0 makes the Design tab show the empty message.
     */
    private var designCountForPart = -1
    val designTimelineModel: DesignSearchTimelineModel
    val designAlbums: DesignAlbums
    private val designAlbumsLoader: ReloadableWrapper
    val neighboringSalon: NeighboringSalons
    val neighboringSalonCards: NeighboringSalonCards
    private val neighboringSalonLoader: ReloadableWrapper
    val articleListModel: IdIsIncludedArticleListModel
    private val articleLoader: ReloadableWrapper

    var tab: Tab
        private set
    var designPart: PhotoSearchConditions.Part
        private set
    var designOrder: Order
        private set
    var activePractitionerId = 0
        private set

    /**
     * Retry state per paging tab: View.VISIBLE after a failed page request shows a RetryUI row in
     * place of the content. Only Design and Review have entries, and only those tabs read it.
     */
    private val retryVisibility: MutableMap<Tab, Int> =
        mutableMapOf(Tab.Design to View.GONE, Tab.Review to View.GONE)
    /**
     * Index recorded for each tab when its items are built. All four tabs have entries, so
     * getValue cannot fail here.
     */
    private val startPositions: MutableMap<Tab, Int> =
        mutableMapOf(Tab.Default to 0, Tab.Design to 0, Tab.Review to 0, Tab.Menu to 0)
    /**
     * Scroll position to restore per tab, with -1 meaning none; onSave stores these values under
     * the tab names.
     */
    private val scrolledPositions: MutableMap<Tab, Int> =
        mutableMapOf(Tab.Default to -1, Tab.Design to -1, Tab.Review to -1, Tab.Menu to -1)

    /**
     * Attached to the list to stop a scroll when the padding DummyItem reaches the top.
     */
    val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        private var oldDY = 0

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Checks only while dy has not dropped since the previous callback; oldDY keeps the
            // last dy.
            if (oldDY <= dy) {
                // Stop scrolling once the first visible item is the trailing padding item
                val firstPosition = (recyclerView.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
                if (this@SalonExpandedModel.getOrNull(firstPosition) is DummyItem) {
                    recyclerView.stopScroll()
                }
            }
            oldDY = dy
        }
    }

    /**
     * Fragment hosting the list; the article section casts it to HomeChildFragment to open the
     * article list.
     */
    abstract val parent: SalonFragment
    /**
     * Position the subclass reports for the list. It is stored as the current tab's scroll
     * position on a tab switch and before design or review paging.
     */
    abstract val findCompletedScrollPosition: Int

    init {
        salonId = originModel.salonId

        designCountForPart = -1
        // Timeline of all designs of this salon, keyed by a bundle of kind and conditions. It
        // starts at the latest order with all parts, and only salonId is added as a filter here.
        designTimelineModel =
            DesignTimelineCache.instance()[DesignSearchTimelineModel.bundle(
                DesignTimelineKind.SalonAll,
                PhotoSearchConditions(
                    OrderManager.instance().designOrder(OrderManager.DesignOrder.Latest)
                ).apply {
                    salonIds.add(salonId)
                    part = PhotoSearchConditions.Part.All
                }
            )] as DesignSearchTimelineModel

        // Reuses albums already in the dictionary for this salon; otherwise creates and registers
        // them so later screens share the same instance.
        designAlbums =
            DesignAlbumsDictionary.instance()[SalonDesignAlbums.id(salonId)]
                ?: SalonDesignAlbums(salonId).also {
                    DesignAlbumsDictionary.instance().put(it)
                }
        // Skips the request and reports success straight away when albums are already loaded;
        // otherwise pages once and forwards the result.
        designAlbumsLoader = ReloadableWrapper(object : Reloadable {
            override fun reload(callback: AbstractCallback) {
                if (designAlbums.isNotEmpty()) {
                    callback.notifySuccess()
                } else {
                    designAlbums.paging(object : ResultCallback<DesignAlbums>() {
                        override fun success() = callback.notifySuccess()

                        override fun failure() = callback.notifyFailure()
                    })
                }
            }
        })

        // The cache key string is the kind name and the salon id, e.g. "Neighboring.42" for salon
        // 42. The cached entry is cast to NeighboringSalons.
        neighboringSalon = (SalonTimelineModelCache.instance()[
                SalonTimelineModel.arguments(
                    Bundle().also { it.putInt("salon_id", salonId) },
                    SalonTimelineModel.SalonTimelineKind.Neighboring,
                    String.format("%s.%d", SalonTimelineModel.SalonTimelineKind.Neighboring.name, salonId))
        ]) as NeighboringSalons
        neighboringSalonCards = NeighboringSalonCards()
        // Cards are derived from the neighbouring salons in both branches. After a fresh page it
        // also notifies the origin model so that the list is rebuilt with the salons.
        neighboringSalonLoader = ReloadableWrapper(object : Reloadable {
            override fun reload(callback: AbstractCallback) {
                if (neighboringSalon.isNotEmpty()) {
                    neighboringSalonCards.fetch()
                    callback.notifySuccess()
                } else {
                    neighboringSalon.paging(object : ResultCallback<NeighboringSalons>() {
                        override fun success(response: NeighboringSalons) {
                            neighboringSalonCards.fetch()
                            callback.notifySuccess()
                            origin.notifyUpdate()
                        }

                        override fun failure() {
                            callback.notifyFailure()
                        }
                    })
                }
            }
        })

        // The cache entry is used only if it is an IdIsIncludedArticleListModel. Otherwise a new
        // model filtered by this salon's id is created and stored.
        articleListModel = ((ArticleListCache.instance()[IdIsIncludedArticleListModel.getIdForSalon(salonId)]) as? IdIsIncludedArticleListModel)
            ?: IdIsIncludedArticleListModel(salonId, SearchArticlesConditions()).also {
                it.conditions.salonIds.add(salonId)

                ArticleListCache.instance().put(it)
            }

        // Unlike the album loader, this loader notifies the origin model even when the articles
        // were already loaded.
        articleLoader = ReloadableWrapper(object : Reloadable {
            override fun reload(callback: AbstractCallback) {
                if (articleListModel.isNotEmpty()) {
                    callback.notifySuccess()
                    origin.notifyUpdate()
                } else {
                    articleListModel.paging(
                        object : ResultCallback<IdIsIncludedArticleListModel>() {
                            override fun success(response: IdIsIncludedArticleListModel) {
                                callback.notifySuccess()
                                origin.notifyUpdate()
                            }

                            override fun failure() {
                                callback.notifyFailure()
                            }
                        })
                }
            }
        })

        val bundleParser = BundleParser(args)
        // A missing "tab" argument falls back to "" and so to Default.
        tab = Tab.lookup(bundleParser.getString("tab") ?: "")
        designPart = PhotoSearchConditions.Part.All
        designOrder = designTimelineModel.conditions.defaultOrder

        // Each timeline update records the total for the current part and rebuilds the salon list
        // through the origin model.
        designTimelineModel.registerObserver(AbstractObserver {
            designCountForPart = designTimelineModel.totalCount
            originModel.notifyUpdate()
        })
        // Starts the first page only when the initial tab is Design or Review; the other tabs
        // return at once.
        onPaging()
    }

    val pagingEnabled: Boolean
        get() = when (tab) {
            Tab.Default -> false
            Tab.Design -> designTimelineModel.pagingEnabled
            Tab.Review -> originModel.reviews?.pagingEnabled ?: false
            else -> false
        }

    val pagingThreshold: Int
        get() = when (tab) {
            Tab.Default -> Int.MAX_VALUE
            Tab.Design -> 20
            Tab.Review -> 10
            else -> Int.MAX_VALUE
        }

    /**
     * Selection is matched by menu id, not by identity: a menu whose id is already selected is
     * removed, otherwise it is added. The event tells listeners that the selection changed.
     */
    fun toggleMenu(menu: Menu) {
        val selectedMenu = originModel.selectedMenus.find { it.id == menu.id }
        if (selectedMenu != null) {
            originModel.selectedMenus.remove(selectedMenu)
        } else {
            originModel.selectedMenus.add(menu)
        }
        originModel.postEvent(SalonDetailSelectedMenuEvent())
    }

    fun getStartPosition(tab: Tab) = startPositions.getValue(tab)

    /**
     * Returns a position only on the first call after a restore or tab change, and never one below
     * the tab's start. With start 12 and saved 30 it returns 30; with saved 5 it returns 12; with
     * saved 0 or -1 it returns -1.
     */
    fun getScrolledPosition(tab: Tab): Int = synchronized(this) {
        if (restoreScrollPositionEnabled) {
            restoreScrollPositionEnabled = false
            val startPosition = startPositions.getValue(tab)
            val scrolledPosition = scrolledPositions.getValue(tab)
            if (scrolledPosition > 0) {
                return startPosition.coerceAtLeast(scrolledPosition)
            }
        }
        return -1
    }

    /**
     * Stores the tab, the filters and the practitioner state under the keys onRestore reads. The
     * practitioner's user ids are saved so that the timeline filter can be rebuilt.
     */
    fun onSave(args: Bundle) {
        args.putSerializable("tab", tab)
        args.putSerializable("part", designPart)
        args.putString("order", designOrder.value)
        args.putInt("active_practitioner_id", activePractitionerId)
        args.putLongArray("active_practitioner_user_ids", designTimelineModel.conditions.userIds.toLongArray())
        // One int per tab, keyed by its enum name such as "Design".
        scrolledPositions.keys.forEach {
            args.putInt(it.name, scrolledPositions.getValue(it))
        }
    }

    /**
     * Values missing from args keep their current ones, except the practitioner id, which falls
     * back to 0.
     */
    fun onRestore(args: Bundle) {
        tab = (args.getSerializable("tab") as? Tab) ?: tab
        designPart = (args.getSerializable("part") as? PhotoSearchConditions.Part) ?: designPart
        designOrder = OrderManager.instance().designOrder(args.getString("order", designOrder.value))
        activePractitionerId = args.getInt("active_practitioner_id")
        // Saved filters also go to the timeline conditions, which a recreated process holds at
        // their defaults.
        if (args.containsKey("part")) {
            designTimelineModel.conditions.part = designPart
            designTimelineModel.conditions.defaultOrder = designOrder
            designTimelineModel.conditions.resetUserIds()
            args.getLongArray("active_practitioner_user_ids")?.let { designTimelineModel.conditions.userIds.addAll(it.toList()) }
        }
        // Tabs with no saved position become -1, so nothing is restored for them.
        scrolledPositions.keys.forEach {
            scrolledPositions[it] = args.getInt(it.name, -1)
        }
        restoreScrollPositionEnabled = true
    }

    /**
     * Saves where the current tab was before changing it. Selecting the current tab again still
     * posts the event, with isCurrent true, but doesn't rebuild the list.
     */
    fun switch(tab: Tab) = synchronized(this) {
        val isCurrent = this.tab == tab
        if (!isCurrent) {
            restoreScrollPositionEnabled = true
        }
        scrolledPositions[this.tab] = findCompletedScrollPosition
        // A reported position above the current tab's start means the tab row hasn't been scrolled
        // past, so every other tab is set to start at its own beginning. For example, with Default
        // starting at 14 and a reported position of 8, each other tab gets its own start as its
        // scroll target.
        if (findCompletedScrollPosition < startPositions.getValue(this.tab)) {
            scrolledPositions.keys.filter { it != this.tab }.forEach {
                val startPosition = startPositions[it] ?: return@forEach
                scrolledPositions[it] = startPosition
            }
        }
        this.tab = tab
        postEvent(SalonDetailTabSwitchEvent(tab, isCurrent))
        if (!isCurrent) {
            originModel.notifyUpdate()
        }
    }

    /**
     * The part, order and practitioner switches do nothing when the value is unchanged. Otherwise
     * they edit the timeline conditions, drop the loaded photos and request the first page again.
     */
    fun switch(part: PhotoSearchConditions.Part) {
        if (designPart == part) return
        synchronized(this) {
            designPart = part
            designTimelineModel.conditions.part = part
            designTimelineModel.clear()
            onPaging()
        }
    }

    fun switch(order: Order) {
        if (designOrder.value == order.value) return
        synchronized(this) {
            designOrder = order
            designTimelineModel.conditions.defaultOrder = order
            designTimelineModel.clear()
            onPaging()
        }
    }

    /**
     * Null means all practitioners: id 0 clears the user filter. A positive id implies that
     * practitioner is not null, so the !! holds.
     */
    fun switch(practitioner: Practitioner?) {
        val id = practitioner?.id ?: 0
        if (activePractitionerId == id) return
        synchronized(this) {
            activePractitionerId = id
            designTimelineModel.conditions.resetUserIds()
            if (id > 0) {
                designTimelineModel.conditions.userIds
                    .addAll(practitioner!!.userIds)
            }
            designTimelineModel.clear()
            onPaging()
        }
    }

    fun fetchNeighboringSalon(callback: AbstractCallback) = neighboringSalonLoader.reload(callback)

    fun fetchDesignAlbums(callback: AbstractCallback) = designAlbumsLoader.reload(callback)

    /**
     * With refreshEnabled, the side lists are cleared and their loaders reset so that the next
     * fetch loads again. A loader that is reloading keeps its state, so a running request is not
     * undone. The salon itself is reloaded through the origin model in every case.
     */
    fun reload(refreshEnabled: Boolean, callback: ResultCallback<Salon>) {
        if (refreshEnabled) {
            if (!neighboringSalonLoader.isReloading) {
                neighboringSalonLoader.reset()
                neighboringSalon.clear()
                neighboringSalonCards.clear()
            }
            if (!designAlbumsLoader.isReloading) {
                designAlbumsLoader.reset()
                designAlbums.clear()
            }
            if (!articleLoader.isReloading){
                articleLoader.reset()
                articleListModel.clear()
            }
        }
        originModel.reload(refreshEnabled, callback)
    }

    /**
     * Requests the next page for the current tab only; Default and Menu have nothing to page.
     */
    fun onPaging() {
        when (tab) {
            Tab.Default -> return
            Tab.Design -> {
                synchronized(this) {
                    // The check and the set happen in one locked block so that two callers can't
                    // both start a request; finish clears the flag.
                    if (designTimelineRequesting) {
                        return
                    }

                    designTimelineRequesting = true
                }
                // Remembers the position before new photos are appended, but only when some were
                // already shown.
                if (designTimelineModel.isNotEmpty()) {
                    scrolledPositions[Tab.Design] = findCompletedScrollPosition
                }
                designTimelineModel.paging(object : ResultCallback<DesignSearchTimelineModel>() {
                    override fun failure() {
                        // Failure switches the tab to its retry row, and notifyUpdate rebuilds the
                        // list to show it.
                        retryVisibility[Tab.Design] = View.VISIBLE
                        originModel.notifyUpdate()
                    }

                    override fun finish() {
                        synchronized(this@SalonExpandedModel) {
                            designTimelineRequesting = false
                        }
                    }
                })
            }
            Tab.Review -> {
                // No reviews object means no request.
                originModel.reviews?.apply {
                    if (isNotEmpty()) {
                        scrolledPositions[Tab.Review] = findCompletedScrollPosition
                    }
                    paging(object : ResultCallback<Reviews>() {
                        override fun failure() {
                            retryVisibility[Tab.Review] = View.VISIBLE
                            originModel.notifyUpdate()
                        }
                    })
                }
            }
            Tab.Menu -> return
        }
    }

    /**
     * Items are added in the order they appear on screen: common rows first, then the tab row,
     * then one branch per tab. Each branch records the list's lastIndex at that point as the tab's
     * start.
     */
    override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, salon: Salon) {
        fun addOnlineBookingAcceptanceRequestInfo(booking: Booking) {
            if (booking.isAvailable) {
                adder.add(BookingLabel(booking))
                adder.add(Underline.space(height = 16))
            }
        }

        // Salon images first, then popular photos up to 10 images in total
        val imageUrls = mutableListOf<SalonImageUrl>()
        // Popular photos fill the images up to ten in total. imageUrls.size is read while
        // filtering, before any photo is added: with 3 salon images, indexes 0 to 6 pass (7
        // photos), and with 12 images none pass.
        salon.images.forEach { imageUrls.add(it) }
        salon.popularPhotos
            .filterIndexed { index, _ -> index < 10 - imageUrls.size }
            .forEach { imageUrls.add(SalonImageUrl(it)) }
        adder.add(Header(salon, imageUrls))

        adder.add(Underline.space(height = 16))

        adder.add(SalonName(salon))

        adder.add(Underline.space(height = 16))

        if (salon.headline.isNotEmpty()) {
            adder.add(Headline(salon.headline))

            adder.add(Underline.space(height = 16))
        }

        // The label is shown when booking is available; otherwise the origin model's acceptance
        // request item takes its place.
        addOnlineBookingAcceptanceRequestInfo(salon.booking)

        if (!salon.booking.isAvailable) {
            adder.add(originModel.onlineBookingAcceptanceRequestInfo)
        }

        originModel.schedule?.let { schedule ->
            adder.add(ReservationCalender(salon.id, schedule))

            adder.add(Underline.space(height = 16))
        }

        if (!salon.campaignComment.isNullOrEmpty()) {
            adder.add(Underline())

            adder.add(TextData("最新情報", salon.campaignComment))
        }

        adder.add(Divider(16, R.color.dark))

        adder.add(TabSwitch(this))
        when (tab) {
            Tab.Default -> {
                val scrolledPosition = scrolledPositions.getValue(Tab.Default)
                // Default keeps a saved position only if it is positive and raises it to the
                // start. The other tabs raise it to the start unconditionally.
                startPositions[Tab.Default] = lastIndex
                if (scrolledPosition > 0) {
                    scrolledPositions[Tab.Default] = lastIndex.coerceAtLeast(scrolledPosition)
                }

                // startSize lets the code count only the Default items added below, to decide on
                // the padding item at the end.
                val startSize = size
                if (!salon.prComment.isNullOrEmpty()) {
                    adder.add(TextData("サロン紹介文", salon.prComment, true))
                    adder.add(Underline())
                }
                if (!salon.message.isNullOrEmpty()) {
                    adder.add(TextData("メッセージ", salon.message))
                    adder.add(Underline())
                }
                adder.add(DividerDisabledSection("ネイリスト(${salon.practitioners.size})"))

                salon.practitioners.let { practitioners ->
                    if (practitioners.isNotEmpty()) {
                        // Each practitioner card gets only the salon members whose id is among the
                        // practitioner's user ids, plus the tax built from the salon's tax setting
                        // and the stored rate.
                        practitioners.forEach { practitioner ->
                            adder.add(SalonDetailPractitioner(practitioner,
                                salon.booking,
                                salon.members.filter { member -> practitioner.userIds.any { id -> id == member.id } },
                                Tax(salon.tax, NBPrefs.instance().safeTaxRate))
                            )
                        }
                        adder.add(Underline.space(height = 16))
                    }
                }

                if (salon.editorialComment.isNotEmpty()) {
                    adder.add(EditorialComment(salon.editorialComment))
                }
                adder.add(designAlbums)

                adder.add(Section("サロンの詳細情報"))

                if (!salon.address.isNullOrEmpty()) {
                    adder.add(AddressData(
                        salon.location,
                        salon.isPublicAddress,
                        salon.name,
                        salon.address
                    ))
                }

                salon.station?.let {
                    // The station text is the formatted name, plus a walking-minutes suffix only
                    // when transitTime is set.
                    val stationName =
                        "${it.formattedName}${salon.transitTime?.let { time -> "から徒歩${time}分" }
                            ?: ""}"
                    adder.add(DetailData("最寄り駅", stationName))
                }

                if (!salon.access.isNullOrEmpty()) {
                    adder.add(DetailData("アクセス", salon.access))
                }

                if (!salon.shopHour.isNullOrEmpty()) {
                    adder.add(DetailData("営業時間", salon.shopHour))
                }

                if (!salon.shopHoliday.isNullOrEmpty()) {
                    adder.add(DetailData("定休日", salon.shopHoliday))
                }

                salon.budget?.let {
                    adder.add(DetailData("平均予算", it.rangeText))
                }

                if (salon.cards.isNotEmpty()) {
                    adder.add(DetailData(
                        "対応カード",
                        salon.cards.joinToString(" / ") { it.name })
                    )
                }

                if (salon.gels.isNotEmpty()) {
                    adder.add(DetailData(
                        "使用ジェル",
                        salon.gels.joinToString(" / ") { it.name })
                    )
                }

                if (salon.features.isNotEmpty()) {
                    adder.add(DetailData(
                        "サロンの特徴",
                        salon.features.joinToString(" / ") { it.name })
                    )
                }

                // Phone, blog, website, SNS and LINE rows are shown only for salons that are not
                // basic.
                if (!salon.isBasic) {
                    adder.add(PhoneData(salon.id, salon.booking.isAvailable, salon.phoneNumber))
                }

                if (!salon.isBasic && !TextUtils.isEmpty(salon.blogUrl)) {
                    adder.add(LinkDetailData("ブログ", salon.blogUrl, salon.blogUrl))
                }

                if (!salon.isBasic && !TextUtils.isEmpty(salon.webSiteUrl)) {
                    adder.add(LinkDetailData("ウェブサイト", salon.webSiteUrl, salon.webSiteUrl))
                }

                if (!salon.isBasic && salon.hasSns) {
                    adder.add(SNSItem(salon.twitterName, salon.fbPageUrl, salon.instagramName))
                }

                if (!salon.isBasic && !TextUtils.isEmpty(salon.lineId)) {
                    adder.add(LineIdData(salon.lineId))
                }

                adder.add(neighboringSalon)

                // The article header appears only when the list has data. Its reloader runs the
                // shared article loader and hands back the list, and its action opens the full
                // article list for this salon with the same conditions.
                if (!articleListModel.emptyData) {
                    adder.add(Underline())
                    adder.add(SectionWithAction(
                        "このサロンが紹介された特集",
                        object : SingleRequestReloadable<IdIsIncludedArticleListModel>() {
                            override fun reload(callback: ResultCallback<IdIsIncludedArticleListModel>) {
                                articleLoader.reload(object : AbstractCallback() {
                                    override fun success() {
                                        callback.notifySuccess(articleListModel)
                                    }

                                    override fun failure() {
                                        callback.notifyFailure()
                                    }
                                })
                            }
                        },
                        {
                            (parent as HomeChildFragment).replaceFragment(
                                ArticlesAboutSalonFragment::class.java,
                                ArticlesAboutSalonFragment.arguments(
                                    salonId,
                                    articleListModel.conditions
                                )
                            )
                        }
                    ))
                }

                // At most five articles are shown inline.
                articleListModel.take(5).forEach {
                    adder.add(it)
                }

                // When this tab added fewer than five rows, a DummyItem goes at the end; the
                // scroll listener stops on that item.
                if (size - startSize < 5) {
                    adder.add(DummyItem())
                }
            }
            Tab.Design -> {
                // Records a page view for the design list, with the current conditions formatted
                // into the URI.
                PVManager.instance().put(true, "id.nail-salon.design?id=$salonId&${designTimelineModel.conditions.formatUri(true)}")
                startPositions[Tab.Design] = lastIndex
                scrolledPositions[Tab.Design] = lastIndex.coerceAtLeast(scrolledPositions.getValue(Tab.Design))
                // A salon with no photos skips the controls and the loading and shows only the
                // empty message.
                if (salon.photoCount > 0) {
                    adder.add(DesignSwitch(this,
                        salon.practitioners.filter { it.enabled && it.userIds.isNotEmpty() }))
                    // Before the first page the count comes from the salon; once photos are loaded
                    // it is the timeline total for the active filters.
                    adder.add(SalonDesignOrder(this,
                        if (designTimelineModel.isEmpty()) salon.photoCount else designTimelineModel.totalCount))

                    if (retryVisibility.getValue(Tab.Design) == View.GONE) {
                        // Checked in order: a known count of 0 shows the empty message. An empty
                        // timeline shows a progress row and starts paging, which returns at once
                        // if a request is running. Otherwise the loaded photos are shown, with
                        // padding when the total is below 5.
                        if (designCountForPart == 0) {
                            adder.add(EmptyMessage("デザインの投稿はありません"))
                            adder.add(DummyItem())
                        } else if (designTimelineModel.isEmpty()) {
                            adder.add(ProgressItem())
                            adder.add(DummyItem())
                            onPaging()
                        } else {
                            designTimelineModel.forEach {
                                adder.add(it)
                            }
                            if (designTimelineModel.totalCount < 5) {
                                adder.add(DummyItem())
                            }
                        }
                    } else {
                        adder.add(RetryUI("再読み込み") {
                            retryVisibility[Tab.Design] = View.GONE
                            onPaging()
                        })
                        adder.add(DummyItem())
                    }
                } else {
                    adder.add(EmptyMessage("デザインの投稿はありません"))
                    adder.add(DummyItem())
                }
            }
            Tab.Review -> {
                PVManager.instance().put(true, "id.nail-salon.review.list?id=$salonId")
                startPositions[Tab.Review] = lastIndex
                scrolledPositions[Tab.Review] = lastIndex.coerceAtLeast(scrolledPositions.getValue(Tab.Review))

                if (salon.reviewCount > 0) {
                    adder.add("" + salon.reviewCount + "件")

                    if (retryVisibility.getValue(Tab.Review) == View.GONE) {
                        // Incomplete reviews from the salon are cleared and replaced by a fresh
                        // page, and a progress row is shown meanwhile.
                        if (salon.reviews.incomplete) {
                            salon.reviews.clear()

                            adder.add(ProgressItem())
                            adder.add(DummyItem())

                            onPaging()
                        } else {
                            salon.reviews.forEach {
                                adder.add(it)
                            }

                            adder.add(Underline.space(8))

                            // Padding depends on the salon's total review count, not on how many
                            // reviews are shown.
                            if (salon.reviewCount < 3) {
                                adder.add(DummyItem())
                            }
                        }
                    } else {
                        adder.add(RetryUI("再読み込み") {
                            retryVisibility[Tab.Review] = View.GONE
                            onPaging()
                        })
                        adder.add(DummyItem())
                    }
                } else {
                    adder.add(EmptyMessage("口コミはありません"))
                    adder.add(ButtonItem(
                        "このサロンの口コミを投稿する") {
                        SalonPostReviewActivity.startActivity(
                            it.safeActivity as AbstractActivity,
                            salonId
                        )
                    })
                    adder.add(DummyItem())
                }
            }
            Tab.Menu -> {
                startPositions[Tab.Menu] = lastIndex
                scrolledPositions[Tab.Menu] = lastIndex.coerceAtLeast(scrolledPositions.getValue(Tab.Menu))
                val startSize = size

                // Groups without menus are dropped before numbering, so the first group that has
                // menus gets the heading without a divider.
                val menuGroups = salon.menuGroups.filter { it.menus.isNotEmpty() }
                menuGroups.forEachIndexed { index, group ->
                    if (index == 0) {
                        adder.add(DividerDisabledSection(group.title, group.description))
                    } else {
                        adder.add(Section(group.title, description = group.description))
                    }

                    // Disabled menus are left out; each shown menu carries the tax and the salon's
                    // booking.
                    group.menus.filter { !it.disable }.forEach { menu ->
                        adder.add(SalonMenuData(menu, Tax(salon.tax, NBPrefs.instance().safeTaxRate), salon.booking))
                    }

                    adder.add(Underline.space(8))
                }

                if (menuGroups.isEmpty()) {
                    adder.add(EmptyMessage("メニューの登録はありません"))
                }

                if (!salon.menuCaption.isNullOrEmpty()) {
                    adder.add(Section("メニューの補足事項"))
                    adder.add(SalonMenuCaption(salon.menuCaption, salon.tax))
                }
                // Same padding rule as Default, with a limit of four rows.
                if (size - startSize < 4) {
                    adder.add(DummyItem())
                }
            }
        }
    }

    /**
     * Removes the observers of the timeline and of the origin model as well as this model's own.
     */
    override fun unregisterAllObserver() {
        designTimelineModel.unregisterAllObserver()
        originModel.unregisterAllObserver()
        super.unregisterAllObserver()
    }

    /**
     * Holds up to fifteen cards built from the neighbouring salons.
     */
    inner class NeighboringSalonCards : ListModel<SalonCard>() {
        fun fetch() {
            synchronized(this@NeighboringSalonCards) {
                // Fills the cards only while the list is empty, so later calls keep the existing
                // cards, but every call notifies observers.
                if (neighboringSalonCards.isEmpty()) {
                    neighboringSalonCards.addAll(
                        neighboringSalon.take(15)
                            .map { SalonCard(it) })
                }
                notifyUpdate()
            }
        }
    }

    companion object {
        const val ALL_DESIGN = 0
    }
}
