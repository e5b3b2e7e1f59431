/*
 * Builds the flat list of display items for one salon's detail screen and keeps the loaders that
 * fill its optional sections. SalonDetailModel wraps a SalonModel; addExpandedItems turns each
 * Salon into images, booking schedules, menus, designs, albums, practitioners, reviews, articles,
 * detail rows and neighbouring salons, in a fixed order. Sections with their own data each sit
 * behind a ReloadOnlyOnce-style loader, and the loader's ReloadState decides what is shown: a
 * ProgressItem while Still or Reloading, the content on Success, and a RetryUI on Failure. Every
 * loader reports to originModel as an observer, and reload(refresh) resets all loaders before
 * reloading originModel. sendPv fetches a seven-day page-view count.
 */
package jp.pelvofen.app.model.salon.detail

import android.text.SpannableString
import android.view.Gravity
import jp.pelvofen.R
import jp.pelvofen.app.activity.SalonPostReviewActivity
import jp.pelvofen.app.api.generated.CoreModelsSalonsBasicSalonOnlinePaymentAcceptance
import jp.pelvofen.app.api.generated.SalonPv
import jp.pelvofen.app.api.generated.ServicesRecordsPhotosSimpleSimplePhotoRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.fragment.album.SalonDesignAlbumFragment
import jp.pelvofen.app.fragment.article.ArticlesAboutSalonFragment
import jp.pelvofen.app.fragment.salon.NeighboringSalonFragment
import jp.pelvofen.app.fragment.salon.SalonDesignTimelineFragment
import jp.pelvofen.app.fragment.salon.SalonFragment
import jp.pelvofen.app.fragment.salon.SalonMenuListFragment
import jp.pelvofen.app.fragment.salon.SalonReviewListFragment
import jp.pelvofen.app.model.ButtonAction
import jp.pelvofen.app.model.ButtonIconBuilder
import jp.pelvofen.app.model.Section
import jp.pelvofen.app.model.album.timeline.AbstractDesignAlbums
import jp.pelvofen.app.model.album.timeline.DesignAlbumsDictionary
import jp.pelvofen.app.model.album.timeline.SalonDesignAlbums
import jp.pelvofen.app.model.artilcles.ArticleTimeline
import jp.pelvofen.app.model.artilcles.ArticleTimelineDictionary
import jp.pelvofen.app.model.artilcles.IdIsIncludedArticleListModel
import jp.pelvofen.app.model.artilcles.SearchArticlesConditions
import jp.pelvofen.app.model.common.DateModel
import jp.pelvofen.app.model.common.ExpandedListModel
import jp.pelvofen.app.model.common.ReloadEntity
import jp.pelvofen.app.model.common.ReloadOnlyOnce
import jp.pelvofen.app.model.common.ReloadOnlyOnceForListModel
import jp.pelvofen.app.model.common.ReloadOnlyOnceForModel
import jp.pelvofen.app.model.common.ReloadState
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.Result
import jp.pelvofen.app.model.common.ResultCallbackPretend
import jp.pelvofen.app.model.common.TimelineRestorable
import jp.pelvofen.app.model.common.TimelineRestoreEntity
import jp.pelvofen.app.model.photo.SimplePhoto
import jp.pelvofen.app.model.photo.timeline.DesignTimelineDictionary
import jp.pelvofen.app.model.photo.timeline.SalonRecentTimeline
import jp.pelvofen.app.model.salon.Salon
import jp.pelvofen.app.model.salon.Tax
import jp.pelvofen.app.model.salon.timeline.NeighboringSalonTimeline
import jp.pelvofen.app.model.salon.timeline.SalonScheduleDictionary
import jp.pelvofen.app.model.salon.timeline.SalonSchedules
import jp.pelvofen.app.model.salon.timeline.SalonTimelineDictionary
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.NBPrefs
import jp.pelvofen.app.util.ParentTraceable
import jp.pelvofen.app.util.ServerUrl
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.cache.SalonLimitedMenuDictionary
import jp.pelvofen.app.util.color
import jp.pelvofen.app.util.launch
import jp.pelvofen.app.util.setBold
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.view.common.ButtonItem
import jp.pelvofen.app.view.common.Divider
import jp.pelvofen.app.view.common.EmptyMessage
import jp.pelvofen.app.view.common.LinkButton
import jp.pelvofen.app.view.menu.LoginItem
import jp.pelvofen.app.view.common.MessageItem
import jp.pelvofen.app.view.common.ProgressItem
import jp.pelvofen.app.view.common.RetryUI
import jp.pelvofen.app.view.common.Section2
import jp.pelvofen.app.view.salon.SimpleSalonMenuData
import jp.pelvofen.app.view.salon.detail.ContactRequiredForFirstVisitItem
import jp.pelvofen.app.view.salon.detail.ImagesItem
import jp.pelvofen.app.view.salon.detail.KeyInformation
import jp.pelvofen.app.view.salon.detail.SalonBadges
import jp.pelvofen.app.view.salon.detail.SalonDetailPractitioner
import jp.pelvofen.app.view.salon.detail.TextInformation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Expands the single Salon held by originModel into many list rows; parent gives access to the
 * hosting SalonFragment, which supplies the handler, the arguments used by TimelineRestoreEntity,
 * and replaceFragment for navigation.
 */
