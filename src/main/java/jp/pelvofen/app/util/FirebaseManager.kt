/*
 * Sends analytics events and user properties to Firebase Analytics through one shared
 * FirebaseManager. Callers pick an Event constant and call one of its send overloads, which turn
 * an optional value or a map into a Bundle and pass it to the singleton's logEvent.
 * sendEventForScreen instead finds the constant whose property matches a screen class's simple
 * name and logs it with no parameters. User properties are set by setLoginUserProperty, which
 * fetches the login user through a session callback, guarded by a hasUserProperty flag that is
 * shared under the manager's monitor. latestUpdate and removeUserProperty both reset that flag, so
 * the next setLoginUserProperty call fetches and writes the properties again.
 */
package jp.pelvofen.app.util

import android.os.Bundle
import android.text.TextUtils
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.analytics.FirebaseAnalytics
import jp.pelvofen.app.Pelvofen
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.session.LoginUser
import jp.pelvofen.app.model.session.PelvofenSession

/**
 * Class delegation forwards every NBPrefsDelegate member to one NBPrefsEntity created with this
 * manager. The prefs read in setLoginUserProperty is not declared in this class, so it comes
 * through that delegation.
 */
class FirebaseManager : NBPrefsDelegate by NBPrefsEntity() {

    companion object {
        /**
         * User property names written by setLoginUserProperty and removeUserProperty. Each takes
         * one of the Property values below. For example, login is set to login after a successful
         * fetch and to no_login by removeUserProperty.
         */
        private val EXTRA_LOGIN = "login"
        private val EXTRA_NAIL_CLASS = "nail_class"
        private val EXTRA_SALON_MEMBER = "salon_member"
        private val EXTRA_PUSH_NOTIFY_STATE = "push_notify_state"
        /**
         * Backing field for the singleton. It stays null until instance() is first called and
         * nothing in this class clears it afterwards.
         */
        private var instance: FirebaseManager? = null

        /**
         * Creates the manager on the first call and returns that same object on every later call.
         * The field is copied into a local so that the null check can smart-cast it to a non-null
         * return value, which a mutable companion property cannot get directly.
         */
        fun instance(): FirebaseManager {
            var it = instance
            if (it == null) {
                it = FirebaseManager()
                instance = it
            }
            return it
        }
    }

    /**
     * Each constant carries the Analytics event name and an optional property. For most constants
     * the property is the parameter key that send(value) writes the value under. For the
     * screen-view constants it is a class simple name that sendEventForScreen matches against.
     * Constants without a property log no parameters unless a map is passed.
     */
    enum class Event(val eventName: String, val property: String? = null) {
        //タブ_タップ
        ACTION_TAP_BANNER("action_tap_banner", "id"),
        ACTION_TAP_TAB_TREND_WORD("action_tap_tab_trend_word"),
        ACTION_TAP_TAB_FOCUS_DESIGN("action_tap_tab_focus_design"),
        ACTION_TAP_TAB_ALBUM("action_tap_tab_album"),
        ACTION_TAP_TAB_RECOMMENDED_ARTICLE("action_tap_tab_recommend_article"),
        ACTION_TAP_TAB_FOLLOW("action_tap_tab_follow"),
        ACTION_TAP_TAB_NEW_DESIGN("action_tap_tab_new_design"),
        ACTION_TAP_TAB_POPULAR_DESIGN("action_tap_tab_popular_design"),
        ACTION_TAP_TAB_TOP("action_tap_tab_top"),
        ACTION_TAP_TAB_TOP_SAVE_CONDITIONS("action_tap_tab_top_save_conditions"),

        //予約タブ
        ACTION_TAP_TOP_SUDDEN_RISE("action_tap_top_sudden_rise"),
        ACTION_TAP_TOP_SUDDEN_RISE_TOP("action_tap_top_sudden_rise_top"),
        ACTION_TAP_TOP_FEATURED_DESIGN("action_tap_top_featured_design"),
        ACTION_TAP_TOP_FEATURED_DESIGN_TOP("action_tap_top_featured_design_top"),
        ACTION_TAP_TOP_SEASON_ALBUM("action_tap_top_season_album"),
        ACTION_TAP_TOP_SEASON_ALBUM_TOP("action_tap_top_season_album_top"),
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

