/*
 * Sends analytics events and user properties to Firebase Analytics through one shared
 * FirebaseManager held in the companion object. setLoginUserProperty records the notification
 * permission on every call. For members not yet tagged, it then fetches the login user
 * asynchronously and sets login, nail class and salon membership properties plus the user id.
 * hasUserProperty, read and written under the instance lock, stops that fetch from repeating until
 * latestUpdate or removeUserProperty clears it. The nested Event enum pairs each event name with
 * an optional second string, and its send overloads build a Bundle before calling
 * instance().logEvent; sendEventForScreen maps a screen class to an event by simple name.
 */
package jp.pelvofen.kotlin.util

import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.analytics.FirebaseAnalytics
import jp.pelvofen.kotlin.Pelvofen
import jp.pelvofen.kotlin.activity.DesignUploadActivity
import jp.pelvofen.kotlin.fragment.album.PickupAlbumFragment
import jp.pelvofen.kotlin.fragment.article.BookmarkedArticleFragment
import jp.pelvofen.kotlin.fragment.design.TopFragment
import jp.pelvofen.kotlin.fragment.design.search.DesignConditionsSettingFragment
import jp.pelvofen.kotlin.fragment.menu.MenusFragment
import jp.pelvofen.kotlin.fragment.menu.SalonMessageFragment
import jp.pelvofen.kotlin.fragment.notification.NotificationParentFragment
import jp.pelvofen.kotlin.fragment.ranking.DesignRankingFragment
import jp.pelvofen.kotlin.fragment.ranking.NailistRankingFragment
import jp.pelvofen.kotlin.fragment.ranking.SalonRankingFragment
import jp.pelvofen.kotlin.fragment.salon.search.SalonSearchFragment
import jp.pelvofen.kotlin.fragment.salon.search.SalonSearchMapFragment
import jp.pelvofen.kotlin.fragment.salon.search.SalonSearchResultTimelineForDesignFragment
import jp.pelvofen.kotlin.fragment.salon.search.SalonSearchResultTimelineFragment
import jp.pelvofen.kotlin.fragment.timeline.DesignSearchResultFragment
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.session.LoginUser
import jp.pelvofen.kotlin.model.session.PelvofenSession

/**
 * prefs, read in setLoginUserProperty for the member check, comes from the NBPrefsEntity created
 * for this instance through class delegation.
 */
class FirebaseManager : NBPrefsDelegate by NBPrefsEntity() {

    /**
     * Becomes true only inside the getLoginUser success callback and is reset by latestUpdate and
     * removeUserProperty; every access is inside synchronized on this instance.
     */
    private var hasUserProperty: Boolean = false

    /**
     * Created on first use, from the application-wide Pelvofen.context.
     */
    private val analytics: FirebaseAnalytics by lazy {
        FirebaseAnalytics.getInstance(Pelvofen.context)
    }

    /**
     * All Event.send overloads and sendEventForScreen end here; a null bundle logs the event with
     * no parameters.
     */
    fun logEvent(key: String, bundle: Bundle?) {
        analytics.logEvent(key, bundle)
    }

