/*
 * Builds the app's side menu by expanding each NbMenus item into a long list of view items: a
 * login header, feature entries, settings and support sections, and a sponsor section.
 * addExpandedItems reads the user on the origin item and uses it to choose icons, to enable
 * entries, and to add or drop user- and salon-only rows. Sponsor rows come from a loader that
 * fetches the shared Brands model, and the loader's state decides whether a progress row, the
 * brand records or a retry row appears. reload resets that loader before it reloads the origin
 * model.
 */
package jp.pelvofen.app.model

import jp.pelvofen.R
import jp.pelvofen.app.fragment.menu.MenusFragment
import jp.pelvofen.app.model.common.ExpandedListModel
import jp.pelvofen.app.model.common.ReloadEntity
import jp.pelvofen.app.model.common.ReloadOnlyOnceForModel
import jp.pelvofen.app.model.common.ReloadState
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.TimelineRestorable
import jp.pelvofen.app.model.common.TimelineRestoreEntity
import jp.pelvofen.app.model.common.Underline
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.NBPrefs
import jp.pelvofen.app.util.ServerUrl
import jp.pelvofen.app.util.launch
import jp.pelvofen.app.view.common.ProgressItem
import jp.pelvofen.app.view.common.RetryUI
import jp.pelvofen.app.view.menu.LoginItem
import jp.pelvofen.app.view.menu.LoginUserItem
import jp.pelvofen.app.view.menu.MenuItem
import jp.pelvofen.app.view.menu.MessageMenuItem
import jp.pelvofen.app.view.menu.NBMenuItem
import jp.pelvofen.app.view.menu.OtherAppConfigItem
import jp.pelvofen.app.view.menu.SalonBookmarkedMenuItem

/**
 * The parent lambda is called once during construction to get the handler. The timeline-restore
 * delegate keeps its own lambda, which reads the fragment's arguments whenever that delegate
 * invokes it.
 */