        ACTION_TAP_TOP_FEATURED_DESIGN_ARTICLE("action_tap_top_featured_design_article"),


        //ラボ_画面表示
        DISPLAY_LAB_SALONWORK("display_lab_salonwork"),
        DISPLAY_LAB_INTERVIEW("display_lab_interview"),
        DISPLAY_LAB_SURVEY("display_lab_survey"),
        DISPLAY_LAB_TREND("display_lab_trend"),
        DISPLAY_LAB_JOB("display_lab_job"),
        DISPLAY_LAB_JOB_DETAIL("display_lab_job_detail", "salon_id"),
        TAP_LAB_JOB_EDIT_CONDITIONS("tap_lab_job_edit_conditions"),
        DISPLAY_LAB_COMMERCE("display_lab_commerce"),
        DISPLAY_LAB_EVENT_SEMINAR("display_lab_event_seminar"),
        DISPLAY_ARTICLE_OF_LAB_SALONWORK("display_article_of_lab_salonwork", "article_id"),
        DISPLAY_ARTICLE_OF_LAB_INTERVIEW("display_article_of_lab_interview", "article_id"),
        DISPLAY_ARTICLE_OF_LAB_SURVEY("display_article_of__lab_survey", "article_id"),
        DISPLAY_ARTICLE_OF_LAB_TREND("display_article_of_lab_trend", "article_id"),
        DISPLAY_ARTICLE_OF_LAB_COMMERCE("display_article_of_lab_commerce", "article_id"),
        TAP_LAB_COMMERCE_STORE_LINK("tap_lab_commerce_store_link"),

        //チュートリアル_画像表示
        Tutorial("display_tutorial"),
        Tutorial_Area("tutorial_area"),
        Tutorial_Login("tutorial_login"),
        Tutorial_Select_Area("tutorial_select_area", "pref_id"),
        Tutorial_Nothing_Done("tutorial_nothing_done"),

        //デザインタブ 画面表示
        DesignTop("display_design_tab_top", "TopFragment"),
        DesignSearchTop("display_search_design_top", "DesignConditionsSettingFragment"),

        DesignSearchResult("display_search_design_result", "DesignSearchResultFragment"),
        DesignUploadTop("display_upload_design_top", "DesignUploadActivity"),


        // 新着デザイン
        ACTION_TAP_TOP_FEATURED_DESIGN_LIST("action_tap_top_featured_design_list"),
        ACTION_TAP_TOP_FEATURED_DESIGN_LIST_PHOTO("action_tap_featured_design_list_photo"),
        ACTION_TAP_TOP_FEATURED_DESIGN_LIST_TOP("action_tap_featured_design_list_top"),
        ACTION_TAP_TOP_FEATURED_DESIGN_LIST_ARTICLE("action_tap_featured_design_list_article"),

        //検索_画面表示
        SalonSearchTop("display_search_salon_top", "SalonSearchFragment"),
        SalonSearchResultTimeline("display_search_salon_result", "SalonSearchResultTimelineFragment"),
        SalonSearchResultMap("display_search_salon_result_map", "SalonSearchMapFragment"),
        SalonSearchResultDesignTimeline("display_search_salon_result_design", "SalonSearchResultTimelineForDesignFragment"),
        SalonSearchResultFromTop("display_salon_search_from_salon_top"),
        SalonSearchResultSort("action_sort_salon"),
        SalonSearchResultFilter("action_filter_salon"),
        SalonSearchResultReservableOnly("action_tap_search_salon_reservable_only2"),

        // サロン検索トップ領域
        ActionTapSearchSalonTopArea("action_tap_search_salon_top_area"),
        ActionTapSearchSalonTopDatetime("action_tap_search_salon_top_datetime"),
        ActionTapSearchSalonTopDetails("action_tap_search_salon_top_details"),
        ActionTapSearchSalonTopConditions("action_tap_search_salon_top_condition"),
        ActionTapSearchSalonTopSubmit("action_tap_search_salon_top_submit"),
        ActionTapSearchSalonTopBnr("action_tap_search_salon_top_bnr_salon"),
        ActionTapSearchSalonTopNearBy("action_tap_search_salon_top_nearby_salon", "salon_id"),
        ActionTapSearchSalonTopHistory("action_tap_search_salon_top_history"),