    /**
     * Must be given a session because the member properties come from session.getLoginUser, whose
     * result arrives later in a callback rather than before this method returns.
     */
    fun setLoginUserProperty(session: PelvofenSession) {
        // Runs before the member check, so the push permission property is refreshed on every
        // call, including for non-members and for users whose other properties are already set.
        analytics.setUserProperty(
                EXTRA_PUSH_NOTIFY_STATE,
                if (NotificationManagerCompat.from(Pelvofen.context)
                                .areNotificationsEnabled())
                    Property.Approval.value else Property.Disapproval.value
        )

        // The lock covers only this check; the flag is set later in success, so a second call made
        // before the first response arrives also passes and requests the user again.
        synchronized(this) {
            // Leaves early for non-members, and for members whose properties were already written,
            // until the flag is cleared.
            if (!prefs.userIsMember || hasUserProperty) {
                return
            }
        }

        // hasUserProperty is set only in success, so if success is never called the flag stays
        // false and the next call to this method tries again.
        session.getLoginUser(object : ResultCallback<LoginUser.UserData>() {
            override fun success(response: LoginUser.UserData) {
                // Locks on the outer FirebaseManager; inside this anonymous object a bare this
                // would be the callback, not the lock used elsewhere.
                synchronized(this@FirebaseManager) {
                    hasUserProperty = true
                }

                // ログインユーザーのプロパティを登録
                analytics.setUserProperty(EXTRA_LOGIN, Property.Login.value)
                // Both this branch and the next write nail_class, so when both flags are true the
                // later write leaves nailist; when neither is true the property keeps its earlier
                // value, such as no_nailist from removeUserProperty.
                if (response.user.selfManicurist) {
                    analytics.setUserProperty(EXTRA_NAIL_CLASS, Property.SelfNailist.value)
                }
                if (response.user.manicurist) {
                    analytics.setUserProperty(EXTRA_NAIL_CLASS, Property.Nailist.value)
                }
                // An empty salons list leaves salon_member unchanged rather than writing no_staff.
                if (!response.salons.isEmpty()) {
                    analytics.setUserProperty(EXTRA_SALON_MEMBER, Property.Staff.value)
                }

                // For a user id of 42 this gives the identifier "user_id:42" here, while analytics
                // receives the plain string "42" on the next line.
                CrashlyticsLogger.setUserIdentifier("user_id:" + response.user.id)
                analytics.setUserId(response.user.id.toString())
            }
        })
    }

    /**
     * Re-applies the member properties after the user's data may have changed; the flag must be
     * cleared first or setLoginUserProperty would return before fetching.
     */
    fun latestUpdate() {
        synchronized(this) {
            hasUserProperty = false
        }

        // The cached login user is cleared inside the session callback, before
        // setLoginUserProperty asks the session for the user again.
        PelvofenSession.instance { session ->
            session.loginUser.clear()
            setLoginUserProperty(session)
        }
    }

    /**
     * Writes the logged-out value for each of the three member properties; push_notify_state is
     * left as last set.
     */
    fun removeUserProperty() {
        analytics.setUserProperty(EXTRA_LOGIN, Property.No_login.value)
        analytics.setUserProperty(EXTRA_NAIL_CLASS, Property.No_nailist.value)
        analytics.setUserProperty(EXTRA_SALON_MEMBER, Property.No_Staff.value)

        // Passing null clears the user id that setLoginUserProperty attached to later analytics
        // events.
        analytics.setUserId(null)

        CrashlyticsLogger.removeUserIdentifier()

        // Cleared last, so the next setLoginUserProperty for a member fetches and tags the user
        // again.
        synchronized(this) {
            hasUserProperty = false
        }
    }

    /**
     * Each value is the string stored in a Firebase user property; the constant names are used as
     * they stand.
     */
    @Suppress("unused")
    enum class Property constructor(val value: String) {
        Login("login"),
        No_login("no_login"),
        Nailist("nailist"),
        No_nailist("no_nailist"),
        SelfNailist("self_nailist"),
        Staff("staff"),
        No_Staff("no_staff"),
        Approval("approval"),
        Disapproval("disapproval"),
        Unconfirmed("unconfirmed")
    }

