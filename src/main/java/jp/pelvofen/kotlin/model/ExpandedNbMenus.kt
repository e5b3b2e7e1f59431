/*
 * Expands one menu item from NbMenus into the flat list of side-menu rows, and the layout depends
 * on whether that item carries a logged-in user. addExpandedItems appends rows through the adder
 * in a fixed top-to-bottom order: the user header and personal entries, then always-enabled event
 * entries, salon entries, article sections, sponsors and settings. The article and sponsor
 * sections read their data and loading state from reloaders on originModel. When a reloader has no
 * data and is not loading, a retry row is added that reloads originModel. reload and
 * unregisterAllObserver pass through to the wrapped model.
 */
package jp.pelvofen.kotlin.model

import jp.pelvofen.R
import jp.pelvofen.adapter.core.ExpandedItemAdder
import jp.pelvofen.kotlin.api.Brand
import jp.pelvofen.kotlin.model.common.ExpandedListModel
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.common.Underline
import jp.pelvofen.kotlin.model.session.LoginUser
import jp.pelvofen.kotlin.util.HandlerToAudible
import jp.pelvofen.kotlin.util.NBPrefs
import jp.pelvofen.kotlin.view.adapter.binder.RetryUI
import jp.pelvofen.kotlin.view.binder.AppConfigItem
import jp.pelvofen.kotlin.view.binder.ArticleListButton
import jp.pelvofen.kotlin.view.binder.LoginItem
import jp.pelvofen.kotlin.view.binder.LoginUserItem
import jp.pelvofen.kotlin.view.binder.MenuItem
import jp.pelvofen.kotlin.view.binder.MessageMenuItem
import jp.pelvofen.kotlin.view.binder.OtherAppConfigItem