        ActionTapSearchSalonCandidates("display_search_salon_candidates"),
        ActionTapSearchSalonTopBtnReserve("action_tap_search_salon_top_btn_reserve"),
        ActionTapSearchSalonTopBtnDetails("action_tap_search_salon_top_btn_details"),
        ActionTapSearchSalonTopBtnFavorite("action_tap_search_salon_top_btn_favorite"),
        ActionTapSearchSalonTopBtnHistory("action_tap_search_salon_top_btn_history"),

        //サロン検索　全デザインボタンタップ
        ActionTapSalonMenuAllDesign("action_tap_salon_menu_alldesign"),
        //ネイリスト予約ボタンタップ
        SearchSalonTopPractitionerBasedOnFavoriteDesign("action_tap_search_salon_top_nailist"),
        SearchSalonTopPractitionerBasedOnFavoriteDesignList("action_tap_search_salon_top_nailist_more"),




        // 検索　位置情報設定
        ActionTapSearchSalonPrefsNest("action_tap_search_salon_prefs_next"),
        ActionTapSearchSalonPrefsSkip("action_tap_search_salon_prefs_skip"),

        //サロンタブ
        ActionTapSearchSalonConditions("action_tap_search_salon_conditions"),
        //ポイント決済
        ActionTapPointPaymentAvailable("action_tap_point_payment_available"),
        // サロン検索オプション領域
        DisplaySalonSearchForm("display_search_salon_form"),
        ActionTapSalonSearchArea("action_tap_search_salon_area"),
        ActionTapSalonSearchAreaClear("action_tap_search_salon_area_clear"),
        ActionTapSalonSearchDatetime("action_tap_search_salon_datetime"),
        ActionTapSalonSearchTagMenu("action_tap_search_salon_tag_menu", "id"),
        ActionTapSalonSearchTagFeature("action_tap_search_salon_tag_feature", "id"),
        ActionTapSalonSearchTagBudget("action_tap_search_salon_tag_budget", "id"),
        ActionTapSalonSearchTagGel("action_tap_search_salon_tag_gel", "id"),
        ActionTapSalonSearchTagExperience("action_tap_search_salon_tag_experience", "id"),
        ActionTapSalonSearchTagSpecialty("action_tap_search_salon_tag_specialty", "id"),
        ActionTapSalonSearchFavoriteOnly("action_tap_search_salon_favarite_only"),
        ActionTapSalonSearchInstantOnly("action_tap_search_salon_instant_only"),
        ActionTapSalonSearchReservableOnly("action_tap_search_salon_reservable_only"),
        ActionTapSalonSearchClear("action_tap_search_salon_clear"),
        ActionTapSalonSearchSubmit("action_tap_search_salon_submit"),
        ActionTapSearchSalonTopP_Tag("action_tap_search_salon_top_ptags"),
        ActionTapSearchSalonTagPayment("action_tap_search_salon_tag_payment", "id"),
        //ネイリスト検索
        PractitionerSearchResultTimeline("display_search_nailist_result", "PractitionerSearchResultFragment"),
        PractitionerSearchEditConditions("action_tap_search_nailist_btn_details"),
        PractitionerSearchEditOrder("action_sort_nailist"),
        PractitionerSearchReservationOnly("search_nailist_reservable_on"),
        PractitionerSearchShortcutMenu("search_nailist_shortcut_menu", "id"),
        PractitionerSearchShortcutExperience("search_nailist_shortcut_years", "id"),
        PractitionerSearchShortcutCertification("search_nailist_shortcut_qualification", "id"),
        PractitionerSearchShortcutSpecialty("search_nailist_shortcut_skill", "id"),
        PractitionerSearchSuggest("search_nailist_shortcut_suggest"),
        PractitionerSearchDisplayDetail("display_nailist_detail"),
        PractitionerSearchDisplayUser("search_nailist_profile"),
        PractitionerSearchDisplayCalendar("search_nailist_calender"),