    //@formatter:off
    @Suppress("SpellCheckingInspection")
    enum class Event constructor(val eventName: String,
                                 val property: String? = null) {
        /**
         * eventName is the name logged. When property is given, it is either the parameter key
         * that send(value) attaches or, for screen events, a class simple name that
         * sendEventForScreen matches against.
         */
        ACTION_TAP_TAB_TREND_WORD("action_tap_tab_trend_word"),
        ACTION_TAP_TAB_FOCUS_DESIGN("action_tap_tab_focus_design"),
        ACTION_TAP_TAB_ALBUM("action_tap_tab_album"),
        ACTION_TAP_TAB_RECOMMENDED_ARTICLE("action_tap_tab_recommend_article"),
        ACTION_TAP_TAB_FOLLOW("action_tap_tab_follow"),
        ACTION_TAP_TAB_NEW_DESIGN("action_tap_tab_new_design"),
        ACTION_TAP_TAB_POPULAR_DESIGN("action_tap_tab_popular_design"),
        ACTION_TAP_TAB_TOP("action_tap_tab_top"),
        ACTION_TAP_TAB_TOP_SAVE_CONDITIONS("action_tap_tab_top_save_conditions"),

        ACTION_TAP_TOP_SUDDEN_RISE("action_tap_top_sudden_rise"),
        ACTION_TAP_TOP_SUDDEN_RISE_TOP("action_tap_top_sudden_rise_top"),
        ACTION_TAP_TOP_FEATURED_DESIGN("action_tap_top_featured_design"),
        ACTION_TAP_TOP_FEATURED_DESIGN_TOP("action_tap_top_featured_design_top"),
        ACTION_TAP_TOP_SEASON_ALBUM("action_tap_top_season_album"),
        ACTION_TAP_TOP_SEASON_ALBUM_TOP("action_tap_top_season_album_top"),
        ACTION_TAP_TOP_NAIL_DIAGNOSIS("action_tap_top_nail_diagnosis"),
        ACTION_TAP_TOP_MOVIE_CP("action_tap_top_movieCP"),
        ACTION_TAP_TOP_TREND("action_tap_top_trend"),
        ACTION_TAP_TOP_TREND_TOP("action_tap_top_trend_top"),
        ACTION_TAP_TOP_RECIPE("action_tap_top_recipe"),
        ACTION_TAP_TOP_RECIPE_TOP("action_tap_top_recipe_top"),
        ACTION_TAP_TOP_FOCUS_DESIGN("action_tap_top_focus_design"),
        ACTION_TAP_TOP_FOCUS_DESIGN_TOP("action_tap_top_focus_design_top"),
        ACTION_TAP_TOP_POPULAR_DESIGN("action_tap_top_popular_design"),
        ACTION_TAP_TOP_POPULAR_DESIGN_TOP("action_tap_top_popular_design_top"),
        ACTION_TAP_TOP_NEW_DESIGN("action_tap_top_new_design"),
        ACTION_TAP_TOP_NEW_DESIGN_TOP("action_tap_top_new_design_top"),
        ACTION_TAP_TOP_VIDEO_DESIGN_TOP("action_tap_top_video_design_top"),
        ACTION_TAP_TOP_EVENT("action_tap_top_event"),
        ACTION_TAP_TOP_EVENT_TOP("action_tap_top_event_top"),


        Tutorial("display_tutorial"),

        /**
         * These screen constants store a class simple name in property, so sendEventForScreen can
         * find them; calling send with a value would use that class name as the parameter key.
         */
        DesignTop("display_design_tab_top", TopFragment::class.java.simpleName),
        DesignSearchTop("display_search_design_top", DesignConditionsSettingFragment::class.java.simpleName),
        DesignSearchResult("display_search_design_result", DesignSearchResultFragment::class.java.simpleName),
        DesignUploadTop("display_upload_design_top", DesignUploadActivity::class.java.simpleName),

        SalonSearchTop("display_search_salon_top", SalonSearchFragment::class.java.simpleName),
        SalonSearchResultTimeline("display_search_salon_result", SalonSearchResultTimelineFragment::class.java.simpleName),
        SalonSearchResultMap("display_search_salon_result_map", SalonSearchMapFragment::class.java.simpleName),
        SalonSearchResultDesignTimeline("display_search_salon_result_design", SalonSearchResultTimelineForDesignFragment::class.java.simpleName),

        SalonSearchResultFromTop("display_salon_search_from_salon_top"),

        SalonSearchResultSort("action_sort_salon"),
        SalonSearchResultFilter("action_filter_salon"),
        SalonSearchResultDatetime("action_datetime_salon"),

        TapSalonSearchReservableOnly("action_tap_reservable_only"),
        TapSalonSearchInstantOnly("action_tap_instant_only"),

        SalonMessage("display_message", SalonMessageFragment::class.java.simpleName),
        NotificationTop("display_notification_top", NotificationParentFragment::class.java.simpleName),

        /**
         * Menu and OpenMenu both log "display_menu"; only Menu carries a class name, so only it is
         * reached through sendEventForScreen.
         */
        Menu("display_menu", MenusFragment::class.java.simpleName),

        RankingDesign("display_ranking_design", DesignRankingFragment::class.java.simpleName),
        RankingNailist("display_ranking_nailist", NailistRankingFragment::class.java.simpleName),
        RankingSalon("display_ranking_salon", SalonRankingFragment::class.java.simpleName),

        /**
         * Here property is the parameter key "display_condition", so a value given to send is
         * logged under that key.
         */
        RequestReview("display_review_dialog", "display_condition"),

        ActionFireDesignDetailDeep("action_fire_design_detail_deep"),
        ActionSwipeDesignDetailDeep("action_swipe_design_detail_deep"),
        ActionSwipeDesignDetail("action_swipe_design_detail", "photo_id"),

        DesignDetail("display_design_detail", "photo_id"),
        DesignDetailFromSearch("display_design_detail_from_search"),

        ActionTapReservationFromDesignDetail("action_tap_reservation_from_design", "salon_id"),
        ActionTapReservationFromDesignDetailMenu("action_tap_reservation_from_design_menu"),

        SendComment("action_send_design_comment", "photo_id"),

        SeasonAlbums("display_season_albums", PickupAlbumFragment::class.java.simpleName),

        SalonDetail("display_salon_detail", "salon_id"),
        SalonDetailFromSearch("display_salon_detail_from_search"),
        SalonDetailFromDesign("display_salon_detail_from_design"),
        SalonDetailFromProfile("display_salon_detail_from_profile"),

        SalonDetailBasicInfoTabTap("action_tap_salon_detail_basic_info_tab", "salon_id"),
        SalonDetailDesignTabTap("action_tap_salon_detail_design_tab", "salon_id"),
        SalonDetailReviewTabTap("action_tap_salon_detail_review_list_tab", "salon_id"),
        SalonDetailMenuTabTap("action_tap_salon_detail_menu_tab", "salon_id"),

        SalonTalk("display_talk", "salon_id"),

        SalonTalkSendTextMessage("action_send_message"),
        SalonTalkSendImageMessage("action_send_photo"),

        SalonReservation("action_tap_salon_reservation", "salon_id"),

        SalonContact("action_send_contact", "salon_id"),

        SalonContactDisplay("display_salon_contact", "salon_id"),

        SalonBookmark("action_salon_bookmark", "salon_id"),
        SalonSearchBookmark("action_search_salon_bookmark", "salon_id"),

        SalonReview("display_salon_review", "salon_id"),

        SalonRequestReservation("action_salon_request_reservation", "salon_id"),

        UploadDesign("action_upload_design", "photo_id"),

        /**
         * The screen name is passed as the value and logged under the key screen_name.
         */
        ScreenShot("action_screen_shot", "screen_name"),

        ScreenShotForDesignDetail("action_screenshot_design_detail"),
        SignUpSuggestionDisplay("display_screenshot_dialog"),
        SignUpInTheSuggestionDialogWasPressed("action_tap_screenshot_dialog_signup"),
        CancelInTheSuggestionDialogWasPressed("action_tap_screenshot_dialog_cancel"),

        OpenMenu("display_menu"),

        Login("action_login"),
        SignUp("action_signup"),

        ReservationMenu("salon_reservation_menu", "salon_id"),
        ReReservationMenu("salon_reservation_menu_re", "salon_id"),
        ReservationMenuFromTalk("salon_reservation_menu_from_talk", "salon_id"),
        ReservationMenuFromProfile("salon_reservation_menu_from_profile", "salon_id"),

        ReservationManicurist("salon_reservation_nailist", "salon_id"),
        ReservationOption("salon_reservation_option", "salon_id"),
        ReservationCalender("salon_reservation_day", "salon_id"),
        ReservationCalenderFromButton("salon_reservation_day_from_button", "salon_id"),
        ReservationCalenderFromMenu("salon_reservation_day_from_menu", "salon_id"),
        ReservationCalenderFromProfile("salon_reservation_day_from_profile", "salon_id"),

        ReReservationNotification("notification_salon_reservation"),

        ReservationSendActivationCode("action_send_activation_code", "salon_id"),
        ReservationSuccessActivationCode("action_success_activation_code", "salon_id"),

        ReservationConfirm("salon_reservation_confirm", "salon_id"),

        ReservationComplete("salon_reservation_complete", "salon_id"),
        ReservationCompleteRequestPush("display_push_request_dialog_comp_re", "salon_id"),

        ReservationCompleteFromButton("salon_reservation_complete_from_button", "salon_id"),
        ReservationCompleteFromMenu("salon_reservation_complete_from_menu", "salon_id"),
        ReservationCompleteFromTalk("salon_reservation_complete_from_talk", "salon_id"),
        ReservationCompleteFromNotification("salon_reservation_complete_from_re", "salon_id"),
        ReservationCompleteFromProfile("salon_reservation_complete_from_profile", "salon_id"),

        ReservationMoveLogin("salon_reservation_move_login", "salon_id"),
        ReservationSkipLogin("salon_reservation_skip_login", "salon_id"),

        // 指名予約
        ReservationNamedMoveLogin("salon_named_reservation_move_login", "salon_id"),
        ReservationNamedSkipLogin("salon_named_reservation_skip_login", "salon_id"),

        ActionTapSalonReservationFromNamed("action_tap_salon_reservation_from_named", "salon_id"),

        SalonNamedReservationNailist("salon_named_reservation_nailist", "salon_id"),
        SalonNamedReservationMenu("salon_named_reservation_menu", "salon_id"),
        SalonNamedReservationOption("salon_named_reservation_option", "salon_id"),
        SalonNamedReservationDay("salon_named_reservation_day", "salon_id"),
        SalonNamedReservationConfirm("salon_named_reservation_confirm", "salon_id"),
        SalonNamedReservationComplete("salon_named_reservation_complete", "salon_id"),

        BeginSalonReservation("begin_salon_reservation", "salon_id"),
        EndSalonReservation("end_salon_reservation", "salon_id"),

        ArticleDetail("display_article", "article_id"),

        ArticleBookmarkd("display_bookmarked_article", BookmarkedArticleFragment::class.java.simpleName),

        AddArticleBookmark("action_article_bookmark", "article_id"),

        MenuTapReservationHistory("action_tap_menu_item_reservations"),
        MenuTapMessage("action_tap_menu_item_messages"),
        MenuTapLikedDesign("action_tap_menu_item_liked_photos"),
        MenuTapLikedSalon("action_tap_menu_item_liked_salons"),
        MenuTapLikedArticle("action_tap_menu_item_liked_articles"),
        MenuTapPostDesign("action_tap_menu_item_post_photo"),
        MenuTapDesignAlbum("action_tap_menu_item_albums"),
        MenuTapPostedDesign("action_tap_menu_item_my_photos"),
        MenuTapRecruitment("action_tap_menu_item_recruitment"),
        MenuTapSearchUser("action_tap_menu_item_search_users"),
        MenuTapAnnouncement("action_tap_menu_item_announcement"),
        MenuTapTrend("action_tap_menu_item_article_trend"),
        MenuTapRecipe("action_tap_menu_item_article_recipe"),
        MenuTapEvent("action_tap_menu_item_event"),
        MenuTapMySalon("action_tap_menu_item_my_salons"),
        MenuTapSalonManagement("action_tap_menu_item_salon_management"),
        MenuTapSalonBanner("action_tap_menu_item_sa_bnr"),
        MenuTapPlatinumBanner("action_tap_menu_item_platinum_plan_bnr"),

        MenuTapTrendTop("action_tap_menu_trend_top"),
        MenuTapRecipeTop("action_tap_menu_recipe_top"),

        NailNoteDetailDisplay("display_nailnote_detail", "nailnote_id"),

        SalonReservationFromMenuActionTap("action_tap_salon_reservation_from_menu", "salon_id"),

        NotificationReceive("action_notification_receive"),

        LatestUnreadThanksDisplay("display_latest_unread_thanks_dialog", "thanks_id"),
        LatestUnreadThanksOpenTap("action_tap_latest_unread_thanks_open", "thanks_id"),
        LatestUnreadThanksCloseTap("action_tap_latest_unread_thanks_close", "thanks_id"),

        ReviewRequestDialogDisplay("display_review_salon_dialog", "salon_id"),
        ReviewRequestOpenActionTap("action_tap_open_salon_review_dialog", "salon_id"),
        ReviewRequestCloseActionTap("action_tap_close_salon_review_dialog", "salon_id"),

        SalonSendReview("action_send_salon_review", "salon_id"),
        SalonSendReviewFromReviewRequestDialog("action_send_salon_review_from_dialog", "salon_id"),

        /**
         * The tapped word is sent as the value under the key word, for both trend word events.
         */
        TrendWord("action_tap_trend_word", "word"),
        HotTrendWord("action_tap_hot_trend_word", "word"),

        Share("share"),

        ActionTimelineLike("action_timeline_iine"),

        ActionDesignDetailLike("action_design_detail_iine"),
        ActionDesignDetailAlbum("action_design_detail_album"),

        ActionTapSalonCard("action_tap_salon_card"),
        ActionReadSalonCard("action_read_salon_card", "salon_id"),
        MySalonCard("display_my_salon_card", "salon_id"),
        SalonCard("display_salon_card", "salon_id");
    //@formatter:on

        fun send(value: String? = null) {
            // Holds at most one entry, the property key mapped to the value; when it stays empty,
            // the map overload logs with a null bundle.
            val map = LinkedHashMap<String, String>()
            // A null or empty value, or a constant without property, drops the parameter. For
            // example, SalonDetail.send("12") logs {salon_id: "12"}, while Share.send("x") logs
            // share with no parameters.
            if (!value.isNullOrEmpty() && !property.isNullOrEmpty()) {
                // property is a val, so the non-empty check just above means it is not null at
                // this point.
                map[property!!] = value
            }
            send(map)
        }

        /**
         * The number becomes its decimal string, so 0 is sent as "0"; that is non-empty and is not
         * dropped like an empty string.
         */
        fun send(value: Int) {
            send("$value")
        }

        fun send(value: Long) {
            send("$value")
        }

        /**
         * Every entry is added as a string extra in map iteration order; callers can pass several
         * parameters at once through this overload.
         */
        fun send(map: Map<String, String>) {
            // An empty map gives a null bundle rather than an empty Bundle, matching what send()
            // with no value produces.
            val bundle = if (map.isNotEmpty()) {
                val temp = Bundle()
                for ((key, value) in map) {
                    temp.putString(key, value)
                }
                temp
            } else {
                null
            }
            // Goes through the shared manager, which creates it on first use when no instance
            // exists yet.
            FirebaseManager.instance().logEvent(eventName, bundle)
        }

        companion object {
            @JvmStatic
            fun sendEventForScreen(clazz: Class<*>) {
                // Scans the constants in declaration order and stops at the first match, so an
                // earlier constant wins when two share the same property.
                var target: Event? = null
                for (searched in Event.values()) {
                    // Compares simple names without the package, so classes with the same simple
                    // name in different packages map to the same event.
                    if (clazz.simpleName == searched.property) {
                        target = searched
                        break
                    }
                }
                // A class without a matching constant logs nothing.
                if (target != null) {
                    FirebaseManager.instance().logEvent(target.eventName, null)
                }
            }
        }
    }

    companion object {

        /**
         * Keys of the four user properties set by this class; their values come from Property.
         */
        private const val EXTRA_LOGIN = "login"
        private const val EXTRA_NAIL_CLASS = "nail_class"
        private const val EXTRA_PUSH_NOTIFY_STATE = "push_notify_state"
        private const val EXTRA_SALON_MEMBER = "salon_member"

        /**
         * Created on the first instance() call and then returned on every later call.
         */
        private var sharedInstance: FirebaseManager? = null

        /**
         * Event.send and sendEventForScreen reach the manager only through this method, so they
         * share this one instance and its hasUserProperty flag.
         */
        fun instance(): FirebaseManager {
            if (sharedInstance == null) {
                sharedInstance = FirebaseManager()
            }
            return sharedInstance!!
        }
    }
}
