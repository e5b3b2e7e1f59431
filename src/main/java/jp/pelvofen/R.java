package jp.pelvofen;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static int icon_touch = 2130771997;
    }

    public static final class attr {
        public static int active_color = 2130903080;
        public static int background_enabled = 2130903141;
        public static int button_text = 2130903216;
        public static int changeTopMargin = 2130903253;
        public static int color = 2130903324;
        public static int drawableDefault = 2130903494;
        public static int drawableError = 2130903496;
        public static int drawableLeft = 2130903497;
        public static int favorite_icon = 2130903588;
        public static int favorite_icon_color = 2130903589;
        public static int favorite_icon_size = 2130903590;
        public static int frame_shape = 2130903649;
        public static int futureIsSelectable = 2130903650;
        public static int html = 2130903678;
        public static int image_size = 2130903698;
        public static int inactive_color = 2130903699;
        public static int isNextIcon = 2130903715;
        public static int label = 2130903753;
        public static int label_color = 2130903757;
        public static int label_corner = 2130903758;
        public static int label_text_color = 2130903759;
        public static int label_text_size = 2130903760;
        public static int left_icon = 2130903852;
        public static int left_icon_color = 2130903853;
        public static int left_icon_size = 2130903854;
        public static int minGap = 2130903963;
        public static int mode = 2130903975;
        public static int month_max_limit = 2130903976;
        public static int month_min_limit = 2130903977;
        public static int nb_blur_size_divisor = 2130904032;
        public static int nb_button_style = 2130904033;
        public static int noSelectedLabel = 2130904038;
        public static int pastAndFutureOnlySelectable = 2130904072;
        public static int pastIsSelectable = 2130904073;
        public static int radius = 2130904135;
        public static int right_icon = 2130904154;
        public static int right_icon_color = 2130904155;
        public static int right_icon_size = 2130904156;
        public static int scale = 2130904177;
        public static int spi_dotColor = 2130904245;
        public static int spi_dotMinimumSize = 2130904246;
        public static int spi_dotSelectedColor = 2130904247;
        public static int spi_dotSelectedSize = 2130904248;
        public static int spi_dotSize = 2130904249;
        public static int spi_dotSpacing = 2130904250;
        public static int spi_visibleDotCount = 2130904251;
        public static int spi_visibleDotThreshold = 2130904252;
        public static int text_color = 2130904414;
        public static int text_size = 2130904415;
        public static int touchScaleable = 2130904478;
        public static int useBackgroundPink = 2130904514;

        private attr() {
        }
    }

    public static final class color {
        public static int alphaDarkGray = 2131034139;
        public static int alphaGray = 2131034140;
        public static int alphaLightGray = 2131034141;
        public static int blue = 2131034148;
        public static int blue_100 = 2131034149;
        public static int blue_200 = 2131034150;
        public static int blue_25 = 2131034151;
        public static int blue_300 = 2131034152;
        public static int blue_400 = 2131034153;
        public static int blue_50 = 2131034154;
        public static int blue_500 = 2131034155;
        public static int blue_600 = 2131034156;
        public static int blue_700 = 2131034157;
        public static int blue_800 = 2131034158;
        public static int blue_900 = 2131034159;
        public static int dark = 2131034189;
        public static int divider = 2131034232;
        public static int error_dark = 2131034235;
        public static int error_light = 2131034236;
        public static int error_middle = 2131034237;
        public static int gray_100 = 2131034240;
        public static int gray_200 = 2131034241;
        public static int gray_25 = 2131034242;
        public static int gray_300 = 2131034243;
        public static int gray_400 = 2131034244;
        public static int gray_50 = 2131034245;
        public static int gray_500 = 2131034246;
        public static int gray_600 = 2131034247;
        public static int gray_700 = 2131034248;
        public static int gray_800 = 2131034249;
        public static int gray_900 = 2131034250;
        public static int green = 2131034251;
        public static int green_100 = 2131034252;
        public static int green_200 = 2131034253;
        public static int green_25 = 2131034254;
        public static int green_300 = 2131034255;
        public static int green_400 = 2131034256;
        public static int green_50 = 2131034257;
        public static int green_500 = 2131034258;
        public static int green_600 = 2131034259;
        public static int green_700 = 2131034260;
        public static int green_800 = 2131034261;
        public static int green_900 = 2131034262;
        public static int icon_gray = 2131034265;
        public static int icon_green = 2131034266;
        public static int icon_red = 2131034267;
        public static int icon_yellow = 2131034268;
        public static int light = 2131034270;
        public static int light_yellow = 2131034271;
        public static int link_dark = 2131034272;
        public static int link_light = 2131034273;
        public static int link_middle = 2131034274;
        public static int navigationBar = 2131034929;
        public static int pink_100 = 2131034939;
        public static int pink_200 = 2131034940;
        public static int pink_25 = 2131034941;
        public static int pink_300 = 2131034942;
        public static int pink_400 = 2131034943;
        public static int pink_50 = 2131034944;
        public static int pink_500 = 2131034945;
        public static int pink_600 = 2131034946;
        public static int pink_700 = 2131034947;
        public static int pink_800 = 2131034948;
        public static int pink_900 = 2131034949;
        public static int primary = 2131034951;
        public static int primaryDark = 2131034952;
        public static int primaryLight = 2131034953;
        public static int primaryMiddle = 2131034954;
        public static int primaryMoreDark = 2131034955;
        public static int primary_100 = 2131034956;
        public static int primary_200 = 2131034957;
        public static int primary_250 = 2131034958;
        public static int primary_300 = 2131034959;
        public static int primary_400 = 2131034960;
        public static int primary_50 = 2131034961;
        public static int primary_800 = 2131034962;
        public static int primary_dark = 2131034963;
        public static int primary_light = 2131034966;
        public static int primary_middle = 2131034969;
        public static int red = 2131034974;
        public static int red_100 = 2131034975;
        public static int red_200 = 2131034976;
        public static int red_25 = 2131034977;
        public static int red_300 = 2131034978;
        public static int red_400 = 2131034979;
        public static int red_50 = 2131034980;
        public static int red_500 = 2131034981;
        public static int red_600 = 2131034982;
        public static int red_700 = 2131034983;
        public static int red_800 = 2131034984;
        public static int red_900 = 2131034985;
        public static int ripple = 2131034986;
        public static int secondary_100 = 2131034989;
        public static int secondary_200 = 2131034990;
        public static int secondary_300 = 2131034991;
        public static int secondary_400 = 2131034992;
        public static int secondary_500 = 2131034993;
        public static int secondary_600 = 2131034994;
        public static int secondary_700 = 2131034995;
        public static int secondary_800 = 2131034996;
        public static int secondary_900 = 2131034997;
        public static int success_dark = 2131035076;
        public static int success_light = 2131035077;
        public static int success_middle = 2131035078;
        public static int surface_dark = 2131035079;
        public static int surface_gray = 2131035080;
        public static int surface_light_gray = 2131035081;
        public static int surface_white = 2131035082;
        public static int text_dark = 2131035089;
        public static int text_light = 2131035090;
        public static int text_middle = 2131035091;
        public static int text_white = 2131035092;
        public static int txt_gray = 2131035095;
        public static int txt_grayDark = 2131035096;
        public static int txt_grayMoreDark = 2131035097;
        public static int white = 2131035113;
        public static int windowBackground = 2131035114;
        public static int yellow = 2131035115;
        public static int yellow_100 = 2131035116;
        public static int yellow_200 = 2131035117;
        public static int yellow_25 = 2131035118;
        public static int yellow_300 = 2131035119;
        public static int yellow_400 = 2131035120;
        public static int yellow_50 = 2131035121;
        public static int yellow_500 = 2131035122;
        public static int yellow_600 = 2131035123;
        public static int yellow_700 = 2131035124;
        public static int yellow_800 = 2131035125;
        public static int yellow_900 = 2131035126;

        private color() {
        }
    }

    public static final class dimen {
        public static int lay_cell_height = 2131099811;
        public static int photo_medium = 2131100457;
        public static int photo_xsmall = 2131100458;
        public static int text_size_extra_large = 2131100570;
        public static int text_size_large = 2131100571;
        public static int text_size_medium = 2131100572;
        public static int text_size_small = 2131100573;
        public static int text_size_tiny = 2131100574;
        public static int text_size_xxl = 2131100575;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int access_arrow = 2131165322;
        public static int app_bar_shadow = 2131165323;
        public static int app_bar_shadow_bottom = 2131165324;
        public static int app_divider = 2131165325;
        public static int badge_fujigel = 2131165328;
        public static int balloon_comment = 2131165329;
        public static int bg_album_shadow = 2131165330;
        public static int bg_button_gradient = 2131165331;
        public static int bg_circle = 2131165332;
        public static int bg_circle_progress = 2131165333;
        public static int bg_circle_shadow = 2131165334;
        public static int bg_circle_shadow_white = 2131165335;
        public static int bg_corner_white = 2131165336;
        public static int bg_dialog = 2131165337;
        public static int bg_latest_unread_salon_icon = 2131165338;
        public static int bg_review_generation = 2131165339;
        public static int bg_search = 2131165340;
        public static int bg_thankscard_dialog = 2131165341;
        public static int divider = 2131165378;
        public static int divider_cream = 2131165379;
        public static int downward_triangle = 2131165380;
        public static int empty_menu_like = 2131165381;
        public static int empty_salon_like = 2131165382;
        public static int guide_design = 2131165387;
        public static int ic_active_menu_icon_article_bookmark = 2131165388;
        public static int ic_active_menu_icon_design_like = 2131165389;
        public static int ic_active_menu_icon_information = 2131165390;
        public static int ic_active_menu_icon_message = 2131165391;
        public static int ic_active_menu_icon_nail_album = 2131165392;
        public static int ic_active_menu_icon_nailnote = 2131165393;
        public static int ic_active_menu_icon_platinum = 2131165394;
        public static int ic_active_menu_icon_post_design = 2131165395;
        public static int ic_active_menu_icon_posted_design = 2131165396;
        public static int ic_active_menu_icon_publish = 2131165397;
        public static int ic_active_menu_icon_recipe = 2131165398;
        public static int ic_active_menu_icon_recruit = 2131165399;
        public static int ic_active_menu_icon_reservation_history = 2131165400;
        public static int ic_active_menu_icon_salon = 2131165401;
        public static int ic_active_menu_icon_salon_bookmark = 2131165402;
        public static int ic_active_menu_icon_salon_setting = 2131165403;
        public static int ic_active_menu_icon_search_user = 2131165404;
        public static int ic_active_menu_icon_trend = 2131165405;
        public static int ic_add = 2131165406;
        public static int ic_add_image = 2131165407;
        public static int ic_album_widget = 2131165408;
        public static int ic_album_widget_nothing = 2131165409;
        public static int ic_analysis_up = 2131165410;
        public static int ic_area_color = 2131165411;
        public static int ic_arrow_down = 2131165413;
        public static int ic_arrow_left = 2131165415;
        public static int ic_arrow_right = 2131165416;
        public static int ic_arrow_right_bold = 2131165417;
        public static int ic_arrow_up = 2131165418;
        public static int ic_article_photo_movie_pause = 2131165419;
        public static int ic_article_photo_movie_play = 2131165420;
        public static int ic_aspect_ratio = 2131165421;
        public static int ic_attention = 2131165422;
        public static int ic_award_nailist_2020 = 2131165423;
        public static int ic_award_nailist_2021 = 2131165424;
        public static int ic_award_nailist_2022 = 2131165425;
        public static int ic_award_nailist_2023 = 2131165426;
        public static int ic_award_nailist_3000 = 2131165427;
        public static int ic_award_salon_2020 = 2131165428;
        public static int ic_award_salon_2021 = 2131165429;
        public static int ic_award_salon_2022 = 2131165430;
        public static int ic_award_salon_2023 = 2131165431;
        public static int ic_award_salon_3000 = 2131165432;
        public static int ic_bg_day_part = 2131165433;
        public static int ic_big_calendar = 2131165434;
        public static int ic_btn_trash = 2131165435;
        public static int ic_calendar = 2131165436;
        public static int ic_calendar_cancel = 2131165437;
        public static int ic_calendar_inactive = 2131165438;
        public static int ic_calender_color = 2131165439;
        public static int ic_calender_few = 2131165440;
        public static int ic_calender_many = 2131165441;
        public static int ic_calender_none = 2131165442;
        public static int ic_calender_off = 2131165443;
        public static int ic_calender_some = 2131165444;
        public static int ic_cancel = 2131165451;
        public static int ic_chat_bubble = 2131165452;
        public static int ic_check = 2131165453;
        public static int ic_check_white_24dp = 2131165454;
        public static int ic_chose_remove = 2131165455;
        public static int ic_clock = 2131165457;
        public static int ic_close = 2131165459;
        public static int ic_column_2 = 2131165460;
        public static int ic_column_3 = 2131165461;
        public static int ic_design_pr = 2131165462;
        public static int ic_design_timeline_pr = 2131165463;
        public static int ic_download = 2131165464;
        public static int ic_edit_outlined = 2131165465;
        public static int ic_event_color = 2131165466;
        public static int ic_event_not_found = 2131165467;
        public static int ic_eye_open = 2131165468;
        public static int ic_facebook = 2131165469;
        public static int ic_gear = 2131165470;
        public static int ic_home = 2131165471;
        public static int ic_icon_balloon = 2131165472;
        public static int ic_icon_blog = 2131165473;
        public static int ic_icon_bookmark_off = 2131165474;
        public static int ic_icon_bookmark_on = 2131165475;
        public static int ic_icon_camera = 2131165476;
        public static int ic_icon_check_white = 2131165477;
        public static int ic_icon_choices_camera = 2131165478;
        public static int ic_icon_choices_gallery = 2131165479;
        public static int ic_icon_choices_instagram = 2131165480;
        public static int ic_icon_delete_user = 2131165481;
        public static int ic_icon_download = 2131165482;
        public static int ic_icon_event = 2131165483;
        public static int ic_icon_map_pin_big = 2131165484;
        public static int ic_icon_map_pin_small = 2131165485;
        public static int ic_icon_menu_design = 2131165486;
        public static int ic_icon_menu_notice = 2131165487;
        public static int ic_icon_menu_other = 2131165488;
        public static int ic_icon_menu_ranking = 2131165489;
        public static int ic_icon_menu_salon = 2131165490;
        public static int ic_icon_option = 2131165491;
        public static int ic_icon_pin = 2131165492;
        public static int ic_icon_retry = 2131165493;
        public static int ic_icon_review = 2131165494;
        public static int ic_icon_saloncard = 2131165495;
        public static int ic_icon_search = 2131165496;
        public static int ic_icon_search_conditions = 2131165497;
        public static int ic_icon_search_conditions_dot = 2131165498;
        public static int ic_icon_selected = 2131165499;
        public static int ic_img_gallery = 2131165500;
        public static int ic_img_pelvofen = 2131165501;
        public static int ic_img_quote_bottom = 2131165502;
        public static int ic_inactive_menu_icon_article_bookmark = 2131165503;
        public static int ic_inactive_menu_icon_design_like = 2131165504;
        public static int ic_inactive_menu_icon_message = 2131165505;
        public static int ic_inactive_menu_icon_nail_album = 2131165506;
        public static int ic_inactive_menu_icon_nailnote = 2131165507;
        public static int ic_inactive_menu_icon_post_design = 2131165508;
        public static int ic_inactive_menu_icon_posted_design = 2131165509;
        public static int ic_inactive_menu_icon_salon_bookmark = 2131165510;
        public static int ic_itemization = 2131165511;
        public static int ic_jobs = 2131165512;
        public static int ic_keep = 2131165513;
        public static int ic_keyboard = 2131165514;
        public static int ic_letter_back = 2131165516;
        public static int ic_letter_front = 2131165517;
        public static int ic_letter_txt = 2131165518;
        public static int ic_light = 2131165519;
        public static int ic_location = 2131165520;
        public static int ic_mail = 2131165524;
        public static int ic_menu = 2131165525;
        public static int ic_menu_shopping = 2131165526;
        public static int ic_movie = 2131165527;
        public static int ic_multiple_photo = 2131165532;
        public static int ic_nail = 2131165533;
        public static int ic_nail2 = 2131165534;
        public static int ic_nail_album = 2131165535;
        public static int ic_nail_note = 2131165536;
        public static int ic_nail_photo_color = 2131165537;
        public static int ic_nb_logo = 2131165538;
        public static int ic_no_image = 2131165539;
        public static int ic_no_image_salon = 2131165540;
        public static int ic_notifications_off = 2131165541;
        public static int ic_officialbadge = 2131165542;
        public static int ic_paper = 2131165543;
        public static int ic_pause = 2131165544;
        public static int ic_perm_identity = 2131165545;
        public static int ic_person_fill = 2131165546;
        public static int ic_photo_no_image = 2131165547;
        public static int ic_play = 2131165548;
        public static int ic_play_arrow = 2131165549;
        public static int ic_price2 = 2131165550;
        public static int ic_question = 2131165551;
        public static int ic_question_circle = 2131165552;
        public static int ic_question_end_page = 2131165553;
        public static int ic_question_header = 2131165554;
        public static int ic_rank = 2131165555;
        public static int ic_remove_item = 2131165556;
        public static int ic_review_rate_good = 2131165557;
        public static int ic_review_rate_great = 2131165558;
        public static int ic_review_rate_perfect = 2131165559;
        public static int ic_salon_guid = 2131165560;
        public static int ic_screenshot = 2131165561;
        public static int ic_screenshot_nologin = 2131165562;
        public static int ic_search_area = 2131165563;
        public static int ic_shopping_basket = 2131165565;
        public static int ic_small_user = 2131165566;
        public static int ic_splash_logo = 2131165567;
        public static int ic_status_bar = 2131165568;
        public static int ic_txt_editors_comment = 2131165569;
        public static int ic_txt_thanks = 2131165570;
        public static int ic_volume_off = 2131165571;
        public static int ic_volume_up = 2131165572;
        public static int icon_comment = 2131165574;
        public static int icon_continuing_customer = 2131165575;
        public static int icon_editors_comment = 2131165576;
        public static int icon_like_off = 2131165577;
        public static int icon_like_on = 2131165578;
        public static int icon_numerous_designs = 2131165579;
        public static int icon_point = 2131165580;
        public static int icon_price = 2131165581;
        public static int icon_review_pickup = 2131165582;
        public static int icon_salon_bookmark_active = 2131165583;
        public static int icon_salon_bookmark_inactive = 2131165584;
        public static int icon_salon_bookmark_small_active = 2131165585;
        public static int icon_share = 2131165586;
        public static int icon_time = 2131165587;
        public static int icon_train = 2131165588;
        public static int icon_x = 2131165589;
        public static int img_lock = 2131165591;
        public static int link = 2131165593;
        public static int lottery_banner = 2131165594;
        public static int lottery_draw = 2131165595;
        public static int lottery_result = 2131165596;
        public static int menu_faq = 2131165618;
        public static int person = 2131165674;
        public static int pic_pin = 2131165675;
        public static int pic_price = 2131165676;
        public static int pic_review = 2131165677;
        public static int pic_train = 2131165678;
        public static int pin = 2131165679;
        public static int pushpin = 2131165681;
        public static int reservation_step_calendar = 2131165682;
        public static int reservation_step_confirm = 2131165683;
        public static int reservation_step_manicurist = 2131165684;
        public static int reservation_step_menu = 2131165685;
        public static int reservation_step_payment_method = 2131165686;
        public static int ripple = 2131165687;
        public static int search_close = 2131165689;
        public static int search_plus = 2131165690;
        public static int sort_select = 2131165691;
        public static int style_cursor = 2131165840;
        public static int woman = 2131165844;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_add_album = 2131230774;
        public static int action_card = 2131230782;
        public static int action_delete = 2131230786;
        public static int action_edit = 2131230788;
        public static int action_report = 2131230795;
        public static int action_review = 2131230796;
        public static int action_shear = 2131230798;
        public static int action_tl_invisible = 2131230800;
        public static int action_tl_visible = 2131230801;
        public static int active_underline = 2131230803;
        public static int add_items = 2131230806;
        public static int app_bar = 2131230825;
        public static int app_bar_shadow = 2131230826;
        public static int arrow = 2131230828;
        public static int auto = 2131230831;
        public static int banner = 2131230836;
        public static int bg_album = 2131230847;
        public static int bg_bookmark = 2131230848;
        public static int btn_action = 2131230869;
        public static int btn_add = 2131230870;
        public static int btn_add_card = 2131230871;
        public static int btn_add_cover_image = 2131230872;
        public static int btn_add_time = 2131230873;
        public static int btn_album = 2131230874;
        public static int btn_all = 2131230875;
        public static int btn_answer1 = 2131230876;
        public static int btn_answer2 = 2131230877;
        public static int btn_answer3 = 2131230878;
        public static int btn_approve = 2131230879;
        public static int btn_area = 2131230880;
        public static int btn_arrow_left = 2131230881;
        public static int btn_arrow_right = 2131230882;
        public static int btn_aspect = 2131230883;
        public static int btn_bookmark = 2131230884;
        public static int btn_bookmarked = 2131230885;
        public static int btn_break = 2131230886;
        public static int btn_calender = 2131230887;
        public static int btn_cancel = 2131230888;
        public static int btn_category = 2131230889;
        public static int btn_choice = 2131230890;
        public static int btn_choose = 2131230891;
        public static int btn_choose_menu = 2131230892;
        public static int btn_chose = 2131230893;
        public static int btn_clear = 2131230894;
        public static int btn_clear_cache = 2131230895;
        public static int btn_clear_keyword = 2131230896;
        public static int btn_clear_push = 2131230897;
        public static int btn_clear_word = 2131230898;
        public static int btn_close = 2131230899;
        public static int btn_comment = 2131230900;
        public static int btn_completed = 2131230901;
        public static int btn_conditions_clear = 2131230902;
        public static int btn_connect = 2131230903;
        public static int btn_contact = 2131230904;
        public static int btn_contact_for_footer = 2131230905;
        public static int btn_continue = 2131230906;
        public static int btn_create = 2131230907;
        public static int btn_date = 2131230908;
        public static int btn_debug_button_list = 2131230909;
        public static int btn_decision = 2131230910;
        public static int btn_default = 2131230911;
        public static int btn_delete = 2131230912;
        public static int btn_design = 2131230913;
        public static int btn_design_timeline_cache = 2131230914;
        public static int btn_detail = 2131230915;
        public static int btn_download = 2131230916;
        public static int btn_edit = 2131230917;
        public static int btn_edit_conditions = 2131230918;
        public static int btn_edit_date = 2131230919;
        public static int btn_edit_point = 2131230920;
        public static int btn_empty_action = 2131230921;
        public static int btn_exit = 2131230922;
        public static int btn_external_transmission_information = 2131230923;
        public static int btn_facebook = 2131230924;
        public static int btn_follow = 2131230925;
        public static int btn_gallery = 2131230926;
        public static int btn_googlemap = 2131230927;
        public static int btn_googleplay = 2131230928;
        public static int btn_hide_preview = 2131230929;
        public static int btn_history = 2131230930;
        public static int btn_instagram = 2131230931;
        public static int btn_instagram_story = 2131230932;
        public static int btn_instance_id = 2131230933;
        public static int btn_kill_app = 2131230934;
        public static int btn_lab = 2131230935;
        public static int btn_like = 2131230936;
        public static int btn_liked_design = 2131230937;
        public static int btn_link = 2131230938;
        public static int btn_login = 2131230939;
        public static int btn_logout = 2131230940;
        public static int btn_map = 2131230941;
        public static int btn_menu = 2131230942;
        public static int btn_message = 2131230943;
        public static int btn_mine_design = 2131230944;
        public static int btn_more = 2131230945;
        public static int btn_movie_operation = 2131230946;
        public static int btn_mute = 2131230947;
        public static int btn_my_event = 2131230948;
        public static int btn_nailist = 2131230949;
        public static int btn_nailnote = 2131230950;
        public static int btn_negative = 2131230951;
        public static int btn_next = 2131230952;
        public static int btn_not_cancel = 2131230953;
        public static int btn_notification = 2131230954;
        public static int btn_ok = 2131230955;
        public static int btn_open = 2131230956;
        public static int btn_other = 2131230957;
        public static int btn_permission = 2131230958;
        public static int btn_photo = 2131230959;
        public static int btn_ping = 2131230960;
        public static int btn_play = 2131230961;
        public static int btn_play_video = 2131230962;
        public static int btn_positive = 2131230963;
        public static int btn_post = 2131230964;
        public static int btn_post_design = 2131230965;
        public static int btn_prefecture = 2131230966;
        public static int btn_prefecture_dialog = 2131230967;
        public static int btn_prefecture_dialog_reset = 2131230968;
        public static int btn_previous = 2131230969;
        public static int btn_profile = 2131230970;
        public static int btn_profile_cache = 2131230971;
        public static int btn_pv_stack_count = 2131230972;
        public static int btn_question = 2131230973;
        public static int btn_questionnaire = 2131230974;
        public static int btn_radio = 2131230975;
        public static int btn_radio_1 = 2131230976;
        public static int btn_radio_2 = 2131230977;
        public static int btn_radio_3 = 2131230978;
        public static int btn_ranking = 2131230979;
        public static int btn_read_qr_image = 2131230980;
        public static int btn_refine_menu = 2131230981;
        public static int btn_register = 2131230982;
        public static int btn_register_brand = 2131230983;
        public static int btn_register_product = 2131230984;
        public static int btn_register_template = 2131230985;
        public static int btn_remove = 2131230986;
        public static int btn_remove_image = 2131230987;
        public static int btn_remove_salon = 2131230988;
        public static int btn_request = 2131230989;
        public static int btn_reservation = 2131230990;
        public static int btn_reset = 2131230991;
        public static int btn_retry = 2131230992;
        public static int btn_return_timeline = 2131230993;
        public static int btn_review = 2131230994;
        public static int btn_review_list = 2131230995;
        public static int btn_salon = 2131230996;
        public static int btn_salon_cache = 2131230997;
        public static int btn_save = 2131230998;
        public static int btn_search = 2131230999;
        public static int btn_select = 2131231000;
        public static int btn_send = 2131231001;
        public static int btn_send_push = 2131231002;
        public static int btn_send_scheme = 2131231003;
        public static int btn_server = 2131231004;
        public static int btn_share = 2131231005;
        public static int btn_show_scheme_list = 2131231006;
        public static int btn_signup = 2131231007;
        public static int btn_simulated_crash = 2131231008;
        public static int btn_sort = 2131231009;
        public static int btn_span = 2131231010;
        public static int btn_stack_count = 2131231011;
        public static int btn_stamp = 2131231012;
        public static int btn_start = 2131231013;
        public static int btn_store = 2131231014;
        public static int btn_template = 2131231015;
        public static int btn_terms = 2131231016;
        public static int btn_test_push = 2131231017;
        public static int btn_thumbnail = 2131231018;
        public static int btn_title = 2131231019;
        public static int btn_toggle = 2131231020;
        public static int btn_trash = 2131231021;
        public static int btn_trimming = 2131231022;
        public static int btn_twitter = 2131231023;
        public static int btn_update = 2131231024;
        public static int btn_update_template = 2131231025;
        public static int btn_upload = 2131231026;
        public static int btn_v5session_clear = 2131231027;
        public static int btn_v5session_temp_update = 2131231028;
        public static int btn_v5session_uid_update = 2131231029;
        public static int btn_v6session_clear = 2131231030;
        public static int btn_v6session_hash_key_update = 2131231031;
        public static int btn_v6session_refresh_token_update = 2131231032;
        public static int btn_visible = 2131231033;
        public static int btn_volume = 2131231034;
        public static int btn_warning = 2131231035;
        public static int button = 2131231036;
        public static int button_draw = 2131231038;
        public static int button_exit = 2131231039;
        public static int button_login = 2131231040;
        public static int button_search = 2131231041;
        public static int calendar = 2131231050;
        public static int checkbox = 2131231073;
        public static int container = 2131231094;
        public static int container_link_text = 2131231095;
        public static int container_snackbar = 2131231096;
        public static int content = 2131231097;
        public static int coordinator_layout = 2131231102;
        public static int delete = 2131231130;
        public static int divider = 2131231148;
        public static int divider1 = 2131231149;
        public static int divider2 = 2131231150;
        public static int divider_bookmark = 2131231151;
        public static int divider_can_pay_online = 2131231152;
        public static int divider_check_in = 2131231153;
        public static int divider_reservable = 2131231154;
        public static int edit = 2131231171;
        public static int edit_1 = 2131231172;
        public static int edit_2 = 2131231173;
        public static int edit_3 = 2131231174;
        public static int edit_4 = 2131231175;
        public static int edit_demand = 2131231176;
        public static int edit_end = 2131231177;
        public static int edit_input = 2131231178;
        public static int edit_keyword = 2131231179;
        public static int edit_price = 2131231180;
        public static int edit_product = 2131231181;
        public static int edit_push_action = 2131231182;
        public static int edit_push_category_id = 2131231183;
        public static int edit_push_message = 2131231184;
        public static int edit_push_schedule_id = 2131231185;
        public static int edit_push_title = 2131231186;
        public static int edit_pv_stack = 2131231187;
        public static int edit_scheme = 2131231189;
        public static int edit_stack = 2131231190;
        public static int edit_start = 2131231191;
        public static int edit_text = 2131231192;
        public static int edit_v5_session_temp = 2131231194;
        public static int edit_v5_session_uid = 2131231195;
        public static int edit_v6_hash_key = 2131231196;
        public static int edit_v6_refresh_token = 2131231197;
        public static int edit_web_site = 2131231198;
        public static int edit_word = 2131231199;
        public static int error_brand = 2131231209;
        public static int error_image = 2131231210;
        public static int et_comment = 2131231217;
        public static int favorite = 2131231235;
        public static int feature_history_icon = 2131231236;
        public static int flexbox = 2131231250;
        public static int flexbox_category = 2131231251;
        public static int flexbox_color = 2131231252;
        public static int flexbox_preferences = 2131231253;
        public static int footer = 2131231258;
        public static int fragment = 2131231261;
        public static int fragment_container = 2131231262;
        public static int frame_calendar = 2131231264;
        public static int free = 2131231265;
        public static int groupCaption = 2131231282;
        public static int header = 2131231286;
        public static int ic_logo = 2131231298;
        public static int ic_woman = 2131231299;
        public static int icon_awards = 2131231301;
        public static int icon_badge_fujigel = 2131231302;
        public static int icon_bookmark = 2131231303;
        public static int icon_check = 2131231304;
        public static int icon_continuing_customer = 2131231305;
        public static int icon_design = 2131231306;
        public static int icon_instagram = 2131231309;
        public static int icon_instagram_story = 2131231310;
        public static int icon_lab = 2131231311;
        public static int icon_like = 2131231312;
        public static int icon_menu = 2131231313;
        public static int icon_notification = 2131231314;
        public static int icon_numerous_designs = 2131231315;
        public static int icon_ranking = 2131231317;
        public static int icon_rate = 2131231318;
        public static int icon_salon = 2131231319;
        public static int icon_user = 2131231320;
        public static int icon_video = 2131231321;
        public static int image = 2131231325;
        public static int image_not_image = 2131231327;
        public static int image_product = 2131231328;
        public static int img = 2131231331;
        public static int img_1 = 2131231332;
        public static int img_2 = 2131231333;
        public static int img_album = 2131231334;
        public static int img_arrow = 2131231335;
        public static int img_arrow_right = 2131231336;
        public static int img_attention = 2131231337;
        public static int img_banner = 2131231338;
        public static int img_bg = 2131231339;
        public static int img_bookmark = 2131231340;
        public static int img_bottom = 2131231341;
        public static int img_brand = 2131231342;
        public static int img_check = 2131231343;
        public static int img_color = 2131231344;
        public static int img_contact_icon = 2131231345;
        public static int img_content = 2131231346;
        public static int img_cover = 2131231347;
        public static int img_delete_icon = 2131231348;
        public static int img_design = 2131231349;
        public static int img_design1 = 2131231350;
        public static int img_design2 = 2131231351;
        public static int img_design3 = 2131231352;
        public static int img_ec = 2131231353;
        public static int img_editors_comment = 2131231354;
        public static int img_editors_comment_bottom = 2131231355;
        public static int img_empty_icon = 2131231356;
        public static int img_eye = 2131231357;
        public static int img_eyecatch = 2131231358;
        public static int img_guide = 2131231359;
        public static int img_header = 2131231360;
        public static int img_icon = 2131231361;
        public static int img_icon_search = 2131231362;
        public static int img_image = 2131231363;
        public static int img_itemization = 2131231364;
        public static int img_letter_back = 2131231365;
        public static int img_letter_front = 2131231366;
        public static int img_logo = 2131231367;
        public static int img_main = 2131231368;
        public static int img_media = 2131231369;
        public static int img_nailist_icon = 2131231370;
        public static int img_next = 2131231371;
        public static int img_not_found = 2131231372;
        public static int img_number1 = 2131231373;
        public static int img_number2 = 2131231374;
        public static int img_number3 = 2131231375;
        public static int img_number4 = 2131231376;
        public static int img_number5 = 2131231377;
        public static int img_number6 = 2131231378;
        public static int img_number7 = 2131231379;
        public static int img_number8 = 2131231380;
        public static int img_number9 = 2131231381;
        public static int img_photo = 2131231382;
        public static int img_photo_1 = 2131231383;
        public static int img_photo_2 = 2131231384;
        public static int img_photo_3 = 2131231385;
        public static int img_pr = 2131231386;
        public static int img_previous = 2131231387;
        public static int img_product = 2131231388;
        public static int img_qrcode = 2131231389;
        public static int img_rank_rank_bg = 2131231390;
        public static int img_rank_user_icon = 2131231391;
        public static int img_rate_good = 2131231392;
        public static int img_rate_great = 2131231393;
        public static int img_rate_perfect = 2131231394;
        public static int img_remove = 2131231395;
        public static int img_reservable = 2131231396;
        public static int img_reservation = 2131231397;
        public static int img_review = 2131231398;
        public static int img_s3 = 2131231399;
        public static int img_salon = 2131231400;
        public static int img_salon_icon = 2131231401;
        public static int img_search = 2131231402;
        public static int img_section_with_icon = 2131231403;
        public static int img_sns = 2131231404;
        public static int img_stamp = 2131231405;
        public static int img_stamp_preview = 2131231406;
        public static int img_sub1 = 2131231407;
        public static int img_sub2 = 2131231408;
        public static int img_sub3 = 2131231409;
        public static int img_sub4 = 2131231410;
        public static int img_thumbnail = 2131231411;
        public static int img_toggle = 2131231412;
        public static int img_top = 2131231413;
        public static int img_user = 2131231414;
        public static int img_user_icon = 2131231415;
        public static int img_view_count = 2131231416;
        public static int include_booking_label = 2131231418;
        public static int include_bookmark_button = 2131231419;
        public static int include_bottom_sheet_ranking = 2131231420;
        public static int include_bottom_sheet_reservation = 2131231421;
        public static int include_button_retry = 2131231422;
        public static int include_empty_state = 2131231423;
        public static int include_footer_salon = 2131231424;
        public static int include_holder_count_and_button = 2131231425;
        public static int include_holder_simple_salon = 2131231426;
        public static int include_layout_disable_access = 2131231427;
        public static int include_layout_hint_test = 2131231428;
        public static int include_layout_image_swiping = 2131231429;
        public static int include_layout_input_album = 2131231430;
        public static int include_layout_loading = 2131231431;
        public static int include_layout_notification_approve = 2131231432;
        public static int include_layout_progress = 2131231433;
        public static int include_new_label = 2131231434;
        public static int include_ranking_number = 2131231435;
        public static int include_row_article_block = 2131231436;
        public static int include_row_design_search_result_header = 2131231437;
        public static int include_row_edit_input_description = 2131231438;
        public static int include_row_edit_input_title = 2131231439;
        public static int include_row_order_and_count = 2131231440;
        public static int include_row_practitioner_link_test = 2131231441;
        public static int include_row_ranking_conditions = 2131231442;
        public static int include_row_reservation_detail = 2131231443;
        public static int include_row_reservation_header = 2131231444;
        public static int include_row_salon_badges = 2131231445;
        public static int include_row_salon_holder = 2131231446;
        public static int include_row_search_input = 2131231447;
        public static int include_row_shortcut = 2131231448;
        public static int include_row_time_and_read = 2131231449;
        public static int include_salon_detail_header = 2131231450;
        public static int include_salon_menu = 2131231451;
        public static int include_simple_salon = 2131231452;
        public static int include_swiping_image = 2131231453;
        public static int indicator = 2131231456;
        public static int input = 2131231458;
        public static int instant_checkbox = 2131231460;
        public static int iv_photo = 2131231467;
        public static int label = 2131231470;
        public static int label_backorder_available = 2131231471;
        public static int label_before_sales = 2131231472;
        public static int label_booking = 2131231473;
        public static int label_end_of_sale = 2131231474;
        public static int label_flexbox = 2131231475;
        public static int label_no_stock = 2131231476;
        public static int label_online_payment_available = 2131231477;
        public static int label_status = 2131231478;
        public static int label_stock = 2131231479;
        public static int label_subscribable = 2131231480;
        public static int lay_uploaded = 2131231482;
        public static int layout_all_point = 2131231484;
        public static int layout_amount = 2131231485;
        public static int layout_amount_paid = 2131231486;
        public static int layout_analysis = 2131231487;
        public static int layout_article = 2131231488;
        public static int layout_awaiting_payment = 2131231489;
        public static int layout_background = 2131231490;
        public static int layout_booking_label = 2131231491;
        public static int layout_bookmark = 2131231492;
        public static int layout_bookmarked_users = 2131231493;
        public static int layout_bottom = 2131231494;
        public static int layout_bottom_message = 2131231495;
        public static int layout_brand = 2131231496;
        public static int layout_button = 2131231497;
        public static int layout_cancel = 2131231498;
        public static int layout_card = 2131231499;
        public static int layout_children = 2131231500;
        public static int layout_comment = 2131231501;
        public static int layout_consumption_tax = 2131231502;
        public static int layout_container = 2131231503;
        public static int layout_content = 2131231504;
        public static int layout_continuing_customer = 2131231505;
        public static int layout_coordinator = 2131231506;
        public static int layout_cover_image = 2131231507;
        public static int layout_data = 2131231508;
        public static int layout_debug = 2131231509;
        public static int layout_description = 2131231510;
        public static int layout_design = 2131231511;
        public static int layout_design_count = 2131231512;
        public static int layout_design_image = 2131231513;
        public static int layout_detail = 2131231514;
        public static int layout_disable = 2131231515;
        public static int layout_edit_conditions = 2131231516;
        public static int layout_edit_keyword = 2131231517;
        public static int layout_edit_word = 2131231518;
        public static int layout_empty = 2131231519;
        public static int layout_empty_data = 2131231520;
        public static int layout_empty_view = 2131231521;
        public static int layout_end = 2131231522;
        public static int layout_expected_point_to_restore = 2131231523;
        public static int layout_flexbox = 2131231524;
        public static int layout_follow = 2131231525;
        public static int layout_follow_count = 2131231526;
        public static int layout_follower_count = 2131231527;
        public static int layout_footer = 2131231528;
        public static int layout_footer_container = 2131231529;
        public static int layout_footer_parent = 2131231530;
        public static int layout_frame = 2131231531;
        public static int layout_header = 2131231532;
        public static int layout_icon = 2131231533;
        public static int layout_icons = 2131231534;
        public static int layout_icons_container = 2131231535;
        public static int layout_image = 2131231536;
        public static int layout_image_swiping = 2131231537;
        public static int layout_input = 2131231538;
        public static int layout_input_album = 2131231539;
        public static int layout_input_point = 2131231540;
        public static int layout_like = 2131231541;
        public static int layout_list = 2131231542;
        public static int layout_loading = 2131231543;
        public static int layout_main = 2131231544;
        public static int layout_maintenance = 2131231545;
        public static int layout_message = 2131231546;
        public static int layout_name = 2131231547;
        public static int layout_narrow_by_prefecture = 2131231548;
        public static int layout_numerous_designs = 2131231549;
        public static int layout_parent = 2131231550;
        public static int layout_payment_detail = 2131231551;
        public static int layout_permission = 2131231552;
        public static int layout_photo = 2131231553;
        public static int layout_ping = 2131231554;
        public static int layout_point = 2131231555;
        public static int layout_points_earned = 2131231556;
        public static int layout_popup = 2131231557;
        public static int layout_practitioner = 2131231558;
        public static int layout_price = 2131231559;
        public static int layout_product = 2131231560;
        public static int layout_progress = 2131231561;
        public static int layout_public = 2131231562;
        public static int layout_push_ids = 2131231563;
        public static int layout_question = 2131231564;
        public static int layout_recyclerview = 2131231565;
        public static int layout_retry = 2131231566;
        public static int layout_review = 2131231567;
        public static int layout_salon = 2131231568;
        public static int layout_salon_data = 2131231569;
        public static int layout_salon_image = 2131231570;
        public static int layout_salon_info = 2131231571;
        public static int layout_salon_request_booking = 2131231572;
        public static int layout_salons = 2131231573;
        public static int layout_section_with_image = 2131231574;
        public static int layout_selected = 2131231575;
        public static int layout_shadow = 2131231576;
        public static int layout_share = 2131231577;
        public static int layout_summery = 2131231578;
        public static int layout_text = 2131231579;
        public static int layout_text_input = 2131231580;
        public static int layout_text_input_description = 2131231581;
        public static int layout_toolbar = 2131231582;
        public static int layout_top = 2131231583;
        public static int layout_unavailable = 2131231584;
        public static int layout_user = 2131231585;
        public static int layout_users = 2131231586;
        public static int layout_v5_temp = 2131231587;
        public static int layout_v5_uid = 2131231588;
        public static int layout_v6_hash_key = 2131231589;
        public static int layout_v6_refresh_token = 2131231590;
        public static int layout_video = 2131231591;
        public static int layout_visited = 2131231592;
        public static int layout_web_site = 2131231593;
        public static int loading = 2131231603;
        public static int login_view = 2131231607;
        public static int loginview = 2131231608;
        public static int logo = 2131231609;
        public static int main_container = 2131231613;
        public static int main_fragment = 2131231614;
        public static int main_list = 2131231615;
        public static int map = 2131231617;
        public static int max = 2131231645;
        public static int menu_add_album = 2131231647;
        public static int menu_bookmark = 2131231648;
        public static int menu_delete = 2131231649;
        public static int menu_search_conditions = 2131231650;
        public static int menu_share = 2131231651;
        public static int message = 2131231652;
        public static int min = 2131231656;
        public static int muted_divider = 2131231692;
        public static int nestedScrollView = 2131231704;
        public static int normalize = 2131231712;
        public static int pager = 2131231739;
        public static int preferenceSwitch = 2131231763;
        public static int primary = 2131231769;
        public static int primary_invalid = 2131231771;
        public static int product_detail_section = 2131231772;
        public static int product_image_section = 2131231773;
        public static int progress = 2131231775;
        public static int progressBar = 2131231776;
        public static int progress_age = 2131231777;
        public static int progress_keyword = 2131231781;
        public static int progress_ping = 2131231782;
        public static int progress_salon_holder = 2131231783;
        public static int progress_stamps = 2131231784;
        public static int progress_word = 2131231785;
        public static int pv_info = 2131231786;
        public static int pv_photo = 2131231787;
        public static int pv_user = 2131231788;
        public static int qr_view = 2131231789;
        public static int radio_1_message = 2131231791;
        public static int radio_2_message = 2131231792;
        public static int radio_group = 2131231793;
        public static int recycler_view = 2131231797;
        public static int recyclerview = 2131231798;
        public static int recyclerview_group = 2131231799;
        public static int recyclerview_items = 2131231800;
        public static int secondary = 2131231836;
        public static int secondary_inactive = 2131231838;
        public static int secondary_with_icon = 2131231839;
        public static int secondary_with_icon_inactive = 2131231840;
        public static int seekbar = 2131231841;
        public static int share = 2131231850;
        public static int slider = 2131231864;
        public static int slider_thumbnail = 2131231865;
        public static int spinner = 2131231876;
        public static int spinner_kind = 2131231877;
        public static int square = 2131231884;
        public static int swipe_refresh = 2131231910;
        public static int swipe_refresh_main = 2131231911;
        public static int switch_active = 2131231913;
        public static int switch_bookmark = 2131231914;
        public static int switch_can_pay_online = 2131231915;
        public static int switch_check_in = 2131231916;
        public static int switch_follow_active = 2131231917;
        public static int switch_follow_inactive = 2131231918;
        public static int switch_icon_active = 2131231919;
        public static int switch_icon_inactive = 2131231920;
        public static int switch_image_quality = 2131231921;
        public static int switch_in_app = 2131231922;
        public static int switch_inactive = 2131231923;
        public static int switch_public = 2131231924;
        public static int switch_reservable = 2131231925;
        public static int switch_reservation = 2131231926;
        public static int switch_sns = 2131231927;
        public static int switch_video_auto_play = 2131231928;
        public static int tab_layout = 2131231930;
        public static int table = 2131231931;
        public static int text = 2131231947;
        public static int text_active = 2131231955;
        public static int text_amount = 2131231956;
        public static int text_catchphrase = 2131231957;
        public static int text_date = 2131231958;
        public static int text_design = 2131231959;
        public static int text_duty_station = 2131231960;
        public static int text_error = 2131231962;
        public static int text_follow = 2131231963;
        public static int text_follower = 2131231964;
        public static int text_inactive = 2131231965;
        public static int text_menu = 2131231972;
        public static int text_message = 2131231973;
        public static int text_name = 2131231974;
        public static int text_pr = 2131231975;
        public static int text_practitioner = 2131231976;
        public static int text_time = 2131231977;
        public static int text_title = 2131231978;
        public static int text_total_amount = 2131231979;
        public static int text_total_hours = 2131231980;
        public static int text_warning_message1 = 2131231981;
        public static int text_warning_message2 = 2131231982;
        public static int title = 2131231990;
        public static int title_v5session = 2131231993;
        public static int title_v6session = 2131231994;
        public static int tool_bar = 2131232007;
        public static int top_layout = 2131232011;
        public static int tv_created_before = 2131232024;
        public static int tv_license = 2131232025;
        public static int tv_message = 2131232026;
        public static int tv_selected_serer = 2131232027;
        public static int tv_time = 2131232028;
        public static int txt = 2131232029;
        public static int txt_access_day = 2131232030;
        public static int txt_access_total = 2131232031;
        public static int txt_access_total_title = 2131232032;
        public static int txt_access_week = 2131232033;
        public static int txt_access_week_title = 2131232034;
        public static int txt_access_yesterday_title = 2131232035;
        public static int txt_address = 2131232036;
        public static int txt_age = 2131232037;
        public static int txt_album_count_title = 2131232038;
        public static int txt_album_total = 2131232039;
        public static int txt_amount_of_payment = 2131232040;
        public static int txt_annotation = 2131232041;
        public static int txt_api_url = 2131232042;
        public static int txt_app_version = 2131232043;
        public static int txt_area = 2131232044;
        public static int txt_area_conditions = 2131232045;
        public static int txt_author = 2131232046;
        public static int txt_availability = 2131232047;
        public static int txt_available_point = 2131232048;
        public static int txt_awards = 2131232049;
        public static int txt_badge = 2131232050;
        public static int txt_before_discount_price = 2131232051;
        public static int txt_body = 2131232052;
        public static int txt_booking = 2131232053;
        public static int txt_booking_message = 2131232054;
        public static int txt_bookmark_count = 2131232055;
        public static int txt_bookmark_title = 2131232056;
        public static int txt_bookmarked_count = 2131232057;
        public static int txt_bottom = 2131232058;
        public static int txt_bottom_message = 2131232059;
        public static int txt_brand = 2131232060;
        public static int txt_budget = 2131232061;
        public static int txt_button = 2131232062;
        public static int txt_can_pay_online = 2131232063;
        public static int txt_cancel = 2131232064;
        public static int txt_cancel_deadline = 2131232065;
        public static int txt_cancel_policy = 2131232066;
        public static int txt_cancel_title = 2131232067;
        public static int txt_candidate = 2131232068;
        public static int txt_caption = 2131232069;
        public static int txt_category_brand = 2131232070;
        public static int txt_certification = 2131232071;
        public static int txt_certification_title = 2131232072;
        public static int txt_checkbox = 2131232073;
        public static int txt_clear_area = 2131232074;
        public static int txt_close = 2131232075;
        public static int txt_comment = 2131232076;
        public static int txt_conditions = 2131232077;
        public static int txt_connected_server = 2131232078;
        public static int txt_consumption_points = 2131232079;
        public static int txt_consumption_tax = 2131232080;
        public static int txt_contact_title = 2131232081;
        public static int txt_count = 2131232082;
        public static int txt_cover_image_title = 2131232083;
        public static int txt_create_date = 2131232084;
        public static int txt_data = 2131232085;
        public static int txt_date = 2131232086;
        public static int txt_date_conditions = 2131232087;
        public static int txt_day = 2131232088;
        public static int txt_deleted_message = 2131232089;
        public static int txt_desc = 2131232090;
        public static int txt_description = 2131232091;
        public static int txt_design = 2131232092;
        public static int txt_design_count = 2131232093;
        public static int txt_detail = 2131232094;
        public static int txt_disabled_button = 2131232095;
        public static int txt_disabled_message = 2131232096;
        public static int txt_discount_price = 2131232097;
        public static int txt_discount_rate = 2131232098;
        public static int txt_duration = 2131232099;
        public static int txt_edit = 2131232100;
        public static int txt_edit_email = 2131232101;
        public static int txt_editors_comment = 2131232102;
        public static int txt_empty = 2131232103;
        public static int txt_empty_card = 2131232104;
        public static int txt_empty_message = 2131232105;
        public static int txt_empty_title = 2131232106;
        public static int txt_end = 2131232107;
        public static int txt_error = 2131232108;
        public static int txt_error_message = 2131232109;
        public static int txt_error_product = 2131232110;
        public static int txt_error_web_site = 2131232111;
        public static int txt_exit = 2131232112;
        public static int txt_expected_point_to_restore = 2131232113;
        public static int txt_experience = 2131232114;
        public static int txt_experience_title = 2131232115;
        public static int txt_expiration_date = 2131232116;
        public static int txt_fcm_token = 2131232117;
        public static int txt_feature_history = 2131232118;
        public static int txt_feature_history_tags = 2131232119;
        public static int txt_final_payment_amount = 2131232120;
        public static int txt_follow_count = 2131232121;
        public static int txt_follow_state = 2131232122;
        public static int txt_follower = 2131232123;
        public static int txt_follower_count = 2131232124;
        public static int txt_from = 2131232125;
        public static int txt_generation = 2131232126;
        public static int txt_guideline = 2131232127;
        public static int txt_headline = 2131232128;
        public static int txt_hint_text = 2131232129;
        public static int txt_image_notes = 2131232130;
        public static int txt_image_quality = 2131232131;
        public static int txt_including_price = 2131232132;
        public static int txt_index = 2131232133;
        public static int txt_information = 2131232134;
        public static int txt_instagram = 2131232135;
        public static int txt_instagram_message = 2131232136;
        public static int txt_instagram_story = 2131232137;
        public static int txt_introduction = 2131232138;
        public static int txt_keyword = 2131232139;
        public static int txt_kind = 2131232140;
        public static int txt_lab = 2131232141;
        public static int txt_label = 2131232142;
        public static int txt_left = 2131232143;
        public static int txt_like_count = 2131232144;
        public static int txt_liked_count = 2131232145;
        public static int txt_link = 2131232146;
        public static int txt_local_payment_methods = 2131232147;
        public static int txt_masked = 2131232148;
        public static int txt_menu = 2131232149;
        public static int txt_menu_badge = 2131232150;
        public static int txt_message = 2131232151;
        public static int txt_message1 = 2131232152;
        public static int txt_message2 = 2131232153;
        public static int txt_message3 = 2131232154;
        public static int txt_message4 = 2131232155;
        public static int txt_message5 = 2131232156;
        public static int txt_message_1 = 2131232157;
        public static int txt_message_2 = 2131232158;
        public static int txt_message_expected_point_to_restore = 2131232159;
        public static int txt_more_design = 2131232160;
        public static int txt_muted = 2131232161;
        public static int txt_muted_list = 2131232162;
        public static int txt_name = 2131232163;
        public static int txt_naming_fee = 2131232164;
        public static int txt_naming_fee_title = 2131232165;
        public static int txt_new = 2131232166;
        public static int txt_not_available = 2131232167;
        public static int txt_not_found = 2131232168;
        public static int txt_notes = 2131232169;
        public static int txt_notification = 2131232170;
        public static int txt_notification_badge = 2131232171;
        public static int txt_number = 2131232172;
        public static int txt_open = 2131232173;
        public static int txt_open_date = 2131232174;
        public static int txt_order = 2131232175;
        public static int txt_period = 2131232176;
        public static int txt_pickup = 2131232177;
        public static int txt_point = 2131232178;
        public static int txt_point_annotation = 2131232179;
        public static int txt_point_title = 2131232180;
        public static int txt_points_announce = 2131232181;
        public static int txt_points_earned = 2131232182;
        public static int txt_policy_message1 = 2131232183;
        public static int txt_policy_message2 = 2131232184;
        public static int txt_policy_message3 = 2131232185;
        public static int txt_pr = 2131232186;
        public static int txt_practitioner = 2131232187;
        public static int txt_practitioner_name = 2131232188;
        public static int txt_precautions = 2131232189;
        public static int txt_preference_tags = 2131232190;
        public static int txt_preference_tags_title = 2131232191;
        public static int txt_preferences = 2131232192;
        public static int txt_price = 2131232193;
        public static int txt_profile = 2131232194;
        public static int txt_public = 2131232195;
        public static int txt_push_section = 2131232196;
        public static int txt_question = 2131232197;
        public static int txt_rank_rank = 2131232198;
        public static int txt_rank_station = 2131232199;
        public static int txt_rank_user_name = 2131232200;
        public static int txt_ranking = 2131232201;
        public static int txt_rate = 2131232202;
        public static int txt_rate_good = 2131232203;
        public static int txt_rate_great = 2131232204;
        public static int txt_rate_perfect = 2131232205;
        public static int txt_read = 2131232206;
        public static int txt_refine_menu = 2131232207;
        public static int txt_region = 2131232208;
        public static int txt_reply_message = 2131232209;
        public static int txt_request_title = 2131232210;
        public static int txt_required = 2131232211;
        public static int txt_required_name = 2131232212;
        public static int txt_reservable_check_in = 2131232213;
        public static int txt_reservable_title = 2131232214;
        public static int txt_retry = 2131232215;
        public static int txt_review_count = 2131232216;
        public static int txt_review_message = 2131232217;
        public static int txt_right = 2131232218;
        public static int txt_salon = 2131232219;
        public static int txt_salon_name = 2131232220;
        public static int txt_salon_name_kana = 2131232221;
        public static int txt_schedule = 2131232222;
        public static int txt_section = 2131232223;
        public static int txt_section_with_title = 2131232224;
        public static int txt_server = 2131232225;
        public static int txt_share = 2131232226;
        public static int txt_shortcut = 2131232227;
        public static int txt_size = 2131232228;
        public static int txt_sns = 2131232229;
        public static int txt_specialty = 2131232230;
        public static int txt_specialty_title = 2131232231;
        public static int txt_start = 2131232232;
        public static int txt_state = 2131232233;
        public static int txt_station = 2131232234;
        public static int txt_sub_message = 2131232235;
        public static int txt_sub_tag_names = 2131232236;
        public static int txt_subtotal = 2131232237;
        public static int txt_tag_category = 2131232238;
        public static int txt_tags = 2131232239;
        public static int txt_tax = 2131232240;
        public static int txt_tax_excluded = 2131232241;
        public static int txt_template_title = 2131232242;
        public static int txt_text = 2131232243;
        public static int txt_time = 2131232244;
        public static int txt_title = 2131232245;
        public static int txt_title1 = 2131232246;
        public static int txt_title2 = 2131232247;
        public static int txt_title_access = 2131232248;
        public static int txt_title_amount_of_payment = 2131232249;
        public static int txt_title_available_point = 2131232250;
        public static int txt_title_consumption_points = 2131232251;
        public static int txt_title_consumption_tax = 2131232252;
        public static int txt_title_date = 2131232253;
        public static int txt_title_expected_point_to_restore = 2131232254;
        public static int txt_title_final_payment_amount = 2131232255;
        public static int txt_title_reply = 2131232256;
        public static int txt_title_reservation = 2131232257;
        public static int txt_title_subtotal = 2131232258;
        public static int txt_title_usage_point = 2131232259;
        public static int txt_to = 2131232260;
        public static int txt_toolbar_title = 2131232261;
        public static int txt_total_count_album_count = 2131232262;
        public static int txt_total_duration = 2131232263;
        public static int txt_txt_subtotal = 2131232264;
        public static int txt_unavailable_message = 2131232265;
        public static int txt_unread_count = 2131232266;
        public static int txt_unspecified = 2131232267;
        public static int txt_update_date = 2131232268;
        public static int txt_update_message = 2131232269;
        public static int txt_url = 2131232270;
        public static int txt_usage_point = 2131232271;
        public static int txt_user_id = 2131232272;
        public static int txt_user_name = 2131232273;
        public static int txt_view_count = 2131232274;
        public static int txt_visit_day = 2131232275;
        public static int txt_visited = 2131232276;
        public static int txt_visited_date = 2131232277;
        public static int txt_week = 2131232278;
        public static int txt_word = 2131232279;
        public static int txt_year = 2131232280;
        public static int v_login = 2131232286;
        public static int video = 2131232288;
        public static int video_placeholder = 2131232289;
        public static int video_view = 2131232290;
        public static int view_access = 2131232291;
        public static int view_active = 2131232292;
        public static int view_added_time = 2131232293;
        public static int view_album = 2131232294;
        public static int view_animation_target = 2131232295;
        public static int view_area = 2131232296;
        public static int view_arrow = 2131232297;
        public static int view_background = 2131232298;
        public static int view_bg_chose = 2131232299;
        public static int view_bottom_dotline = 2131232300;
        public static int view_bottom_message_bg = 2131232301;
        public static int view_buttons = 2131232302;
        public static int view_calendar = 2131232303;
        public static int view_cancel = 2131232304;
        public static int view_caption = 2131232305;
        public static int view_card = 2131232306;
        public static int view_center = 2131232307;
        public static int view_check = 2131232308;
        public static int view_column = 2131232309;
        public static int view_completed_dialog = 2131232310;
        public static int view_container = 2131232311;
        public static int view_container_menu = 2131232312;
        public static int view_container_notification = 2131232313;
        public static int view_container_video = 2131232314;
        public static int view_count = 2131232315;
        public static int view_date = 2131232316;
        public static int view_datetime = 2131232317;
        public static int view_default_margin = 2131232318;
        public static int view_deleted = 2131232319;
        public static int view_deleted_message = 2131232320;
        public static int view_description = 2131232321;
        public static int view_detail = 2131232322;
        public static int view_dialog = 2131232323;
        public static int view_disabled = 2131232324;
        public static int view_divider = 2131232325;
        public static int view_dummy = 2131232326;
        public static int view_error_message = 2131232327;
        public static int view_first_message = 2131232328;
        public static int view_footer = 2131232329;
        public static int view_footer_shadow = 2131232330;
        public static int view_frame = 2131232331;
        public static int view_head = 2131232332;
        public static int view_header = 2131232333;
        public static int view_history = 2131232334;
        public static int view_icon = 2131232335;
        public static int view_image = 2131232336;
        public static int view_input = 2131232337;
        public static int view_items = 2131232338;
        public static int view_items_parent = 2131232339;
        public static int view_knob = 2131232340;
        public static int view_label = 2131232341;
        public static int view_line = 2131232342;
        public static int view_main_container = 2131232343;
        public static int view_map = 2131232344;
        public static int view_menus = 2131232345;
        public static int view_message = 2131232346;
        public static int view_pelvofen = 2131232347;
        public static int view_name = 2131232348;
        public static int view_naming_fee = 2131232349;
        public static int view_not_selected = 2131232350;
        public static int view_notification_approve = 2131232351;
        public static int view_parent = 2131232353;
        public static int view_pickup = 2131232354;
        public static int view_point = 2131232355;
        public static int view_practitioner = 2131232356;
        public static int view_preview = 2131232357;
        public static int view_progress = 2131232358;
        public static int view_radio = 2131232359;
        public static int view_rate_good = 2131232360;
        public static int view_rate_great = 2131232361;
        public static int view_rate_perfect = 2131232362;
        public static int view_reply = 2131232363;
        public static int view_salon = 2131232364;
        public static int view_salons = 2131232365;
        public static int view_search_input = 2131232366;
        public static int view_selected = 2131232367;
        public static int view_shadow = 2131232368;
        public static int view_simple_salon = 2131232369;
        public static int view_small_salon = 2131232370;
        public static int view_soft_update = 2131232371;
        public static int view_stamps = 2131232372;
        public static int view_station = 2131232373;
        public static int view_status = 2131232374;
        public static int view_switch = 2131232376;
        public static int view_thanks = 2131232377;
        public static int view_time_and_read = 2131232378;
        public static int view_time_control = 2131232379;
        public static int view_title = 2131232380;
        public static int view_today = 2131232381;
        public static int view_top = 2131232382;
        public static int view_trimming = 2131232388;
        public static int view_unavailable_booking = 2131232389;
        public static int view_unavailable_practitioner = 2131232390;
        public static int view_under_line = 2131232391;
        public static int view_underline = 2131232392;
        public static int view_user = 2131232393;
        public static int view_users = 2131232394;
        public static int view_video_controller = 2131232395;
        public static int view_visit = 2131232396;
        public static int view_weeks = 2131232397;
        public static int view_white_border = 2131232398;
        public static int viewpager = 2131232399;
        public static int viewpager_home = 2131232400;
        public static int webview = 2131232406;
        public static int with_icon = 2131232414;
        public static int with_icon_at_end = 2131232415;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_choose_image = 2131427356;
        public static int activity_design_album_edit = 2131427357;
        public static int activity_edit_email = 2131427358;
        public static int activity_fragments = 2131427359;
        public static int activity_home = 2131427360;
        public static int activity_limitation = 2131427361;
        public static int activity_salon_card = 2131427362;
        public static int activity_salon_reservation_form = 2131427363;
        public static int activity_splash = 2131427364;
        public static int activity_tutorial2 = 2131427365;
        public static int activity_user_webview = 2131427366;
        public static int activity_video_trimming = 2131427367;
        public static int activity_web = 2131427368;
        public static int article_new = 2131427369;
        public static int bottom_sheet_ranking = 2131427371;
        public static int bottom_sheet_reservation = 2131427372;
        public static int button_retry = 2131427375;
        public static int dialog_action_finished = 2131427395;
        public static int dialog_additional_notify_for_album = 2131427396;
        public static int dialog_awaiting_payment = 2131427397;
        public static int dialog_brand_registration = 2131427398;
        public static int dialog_calendar = 2131427399;
        public static int dialog_cancel_reservation_request = 2131427400;
        public static int dialog_choices_array = 2131427401;
        public static int dialog_choose_action = 2131427402;
        public static int dialog_choose_rough_area = 2131427403;
        public static int dialog_choose_salon = 2131427404;
        public static int dialog_confirmation = 2131427405;
        public static int dialog_contact_completed = 2131427406;
        public static int dialog_debug_button_list = 2131427407;
        public static int dialog_design_album_choose_item = 2131427408;
        public static int dialog_design_sharing = 2131427409;
        public static int dialog_design_upload_template = 2131427410;
        public static int dialog_edit_design_upload_template = 2131427411;
        public static int dialog_image_swiping = 2131427412;
        public static int dialog_input_email_confirmation_code = 2131427413;
        public static int dialog_latest_unread_thanks = 2131427414;
        public static int dialog_login = 2131427415;
        public static int dialog_message = 2131427416;
        public static int dialog_my_album_list = 2131427417;
        public static int dialog_nb_lottery = 2131427418;
        public static int dialog_notification_test_approve = 2131427419;
        public static int dialog_photo = 2131427420;
        public static int dialog_place_selection = 2131427421;
        public static int dialog_point_amount_to_consume_edit = 2131427422;
        public static int dialog_possible_designs_in_this_menu = 2131427423;
        public static int dialog_prefecture_edit = 2131427424;
        public static int dialog_prefecture_selection = 2131427425;
        public static int dialog_questionnaire = 2131427426;
        public static int dialog_reservation_complete = 2131427427;
        public static int dialog_review_completed = 2131427428;
        public static int dialog_review_request = 2131427429;
        public static int dialog_review_timeline_on_practitioner = 2131427430;
        public static int dialog_salon_menu_detail = 2131427431;
        public static int dialog_salon_search_conditions = 2131427432;
        public static int dialog_salon_search_conditions_shortcut = 2131427433;
        public static int dialog_salon_search_keyword = 2131427434;
        public static int dialog_select_brand = 2131427435;
        public static int dialog_share = 2131427436;
        public static int dialog_share_to_salon = 2131427437;
        public static int dialog_signup_suggetion = 2131427438;
        public static int dialog_simple = 2131427439;
        public static int dialog_time_selection = 2131427440;
        public static int empty_state = 2131427441;
        public static int footer_salon = 2131427443;
        public static int footer_salon_reservation_confirm = 2131427444;
        public static int footer_salon_reservation_payment_method = 2131427445;
        public static int footer_salon_reservation_select_calendar = 2131427446;
        public static int footer_salon_reservation_select_menu = 2131427447;
        public static int fragment_article_child_list = 2131427448;
        public static int fragment_article_detail = 2131427449;
        public static int fragment_article_list = 2131427450;
        public static int fragment_article_list_parent = 2131427451;
        public static int fragment_article_search = 2131427452;
        public static int fragment_bookmarkd_design_album = 2131427453;
        public static int fragment_choose_menu = 2131427454;
        public static int fragment_choose_practitioner = 2131427455;
        public static int fragment_conditions = 2131427456;
        public static int fragment_debug_url_select_dialog = 2131427457;
        public static int fragment_design = 2131427458;
        public static int fragment_design_album = 2131427459;
        public static int fragment_design_album_item_delete = 2131427460;
        public static int fragment_design_album_list = 2131427461;
        public static int fragment_design_comment = 2131427462;
        public static int fragment_design_detail = 2131427463;
        public static int fragment_design_search_conditions = 2131427464;
        public static int fragment_design_search_result = 2131427465;
        public static int fragment_design_tag_choices = 2131427466;
        public static int fragment_edit_email = 2131427467;
        public static int fragment_edit_nailnote = 2131427468;
        public static int fragment_event = 2131427469;
        public static int fragment_gallery = 2131427470;
        public static int fragment_home = 2131427471;
        public static int fragment_image_swiping = 2131427472;
        public static int fragment_instagram = 2131427473;
        public static int fragment_latest_design_album = 2131427474;
        public static int fragment_list = 2131427475;
        public static int fragment_menu = 2131427476;
        public static int fragment_my_design_album = 2131427477;
        public static int fragment_my_design_albums = 2131427478;
        public static int fragment_pelvofen_lab = 2131427479;
        public static int fragment_nailnote = 2131427480;
        public static int fragment_notification = 2131427481;
        public static int fragment_notification_parent = 2131427482;
        public static int fragment_order_list = 2131427483;
        public static int fragment_photo = 2131427484;
        public static int fragment_post_review = 2131427485;
        public static int fragment_practitioner = 2131427486;
        public static int fragment_practitioner_search_result = 2131427487;
        public static int fragment_preferences_notification = 2131427488;
        public static int fragment_product_list = 2131427489;
        public static int fragment_product_registration = 2131427490;
        public static int fragment_profile = 2131427491;
        public static int fragment_profile_design_timeline = 2131427492;
        public static int fragment_question_last = 2131427493;
        public static int fragment_question_page1 = 2131427494;
        public static int fragment_question_page2 = 2131427495;
        public static int fragment_ranking = 2131427496;
        public static int fragment_ranking_design = 2131427497;
        public static int fragment_ranking_top = 2131427498;
        public static int fragment_recommend_article = 2131427499;
        public static int fragment_reservation_detail = 2131427500;
        public static int fragment_reservation_history = 2131427501;
        public static int fragment_salon_card_reader = 2131427502;
        public static int fragment_salon_contact = 2131427503;
        public static int fragment_salon_detail = 2131427504;
        public static int fragment_salon_menu_list = 2131427505;
        public static int fragment_salon_message = 2131427506;
        public static int fragment_salon_related_favorites = 2131427507;
        public static int fragment_salon_related_favorites_child = 2131427508;
        public static int fragment_salon_reservation_error_instant_booking = 2131427509;
        public static int fragment_salon_reservation_menu = 2131427510;
        public static int fragment_salon_reservation_select_calendar = 2131427511;
        public static int fragment_salon_reservation_select_manicurist = 2131427512;
        public static int fragment_salon_reservation_select_option = 2131427513;
        public static int fragment_salon_search = 2131427514;
        public static int fragment_salon_search_home = 2131427515;
        public static int fragment_salon_search_map = 2131427516;
        public static int fragment_salon_search_result = 2131427517;
        public static int fragment_salon_search_result_timeline = 2131427518;
        public static int fragment_search_user = 2131427519;
        public static int fragment_select_product = 2131427520;
        public static int fragment_simple_refresh_list = 2131427521;
        public static int fragment_talk = 2131427522;
        public static int fragment_timeline_preference = 2131427523;
        public static int fragment_to_salon_notification = 2131427524;
        public static int fragment_top_list = 2131427525;
        public static int fragment_traffic_preferences = 2131427526;
        public static int fragment_trimming = 2131427527;
        public static int fragment_upload = 2131427528;
        public static int fragment_user_list = 2131427529;
        public static int fragment_validation = 2131427530;
        public static int holder_count_and_button = 2131427531;
        public static int holder_salon = 2131427532;
        public static int holder_simple_salon = 2131427533;
        public static int include_salon_detail_header = 2131427538;
        public static int layout_debug_menu = 2131427539;
        public static int layout_disable_access = 2131427540;
        public static int layout_fragment = 2131427541;
        public static int layout_hint_test = 2131427542;
        public static int layout_image_swiping = 2131427543;
        public static int layout_input_album = 2131427544;
        public static int layout_loading = 2131427545;
        public static int layout_notification_approve = 2131427546;
        public static int layout_progress = 2131427547;
        public static int list_refresh2 = 2131427548;
        public static int ranking_number = 2131427634;
        public static int row_accept_scout_mail = 2131427635;
        public static int row_add_image = 2131427636;
        public static int row_album_item_salon = 2131427637;
        public static int row_amount_paid = 2131427638;
        public static int row_area_item = 2131427639;
        public static int row_area_item_childe = 2131427640;
        public static int row_article_block = 2131427641;
        public static int row_article_bookmark = 2131427642;
        public static int row_article_box = 2131427643;
        public static int row_article_caption = 2131427644;
        public static int row_article_card = 2131427645;
        public static int row_article_design_album = 2131427646;
        public static int row_article_detail_header = 2131427647;
        public static int row_article_disappear = 2131427648;
        public static int row_article_ec = 2131427649;
        public static int row_article_ec_list_item = 2131427650;
        public static int row_article_ec_list_widget = 2131427651;
        public static int row_article_header = 2131427652;
        public static int row_article_header1 = 2131427653;
        public static int row_article_header2 = 2131427654;
        public static int row_article_header3 = 2131427655;
        public static int row_article_link_button = 2131427656;
        public static int row_article_list_item = 2131427657;
        public static int row_article_menu_widget = 2131427658;
        public static int row_article_photo = 2131427659;
        public static int row_article_photo_list = 2131427660;
        public static int row_article_photo_widget = 2131427661;
        public static int row_article_quote = 2131427662;
        public static int row_article_retry = 2131427663;
        public static int row_article_s3image = 2131427664;
        public static int row_article_salon = 2131427665;
        public static int row_article_salon_menu = 2131427666;
        public static int row_article_salon_menu_widget = 2131427667;
        public static int row_article_search_by_category = 2131427668;
        public static int row_article_share = 2131427669;
        public static int row_article_text = 2131427670;
        public static int row_article_user = 2131427671;
        public static int row_article_writer = 2131427672;
        public static int row_article_youtube = 2131427673;
        public static int row_awaiting_payment = 2131427674;
        public static int row_award_item = 2131427675;
        public static int row_banner = 2131427676;
        public static int row_base_photo_grid = 2131427677;
        public static int row_brand = 2131427678;
        public static int row_button = 2131427679;
        public static int row_calendar_day = 2131427680;
        public static int row_cancel_policy = 2131427681;
        public static int row_candidate = 2131427682;
        public static int row_choices_station = 2131427683;
        public static int row_choose_rough_area = 2131427684;
        public static int row_choose_salon = 2131427685;
        public static int row_chose_design = 2131427686;
        public static int row_comment = 2131427687;
        public static int row_contact_kind = 2131427688;
        public static int row_contact_required_for_first_visit = 2131427689;
        public static int row_counseling_sheet_link = 2131427690;
        public static int row_debug_url_select = 2131427691;
        public static int row_design_album = 2131427692;
        public static int row_design_album_choose_item = 2131427693;
        public static int row_design_album_detail = 2131427694;
        public static int row_design_album_detail_analysis = 2131427695;
        public static int row_design_album_detail_bookmarked_users = 2131427696;
        public static int row_design_album_item = 2131427697;
        public static int row_design_album_item_delete = 2131427698;
        public static int row_design_album_item_empty = 2131427699;
        public static int row_design_album_owner = 2131427700;
        public static int row_design_album_salons = 2131427701;
        public static int row_design_album_section = 2131427702;
        public static int row_design_conditions_setting_header = 2131427703;
        public static int row_design_detail_button = 2131427704;
        public static int row_design_detail_image_item = 2131427705;
        public static int row_design_detail_liked_count = 2131427706;
        public static int row_design_detail_price = 2131427707;
        public static int row_design_detail_v2_analysis = 2131427708;
        public static int row_design_detail_v2_comment = 2131427709;
        public static int row_design_detail_v2_images = 2131427710;
        public static int row_design_detail_v2_liked_users = 2131427711;
        public static int row_design_detail_v2_menu_header = 2131427712;
        public static int row_design_detail_v2_menu_item = 2131427713;
        public static int row_design_detail_v2_salon_card = 2131427714;
        public static int row_design_detail_v2_send_comment = 2131427715;
        public static int row_design_detail_v2_tags = 2131427716;
        public static int row_design_detail_v2_user = 2131427717;
        public static int row_design_detail_v2_user_footer = 2131427718;
        public static int row_design_hash_tag = 2131427719;
        public static int row_design_search_refinement = 2131427720;
        public static int row_design_search_result_header = 2131427721;
        public static int row_design_search_result_salon = 2131427722;
        public static int row_design_sharing = 2131427723;
        public static int row_design_template = 2131427724;
        public static int row_design_upload_salon = 2131427725;
        public static int row_divider = 2131427726;
        public static int row_draw_lottery = 2131427727;
        public static int row_edit_email_bottom = 2131427728;
        public static int row_edit_input = 2131427729;
        public static int row_edit_location = 2131427730;
        public static int row_edit_nailnote_registered_salon = 2131427731;
        public static int row_empty_message = 2131427732;
        public static int row_event_seminar_header = 2131427733;
        public static int row_featured_design = 2131427734;
        public static int row_filtered_user = 2131427735;
        public static int row_freeword_item = 2131427736;
        public static int row_gallery_image = 2131427737;
        public static int row_gallery_video = 2131427738;
        public static int row_hash_tag = 2131427739;
        public static int row_history = 2131427740;
        public static int row_image = 2131427741;
        public static int row_infinite_tab = 2131427742;
        public static int row_input_validation = 2131427743;
        public static int row_instagram_grid = 2131427744;
        public static int row_instructions = 2131427745;
        public static int row_job = 2131427746;
        public static int row_kind_spinner = 2131427747;
        public static int row_kind_spinner_drop_down = 2131427748;
        public static int row_lab_article = 2131427749;
        public static int row_lab_meeting_event = 2131427750;
        public static int row_large_photo = 2131427751;
        public static int row_ling_button = 2131427752;
        public static int row_list_design_album = 2131427753;
        public static int row_login = 2131427754;
        public static int row_lottery_banner = 2131427755;
        public static int row_lottery_deadline = 2131427756;
        public static int row_lottery_draw_result = 2131427757;
        public static int row_lottery_image = 2131427758;
        public static int row_lottery_not_logged_in = 2131427759;
        public static int row_manicurist_feature = 2131427760;
        public static int row_masked_user = 2131427761;
        public static int row_meeting_event = 2131427762;
        public static int row_menus_item = 2131427763;
        public static int row_menus_login = 2131427764;
        public static int row_menus_login_user = 2131427765;
        public static int row_menus_message_item = 2131427766;
        public static int row_menus_other_config = 2131427767;
        public static int row_message = 2131427768;
        public static int row_message_image = 2131427769;
        public static int row_message_reservation = 2131427770;
        public static int row_message_share_url = 2131427771;
        public static int row_message_text = 2131427772;
        public static int row_message_thanks = 2131427773;
        public static int row_message_video = 2131427774;
        public static int row_my_design_album = 2131427775;
        public static int row_nailnote = 2131427776;
        public static int row_narrow_by_prefecture = 2131427777;
        public static int row_nb_banner = 2131427778;
        public static int row_nb_calendar_week = 2131427779;
        public static int row_nb_expanded_menu = 2131427780;
        public static int row_nb_point = 2131427781;
        public static int row_nb_store_link = 2131427782;
        public static int row_near_by_salons = 2131427783;
        public static int row_next_page_button = 2131427784;
        public static int row_notification = 2131427785;
        public static int row_notification_preference = 2131427786;
        public static int row_notification_preference_group = 2131427787;
        public static int row_notification_test = 2131427788;
        public static int row_online_payment = 2131427789;
        public static int row_order_and_count = 2131427790;
        public static int row_order_and_number = 2131427791;
        public static int row_other_comment = 2131427792;
        public static int row_payment_method = 2131427793;
        public static int row_personal_generation = 2131427794;
        public static int row_photo_color_tag = 2131427795;
        public static int row_photo_video = 2131427796;
        public static int row_pickpu_album_item = 2131427797;
        public static int row_points_not_available = 2131427798;
        public static int row_popular_design = 2131427799;
        public static int row_popup_list = 2131427800;
        public static int row_post_review_footer = 2131427801;
        public static int row_post_review_practitioner = 2131427802;
        public static int row_post_review_rate = 2131427803;
        public static int row_post_review_visited = 2131427804;
        public static int row_practitioner = 2131427805;
        public static int row_practitioner_award = 2131427806;
        public static int row_practitioner_detail_header = 2131427807;
        public static int row_practitioner_detail_introduction = 2131427808;
        public static int row_practitioner_detail_location = 2131427809;
        public static int row_practitioner_item = 2131427810;
        public static int row_practitioner_link_text = 2131427811;
        public static int row_practitioner_name = 2131427812;
        public static int row_practitioner_search_conditions_narrow_down = 2131427813;
        public static int row_practitioner_search_result = 2131427814;
        public static int row_practitioner_simple_card = 2131427815;
        public static int row_practitioner_unselected = 2131427816;
        public static int row_prefecture_all = 2131427817;
        public static int row_prefecture_item = 2131427818;
        public static int row_prefecture_refinement = 2131427819;
        public static int row_prefecture_selection_item = 2131427820;
        public static int row_preference_timeline = 2131427821;
        public static int row_prioritized_salon = 2131427822;
        public static int row_product = 2131427823;
        public static int row_product_add = 2131427824;
        public static int row_product_brand = 2131427825;
        public static int row_product_item = 2131427826;
        public static int row_product_used = 2131427827;
        public static int row_profile_design_album = 2131427828;
        public static int row_profile_detail_follow = 2131427829;
        public static int row_profile_detail_header = 2131427830;
        public static int row_profile_detail_introduction = 2131427831;
        public static int row_profile_detail_name = 2131427832;
        public static int row_profile_detail_name_reservation = 2131427833;
        public static int row_profile_detail_preference_tags = 2131427834;
        public static int row_profile_detail_review = 2131427835;
        public static int row_progress_item = 2131427836;
        public static int row_rank_design = 2131427837;
        public static int row_rank_nailist = 2131427838;
        public static int row_rank_salon = 2131427839;
        public static int row_ranking_conditions = 2131427840;
        public static int row_ranking_ec = 2131427841;
        public static int row_ranking_header = 2131427842;
        public static int row_re_booking_menu = 2131427843;
        public static int row_re_booking_menu_header = 2131427844;
        public static int row_recipe_instruction = 2131427845;
        public static int row_recommended_user = 2131427846;
        public static int row_related_keyword = 2131427847;
        public static int row_request_reservation_notes = 2131427848;
        public static int row_reservation_button = 2131427849;
        public static int row_reservation_calender = 2131427850;
        public static int row_reservation_confirm_date = 2131427851;
        public static int row_reservation_confirm_date_of_visit_message = 2131427852;
        public static int row_reservation_confirm_menu = 2131427853;
        public static int row_reservation_confirm_replacement = 2131427854;
        public static int row_reservation_confirm_title = 2131427855;
        public static int row_reservation_confirm_total = 2131427856;
        public static int row_reservation_demand = 2131427857;
        public static int row_reservation_detail = 2131427858;
        public static int row_reservation_header = 2131427859;
        public static int row_reservation_history = 2131427860;
        public static int row_reservation_menu_header = 2131427861;
        public static int row_reservation_notes = 2131427862;
        public static int row_reservation_notes_text = 2131427863;
        public static int row_reservation_practitioner = 2131427864;
        public static int row_result_empty = 2131427865;
        public static int row_retry_ui = 2131427866;
        public static int row_review = 2131427867;
        public static int row_review_empty_email = 2131427868;
        public static int row_review_generation = 2131427869;
        public static int row_review_generation_summery = 2131427870;
        public static int row_right_end_text_button = 2131427871;
        public static int row_salon_badges = 2131427872;
        public static int row_salon_booking_label = 2131427873;
        public static int row_salon_card_reader = 2131427874;
        public static int row_salon_contact_agreement = 2131427875;
        public static int row_salon_contact_send_ui = 2131427876;
        public static int row_salon_detail_address = 2131427877;
        public static int row_salon_detail_award = 2131427878;
        public static int row_salon_detail_calender = 2131427879;
        public static int row_salon_detail_data = 2131427880;
        public static int row_salon_detail_editorial_comment = 2131427881;
        public static int row_salon_detail_header = 2131427882;
        public static int row_salon_detail_key_information = 2131427883;
        public static int row_salon_detail_menu_caption = 2131427884;
        public static int row_salon_detail_practitioner = 2131427885;
        public static int row_salon_detail_refine_menu = 2131427886;
        public static int row_salon_detail_sns = 2131427887;
        public static int row_salon_detail_text_information = 2131427888;
        public static int row_salon_holder = 2131427889;
        public static int row_salon_image = 2131427890;
        public static int row_salon_menu = 2131427891;
        public static int row_salon_menu_bookmarked = 2131427892;
        public static int row_salon_menu_card = 2131427893;
        public static int row_salon_menu_option = 2131427894;
        public static int row_salon_message_reservation = 2131427895;
        public static int row_salon_reservation_manicurist = 2131427896;
        public static int row_salon_reservation_question = 2131427897;
        public static int row_salon_search_conditions_gps = 2131427898;
        public static int row_salon_search_conditions_header = 2131427899;
        public static int row_salon_search_freeword = 2131427900;
        public static int row_salon_search_refinement = 2131427901;
        public static int row_salon_search_result = 2131427902;
        public static int row_salon_search_result_area = 2131427903;
        public static int row_salon_search_result_item_menu = 2131427904;
        public static int row_salon_search_result_item_review = 2131427905;
        public static int row_salon_search_section = 2131427906;
        public static int row_salon_search_top_shortcut = 2131427907;
        public static int row_salon_simple_card = 2131427908;
        public static int row_salon_simple_review = 2131427909;
        public static int row_salon_talk_date = 2131427910;
        public static int row_salon_talk_message = 2131427911;
        public static int row_salon_timeline = 2131427912;
        public static int row_saved_conditions = 2131427913;
        public static int row_search_conditions_toggle_item = 2131427914;
        public static int row_search_conditions_toggle_items = 2131427915;
        public static int row_search_input = 2131427916;
        public static int row_search_result_category = 2131427917;
        public static int row_section = 2131427918;
        public static int row_section2 = 2131427919;
        public static int row_section3 = 2131427920;
        public static int row_section_required = 2131427921;
        public static int row_section_required2 = 2131427922;
        public static int row_section_search_history = 2131427923;
        public static int row_section_with_icon = 2131427924;
        public static int row_share_button = 2131427925;
        public static int row_shortcut = 2131427926;
        public static int row_shortcut_item = 2131427927;
        public static int row_simple_choices_item = 2131427928;
        public static int row_simple_list_adapter_item = 2131427929;
        public static int row_simple_menu = 2131427930;
        public static int row_simple_salon = 2131427931;
        public static int row_simple_text = 2131427932;
        public static int row_snap_items = 2131427933;
        public static int row_snap_items2 = 2131427934;
        public static int row_spinner = 2131427935;
        public static int row_stamp_group = 2131427936;
        public static int row_stamp_item = 2131427937;
        public static int row_sudden_rise = 2131427938;
        public static int row_swiping_image = 2131427939;
        public static int row_tag_choices = 2131427940;
        public static int row_tag_choices_color = 2131427941;
        public static int row_tag_choices_single = 2131427942;
        public static int row_talk_system_message = 2131427943;
        public static int row_time_and_read = 2131427944;
        public static int row_time_range = 2131427945;
        public static int row_to_salon_notification_spinner_item = 2131427946;
        public static int row_toolbar_spinner_title = 2131427947;
        public static int row_top_article = 2131427948;
        public static int row_top_articles = 2131427949;
        public static int row_top_collected_design = 2131427950;
        public static int row_top_event = 2131427951;
        public static int row_top_featured_design = 2131427952;
        public static int row_top_trend_words = 2131427953;
        public static int row_top_trend_words_item = 2131427954;
        public static int row_trend_item = 2131427955;
        public static int row_trend_words = 2131427956;
        public static int row_underline = 2131427957;
        public static int row_upload_description = 2131427958;
        public static int row_upload_footer = 2131427959;
        public static int row_upload_header = 2131427960;
        public static int row_upload_price = 2131427961;
        public static int row_upload_sns = 2131427962;
        public static int row_use_points = 2131427963;
        public static int row_user = 2131427964;
        public static int row_user_award = 2131427965;
        public static int row_user_icon = 2131427966;
        public static int row_validation_comment_text = 2131427967;
        public static int salon_menu_bookmark_button = 2131427968;
        public static int salon_request_booking = 2131427969;
        public static int share_design_album = 2131427973;
        public static int share_design_detail = 2131427974;
        public static int share_salon_calendar = 2131427975;
        public static int tab_notification = 2131428026;
        public static int table_row_salon_reservation = 2131428027;
        public static int table_row_salon_reservation_amount_of_payment = 2131428028;
        public static int table_row_salon_reservation_image = 2131428029;
        public static int table_row_salon_reservation_payment_method = 2131428030;
        public static int table_row_salon_reservation_state = 2131428031;
        public static int validation_error_message = 2131428032;
        public static int view_count = 2131428033;
        public static int view_login = 2131428034;
        public static int view_nb_calendar = 2131428035;

        private layout() {
        }
    }

    public static final class menu {
        public static int design_album_list = 2131558400;
        public static int design_album_menu = 2131558401;
        public static int empty = 2131558402;
        public static int nailnote = 2131558403;
        public static int photodetail_menu = 2131558404;
        public static int profile_menu = 2131558405;
        public static int salon_menu = 2131558406;
        public static int salon_search_result = 2131558407;
        public static int saved_timeline_menu = 2131558408;
        public static int search_conditions = 2131558409;
        public static int share = 2131558410;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;

        private mipmap() {
        }
    }

    public static final class string {
        public static int action_google_play = 2131820571;
        public static int app_name = 2131820573;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131820596;
        public static int default_web_client_id = 2131820619;
        public static int err_api_network = 2131820622;
        public static int err_api_not_response = 2131820623;
        public static int err_api_timeout = 2131820624;
        public static int err_permission_camera = 2131820625;
        public static int err_read_qr_1 = 2131820626;
        public static int err_read_qr_2 = 2131820627;
        public static int firebase_database_url = 2131820648;
        public static int gcm_defaultSenderId = 2131820649;
        public static int google_api_key = 2131820650;
        public static int google_app_id = 2131820651;
        public static int google_crash_reporting_api_key = 2131820652;
        public static int google_maps_key = 2131820653;
        public static int google_storage_bucket = 2131820654;
        public static int hint_edit_comment = 2131820657;
        public static int hint_edit_memo = 2131820658;
        public static int msg_comment_length_max140 = 2131820703;
        public static int msg_success_update = 2131820704;
        public static int nb_scheme = 2131820768;
        public static int nb_scheme_dev = 2131820769;
        public static int project_id = 2131820780;
        public static int txt_created_before_tmpl = 2131821125;
        public static int txt_just_now = 2131821126;
        public static int txt_upload_10 = 2131821127;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131886091;
        public static int AppTheme_SplashScreen = 2131886092;
        public static int AppbarShadow = 2131886093;
        public static int ButtonClear = 2131886382;
        public static int CircularProgress = 2131886386;
        public static int DrawerArrowToggleStyle = 2131886388;
        public static int FloatingButton = 2131886404;
        public static int MySeekBar = 2131886427;
        public static int MyTabLayout = 2131886428;
        public static int NbSearchEditText = 2131886429;
        public static int OverlayTextInputLayout = 2131886430;
        public static int PopupMenuSpinner = 2131886447;
        public static int TabTextStyle = 2131886607;
        public static int TextInput = 2131886733;
        public static int TextInputLayout = 2131886734;
        public static int TextInputLayoutError = 2131886735;
        public static int TextInputLayoutHint = 2131886736;
        public static int ToolbarTheme = 2131886960;
        public static int VideoProgress = 2131886961;
        public static int buttonNormal = 2131887350;
        public static int dividerLine = 2131887351;
        public static int editTextNormal = 2131887352;
        public static int editTextNormalMulti = 2131887353;
        public static int photo = 2131887354;
        public static int photoUser = 2131887355;
        public static int photoUserSmall = 2131887356;
        public static int textAppearanceLarge = 2131887357;
        public static int textAppearanceLargeInverse = 2131887358;
        public static int textAppearanceMedium = 2131887359;
        public static int textAppearanceMediumInverse = 2131887360;
        public static int textAppearanceSmall = 2131887361;
        public static int textAppearanceSmallInverse = 2131887362;
        public static int textBase = 2131887363;
        public static int txtBold = 2131887364;
        public static int txtExtraLarge = 2131887365;
        public static int txtLarge = 2131887366;
        public static int txtMedium = 2131887367;
        public static int txtSmall = 2131887368;

        private style() {
        }
    }

    public static final class styleable {
        public static int BookingLabelView_mode = 0;
        /**
         * <p>This symbol is the offset where the {@link jp.pelvofen.R.attr#color}
         * attribute's value can be found in the {@link #DottedLineView} array.
         *
         * @attr name jp.pelvofen:color
         */
        public static int DottedLineView_color = 0;
        /**
         * <p>This symbol is the offset where the {@link jp.pelvofen.R.attr#minGap}
         * attribute's value can be found in the {@link #DottedLineView} array.
         *
         * @attr name jp.pelvofen:minGap
         */
        public static int DottedLineView_minGap = 1;
        /**
         * <p>This symbol is the offset where the {@link jp.pelvofen.R.attr#radius}
         * attribute's value can be found in the {@link #DottedLineView} array.
         *
         * @attr name jp.pelvofen:radius
         */
        public static int DottedLineView_radius = 2;
        /**
         * <p>This symbol is the offset where the {@link jp.pelvofen.R.attr#label_color}
         * attribute's value can be found in the {@link #LabelFlexboxView} array.
         *
         * @attr name jp.pelvofen:label_color
         */
        public static int LabelFlexboxView_label_color = 0;
        /**
         * <p>This symbol is the offset where the {@link jp.pelvofen.R.attr#label_corner}
         * attribute's value can be found in the {@link #LabelFlexboxView} array.
         *
         * @attr name jp.pelvofen:label_corner
         */
        public static int LabelFlexboxView_label_corner = 1;
        /**
         * <p>This symbol is the offset where the {@link jp.pelvofen.R.attr#label_text_color}
         * attribute's value can be found in the {@link #LabelFlexboxView} array.
         *
         * @attr name jp.pelvofen:label_text_color
         */
        public static int LabelFlexboxView_label_text_color = 2;
        /**
         * <p>This symbol is the offset where the {@link jp.pelvofen.R.attr#label_text_size}
         * attribute's value can be found in the {@link #LabelFlexboxView} array.
         *
         * @attr name jp.pelvofen:label_text_size
         */
        public static int LabelFlexboxView_label_text_size = 3;
        /**
         * <p>This symbol is the offset where the {@link jp.pelvofen.R.attr#futureIsSelectable}
         * attribute's value can be found in the {@link #NBCalendarView} array.
         *
         * @attr name jp.pelvofen:futureIsSelectable
         */
        public static int NBCalendarView_futureIsSelectable = 0;
        /**
         * <p>This symbol is the offset where the {@link jp.pelvofen.R.attr#month_max_limit}
         * attribute's value can be found in the {@link #NBCalendarView} array.
         *
         * @attr name jp.pelvofen:month_max_limit
         */
        public static int NBCalendarView_month_max_limit = 1;
        /**
         * <p>This symbol is the offset where the {@link jp.pelvofen.R.attr#month_min_limit}
         * attribute's value can be found in the {@link #NBCalendarView} array.
         *
         * @attr name jp.pelvofen:month_min_limit
         */
        public static int NBCalendarView_month_min_limit = 2;
        /**
         * <p>This symbol is the offset where the {@link jp.pelvofen.R.attr#pastAndFutureOnlySelectable}
         * attribute's value can be found in the {@link #NBCalendarView} array.
         *
         * @attr name jp.pelvofen:pastAndFutureOnlySelectable
         */
        public static int NBCalendarView_pastAndFutureOnlySelectable = 3;
        /**
         * <p>This symbol is the offset where the {@link jp.pelvofen.R.attr#pastIsSelectable}
         * attribute's value can be found in the {@link #NBCalendarView} array.
         *
         * @attr name jp.pelvofen:pastIsSelectable
         */
        public static int NBCalendarView_pastIsSelectable = 4;
        /**
         * <p>This symbol is the offset where the {@link jp.pelvofen.R.attr#nb_blur_size_divisor}
         * attribute's value can be found in the {@link #NBImageDraweeView} array.
         *
         * @attr name jp.pelvofen:nb_blur_size_divisor
         */
        public static int NBImageDraweeView_nb_blur_size_divisor = 0;
        /**
         * <p>This symbol is the offset where the {@link jp.pelvofen.R.attr#spi_dotColor}
         * attribute's value can be found in the {@link #NBIndicatorView} array.
         *
         * @attr name jp.pelvofen:spi_dotColor
         */
        public static int NBIndicatorView_spi_dotColor = 0;
        /**
         * <p>This symbol is the offset where the {@link jp.pelvofen.R.attr#spi_dotMinimumSize}
         * attribute's value can be found in the {@link #NBIndicatorView} array.
         *
         * @attr name jp.pelvofen:spi_dotMinimumSize
         */
        public static int NBIndicatorView_spi_dotMinimumSize = 1;
        /**
         * <p>This symbol is the offset where the {@link jp.pelvofen.R.attr#spi_dotSelectedColor}
         * attribute's value can be found in the {@link #NBIndicatorView} array.
         *
         * @attr name jp.pelvofen:spi_dotSelectedColor
         */
        public static int NBIndicatorView_spi_dotSelectedColor = 2;
        /**
         * <p>This symbol is the offset where the {@link jp.pelvofen.R.attr#spi_dotSelectedSize}
         * attribute's value can be found in the {@link #NBIndicatorView} array.
         *
         * @attr name jp.pelvofen:spi_dotSelectedSize
         */
        public static int NBIndicatorView_spi_dotSelectedSize = 3;
        /**
         * <p>This symbol is the offset where the {@link jp.pelvofen.R.attr#spi_dotSize}
         * attribute's value can be found in the {@link #NBIndicatorView} array.
         *
         * @attr name jp.pelvofen:spi_dotSize
         */
        public static int NBIndicatorView_spi_dotSize = 4;
        /**
         * <p>This symbol is the offset where the {@link jp.pelvofen.R.attr#spi_dotSpacing}
         * attribute's value can be found in the {@link #NBIndicatorView} array.
         *
         * @attr name jp.pelvofen:spi_dotSpacing
         */
        public static int NBIndicatorView_spi_dotSpacing = 5;
        /**
         * <p>This symbol is the offset where the {@link jp.pelvofen.R.attr#spi_visibleDotCount}
         * attribute's value can be found in the {@link #NBIndicatorView} array.
         *
         * @attr name jp.pelvofen:spi_visibleDotCount
         */
        public static int NBIndicatorView_spi_visibleDotCount = 6;
        /**
         * <p>This symbol is the offset where the {@link jp.pelvofen.R.attr#spi_visibleDotThreshold}
         * attribute's value can be found in the {@link #NBIndicatorView} array.
         *
         * @attr name jp.pelvofen:spi_visibleDotThreshold
         */
        public static int NBIndicatorView_spi_visibleDotThreshold = 7;
        /**
         * <p>This symbol is the offset where the {@link jp.pelvofen.R.attr#button_text}
         * attribute's value can be found in the {@link #NbButton} array.
         *
         * @attr name jp.pelvofen:button_text
         */
        public static int NbButton_button_text = 0;
        /**
         * <p>This symbol is the offset where the {@link jp.pelvofen.R.attr#favorite_icon}
         * attribute's value can be found in the {@link #NbButton} array.
         *
         * @attr name jp.pelvofen:favorite_icon
         */
        public static int NbButton_favorite_icon = 1;
        /**
         * <p>This symbol is the offset where the {@link jp.pelvofen.R.attr#favorite_icon_color}
         * attribute's value can be found in the {@link #NbButton} array.
         *
         * @attr name jp.pelvofen:favorite_icon_color
         */
        public static int NbButton_favorite_icon_color = 2;
        /**
         * <p>This symbol is the offset where the {@link jp.pelvofen.R.attr#favorite_icon_size}
         * attribute's value can be found in the {@link #NbButton} array.
         *
         * @attr name jp.pelvofen:favorite_icon_size
         */
        public static int NbButton_favorite_icon_size = 3;
        /**
         * <p>This symbol is the offset where the {@link jp.pelvofen.R.attr#left_icon}
         * attribute's value can be found in the {@link #NbButton} array.
         *
         * @attr name jp.pelvofen:left_icon
         */
        public static int NbButton_left_icon = 4;
        /**
         * <p>This symbol is the offset where the {@link jp.pelvofen.R.attr#left_icon_color}
         * attribute's value can be found in the {@link #NbButton} array.
         *
         * @attr name jp.pelvofen:left_icon_color
         */
        public static int NbButton_left_icon_color = 5;
        /**
         * <p>This symbol is the offset where the {@link jp.pelvofen.R.attr#left_icon_size}
         * attribute's value can be found in the {@link #NbButton} array.
         *
         * @attr name jp.pelvofen:left_icon_size
         */
        public static int NbButton_left_icon_size = 6;
        /**
         * <p>This symbol is the offset where the {@link jp.pelvofen.R.attr#nb_button_style}
         * attribute's value can be found in the {@link #NbButton} array.
         *
         * @attr name jp.pelvofen:nb_button_style
         */
        public static int NbButton_nb_button_style = 7;
        /**
         * <p>This symbol is the offset where the {@link jp.pelvofen.R.attr#right_icon}
         * attribute's value can be found in the {@link #NbButton} array.
         *
         * @attr name jp.pelvofen:right_icon
         */
        public static int NbButton_right_icon = 8;
        /**
         * <p>This symbol is the offset where the {@link jp.pelvofen.R.attr#right_icon_color}
         * attribute's value can be found in the {@link #NbButton} array.
         *
         * @attr name jp.pelvofen:right_icon_color
         */
        public static int NbButton_right_icon_color = 9;
        /**
         * <p>This symbol is the offset where the {@link jp.pelvofen.R.attr#right_icon_size}
         * attribute's value can be found in the {@link #NbButton} array.
         *
         * @attr name jp.pelvofen:right_icon_size
         */
        public static int NbButton_right_icon_size = 10;
        /**
         * <p>This symbol is the offset where the {@link jp.pelvofen.R.attr#text_color}
         * attribute's value can be found in the {@link #NbButton} array.
         *
         * @attr name jp.pelvofen:text_color
         */
        public static int NbButton_text_color = 11;
        /**
         * <p>This symbol is the offset where the {@link jp.pelvofen.R.attr#text_size}
         * attribute's value can be found in the {@link #NbButton} array.
         *
         * @attr name jp.pelvofen:text_size
         */
        public static int NbButton_text_size = 12;
        /**
         * <p>This symbol is the offset where the {@link jp.pelvofen.R.attr#image_size}
         * attribute's value can be found in the {@link #PhotoView} array.
         *
         * @attr name jp.pelvofen:image_size
         */
        public static int PhotoView_image_size = 0;
        /**
         * <p>This symbol is the offset where the {@link jp.pelvofen.R.attr#active_color}
         * attribute's value can be found in the {@link #SalonBookmarkButton} array.
         *
         * @attr name jp.pelvofen:active_color
         */
        public static int SalonBookmarkButton_active_color = 0;
        /**
         * <p>This symbol is the offset where the {@link jp.pelvofen.R.attr#inactive_color}
         * attribute's value can be found in the {@link #SalonBookmarkButton} array.
         *
         * @attr name jp.pelvofen:inactive_color
         */
        public static int SalonBookmarkButton_inactive_color = 1;
        /**
         * <p>This symbol is the offset where the {@link jp.pelvofen.R.attr#frame_shape}
         * attribute's value can be found in the {@link #TrimmingDraweeView} array.
         *
         * @attr name jp.pelvofen:frame_shape
         */
        public static int TrimmingDraweeView_frame_shape = 0;
        /**
         * <p>This symbol is the offset where the {@link jp.pelvofen.R.attr#background_enabled}
         * attribute's value can be found in the {@link #UserFollowButton} array.
         *
         * @attr name jp.pelvofen:background_enabled
         */
        public static int UserFollowButton_background_enabled = 0;
        /**
         * <p>This symbol is the offset where the {@link jp.pelvofen.R.attr#scale}
         * attribute's value can be found in the {@link #drawable} array.
         *
         * @attr name jp.pelvofen:scale
         */
        public static int drawable_scale = 0;
        /**
         * <p>This symbol is the offset where the {@link jp.pelvofen.R.attr#html}
         * attribute's value can be found in the {@link #htmlview} array.
         *
         * @attr name jp.pelvofen:html
         */
        public static int htmlview_html = 0;
        /**
         * <p>This symbol is the offset where the {@link jp.pelvofen.R.attr#drawableDefault}
         * attribute's value can be found in the {@link #photoview} array.
         *
         * @attr name jp.pelvofen:drawableDefault
         */
        public static int photoview_drawableDefault = 0;
        /**
         * <p>This symbol is the offset where the {@link jp.pelvofen.R.attr#drawableError}
         * attribute's value can be found in the {@link #photoview} array.
         *
         * @attr name jp.pelvofen:drawableError
         */
        public static int photoview_drawableError = 1;
        /**
         * <p>This symbol is the offset where the {@link jp.pelvofen.R.attr#touchScaleable}
         * attribute's value can be found in the {@link #photoview} array.
         *
         * @attr name jp.pelvofen:touchScaleable
         */
        public static int photoview_touchScaleable = 2;
        /**
         * <p>This symbol is the offset where the {@link jp.pelvofen.R.attr#drawableLeft}
         * attribute's value can be found in the {@link #select_button} array.
         *
         * @attr name jp.pelvofen:drawableLeft
         */
        public static int select_button_drawableLeft = 0;
        /**
         * <p>This symbol is the offset where the {@link jp.pelvofen.R.attr#isNextIcon}
         * attribute's value can be found in the {@link #select_button} array.
         *
         * @attr name jp.pelvofen:isNextIcon
         */
        public static int select_button_isNextIcon = 1;
        /**
         * <p>This symbol is the offset where the {@link jp.pelvofen.R.attr#label}
         * attribute's value can be found in the {@link #select_button} array.
         *
         * @attr name jp.pelvofen:label
         */
        public static int select_button_label = 2;
        /**
         * <p>This symbol is the offset where the {@link jp.pelvofen.R.attr#noSelectedLabel}
         * attribute's value can be found in the {@link #select_button} array.
         *
         * @attr name jp.pelvofen:noSelectedLabel
         */
        public static int select_button_noSelectedLabel = 3;
        /**
         * <p>This symbol is the offset where the {@link jp.pelvofen.R.attr#useBackgroundPink}
         * attribute's value can be found in the {@link #select_button} array.
         *
         * @attr name jp.pelvofen:useBackgroundPink
         */
        public static int select_button_useBackgroundPink = 4;
        /**
         * <p>This symbol is the offset where the {@link jp.pelvofen.R.attr#changeTopMargin}
         * attribute's value can be found in the {@link #under_app_bar_layout} array.
         *
         * @attr name jp.pelvofen:changeTopMargin
         */
        public static int under_app_bar_layout_changeTopMargin = 0;
        /**
         * Attributes that can be used with a BookingLabelView.
         *
         * @see #BookingLabelView_mode
         * @see jp.pelvofen.R.attr#mode
         */
        public static int[] BookingLabelView = {
                2130903975};
        /**
         * Attributes that can be used with a DottedLineView.
         *
         * @see #DottedLineView_color
         * @see #DottedLineView_minGap
         * @see #DottedLineView_radius
         */
        public static int[] DottedLineView = {
                2130903324, 2130903963, 2130904135};
        /**
         * Attributes that can be used with a LabelFlexboxView.
         *
         * @see #LabelFlexboxView_label_color
         * @see #LabelFlexboxView_label_corner
         * @see #LabelFlexboxView_label_text_color
         * @see #LabelFlexboxView_label_text_size
         */
        public static int[] LabelFlexboxView = {
                2130903757, 2130903758, 2130903759, 2130903760};
        /**
         * Attributes that can be used with a NBCalendarView.
         *
         * @see #NBCalendarView_futureIsSelectable
         * @see #NBCalendarView_month_max_limit
         * @see #NBCalendarView_month_min_limit
         * @see #NBCalendarView_pastAndFutureOnlySelectable
         * @see #NBCalendarView_pastIsSelectable
         */
        public static int[] NBCalendarView = {
                2130903650, 2130903976, 2130903977, 2130904072, 2130904073};
        /**
         * Attributes that can be used with a NBImageDraweeView.
         *
         * @see #NBImageDraweeView_nb_blur_size_divisor
         */
        public static int[] NBImageDraweeView = {
                2130904032};
        /**
         * Attributes that can be used with a NBIndicatorView.
         *
         * @see #NBIndicatorView_spi_dotColor
         * @see #NBIndicatorView_spi_dotMinimumSize
         * @see #NBIndicatorView_spi_dotSelectedColor
         * @see #NBIndicatorView_spi_dotSelectedSize
         * @see #NBIndicatorView_spi_dotSize
         * @see #NBIndicatorView_spi_dotSpacing
         * @see #NBIndicatorView_spi_visibleDotCount
         * @see #NBIndicatorView_spi_visibleDotThreshold
         */
        public static int[] NBIndicatorView = {
                2130904245, 2130904246, 2130904247, 2130904248, 2130904249, 2130904250,
                2130904251, 2130904252};
        /**
         * Attributes that can be used with a NbButton.
         *
         * @see #NbButton_button_text
         * @see #NbButton_favorite_icon
         * @see #NbButton_favorite_icon_color
         * @see #NbButton_favorite_icon_size
         * @see #NbButton_left_icon
         * @see #NbButton_left_icon_color
         * @see #NbButton_left_icon_size
         * @see #NbButton_nb_button_style
         * @see #NbButton_right_icon
         * @see #NbButton_right_icon_color
         * @see #NbButton_right_icon_size
         * @see #NbButton_text_color
         * @see #NbButton_text_size
         */
        public static int[] NbButton = {
                2130903216, 2130903588, 2130903589, 2130903590, 2130903852, 2130903853,
                2130903854, 2130904033, 2130904154, 2130904155, 2130904156, 2130904414, 2130904415};
        /**
         * Attributes that can be used with a PhotoView.
         *
         * @see #PhotoView_image_size
         */
        public static int[] PhotoView = {
                2130903698};
        /**
         * Attributes that can be used with a SalonBookmarkButton.
         *
         * @see #SalonBookmarkButton_active_color
         * @see #SalonBookmarkButton_inactive_color
         */
        public static int[] SalonBookmarkButton = {
                2130903080, 2130903699};
        /**
         * Attributes that can be used with a TrimmingDraweeView.
         *
         * @see #TrimmingDraweeView_frame_shape
         */
        public static int[] TrimmingDraweeView = {
                2130903649};
        /**
         * Attributes that can be used with a UserFollowButton.
         *
         * @see #UserFollowButton_background_enabled
         */
        public static int[] UserFollowButton = {
                2130903141};
        /**
         * Attributes that can be used with a drawable.
         *
         * @see #drawable_scale
         */
        public static int[] drawable = {
                2130904177};
        /**
         * Attributes that can be used with a htmlview.
         *
         * @see #htmlview_html
         */
        public static int[] htmlview = {
                2130903678};
        /**
         * Attributes that can be used with a photoview.
         *
         * @see #photoview_drawableDefault
         * @see #photoview_drawableError
         * @see #photoview_touchScaleable
         */
        public static int[] photoview = {
                2130903494, 2130903496, 2130904478};
        /**
         * Attributes that can be used with a select_button.
         *
         * @see #select_button_drawableLeft
         * @see #select_button_isNextIcon
         * @see #select_button_label
         * @see #select_button_noSelectedLabel
         * @see #select_button_useBackgroundPink
         */
        public static int[] select_button = {
                2130903497, 2130903715, 2130903753, 2130904038, 2130904514};
        /**
         * Attributes that can be used with a under_app_bar_layout.
         *
         * @see #under_app_bar_layout_changeTopMargin
         */
        public static int[] under_app_bar_layout = {
                2130903253};

        private styleable() {
        }
    }

    public static final class xml {
        public static int provider_paths = 2132017154;

        private xml() {
        }
    }
}