        // ネイリスト検索オプション領域
        PractitionerSearchConditionsForm("display_search_nailist_form"),
        PractitionerSearchConditionsArea("search_nailist_area"),
        PractitionerSearchConditionsAreaClear("search_nailist_area_clear"),
        PractitionerSearchConditionsDatetime("search_nailist_datetime"),
        PractitionerSearchConditionsMenu("search_nailist_tag_menu", "id"),
        PractitionerSearchConditionsExperience("search_nailist_years", "id"),
        PractitionerSearchConditionsCertification("search_nailist_qualification", "id"),
        PractitionerSearchConditionsSpecialty("search_nailist_skill", "id"),
        PractitionerSearchConditionsReserveOnly("search_nailist_reserve_only"),
        PractitionerSearchConditionsClear("action_tap_search_nailist_clear"),
        PractitionerSearchConditionsSubmit("action_tap_search_nailist_submit"),

        //予約タブ
        ActionTapReserveHistorySalon("action_tap_reserve_history_salon"),
        ActionTapReserveHistoryMessage("action_tap_reserve_history_message"),
        ActionTapReserveHistoryConfirm("action_tap_reserve_history_confirm"),
        ActionTapReserveHistoryReview("action_tap_reserve_history_review"),
        ActionTapReserveHistoryReserve("action_tap_reserve_history_reserve"),
        ActionTapReserveHistoryReBooking("action_tap_reserve_history_rebook"),
        ActionTapReserveHistoryMenu("action_tap_reserve_history_menu"),

        // サロン検索フォーム領域
        DisplayPrefectureSelect("display_prefecture_select"),
        DisplayPrefectureDetail("display_prefecture_detail", "pref_id"),
        DisplayTrainLineSelect("display_train_line_select", "pref_id"),
        DisplayStationSelect("display_station_select", "pref_id"),
        DisplayCitySelect("display_city_select", "pref_id"),
        DisplayPopularStationSelect("display_popular_station_select", "pref_id"),
        DisplayPopularCitySelect("display_popular_city_select", "pref_id"),
        DisplayDatetimeSelect("display_datetime_select"),

        // サロン検索トップ
        SalonSearchTopCheckIn("action_tap_search_salon_top_check_in"),

        //サロン検索結果
        SalonSearchResultReservableOn("action_tap_search_salon_reservable_on"),
        SalonSearchResultShortcutMenu("action_tap_search_salon_shortcut_menu"),
        SalonSearchResultShortcutGel("action_tap_search_salon_shortcut_gel"),
        SalonSearchResultShortcutFeature("action_tap_search_salon_shortcut_feature"),
        SalonSearchResultShortcutSuggest("action_tap_search_salon_shortcut_suggest"),
        SalonSearchResultShortcutArea("action_tap_search_salon_shortcut_area"),

        //通知タブ　画面表示
        SalonMessage("display_message", "SalonMessageFragment"),
        NotificationTop("display_notification_top", "NotificationParentFragment"),

        //マイページ
        Menu("display_menu", "MenusFragment"),

        //ランキング
        RankingDesign("display_ranking_design", "DesignRankingFragment"),
        RankingNailist("display_ranking_nailist", "NailistRankingFragment"),
        RankingSalon("display_ranking_salon", "SalonRankingFragment"),
        RankingEc("display_ranking_ec", "EcRankingFragment"),
        /**
         * Unlike the ranking screens above, this property is an ordinary parameter key,
         * display_condition, so send(value) logs the value under it.
         */
        RequestReview("display_review_dialog", "display_condition"),

        //詳細画面
        ActionFireDesignDetailDeep("action_fire_design_detail_deep"),
        ActionSwipeDesignDetailDeep("action_swipe_design_detail_deep"),
        ActionSwipeDesignDetail("action_swipe_design_detail", "photo_id"),
        DesignDetail("display_design_detail", "photo_id"),
        DesignDetailFromSearch("display_design_detail_from_search"),


        ActionTapReservationFromDesignDetail("action_tap_reservation_from_design", "salon_id"),
        ActionTapReservationFromDesignDetailMenu("action_tap_reservation_from_design_menu"),

        SendComment("action_send_design_comment", "photo_id"),

        SeasonAlbums("display_season_albums", "PickupAlbumFragment"),