class ExpandedNbMenus(
    val originModel: NbMenus,
    handler: HandlerToAudible)
    : ExpandedListModel<Any, NbMenuItem>(originModel, handler) {

    private val prefs = NBPrefs.instance()
    /**
     * A callback whose lambda just returns true; retry rows hand it to originModel.reload in place
     * of a caller-supplied callback.
     */
    internal val emptyCallback = ResultCallback<NbMenus>({ true })

    private fun addRetryUI(
        adder: ExpandedItemAdder<Any>,
        menus: ExpandedNbMenus,
        message: String = "再読み込み")
    {
        // Whichever section the row sits under, a tap calls the same originModel.reload.
        adder.add(RetryUI(message) { menus.originModel.reload(menus.emptyCallback) })
    }

    override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: NbMenuItem) {
        // A null user builds the logged-out layout: a login row replaces the user header, and each
        // personal entry below is added with its inactive icon and a false flag.
        val user: LoginUser.UserData? = originItem.user

        // ユーザーメニュー
        val isUser = user != null
        if (user == null) adder.add(LoginItem()) else adder.add(LoginUserItem(user))
        // Each personal entry takes both its drawable and its last argument from isUser, so the
        // entries stay in the list in both states and only their icon and flag change.
        adder.add(MenuItem(
            if (isUser) R.drawable.ic_active_menu_icon_reservation_history else
            R.drawable.ic_inactive_menu_icon_reservation_history, "予約履歴",
            MenuItem.Kind.ReservationHistory, isUser))
        adder.add(MessageMenuItem(isUser))
        adder.add(MenuItem(
            if (isUser) R.drawable.ic_active_menu_icon_post_design else
            R.drawable.ic_inactive_menu_icon_post_design, "写真投稿",
            MenuItem.Kind.UploadDesign, isUser))
        adder.add(MenuItem(
            if (isUser) R.drawable.ic_active_menu_icon_posted_design else
            R.drawable.ic_inactive_menu_icon_posted_design, "投稿写真一覧",
            MenuItem.Kind.PostedDesign, isUser))
        adder.add(MenuItem(
            if (isUser) R.drawable.ic_active_menu_icon_nailnote else
            R.drawable.ic_inactive_menu_icon_nailnote, "ネイルノート",
            MenuItem.Kind.Nailnotes, isUser))
        adder.add(MenuItem(
            if (isUser) R.drawable.ic_active_menu_icon_nail_album else
            R.drawable.ic_inactive_menu_icon_nail_album, "ネイルアルバム",
            MenuItem.Kind.NailAlbum, isUser))
        adder.add(MenuItem(
            if (isUser) R.drawable.ic_active_menu_icon_design_like else
            R.drawable.ic_inactive_menu_icon_design_like, "いいね！写真",
            MenuItem.Kind.LikedDesign, isUser))
        adder.add(MenuItem(
            if (isUser) R.drawable.ic_active_menu_icon_salon_bookmark else
            R.drawable.ic_inactive_menu_icon_salon_bookmark, "お気に入りサロン",
            MenuItem.Kind.BookmarkSalon, isUser))
        adder.add(MenuItem(
            if (isUser) R.drawable.ic_active_menu_icon_article_bookmark else
            R.drawable.ic_inactive_menu_icon_article_bookmark, "保存記事",
            MenuItem.Kind.BookmarkArticle, isUser))

        // イベントメニュー
        adder.add(MenuItem(R.drawable.ic_active_menu_icon_trend, "ネイルブック特集", MenuItem.Kind.Trend, true))
        adder.add(MenuItem(R.drawable.ic_active_menu_icon_recipe, "集客レシピ", MenuItem.Kind.Recipe, true))
        adder.add(MenuItem(R.drawable.ic_event_color, "イベント情報", MenuItem.Kind.Event, true))
        adder.add(MenuItem(R.drawable.ic_active_menu_icon_search_user, "ユーザー検索", MenuItem.Kind.SearchUser, true))
        adder.add(MenuItem(R.drawable.ic_active_menu_icon_information, "運営より", MenuItem.Kind.FromManagement, true))
        adder.add(MenuItem(R.drawable.ic_active_menu_icon_recruit, "ネイリスト求人", MenuItem.Kind.Jobs, true))

        // Salon entries appear only for a user with at least one salon; a logged-out user or one
        // without salons goes straight to the salon listing entry.
        if (user != null && user.salons.isNotEmpty()) {
            adder.add(MenuItem(R.drawable.ic_active_menu_icon_salon, "所属サロン", MenuItem.Kind.MySalons, true))
            adder.add(MenuItem(R.drawable.ic_active_menu_icon_salon_setting, "サロンワーク", MenuItem.Kind.SalonManagement, true))
        }
        adder.add(MenuItem(R.drawable.ic_active_menu_icon_publish, "ネイルサロン掲載", MenuItem.Kind.PostSalon, true))

        user?.let {
            val hasSalon = user.salons.isNotEmpty()
            // The platinum plan entry needs a salon with isBasic set; firstOrNull returns the
            // first such salon or null. For example, salons [not basic, basic] yield the second
            // one, so the entry is added.
            val hasBasicSalon = user.salons.firstOrNull { it.isBasic }
            if (hasSalon && hasBasicSalon != null) {
                adder.add(MenuItem(R.drawable.ic_active_menu_icon_platinum, "プラチナプラン\n申し込み", MenuItem.Kind.PlatinumPlan, true))
            }
        }

        adder.add(Underline.space(4))

        adder.add(Section("ネイルブック特集"))

        // トレンドセクション
        if (originModel.trendReloader.hasData) {
            val trendList = originModel.trendList
            // At most three trend articles are shown inline; the button below opens the full list
            // keyed "trend".
            trendList.take(3).forEach { adder.add(it) }
            adder.add(ArticleListButton("ネイルブック特集一覧を見る", "trend"))

        } else if (!originModel.trendReloader.isLoading) {
            // With no data and no load in progress, a retry row goes under the section header;
            // while a load is running the section holds only its header.
            addRetryUI(adder, this@ExpandedNbMenus)
        }

        adder.add(Section("集客レシピ"))

        // 集客レシピ
        if (originModel.recipeReloader.hasData) {
            val recipeList = originModel.recipeList
            recipeList.take(3).forEach { adder.add(it) }
            adder.add(ArticleListButton("集客レシピ一覧を見る", "recipe"))

        } else if (!originModel.recipeReloader.isLoading) {
            addRetryUI(adder, this@ExpandedNbMenus)
        }

        // 協賛ブランド
        if (originModel.brandsReloader.hasData) {
            // The sponsor header is added only together with brand data, so a brand retry row
            // lands directly after the recipe section.
            adder.add(Section("スポンサー"))
            val brands: List<Brand> = originModel.brands
            brands.forEach { adder.add(it) }

        } else if (!originModel.brandsReloader.isLoading) {
            addRetryUI(adder, this@ExpandedNbMenus)
        }

        // 設定
        adder.add(Section("設定"))
        // アプリの設定
        if (isUser) {
            // Account and push notification settings are offered only to a logged-in user.
            adder.add(AppConfigItem("アカウント設定", "", AppConfigItem.Kind.AccountSetting))
            adder.add(AppConfigItem("プッシュ通知", "", AppConfigItem.Kind.Notification))
        }
        adder.add(AppConfigItem("タイムライン設定", "", AppConfigItem.Kind.Timeline))
        // The on/off summary is read from prefs each time the rows are built, so a changed
        // preference shows only after the rows are rebuilt.
        adder.add(AppConfigItem("モバイルデータ通信の設定", if (prefs.designImageLowQualityEnabled) "オン" else "オフ", AppConfigItem.Kind.Traffic))
        // その他のアプリ設定(静的)
        adder.add(OtherAppConfigItem())

    }

    /**
     * Forwards the caller's callback to originModel, unlike retry rows, which pass emptyCallback.
     */
    fun reload(callbackToAudible: ResultCallback<NbMenus>) {
        originModel.reload(callbackToAudible)
    }

    override fun unregisterAllObserver() {
        // Clears observers on origin first, then the superclass clears its own.
        origin.unregisterAllObserver()
        super.unregisterAllObserver()
    }

}