class ExpandedNbMenus(
    val originModel: NbMenus,
    private val parent: () -> MenusFragment
) : ExpandedListModel<Any, NbMenuItem>(
    origin = originModel,
    handler = parent().handlerToAudible
), RequestCancelable by RequestCancelEntity(), TimelineRestorable by TimelineRestoreEntity({ parent().arguments }) {

    private val prefs = NBPrefs.instance()

    // The reload entity launches Brands.fetch() and reports the outcome to the loader through the
    // callback. The last lambda clears the shared Brands instance.
    private val brandLoader = ReloadOnlyOnceForModel(
        Brands.instance(),
        null,
        ReloadEntity { callback ->
            launch({ Brands.instance().fetch() }) {
                // Any non-null error is reported as a failure, even if the result also carries
                // data.
                if (it.error != null) {
                    callback.notifyFailure()
                } else {
                    callback.notifySuccess()
                }
            }
        },
        { Brands.instance().clear() }
    )

    init {
        // The Brands model is registered with this list model. The origin model is also made an
        // observer of the loader, so changes in the loader's state reach the origin model.
        register(brandLoader.model)
        brandLoader.registerObserver(originModel)
    }

    // The order of the adder.add calls is the order the rows appear on screen. The method keys
    // every branch off originItem.user; a null user is treated as logged out.
    override fun addExpandedItems(
        adder: ExpandedItemAdder<Any>,
        position: Int,
        originItem: NbMenuItem
    ) {
        val user = originItem.user
        val isLoggedIn = user != null

        // When logged out, a single LoginItem takes the place of the user header and its divider.
        if (user == null) {
            adder.add(LoginItem())
        } else {
            adder.add(LoginUserItem(user.user.value))
            adder.add(Underline(0, 0, 0, 8, R.color.secondary_200))
        }

        // Personal entries get an active or inactive icon and pass isLoggedIn as the enabled flag.
        // Without a user they are still listed, but with the inactive icon and disabled.
        adder.add(
            MenuItem(
                if (isLoggedIn) {
                    R.drawable.ic_calender_color
                } else {
                    R.drawable.ic_calendar_inactive
                }, "予約履歴", MenuItem.Kind.ReservationHistory,
                isLoggedIn
            )
        )

        // Unlike the MenuItem rows, the message and bookmarked-salon rows (at 142) take only the
        // login flag.
        adder.add(MessageMenuItem(isLoggedIn))

        adder.add(
            MenuItem(
                if (isLoggedIn) {
                    R.drawable.ic_active_menu_icon_post_design
                } else {
                    R.drawable.ic_inactive_menu_icon_post_design
                }, "写真投稿", MenuItem.Kind.UploadDesign,
                isLoggedIn
            )
        )

        adder.add(
            MenuItem(
                if (isLoggedIn) {
                    R.drawable.ic_active_menu_icon_posted_design
                } else {
                    R.drawable.ic_inactive_menu_icon_posted_design
                }, "投稿写真一覧", MenuItem.Kind.PostedDesign,
                isLoggedIn
            )
        )

        adder.add(
            MenuItem(
                if (isLoggedIn) {
                    R.drawable.ic_active_menu_icon_nailnote
                } else {
                    R.drawable.ic_inactive_menu_icon_nailnote
                }, "ネイルノート", MenuItem.Kind.Nailnotes,
                isLoggedIn
            )
        )

        adder.add(
            MenuItem(
                if (isLoggedIn) {
                    R.drawable.ic_active_menu_icon_nail_album
                } else {
                    R.drawable.ic_inactive_menu_icon_nail_album
                }, "ネイルアルバム", MenuItem.Kind.NailAlbum,
                isLoggedIn
            )
        )
        adder.add(
            MenuItem(
                if (isLoggedIn) {
                    R.drawable.ic_active_menu_icon_design_like
                } else {
                    R.drawable.ic_inactive_menu_icon_design_like
                }, "いいね！写真", MenuItem.Kind.LikedDesign, isLoggedIn
            )
        )

        adder.add(SalonBookmarkedMenuItem(isLoggedIn))

        adder.add(
            MenuItem(
                if (isLoggedIn) {
                    R.drawable.ic_active_menu_icon_article_bookmark
                } else {
                    R.drawable.ic_inactive_menu_icon_article_bookmark
                }, "保存記事", MenuItem.Kind.BookmarkArticle,
                isLoggedIn
            )
        )

        // From here, general entries pass enabled = true whatever the login state.
        adder.add(
            MenuItem(
                R.drawable.ic_active_menu_icon_trend,
                "ネイルブック特集", MenuItem.Kind.Trend, true
            )
        )

        adder.add(
            MenuItem(
                R.drawable.ic_active_menu_icon_recipe,
                "経営レシピ", MenuItem.Kind.Recipe, true
            )
        )

        val salons = user?.salons
        // A user with at least one salon gets a store link for the first salon in the list. For
        // example, a first salon with id 42 gives ServerUrl.url +
        // "sa/42/ec/?utm_source=menu&utm_medium=App&utm_campaign=sa_store". A user with no salons,
        // or no user at all, gets the general store URL.
        if (user != null && salons != null && salons.isNotEmpty()) {
            adder.add(
                MenuItem(
                    R.drawable.ic_menu_shopping,
                    "ストア",
                    MenuItem.Kind.EC,
                    true,
                    ServerUrl.url + "sa/" + salons.first().id + "/ec/?utm_source=menu&utm_medium=App&utm_campaign=sa_store"
                )
            )
        } else {
            adder.add(
                MenuItem(
                    R.drawable.ic_menu_shopping,
                    "ストア",
                    MenuItem.Kind.EC,
                    true,
                    ServerUrl.url + "store/?utm_source=menu&utm_medium=App"
                )
            )
        }

        adder.add(
            MenuItem(
                R.drawable.ic_event_color,
                "イベント情報", MenuItem.Kind.Event, true
            )
        )

        adder.add(
            MenuItem(
                R.drawable.ic_active_menu_icon_search_user,
                "ユーザー検索", MenuItem.Kind.SearchUser, true
            )
        )

        adder.add(
            MenuItem(
                R.drawable.ic_active_menu_icon_information,
                "運営より", MenuItem.Kind.FromManagement, true
            )
        )

        adder.add(
            MenuItem(
                R.drawable.ic_active_menu_icon_recruit,
                "ネイリスト求人", MenuItem.Kind.Jobs, true
            )
        )

        // Both salon entries are added only when the user belongs to at least one salon.
        if (user != null && user.salons.isNotEmpty()) {
            adder.add(
                MenuItem(
                    R.drawable.ic_active_menu_icon_salon,
                    "所属サロン", MenuItem.Kind.MySalons, true
                )
            )

            adder.add(
                MenuItem(
                    R.drawable.ic_active_menu_icon_salon_setting,
                    "サロンワーク",
                    MenuItem.Kind.SalonManagement,
                    true,
                    ServerUrl.url + "sa/?utm_source=menu&utm_medium=App"
                )
            )

        }

        // enabled is passed as true, not the user's state.
        adder.add(
            MenuItem(
                R.drawable.ic_active_menu_icon_publish,
                "ネイルサロン掲載",
                MenuItem.Kind.PostSalon,
                enabled = true,
                scheme = ServerUrl.url + "salonaccount/application/?utm_medium=App&utm_campaign=application&utm_source=menu&cv_source=app_android_menu"
            )
        )

        adder.add(
            MenuItem(
                R.drawable.menu_faq,
                "よくある質問",
                MenuItem.Kind.FAQ,
                enabled = true,
                scheme = ServerUrl.url + "faq/"
            )
        )


        if (user != null) {
            // The paid plan offer is shown only when one of the user's salons is on the basic plan
            val isWithSalon = user.salons.isNotEmpty() && user.salons.find { Intermediary.ForSalon.isBasic(it.plan) } != null
            if (isWithSalon) {
                adder.add(
                    MenuItem(
                        R.drawable.ic_active_menu_icon_platinum,
                        "有料プラン\n申し込み",
                        MenuItem.Kind.BusinessPlan,
                        true,
                        ServerUrl.url + "salonaccount/application/platinum?utm_medium=App&utm_campaign=business&utm_source=menu"
                    )
                )
            }
        }
        // A 4-unit spacer separates the menu entries from the settings section that follows.
        adder.add(Underline.space(4))

        adder.add(Section("設定"))
        // Account and push-notification settings appear only with a user. The timeline and
        // data-traffic settings below are shown in both states.
        if (isLoggedIn) {
            adder.add(NBMenuItem("アカウント設定", "", NBMenuItem.Kind.AccountSetting))
            adder.add(NBMenuItem("プッシュ通知", "", NBMenuItem.Kind.Notification))
        }

        // The subtitle shows the stored column count; for example, designTimelineColumn = 3 gives
        // "3列表示".
        val timeLineStr = String.format("%d列表示", prefs.designTimelineColumn)
        adder.add(NBMenuItem("タイムライン設定", timeLineStr, NBMenuItem.Kind.Timeline))

        // The subtitle shows オン or オフ from the low-quality-image preference.
        val isLowQualityImage = if (prefs.designImageLowQualityEnabled) "オン" else "オフ"
        adder.add(NBMenuItem("モバイルデータ通信の設定", isLowQualityImage, NBMenuItem.Kind.Traffic))

        adder.add(Section("サポート"))
        adder.add(NBMenuItem("ネイルブックを応援する", "", NBMenuItem.Kind.SupportPelvofen))
        adder.add(NBMenuItem("ユーザーガイド", "", NBMenuItem.Kind.UserGuide))

        // This uses the same "has salons" condition as the salon entries above, so the guide row
        // goes with them.
        if (user != null && user.salons?.isNotEmpty() == true) {
            adder.add(NBMenuItem("サロンワークガイド", "", NBMenuItem.Kind.SalonWorkGuide))
        }

        adder.add(NBMenuItem("お問い合わせ", "", NBMenuItem.Kind.Contact))
        // The feedback row is added only when logged in, after the contact row that every user
        // sees.
        if (isLoggedIn) {
            adder.add(NBMenuItem("ご意見・ご要望", "", NBMenuItem.Kind.Letter))
        }

        adder.add(Section("スポンサー"))

        // Still and Reloading both show a progress row bound to the loader. Failure shows a retry
        // row bound to the same loader.
        when (brandLoader.reloadState) {
            ReloadState.Still, ReloadState.Reloading -> adder.add(ProgressItem(brandLoader))
            // On success, each brand record is added directly as its own row, in the model's
            // iteration order.
            ReloadState.Success -> for (record in brandLoader.model) {
                adder.add(record)
            }
            ReloadState.Failure -> adder.add(RetryUI(brandLoader))
        }
        // This row is added last in every case, after whichever sponsor rows were chosen.
        adder.add(OtherAppConfigItem())
    }

    // The brand loader is reset before the origin reload starts. The callback goes only to the
    // origin reload, so it reports the NbMenus result and not the brand fetch.
    fun reload(allRefresh: Boolean = false, callback: ResultCallback<NbMenus>) {
        brandLoader.reset()
        originModel.reload(callback)
    }

    // The origin's observers are cleared first, then this model's own observers through the
    // superclass.
    override fun unregisterAllObserver() {
        origin.unregisterAllObserver()
        super.unregisterAllObserver()
    }
}