        //サロン詳細システム画面
        SalonDetail("display_salon_detail", "salon_id"),
        SalonDetailFromSearch("display_salon_detail_from_search"),

        //おすすめ
        SalonDetailFromPrioritized("display_salon_detail_from_prioritized", "salon_id"),
        SalonDetailFromDesign("display_salon_detail_from_design"),
        SalonDetailFromProfile("display_salon_detail_from_profile"),
        SalonDetailOtherSalonsForBookingEnabled("action_tap_other_salons_booking_enabled", "salon_id"),
        SalonDetailOtherSalons("action_tap_other_salons", "salon_id"),
        SalonDetailRecommendMenu("action_tap_salon_recommend_menu"),
        SalonDetailLimitedMenu("action_tap_salon_limited_menu"),
        SalonDetailMenuList("action_tap_salon_detail_menu_list"),

        //サロン詳細　メニューボタン
        SalonDetailButtonMenu("action_tap_salon_detail_menu", "salon_id"),
        SalonDetailButtonDesign("action_tap_salon_detail_design", "salon_id"),
        SalonDetailButtonPractitioner("action_tap_salon_detail_practitioner", "salon_id"),
        SalonDetailButtonReview("action_tap_salon_detail_review", "salon_id"),

        SalonTalk("display_talk", "salon_id"),
        SalonTalkSendTextMessage("action_send_message"),
        SalonTalkSendImageMessage("action_send_photo"),
        SalonTalkSendVideoessage("action_send_video"),
        SalonTalkReserveButton("action_tap_talk_reserve"),
        SalonTalkShareIineDesign("action_send_iine_design"),
        SalonTalkShareSaveDesign("action_send_save_design"),
        SalonTalkSharePostDesign("action_send_post_design"),
        SalonReservation("action_tap_salon_reservation", "salon_id"),
        SalonContact("action_send_contact", "salon_id"),
        SalonContactDisplay("display_salon_contact", "salon_id"),
        SalonBookmark("action_salon_bookmark", "salon_id"),
        SalonMenuBookmark("action_menu_favorite"),
        SalonSearchBookmark("action_search_salon_bookmark", "salon_id"),
        SalonReview("display_salon_review", "salon_id"),
        SalonRequestReservation("action_salon_request_reservation", "salon_id"),

        // Nailist Profile
        PractitionerDetail("display_practitioner_detail"),

        UploadDesign("action_upload_design", "photo_id"),
        ScreenShot("action_screen_shot", "screen_name"),

        // DesignDetail（詳細の保存アクション)
        ScreenShotForDesignDetail("action_screenshot_design_detail"),

        // SignUp Suggestion
        SignUpSuggestionDisplay("display_screenshot_dialog"),
        SignUpInTheSuggestionDialogWasPressed("action_tap_screenshot_dialog_signup"),
        CancelInTheSuggestionDialogWasPressed("action_tap_screenshot_dialog_cancel"),

        //メニュータブ
        OpenMenu("display_menu"),
        /**
         * OpenMenu logs the same event name, display_menu, as Menu. Menu can also be selected by
         * sendEventForScreen through MenusFragment, while OpenMenu has no property and is only
         * sent directly.
         */
        Login("action_login"),
        SignUp("action_signup"),

        // Simple Calendar
        DisplaySimpleCalendar("display_simple_calendar"),
        ActionTapTimeOnSimpleCalendar("action_tap_time_on_simple_calendar"),

        // Reservation(予約/変更)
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

        ReservationCompleteNew("salon_reservation_complete_new", "salon_id"),
        ReservationCompleteRepeat("salon_reservation_complete_repeat", "salon_id"),
        ReservationCompleteRequestPush("display_push_request_dialog_comp_re", "salon_id"),