class SalonDetailModel(
    val originModel: SalonModel,
    private val parent: ParentTraceable<SalonFragment>
) :
    ExpandedListModel<Any, Salon>(originModel, parent.parent().handlerToAudible),
    RequestCancelable by RequestCancelEntity(),
    TimelineRestorable by TimelineRestoreEntity({ parent.parent().safeArguments }) {
    // False shows only the first limited menu plus a "show all" row; the tap handler sets it to
    // true once, and nothing in this class sets it back to false.
    private var viewAllLimitedMenus = false
    // Read once from originModel at construction and used as the key for every dictionary and
    // loader below.
    val salonId: Int = originModel.salonId
    private val recentDesignLoader: ReloadOnlyOnceForListModel<SalonRecentTimeline>
    // Starts empty and drops any entry already held for this salon in SalonScheduleDictionary. The
    // same object is later added to the list as the schedule row once its loader succeeds.
    val schedules: SalonSchedules =
        SalonSchedules(salonId).also { SalonScheduleDictionary.instance().remove(it.salonId) }
    private val schedulesLoader: ReloadOnlyOnceForModel<SalonSchedules>
    private val designAlbumLoader: ReloadOnlyOnceForListModel<AbstractDesignAlbums>
    private val neighboringSalonLoader: ReloadOnlyOnceForListModel<NeighboringSalonTimeline>
    private val articleLoader: ReloadOnlyOnceForListModel<ArticleTimeline>
    // Unlike the other loaders, this one wraps no list model, because the limited menus live in
    // menuDictionary and are read from there while the list is built.
    private val limitedMenusLoader: ReloadOnlyOnce
    // Re-reads the singleton on each access instead of holding a reference.
    private val menuDictionary: SalonLimitedMenuDictionary
        get() = SalonLimitedMenuDictionary.instance()

    // Exposes the bundle of the recent-design timeline model, the same key used to look that model
    // up in DesignTimelineDictionary.
    val recentTimelineBundle
        get() = recentDesignLoader.model.bundle

    init {
        // The model comes from DesignTimelineDictionary under a bundle built from salonId, so
        // lookups under the same salon's bundle get the same timeline object.
        recentDesignLoader =
            ReloadOnlyOnceForListModel(
                DesignTimelineDictionary.instance()
                    .get(SalonRecentTimeline.bundle(salonId))
            )
        // Reload runs SalonScheduleDictionary.fetch in launch and copies the result into
        // schedules; the second lambda is the reset action, which empties the list and the cached
        // entry.
        schedulesLoader = ReloadOnlyOnceForModel(schedules, this,
            ReloadEntity { callback ->
                launch({ SalonScheduleDictionary.instance().fetch(salonId) }) { result ->
                    if (result.error != null) {
                        // On error the loader is marked failed and the existing contents of
                        // schedules are left as they were.
                        callback.notifyFailure()
                        return@launch
                    }
                    // Clearing before adding stops a second successful reload from appending a
                    // duplicate copy of the schedules.
                    schedules.clear()
                    // A result with no error and a null value still ends in success, leaving
                    // schedules empty.
                    result.value?.let { schedules.addAll(it) }
                    callback.notifySuccess()
                }
            }, {
                // The reset empties both the displayed list and the dictionary entry for this
                // salon.
                schedules.clear()
                SalonScheduleDictionary.instance().remove(salonId)
            })
        // Album model is looked up in DesignAlbumsDictionary by a bundle derived from salonId,
        // like the recent designs above.
        designAlbumLoader = ReloadOnlyOnceForListModel(
            DesignAlbumsDictionary.instance().get(SalonDesignAlbums.bundle(salonId))
        )
        // Neighbouring-salon timeline is taken from SalonTimelineDictionary under a bundle built
        // from salonId.
        neighboringSalonLoader = ReloadOnlyOnceForListModel(
            SalonTimelineDictionary.instance().get(
                NeighboringSalonTimeline.bundle(
                    salonId
                )
            )
        )
        // Reuses the article list already stored for this salon's id, or else creates one with
        // default SearchArticlesConditions, restricts it to this salon and stores it. The
        // conditions later travel to ArticlesAboutSalonFragment from the "all articles" link.
        articleLoader = ReloadOnlyOnceForListModel(ArticleTimelineDictionary.instance().get(
            IdIsIncludedArticleListModel.getIdForSalon(salonId)) ?:
                IdIsIncludedArticleListModel.forSalon(salonId, SearchArticlesConditions()).apply {
                    // Adds this salon to the conditions' salonIds so the list searches articles
                    // about this salon.
                    conditions.salonIds.add(salonId)
                    // Stored so a later lookup with the same salon id in ArticleTimelineDictionary
                    // finds this instance and takes the get branch above.
                    ArticleTimelineDictionary.instance().put(this)
                }
        )
        // Reload asks menuDictionary for the salon's limited menus, passing this as the cancelable
        // and wrapping the loader callback in ResultCallbackPretend. Reset removes the salon's
        // entry. The starting state is Success when the dictionary already holds this salon, so
        // cached menus are shown without a new request; otherwise Still.
        limitedMenusLoader = ReloadOnlyOnce(this, ReloadEntity {
            menuDictionary.get(salonId = salonId, cancelable = this, callback = ResultCallbackPretend(it))
        }, {
            menuDictionary.remove(originModel.salonId)
        }, if (menuDictionary.contains(originModel.salonId)) ReloadState.Success else ReloadState.Still)
        // Registers the four list models and originModel with this ExpandedListModel; the
        // schedules model and the limited-menu data are not passed to register.
        register(recentDesignLoader.model)
        register(designAlbumLoader.model)
        register(neighboringSalonLoader.model)
        register(articleLoader.model)
        register(originModel)
        // originModel becomes an observer of all six loaders, so a state change in any of them is
        // reported to originModel.
        recentDesignLoader.registerObserver(originModel)
        schedulesLoader.registerObserver(originModel)
        designAlbumLoader.registerObserver(originModel)
        neighboringSalonLoader.registerObserver(originModel)
        articleLoader.registerObserver(originModel)
        limitedMenusLoader.registerObserver(originModel)
    }

    // With refresh true, all six loaders go back to their reset state, running each reset action
    // such as clearing schedules or dropping the cached limited menus, before originModel reloads.
    // With refresh false only originModel reloads and every loader keeps its current state and
    // data.
    suspend fun reload(refresh: Boolean): Result<Salon> {
        if (refresh) {
            recentDesignLoader.reset()
            schedulesLoader.reset()
            designAlbumLoader.reset()
            neighboringSalonLoader.reset()
            articleLoader.reset()
            limitedMenusLoader.reset()
        }
        return originModel.reload(refresh)
    }

    // 直近7日間のPV数を取得する（失敗時は -1）
    suspend fun sendPv(): Int = suspendCoroutine { continuation ->
        val today = DateModel.today()
        today.hour = 0
        today.minute = 0
        today.second = 0
        // Today's date as year-month-day with zero-padded month and day, so a month of 3 and a day
        // of 5 give "-03-05".
        val lastDay = "%d-%02d-%02d".format(today.year, today.month, today.day)
        // addDay mutates today in place, so lastDay has to be formatted before this line;
        // reordering would send the same date twice.
        today.addDay(-7)
        val before7Days = "%d-%02d-%02d".format(today.year, today.month, today.day)
        // The request covers the range from the date seven days back to today, both sent as day
        // strings.
        SalonPv.api.call(SalonPv.Request(salonId, before7Days, lastDay))
            .success {
                continuation.resume(it.data)
            }
            .error {
                continuation.resume(-1)
            }
    }

    // Called for the salon item to append its rows in a fixed top-to-bottom order. Several
    // sections read loader states, so the output changes as loaders move from Still to Success or
    // Failure and the list is rebuilt.
    override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: Salon) {
        val salon = originItem.value
        adder.add(ImagesItem(salon, originItem.imageList))
        SalonBadges(salon).also {
            // Badges are added only when SalonBadges reports displayEnabled; otherwise the row is
            // skipped entirely.
            if (it.displayEnabled) {
                adder.add(it)
            }
        }
        adder.add(KeyInformation(salon))
        // For salons that cannot be booked online, the booking request info and the
        // neighbouring-salon block go right under the key information. For bookable salons the
        // schedule section goes here and neighbouring salons move to the very end. The two
        // branches are exclusive, so neighbouring salons appear once per build.
        if (!salon.booking.available) {
            adder.add(Divider(16, R.color.surface_white))
            adder.add(originModel.onlineBookingAcceptanceRequestInfo)
            addNeighboringSalon(this, adder)
        } else {
            // Schedule row follows schedulesLoader: a progress row tied to the loader while Still
            // or Reloading, the schedules object itself after Success, a retry row on Failure.
            when (schedulesLoader.reloadState) {
                ReloadState.Still, ReloadState.Reloading -> {
                    adder.add(ProgressItem(schedulesLoader))
                }
                ReloadState.Success -> {
                    adder.add(Divider(8, R.color.surface_white))
                    adder.add(schedules)
                }
                ReloadState.Failure -> {
                    adder.add(RetryUI(reloadOnlyOnce = schedulesLoader))
                }
            }
        }

        // 初回来店予約制情報表示エリアの設置
        if (salon.booking.available && Intermediary.ForSalon.isContactRequiredForFirstVisit(salon.booking)) {
            // Needs both online booking and the contact-required rule from Intermediary.ForSalon;
            // a salon without online booking never gets this row.
            adder.add(ContactRequiredForFirstVisitItem(salonId))
        }

        // 最新情報の表示
        if (!salon.campaignComment.isNullOrEmpty()) {
            adder.add(
                TextInformation(
                    "最新情報",
                    salon.campaignComment!!,
                    iconId = R.drawable.balloon_comment
                )
            )
        }

        // メニューセクションの設置（おすすめメニューは最初の有効なメニュー）
        val recommendMenu = salon.menuGroups.flatMap { it.items }
            .firstOrNull { !Intermediary.ForSalon.isDisable(it) }
        // recommendMenu is the first menu item, across all groups in order, that
        // Intermediary.ForSalon.isDisable does not reject. The "PICK UP" header appears when there
        // is such an item or the salon has limited menus, even if no menu rows follow.
        if (salon.hasLimitedMenusForNonRegularCustomers || recommendMenu != null) {
            adder.add(Section2("PICK UP" + "メニュー"))
        }

        // 限定メニュー情報の表示
        // 非会員は ログインしてください！ と表示する
        if (salon.hasLimitedMenusForNonRegularCustomers) {
            // Non-members get the limited-menu heading and a login prompt, and the menus
            // themselves are not read here.
            if (!NBPrefs.instance().userIsMember) {
                adder.add(
                    MessageItem(
                        "限定メニュー",
                        custom = {
                            setBold()
                            setPadding(AppUtils.px(16), AppUtils.px(16), 0, AppUtils.px(10))
                            compoundDrawablePadding = AppUtils.px(4)
                            setLeftDrawable(R.drawable.person, 12, colorRes = R.color.icon_gray)
                        }
                    )
                )
                adder.add(LoginItem("ログインすると、お得な限定メニューが 表示されます！"))
            } else {
                // Members see rows driven by limitedMenusLoader; on Success the menus are read
                // from menuDictionary rather than from the loader.
                when (limitedMenusLoader.reloadState) {
                    ReloadState.Still, ReloadState.Reloading -> {
                        adder.add(ProgressItem(limitedMenusLoader))
                    }
                    ReloadState.Success -> {
                        // A missing dictionary entry, null items or an empty list add nothing at
                        // all, not even the heading.
                        menuDictionary[salon.id]?.v?.items?.let { limitedMenus ->
                            if (limitedMenus.isEmpty().not()) {
                                adder.add(
                                    MessageItem(
                                        "限定メニュー",
                                        custom = {
                                            setBold()
                                            setPadding(AppUtils.px(16), AppUtils.px(16), 0, AppUtils.px(10))
                                            compoundDrawablePadding = AppUtils.px(4)
                                            setLeftDrawable(
                                                R.drawable.person,
                                                12,
                                                colorRes = R.color.icon_gray
                                            )
                                        }
                                    )
                                )
                                // With three limited menus, the first build shows menu one plus
                                // the "show all" row; after a tap, the rebuild shows all three and
                                // no "show all" row.
                                if (viewAllLimitedMenus) {
                                    limitedMenus.forEach { menu ->
                                        adder.add(
                                            SimpleSalonMenuData(
                                                menu,
                                                tax = Tax(
                                                    salon.taxIndication,
                                                    NBPrefs.instance().safeTaxRate
                                                ),
                                                booking = salon.booking,
                                                FirebaseManager.Event.SalonDetailLimitedMenu
                                            )
                                        )
                                    }
                                } else {
                                    adder.add(
                                        SimpleSalonMenuData(
                                            limitedMenus.first(),
                                            tax = Tax(
                                                salon.taxIndication,
                                                NBPrefs.instance().safeTaxRate
                                            ),
                                            booking = salon.booking,
                                            FirebaseManager.Event.SalonDetailLimitedMenu
                                        )
                                    )
                                    // The "show all" row only appears when at least one menu is
                                    // hidden, meaning two or more exist.
                                    if (limitedMenus.size >= 2) {
                                        adder.add(
                                            MessageItem(
                                                "限定メニューをすべて表示する",
                                                {
                                                    // Only the first tap flips the flag and calls
                                                    // originModel.notifyUpdate to rebuild the list;
                                                    // later taps find the flag already set and do
                                                    // nothing.
                                                    synchronized(this) {
                                                        if (viewAllLimitedMenus.not()) {
                                                            viewAllLimitedMenus = true
                                                            originModel.notifyUpdate()
                                                        }
                                                    }
                                                },
                                                {
                                                    setTextColor(ViewUtil.getColor(R.color.blue))
                                                    gravity = Gravity.CENTER
                                                    AppUtils.px(16).let { px ->
                                                        setPadding(px, px, px, px)
                                                    }
                                                    // Removes any compound drawable from the text view,
                                                    // so this row shows no icon.
                                                    setCompoundDrawables(null, null, null, null)
                                                })
                                        )
                                    }
                                }
                            }
                        }
                    }
                    ReloadState.Failure -> {
                        adder.add(RetryUI(reloadOnlyOnce = limitedMenusLoader))
                    }
                }
            }
        }
        // The recommended menu reuses the same tax and booking arguments as the limited menus,
        // with its own Firebase event.
        if (recommendMenu != null) {
            adder.add(
                MessageItem(
                    "おすすめメニュー",
                    custom = {
                        setBold()
                        setPadding(AppUtils.px(16), AppUtils.px(16), 0, AppUtils.px(10))
                        compoundDrawablePadding = AppUtils.px(4)
                        setLeftDrawable(
                            R.drawable.pushpin,
                            12,
                            colorRes = R.color.icon_gray
                        )
                    }
                )
            )
            adder.add(
                SimpleSalonMenuData(
                    recommendMenu,
                    tax = Tax(salon.taxIndication, NBPrefs.instance().safeTaxRate),
                    booking = salon.booking,
                    FirebaseManager.Event.SalonDetailRecommendMenu
                )
            )
        }
        // Runs for every salon and user, member or not. In Still or Reloading it starts the
        // limited-menu load from inside list building and adds no row, and the "all menus" link
        // appears only after Success. For a member whose salon has limited menus, a failure also
        // adds the retry row in the limited-menu section above.
        when (limitedMenusLoader.reloadState) {
            ReloadState.Still, ReloadState.Reloading -> limitedMenusLoader.reload()
            ReloadState.Success -> {
                adder.add(
                    LinkButton(
                        "全てのメニューを見る",
                        onClick = {
                            FirebaseManager.Event.SalonDetailMenuList.send()
                            parent.parent().replaceFragment(
                                SalonMenuListFragment::class.java,
                                SalonMenuListFragment.arguments(salonId)
                            )
                        }
                    )
                )
            }
            ReloadState.Failure -> {
                adder.add(RetryUI(reloadOnlyOnce = limitedMenusLoader))
            }
        }

        // ネイルデザイン（ピックアップと最新の写真から最大9件）
        val recentPhotos = mutableListOf<ServicesRecordsPhotosSimpleSimplePhotoRecord>().also {
            // Pickup photos are added before recent ones, so a photo in both lists keeps its
            // pickup position after the de-duplication below.
            it.addAll(originItem.pickupPhotos.map(SimplePhoto::value))
            it.addAll(originItem.recentPhotos.map(SimplePhoto::value))
        }
            .distinctBy(ServicesRecordsPhotosSimpleSimplePhotoRecord::id)
            .take(9)
            .map(ServicesRecordsPhotosSimpleSimplePhotoRecord::id)
        // The ids are the first nine distinct photos. For example, 4 pickups and 8 recents sharing
        // 2 ids give 10 distinct photos, cut to 9. With none, the header reads zero whatever
        // photoCount says.
        if (recentPhotos.isEmpty()) {
            adder.add(Section2("デザイン(0)"))
            adder.add(EmptyMessage("デザインの投稿はありません"))
        } else {
            // The header count is the salon's photoCount, which can exceed the nine photos shown
            // here.
            adder.add(Section2("デザイン(${salon.photoCount})"))
            when (recentDesignLoader.reloadState) {
                ReloadState.Still, ReloadState.Reloading -> {
                    // The selected ids are given to the timeline model on every build while it is
                    // Still or Reloading; once it has succeeded, the ids are no longer set.
                    recentDesignLoader.model.ids = recentPhotos.toMutableSet()
                    adder.add(
                        ProgressItem(
                            recentDesignLoader,
                            AppUtils.windowHeight / 4
                        )
                    )
                }
                ReloadState.Success -> {
                    // Each loaded item is wrapped in a RecentDesign row, followed by the link to
                    // the salon's full design timeline.
                    recentDesignLoader.model.map { RecentDesign(it) }.forEach { adder.add(it) }
                    adder.add(
                        LinkButton("全てのネイルデザインを見る",
                            onClick = {
                                parent.parent().replaceFragment(
                                    SalonDesignTimelineFragment::class.java,
                                    SalonDesignTimelineFragment.arguments(salonId)
                                )
                            })
                    )
                }
                ReloadState.Failure -> {
                    adder.add(RetryUI(reloadOnlyOnce = recentDesignLoader))
                }
            }
        }
        // While the albums are loading or have failed, a "ネイルアルバム" header is shown with the
        // progress or retry row. After Success the header is dropped and the album model is shown
        // with a divider only if it has entries; an empty result shows nothing.
        when (designAlbumLoader.reloadState) {
            ReloadState.Still, ReloadState.Reloading -> {
                adder.add(Section("ネイルアルバム"))
                adder.add(ProgressItem(designAlbumLoader, AppUtils.windowHeight / 4))
            }
            ReloadState.Success -> {
                if (designAlbumLoader.model.isEmpty().not()) {
                    adder.add(Divider(16, R.color.surface_light_gray))
                    adder.add(designAlbumLoader.model)
                    adder.add(
                        LinkButton("ネイルアルバムをもっと見る",
                            onClick = {
                                parent.parent().replaceFragment(
                                    SalonDesignAlbumFragment::class.java,
                                    SalonDesignAlbumFragment.arguments(salonId)
                                )
                            })
                    )
                }
            }
            ReloadState.Failure -> {
                adder.add(Section("ネイルアルバム"))
                adder.add(RetryUI(reloadOnlyOnce = designAlbumLoader))
            }
        }
        // The introduction is shown only for a non-empty prComment, behind a divider.
        if (salon.prComment.isNullOrEmpty().not()) {
            adder.add(Divider(16, R.color.surface_light_gray))
            adder.add(
                TextInformation(
                    "サロン紹介文",
                    salon.prComment!!,
                    R.drawable.ic_paper,
                    true,
                    true
                )
            )
        }
        // The message block is separated from the block above by a thin one-pixel divider rather
        // than the 16-pixel surface divider.
        if (salon.message.isNullOrEmpty().not()) {
            adder.add(Divider(1, R.color.divider))
            adder.add(
                TextInformation(
                    "メッセージ",
                    iconId = R.drawable.balloon_comment,
                    text = salon.message!!
                )
            )
        }
        if (salon.practitioners.isNotEmpty()) {
            // The header counts every practitioner. Each row gets the members whose id matches one
            // of that practitioner's userIds after toInt, plus the number of practitioners
            // Intermediary.ForSalon.enabled accepts, recomputed for each row.
            adder.add(Section2("ネイリスト(${salon.practitioners.size})"))
            salon.practitioners.forEachIndexed { index, practitioner ->
                adder.add(
                    SalonDetailPractitioner(
                        salon.id,
                        practitioner,
                        booking = salon.booking,
                        salon.members.filter { member ->
                            practitioner.userIds.any { it.toInt() == member.id }
                        },
                        Tax(salon.taxIndication, NBPrefs.instance().safeTaxRate),
                        publicManicuristsCount = salon.practitioners.count { item -> Intermediary.ForSalon.enabled(item) }
                    )
                )
                // Dividers go only between rows, so three practitioners get two dividers.
                if (index < salon.practitioners.lastIndex) {
                    adder.add(Divider(1, R.color.divider))
                }
            }
        }
        // A review count of zero shows an empty message. Otherwise the header carries a link to
        // the review list, the generation summary appears only when it has items, and the pickup
        // reviews follow.
        if (salon.reviewCount == 0) {
            adder.add(Section2("口コミ(0)"))
            adder.add(EmptyMessage("口コミはありません"))
        } else {
            adder.add(
                Section2(
                    "口コミ(${salon.reviewCount})",
                    buttonAction = ButtonAction(
                        SpannableString("すべての口コミを見る").color(R.color.link_middle),
                        rightIcon = ButtonIconBuilder(R.drawable.ic_arrow_right, 12, R.color.link_light)
                    ) {
                        parent.parent().replaceFragment(
                            SalonReviewListFragment::class.java,
                            SalonReviewListFragment.arguments(salonId)
                        )
                    }
                )
            )
            salon.reviewGenerationSummary?.let {
                if (!it.items.isNullOrEmpty()) {
                    adder.add(it)
                }
            }
            // The post-review button added after this block is not conditioned on reviews or
            // booking, so every salon gets it.
            adder.add(originItem.includesPickupReviews)

        }
        // 口コミ投稿導線の追加
        adder.add(
            ButtonItem("口コミを投稿する",
                onClickCallback = {
                    SalonPostReviewActivity.startActivity(
                        parent.parent().homeActivity,
                        salonId
                    )
                })
        )
        // Unlike the nullable texts above, editorialComment is checked only for emptiness.
        if (salon.editorialComment.isNotEmpty()) {
            adder.add(Divider(16, R.color.surface_light_gray))
            adder.add(EditorialComment(detail = salon.editorialComment))
        }
        // A successful, non-empty article list shows at most the first five articles plus a link
        // that passes this model's search conditions to the article fragment. An empty success
        // adds no header.
        when (articleLoader.reloadState) {
            ReloadState.Still, ReloadState.Reloading -> {
                adder.add(ProgressItem(articleLoader))
            }
            ReloadState.Success -> {
                if (articleLoader.model.isEmpty().not()) {
                    adder.add(Section2("このサロンが紹介された特集"))
                    articleLoader.model.take(5).forEach {
                        adder.add(it)
                    }
                    adder.add(
                        LinkButton("すべての特集を見る", onClick = {
                            parent.parent().replaceFragment(
                                ArticlesAboutSalonFragment::class.java,
                                ArticlesAboutSalonFragment.arguments(
                                    salonId,
                                    articleLoader.model.conditions
                                )
                            )
                        })
                    )
                }
            }
            ReloadState.Failure -> {
                adder.add(RetryUI(reloadOnlyOnce = articleLoader))
            }
        }

        // サロンの詳細情報
        adder.add(Section2("サロンの詳細情報"))
        // 住所
        if (salon.address.isNullOrEmpty().not()) {
            // The address row needs a non-empty address; the location, the addressPublic flag and
            // the name are passed along with it.
            adder.add(
                AddressData(
                    salon.location,
                    salon.addressPublic,
                    salon.name,
                    salon.address!!
                )
            )
        }
        // 最寄り駅
        if (originItem.hasAnyStation) {
            // Two checks apply: the item must report hasAnyStation and getAllNearStation must
            // return non-null.
            Intermediary.ForSalon.run { salon.getAllNearStation() }?.let {
                adder.add(DetailData("最寄り駅", it))
            }
        }
        // アクセス
        if (!salon.access.isNullOrEmpty()) {
            adder.add(DetailData("アクセス", salon.access))
        }
        // 営業時間
        if (!salon.shopHour.isNullOrEmpty()) {
            adder.add(DetailData("営業時間", salon.shopHour))
        }
        // 定休日
        if (!salon.shopHoliday.isNullOrEmpty()) {
            adder.add(DetailData("定休日", salon.shopHoliday))
        }
        // 平均予算
        salon.budget?.let {
            // Budget rows show the range text and are skipped when budget is null.
            adder.add(DetailData(("平均予算"), it.rangeText))
        }
        // 利用可能な支払い方法（オンライン）
        when (salon.booking.onlinePaymentAcceptance) {
            // UNACCEPTABLE shows "-". Any other value lists the card brand labels in upper case,
            // joined by " / ", so brands labelled visa and jcb give "VISA / JCB"; an empty brand
            // list gives an empty value.
            CoreModelsSalonsBasicSalonOnlinePaymentAcceptance.UNACCEPTABLE -> {
                adder.add(DetailData("支払い方法（オンライン）", "-"))
            }
            else -> {
                adder.add(
                    DetailData(
                        "支払い方法（オンライン）",
                        salon.booking.onlinePaymentCardBrands.joinToString(" / ") {
                            it.label.uppercase()
                        }
                    )
                )
            }
        }
        // 支払い方法（現地）
        when (salon.booking.onlinePaymentAcceptance) {
            // REQUIRED shows "-" for on-site payment. Any other value shows the methods from
            // Intermediary.ForSalon.localPaymentMethods, falling back to "-" when that string is
            // empty.
            CoreModelsSalonsBasicSalonOnlinePaymentAcceptance.REQUIRED -> {
                adder.add(DetailData("支払い方法（現地）", "-"))
            }
            else -> {
                val localPaymentMethods = Intermediary.ForSalon.localPaymentMethods(originItem)
                adder.add(
                    DetailData(
                        "支払い方法（現地）", if (localPaymentMethods.isNotEmpty()) {
                            localPaymentMethods
                        } else {
                            "-"
                        }
                    )
                )
            }
        }
        // サロンの特徴
        salon.features.takeIf { it.isNotEmpty() }?.let { features ->
            adder.add(DetailData("サロンの特徴", features.joinToString(" / ") { it.name }))
        }
        // 使用ジェル
        salon.gels.takeIf { it.isNotEmpty() }?.let { gels ->
            adder.add(DetailData("使用ジェル", gels.joinToString(" / ") { it.name }))
        }

        // サロンの資格/認定
        adder.add(SalonAwardItem(salonId = salonId))

        // 電話
        adder.add(PhoneData(salon.id, salon.booking.available, salon.phoneNumber))

        // ブログ
        if (salon.blogUrl.isNullOrEmpty().not()) {
            // Blog and website rows appear only for non-empty URLs, with the same string passed
            // for both URL arguments.
            adder.add(LinkDetailData("ブログ", salon.blogUrl, salon.blogUrl))
        }
        // ウェブサイト
        if (salon.webSiteUrl.isNullOrEmpty().not()) {
            adder.add(LinkDetailData("ウェブサイト", salon.webSiteUrl, salon.webSiteUrl))
        }
        // SNS
        if (originItem.hasSns) {
            // hasSns gates the whole SNS row; a null Facebook URL is passed as an empty string,
            // while the other two names go through unchanged.
            adder.add(
                SNSItem(
                    salon.twitterUserName,
                    salon.facebookPageUrl ?: "",
                    salon.instagramUsername
                )
            )
        }
        // LINE ID.
        if (salon.lineId.isNullOrEmpty().not()) {
            // The LINE row is added only for a non-empty lineId.
            adder.add(LineIdData(salon.lineId!!))
        }

        // 特定商取引法に基づく表記
        if (salon.booking.available) {
            // Built from ServerUrl.url, the salon id and a fixed path, and shown only for salons
            // that take online bookings.
            val url = "${ServerUrl.url}nail-salon/${salon.id}/specified_commercial_transactions"
            adder.add(LinkDetailData("特定商取引法に基づく表記", url, url))
        }

        // Bookable salons get the neighbouring-salon block last; non-bookable salons already got
        // it near the top.
        if (salon.booking.available) {
            addNeighboringSalon(this, adder)
        }
    }

    // Adds the neighbouring-salon block based on the given model's loader state, so the caller
    // decides where in the list it lands. Loading and failure show the header with a progress or
    // retry row. A non-empty success shows the timeline and a link without that header. The link's
    // Firebase event depends on originModel.bookingAvailable and is sent with the salon id before
    // opening NeighboringSalonFragment.
    private fun addNeighboringSalon(model: SalonDetailModel, adder: ExpandedItemAdder<Any>) {
        when (model.neighboringSalonLoader.reloadState) {
            ReloadState.Still, ReloadState.Reloading -> {
                adder.add(Section("このサロンもおすすめ"))
                adder.add(ProgressItem(model.neighboringSalonLoader))
            }
            ReloadState.Success -> {
                // An empty successful result adds nothing, so the block disappears for salons with
                // no neighbours.
                if (model.neighboringSalonLoader.model.isEmpty().not()) {
                    adder.add(model.neighboringSalonLoader.model)
                    adder.add(
                        LinkButton("サロンすべてを見る", onClick = {
                            (
                                if (model.originModel.bookingAvailable)
                                    FirebaseManager.Event.SalonDetailOtherSalonsForBookingEnabled
                                else
                                    FirebaseManager.Event.SalonDetailOtherSalons
                                )
                                .send(salonId)
                            parent.parent().replaceFragment(
                                NeighboringSalonFragment::class.java,
                                NeighboringSalonFragment.arguments(salonId)
                            )
                        })
                    )
                }
            }
            ReloadState.Failure -> {
                adder.add(Section("このサロンもおすすめ"))
                adder.add(RetryUI(reloadOnlyOnce = model.neighboringSalonLoader))
            }
        }
    }
}