        ReservationCompleteFromButton("salon_reservation_complete_from_button", "salon_id"),
        ReservationCompleteFromMenu("salon_reservation_complete_from_menu", "salon_id"),
        ReservationCompleteFromTalk("salon_reservation_complete_from_talk", "salon_id"),
        ReservationCompleteFromNotification("salon_reservation_complete_from_re", "salon_id"),
        ReservationCompleteFromProfile("salon_reservation_complete_from_profile", "salon_id"),
        // Gate
        ReservationMoveLogin("salon_reservation_move_login", "salon_id"),
        ReservationSkipLogin("salon_reservation_skip_login", "salon_id"),
        ReservationNamedMoveLogin("salon_named_reservation_move_login", "salon_id"),
        ReservationNamedSkipLogin("salon_named_reservation_skip_login", "salon_id"),
        ActionTapSalonReservationFromNamed("action_tap_salon_reservation_from_named", "salon_id"),
        // Named Reservation(指名の予約/変更)
        SalonNamedReservationNailist("salon_named_reservation_nailist", "salon_id"),
        SalonNamedReservationMenu("salon_named_reservation_menu", "salon_id"),
        SalonNamedReservationOption("salon_named_reservation_option", "salon_id"),
        SalonNamedReservationDay("salon_named_reservation_day", "salon_id"),
        SalonNamedReservationConfirm("salon_named_reservation_confirm", "salon_id"),
        SalonNamedReservationComplete("salon_named_reservation_complete", "salon_id"),

        BeginSalonReservation("begin_salon_reservation", "salon_id"),
        EndSalonReservation("end_salon_reservation", "salon_id"),

        // 記事
        ArticleDetail("display_article", "article_id"),
        ArticleBookmarkd("display_bookmarked_article", "BookmarkedArticleFragment"),

        // 　記事のお気に入り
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
        MenuTapFAQ("action_tap_menu_item_faq"),
        MenuTapPlatinumBanner("action_tap_menu_item_platinum_plan_bnr"),
        MenuTapEc("action_tap_menu_item_ec"),
        MenuTapTrendTop("action_tap_menu_trend_top"),
        MenuTapRecipeTop("action_tap_menu_recipe_top"),
        MenuTapCommerceTop("action_tap_menu_commerce_top"),

        //jump from nail note select
        NailNoteDetailDisplay("display_nailnote_detail", "nailnote_id"),
        //from menu top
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

        // 検索タグ
        TrendWord("action_tap_trend_word", "word"),
        HotTrendWord("action_tap_hot_trend_word", "word"),

        Share("share"),
        ActionTimelineLike("action_timeline_iine"),
        ActionDesignDetailLike("action_design_detail_iine"),
        ActionDesignDetailAlbum("action_design_detail_album"),
        ActionTapSalonCard("action_tap_salon_card"),
        ActionReadSalonCard("action_read_salon_card", "salon_id"),

        MySalonCard("display_my_salon_card", "salon_id"),
        SalonCard("display_salon_card", "salon_id"),

        // Design Search
        DesignSearchConditionsEvent("action_tap_search_design_season", "id"),
        DesignSearchConditionsDesign("action_tap_search_design_design", "id"),
        DesignSearchConditionsColor("action_tap_search_design_color", "id"),
        DesignSearchConditionsPart("action_tap_search_design_tag_part", "id"),
        DesignSearchConditionsEdge("action_tap_search_design_tag_length", "id"),
        DesignSearchConditionsMaterial("action_tap_search_design_tag_genre", "id"),
        DesignSearchConditionsTreatmentCase("action_tap_search_design_tag_model", "id"),
        DesignSearchConditionsShape("action_tap_search_design_tag_shape", "id"),
        DesignSearchConditionsContest("action_tap_search_design_tag_contest", "id"),
        /**
         * Unlike its neighbours, which use id, this constant's parameter key is has_video.
         */
        DesignSearchConditionsImage("action_tap_search_design_tag_image", "has_video"),
        DesignSearchConditionsReserve("action_tap_search_design_reserve"),
        DesignSearchConditionsPostDate("action_tap_search_design_post"),
        DesignSearchConditionsSaved("action_tap_search_design_save"),
        DesignSearchConditionsSavedDelete("action_tap_search_design_save_delete"),
        DesignSearchConditionsHistory("action_tap_search_design_history"),
        DesignSearchConditionsHistoryClear("action_tap_search_design_history_clear"),

        DesignSearchResultNarrowBySalon("design_search_result_area"),

        EditDesignSearchResultNarrowBySalon("edit_design_search_result_area"),

        DisplayUserQuestionPage1("questionnaire_view_1"),
        DisplayUserQuestionPage2("questionnaire_view_2"),
        DisplayUserQuestionPage3("questionnaire_view_3"),
        TapUserQuestionClosePage1("questionnaire_close_1"),
        TapUserQuestionClosePage2("questionnaire_close_2"),

        //Lottery
        DisplayLotteryWithLogout("display_lottery_with_logout"),
        DisplayLotteryWithLogin("display_lottery_with_login"),
        TapLaterOnTheLotteryWhileLogout("tap_later_on_the_lottery_while_logout"),
        TapLoginOnTheLottery("tap_login_on_the_lottery"),
        DisplayLotteryResult("display_lottery_result"),
        TapFindSalonOnTheLotteryResult("tap_find_salon_on_the_lottery_result"),
        TapExitOnTheLotteryResult("tap_exit_on_the_lottery_result");

        /**
         * Logs this event with at most one parameter, the value stored under this constant's
         * property key. Both must be non-empty; otherwise the event is still logged, but with no
         * parameters. Example: SalonDetail.send(42 as text) logs display_salon_detail with
         * salon_id=42. Tutorial.send with any value logs display_tutorial alone, because Tutorial
         * has no property. SalonDetail.send(null) also logs with no parameters.
         */
        fun send(value: String? = null) {
            val p = linkedMapOf<String, String>()
            // TextUtils.isEmpty is true for both null and zero-length text, so this one test
            // rejects both cases, and passing it guarantees that the two non-null assertions below
            // hold.
            if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(this.property)) {
                p[property!!] = value!!
            }
            // When the test above failed, the map is empty and the map overload passes a null
            // extra.
            send(p)
        }

        /**
         * Numbers are converted to decimal text, so 0 becomes 0 and is still sent as a value. The
         * Long overload below works the same way.
         */
        fun send(value: Int) {
            send(value.toString())
        }

        fun send(value: Long) {
            send(value.toString())
        }

        /**
         * Copies each map entry into a Bundle as a string and logs it under eventName through the
         * singleton. The keys come from the caller and need not match property, so this overload
         * can send several parameters or keys other than the constant's own.
         */
        fun send(map: Map<String, String>) {
            instance().logEvent(this.eventName,
                if (map.isNotEmpty()) {
                    Bundle().apply {
                        map.entries.forEach {
                            putString(it.key, it.value)
                        }
                    }
                } else null
            )
        }

        companion object {
            @JvmStatic
            fun send(event: Event) = event.send()

            // Logs the event whose property equals the simple name of the given screen class
            @JvmStatic
            fun sendEventForScreen(clazz: Class<out Any>) {
                // Scans the constants in declaration order and keeps the first one whose property
                // equals the class's simple name. For example, a class named SalonSearchFragment
                // selects SalonSearchTop, which logs display_search_salon_top.
                var event: FirebaseManager.Event? = null
                for (it in values()) {
                    if (clazz.simpleName == it.property) {
                        event = it
                        break
                    }
                }

                // When no constant matches, nothing is logged and no error is raised. A match is
                // logged with a null extra, so no parameter is attached even though its property
                // is set.
                event?.run {
                    instance().logEvent(
                        eventName,
                        null)
                }
            }
        }
    }

    /**
     * Values written to the user properties named in the companion object. Pairs such as Login and
     * No_login let removeUserProperty overwrite a property with an explicit value instead of
     * leaving the old one. Approval and Disapproval record the push notification state.
     */
    enum class Property(val value: String) {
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

    /**
     * Created on first use with Pelvofen.context, so this class can be built before analytics is
     * needed.
     */
    private val analytics: FirebaseAnalytics by lazy { FirebaseAnalytics.getInstance(Pelvofen.context) }

    /**
     * Every Event send path ends here. The first call, like the first setUserProperty, triggers
     * the lazy FirebaseAnalytics lookup, so Pelvofen.context has to be usable by then.
     */
    fun logEvent(key: String, extra: Bundle?) {
        analytics.logEvent(key, extra)
    }

    /**
     * True once a login-user fetch has succeeded and the member properties are being written. It
     * is read and written only inside synchronized blocks on this manager. It blocks repeat
     * fetches until latestUpdate or removeUserProperty sets it back to false.
     */
    private var hasUserProperty: Boolean = false

    /**
     * Writes the push notification state on every call. Then, for a member whose properties are
     * not yet set, it fetches the login user through session.getLoginUser and writes login, nail
     * class, salon membership and both user identifiers in the success callback. A non-member gets
     * only the push state.
     */
    fun setLoginUserProperty(session: PelvofenSession) {
        //notify

        analytics.setUserProperty(EXTRA_PUSH_NOTIFY_STATE, if (NotificationManagerCompat.from(Pelvofen.context).areNotificationsEnabled()) {
            Property.Approval.value
        } else {
            Property.Disapproval.value
        })

        // The push state is written before this check, so it is refreshed even when the early
        // return below is taken.
        synchronized(this) {
            // Returns early for a non-member and when an earlier fetch already succeeded. The flag
            // is set only in success, not here, so a fetch that never reaches success leaves it
            // false and the next call tries again.
            if (!prefs.userIsMember || hasUserProperty) {
                return
            }
        }

        // An anonymous ResultCallback is passed to session.getLoginUser by run, where this is the
        // callback object. Only success is overridden, so on any other outcome the flag stays
        // false and nothing more is written here.
        object : ResultCallback<LoginUser.UserData>() {
            override fun success(response: LoginUser.UserData) {
                // Inside the anonymous object, a plain this would be the callback, so the
                // qualified this@FirebaseManager is needed to lock the same monitor as the other
                // synchronized blocks.
                synchronized(this@FirebaseManager) {
                    hasUserProperty = true
                }

                // The flag is already true before any of the properties below are written.
                val me = response.user.value
                analytics.setUserProperty(EXTRA_LOGIN, Property.Login.value)
                // Both flags can be true. manicuristFlag is checked second, so a user with both
                // ends up with nailist. If neither is true, nail_class is not written and keeps
                // its earlier value, such as no_nailist from a previous removeUserProperty.
                if (me.selfManicuristFlag) {
                    analytics.setUserProperty(EXTRA_NAIL_CLASS, Property.SelfNailist.value)
                }
                if (me.manicuristFlag) {
                    analytics.setUserProperty(EXTRA_NAIL_CLASS, Property.Nailist.value)
                }
                // Staff is written only when the user has at least one salon. With an empty list,
                // salon_member is left as it was rather than set to no_staff.
                if (response.salons.isNotEmpty()) {
                    analytics.setUserProperty(EXTRA_SALON_MEMBER, Property.Staff.value)
                }

                // Crashlytics gets the id with the prefix user_id:, so id 42 becomes user_id:42,
                // while Analytics below gets the bare text 42.
                CrashlyticsLogger.setUserIdentifier("user_id:"+me.id)
                analytics.setUserId(me.id.toString())
            }
        }.run { session.getLoginUser(this) }
    }

    /**
     * Forces the login-user properties to be fetched and written again. The flag is cleared first
     * so that setLoginUserProperty does not return early on it.
     */
    fun latestUpdate() {
        synchronized(this) { hasUserProperty = false }
        PelvofenSession.instance {
            // The session's loginUser is cleared before setLoginUserProperty runs, so the
            // getLoginUser call made there comes after the clear. The member check still applies,
            // so a non-member gets only the push state.
            it.loginUser.clear()
            this@FirebaseManager.setLoginUserProperty(it)
        }
    }

    /**
     * Overwrites the three member properties with their explicit no_ values. It then clears the
     * Analytics user id and the Crashlytics identifier and resets the flag, so the next
     * setLoginUserProperty fetches again. The push notification state is left as it was.
     */
    fun removeUserProperty() {
        analytics.apply {
            setUserProperty(EXTRA_LOGIN, Property.No_login.value)
            setUserProperty(EXTRA_NAIL_CLASS, Property.No_nailist.value)
            setUserProperty(EXTRA_SALON_MEMBER, Property.No_Staff.value)
            // Passing null to setUserId clears the user id in Firebase Analytics.
            setUserId(null)
        }

        // Undoes the identifier set in the success callback of setLoginUserProperty.
        CrashlyticsLogger.removeUserIdentifier()

        // Reset last, under the manager's monitor, so that a later member check in
        // setLoginUserProperty goes on to a fresh fetch.
        synchronized(this) { hasUserProperty = false }
    }
}
