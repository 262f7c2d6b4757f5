/*
 * Declares named int constants, all kept in one nested holder class, so other code can refer to an
 * integer value by name instead of writing the literal. The file has no methods, no mutable state
 * and no order of calls to keep. The values lie between 2131296256 (ALT) and 2131296565
 * (wrap_content). The groups of declarations interleave: a value missing from one group is often
 * held by a constant in another. Anyone adding or changing a value must therefore search the whole
 * nested class, not just the nearby lines.
 */
package com.norvora;

/**
 * The outer class declares nothing but the nested Id class, so every constant is reached by its
 * qualified path, for example ResourceIds.Id.wrap_content.
 */
public final class ResourceIds {

    /**
     * Id is a static nested class, so its fields can be read without any instance of the outer
     * class. Every field here is public static final int and is set from an int literal, so each
     * one is a compile-time constant. Java inlines such constants into the classes that read them.
     * If a value here changes, classes compiled against the old value keep it until they are
     * recompiled. Being constants, they can also serve as switch case labels, where two labels
     * with the same value would fail to compile.
     */
    public static final class Id {
        /**
         * Declaration order carries no meaning because code reads these fields by name. Within
         * this first run the values mostly rise but not strictly, so the position of a line says
         * nothing sure about its value.
         */
        public static final int action_container = 2131296270;
        public static final int action_divider = 2131296272;
        public static final int action_image = 2131296274;
        public static final int action_text = 2131296280;
        public static final int actions = 2131296282;
        /**
         * activity_main_bottom_navigation, activity_main_content and activity_main_toolbar take
         * the consecutive values 2131296284 to 2131296286. The value just below, 2131296283,
         * belongs to activity_chooser_view_content further down.
         */
        public static final int activity_main_bottom_navigation = 2131296284;
        public static final int activity_main_content = 2131296285;
        public static final int activity_main_toolbar = 2131296286;
        /**
         * The thirty activity_trail_details_ constants on these lines run with no gaps from
         * 2131296287 to 2131296316. The constant add then takes 2131296317 straight after them.
         */
        public static final int activity_trail_details_address = 2131296287;
        public static final int activity_trail_details_app_bar_layout = 2131296288;
        public static final int activity_trail_details_collapsing_toolbar = 2131296289;
        public static final int activity_trail_details_condition = 2131296290;
        public static final int activity_trail_details_condition_label = 2131296291;
        public static final int activity_trail_details_current_temp = 2131296292;
        public static final int activity_trail_details_feels_like_temp = 2131296293;
        public static final int activity_trail_details_gps_coordinates = 2131296294;
        public static final int activity_trail_details_high_label = 2131296295;
        public static final int activity_trail_details_high_temp = 2131296296;
        public static final int activity_trail_details_hourly_summary = 2131296297;
        public static final int activity_trail_details_humidity = 2131296298;
        public static final int activity_trail_details_humidity_label = 2131296299;
        public static final int activity_trail_details_info_label = 2131296300;
        public static final int activity_trail_details_land_owner = 2131296301;
        public static final int activity_trail_details_last_updated = 2131296302;
        public static final int activity_trail_details_low_lable = 2131296303;
        public static final int activity_trail_details_low_temp = 2131296304;
        public static final int activity_trail_details_map_header = 2131296305;
        public static final int activity_trail_details_minutely_summary = 2131296306;
        public static final int activity_trail_details_more_info = 2131296307;
        public static final int activity_trail_details_nested_scroll_view = 2131296308;
        public static final int activity_trail_details_openclosed = 2131296309;
        public static final int activity_trail_details_powered_darksky = 2131296310;
        public static final int activity_trail_details_root_layout = 2131296311;
        public static final int activity_trail_details_status_label = 2131296312;
        public static final int activity_trail_details_toolbar = 2131296313;
        public static final int activity_trail_details_weather_alert = 2131296314;
        public static final int activity_trail_details_weather_header = 2131296315;
        public static final int activity_trail_details_weather_view = 2131296316;
        public static final int add = 2131296317;
        public static final int alertTitle = 2131296320;
        public static final int all = 2131296321;
        public static final int always = 2131296322;
        public static final int auto = 2131296324;
        public static final int browser_actions_header_text = 2131296329;
        public static final int browser_actions_menu_items = 2131296332;
        public static final int buttonPanel = 2131296334;
        public static final int cancel_action = 2131296335;
        public static final int checkbox = 2131296340;
        public static final int collapseActionView = 2131296345;
        /**
         * Here is one place where order and value disagree: content_whats_new_recycler_view
         * (2131296348) is declared before contentPanel (2131296347). A check for ascending order
         * over these lines would fail at this pair.
         */
        public static final int content_whats_new_recycler_view = 2131296348;
        public static final int contentPanel = 2131296347;
        public static final int coordinator = 2131296349;
        public static final int custom = 2131296350;
        public static final int customPanel = 2131296351;
        public static final int decor_content_parent = 2131296354;
        public static final int default_activity_button = 2131296355;
        public static final int design_menu_item_action_area = 2131296357;
        public static final int design_menu_item_action_area_stub = 2131296358;
        public static final int design_menu_item_text = 2131296359;
        public static final int design_navigation_view = 2131296360;
        public static final int edit_query = 2131296365;
        public static final int enterAlways = 2131296368;
        public static final int enterAlwaysCollapsed = 2131296369;
        public static final int exitUntilCollapsed = 2131296370;
        public static final int expanded_menu = 2131296372;
        /**
         * The fragment_ constants on these lines span 2131296379 to 2131296397 with gaps. The gaps
         * are filled elsewhere: 2131296384 is fragment_more_dorba_card_view, 2131296390 and
         * 2131296391 belong to other fragment_more_ constants in the last group, and 2131296378 is
         * fragment_more_about_card_view.
         */
        public static final int fragment_more_about_change_log = 2131296379;
        public static final int fragment_more_about_dorba = 2131296380;
        public static final int fragment_more_about_header = 2131296381;
        public static final int fragment_more_about_os_version = 2131296382;
        public static final int fragment_more_about_version = 2131296383;
        public static final int fragment_more_dorba_events = 2131296385;
        public static final int fragment_more_dorba_header = 2131296386;
        public static final int fragment_more_dorba_racing = 2131296387;
        public static final int fragment_more_join_dorba = 2131296388;
        public static final int fragment_more_list_item_type_label = 2131296389;
        public static final int fragment_more_settings_header = 2131296392;
        public static final int fragment_more_settings_list_item_type = 2131296393;
        public static final int fragment_trails_list_no_results_view = 2131296394;
        public static final int fragment_trails_list_recycler_view = 2131296395;
        public static final int fragment_trails_list_swipe_container = 2131296396;
        public static final int fragment_trails_map_mapview = 2131296397;
        public static final int ghost_view = 2131296399;
        public static final int home = 2131296401;
        public static final int homeAsUp = 2131296402;
        public static final int icon = 2131296405;
        public static final int ifRoom = 2131296408;
        public static final int image = 2131296409;
        public static final int none = 2131296452;
        public static final int parentPanel = 2131296462;
        public static final int progress_circular = 2131296466;
        public static final int radio = 2131296468;
        public static final int right_icon = 2131296470;
        /**
         * The twelve row_trail_list_ constants here run with no gaps from 2131296472 to
         * 2131296483. The value right before, 2131296471, is right_side in the last group.
         */
        public static final int row_trail_list_card_conditions = 2131296472;
        public static final int row_trail_list_card_last_updated = 2131296473;
        public static final int row_trail_list_card_location = 2131296474;
        public static final int row_trail_list_card_status = 2131296475;
        public static final int row_trail_list_card_trail_name = 2131296476;
        public static final int row_trail_list_compact_condition = 2131296477;
        public static final int row_trail_list_compact_status = 2131296478;
        public static final int row_trail_list_compact_trail_name = 2131296479;
        public static final int row_trail_list_item_condition = 2131296480;
        public static final int row_trail_list_item_last_updated = 2131296481;
        public static final int row_trail_list_item_status = 2131296482;
        public static final int row_trail_list_item_trail_name = 2131296483;
        public static final int row_whats_new_item_description = 2131296484;
        public static final int row_whats_new_item_update_title = 2131296485;
        public static final int scrollIndicatorDown = 2131296492;
        public static final int scrollIndicatorUp = 2131296493;
        public static final int scrollView = 2131296494;
        public static final int scrollable = 2131296495;
        public static final int search_bar = 2131296497;
        public static final int search_edit_frame = 2131296500;
        public static final int search_go_btn = 2131296501;
        public static final int search_mag_icon = 2131296502;
        public static final int search_plate = 2131296503;
        public static final int search_src_text = 2131296504;
        public static final int shortcut = 2131296507;
        public static final int snackbar_action = 2131296512;
        public static final int snackbar_text = 2131296513;
        public static final int spacer = 2131296515;
        public static final int submenuarrow = 2131296525;
        public static final int submit_area = 2131296526;
        public static final int textSpacerNoButtons = 2131296532;
        public static final int textSpacerNoTitle = 2131296533;
        public static final int text_input_password_toggle = 2131296536;
        public static final int textinput_counter = 2131296537;
        public static final int textinput_error = 2131296538;
        public static final int title = 2131296540;
        public static final int topPanel = 2131296544;
        public static final int touch_outside = 2131296545;
        public static final int trail_list_compact_section_header_text = 2131296546;
        public static final int trail_list_section_header_text = 2131296547;
        public static final int view_offset_helper = 2131296558;
        /**
         * wide (2131296562) is declared ahead of the two whats_new_section_header_ constants
         * (2131296560 and 2131296561), which is another case where line order and value order
         * differ.
         */
        public static final int wide = 2131296562;
        public static final int whats_new_section_header_date = 2131296560;
        public static final int whats_new_section_header_title = 2131296561;
        /**
         * wrap_content holds 2131296565, the largest value in the class. Integer.MAX_VALUE is
         * 2147483647, so 16187082 values remain above it before an int literal would no longer
         * compile.
         */
        public static final int wrap_content = 2131296565;

        /**
         * This second run fills values that the first run skips. For example, always is 2131296322
         * and auto is 2131296324 above, and async here takes 2131296323 between them. A
         * free-looking gap in one run is not a free value.
         */
        public static final int action0 = 2131296262;
        public static final int async = 2131296323;
        public static final int blocking = 2131296327;
        public static final int forever = 2131296377;
        /**
         * item_touch_helper_previous_elevation (2131296413) comes before italic (2131296412), so
         * this run is not strictly ascending either.
         */
        public static final int item_touch_helper_previous_elevation = 2131296413;
        public static final int italic = 2131296412;
        public static final int line1 = 2131296417;
        public static final int line3 = 2131296418;
        public static final int parent_matrix = 2131296463;
        public static final int save_image_matrix = 2131296487;
        public static final int save_non_transition_alpha = 2131296488;
        public static final int save_scale_type = 2131296489;
        public static final int tag_transition_group = 2131296528;
        public static final int text = 2131296530;
        public static final int text2 = 2131296531;
        public static final int time = 2131296539;
        public static final int title_template = 2131296542;
        public static final int view = 2131296556;
        public static final int withText = 2131296563;

        /**
         * The sixteen md_ constants form one unbroken block from 2131296423 to 2131296438. The
         * block is bounded by masked (2131296422) in the last group and media_actions (2131296439)
         * just below. An extra md_ value cannot go next to the block without moving one of those
         * neighbours.
         */
        public static final int md_buttonDefaultNegative = 2131296423;
        public static final int md_buttonDefaultNeutral = 2131296424;
        public static final int md_buttonDefaultPositive = 2131296425;
        public static final int md_content = 2131296426;
        public static final int md_contentListViewFrame = 2131296427;
        public static final int md_contentRecyclerView = 2131296428;
        public static final int md_contentScrollView = 2131296429;
        public static final int md_control = 2131296430;
        public static final int md_customViewFrame = 2131296431;
        public static final int md_icon = 2131296432;
        public static final int md_label = 2131296433;
        public static final int md_minMax = 2131296434;
        public static final int md_promptCheckbox = 2131296435;
        public static final int md_root = 2131296436;
        public static final int md_title = 2131296437;
        public static final int md_titleFrame = 2131296438;

        /**
         * This run mixes unrelated names and does not follow value order. media_actions
         * (2131296439) opens it, and values as low as 2131296256 follow.
         */
        public static final int media_actions = 2131296439;
        /**
         * The six upper-case names ALT, CTRL, FUNCTION, META, SHIFT and SYM hold the six lowest
         * values, 2131296256 to 2131296261, but they are spread over this run out of order. ALT,
         * the lowest, is declared after CTRL, and SHIFT appears near the end.
         */
        public static final int CTRL = 2131296257;
        public static final int FUNCTION = 2131296258;
        public static final int META = 2131296259;
        public static final int SYM = 2131296261;
        public static final int action_bar = 2131296263;
        public static final int action_bar_activity_content = 2131296264;
        public static final int action_bar_container = 2131296265;
        public static final int action_bar_root = 2131296266;
        public static final int action_bar_spinner = 2131296267;
        public static final int action_bar_subtitle = 2131296268;
        public static final int action_bar_title = 2131296269;
        public static final int action_context_bar = 2131296271;
        /**
         * ALT at 2131296256 is the smallest value in the class, even though it sits in the middle
         * of the list.
         */
        public static final int ALT = 2131296256;
        public static final int action_favorite = 2131296273;
        public static final int action_menu_divider = 2131296275;
        public static final int action_menu_presenter = 2131296276;
        public static final int action_mode_bar = 2131296277;
        public static final int action_mode_bar_stub = 2131296278;
        public static final int action_mode_close_button = 2131296279;
        /**
         * action_toggle_hide_closed_trails (2131296281) and action_favorite (2131296273) sit among
         * the action_ constants of this run. Their neighbouring values, such as 2131296280 for
         * action_text and 2131296282 for actions, are in the first run.
         */
        public static final int action_toggle_hide_closed_trails = 2131296281;
        public static final int activity_chooser_view_content = 2131296283;
        public static final int bottom = 2131296328;
        public static final int dataBinding = 2131296353;
        public static final int dimensions = 2131296361;
        public static final int end = 2131296366;
        public static final int end_padder = 2131296367;
        public static final int icon_group = 2131296406;
        public static final int invisible = 2131296411;
        public static final int left = 2131296415;
        public static final int mini = 2131296442;
        public static final int normal = 2131296453;
        public static final int progress_horizontal = 2131296467;
        public static final int right = 2131296469;
        public static final int SHIFT = 2131296260;
        public static final int start = 2131296523;
        public static final int tabMode = 2131296527;
        public static final int middle = 2131296441;
        public static final int top = 2131296543;
        public static final int visible = 2131296559;

        /**
         * snap stands alone with 2131296514. It lies between smallLabel (2131296511) and
         * split_action_bar (2131296516) from the last group, and snackbar_text (2131296513) from
         * the first.
         */
        public static final int snap = 2131296514;

        /**
         * parallax stands alone with 2131296460, between packed (2131296459) and parent
         * (2131296461) in the last group.
         */
        public static final int parallax = 2131296460;

        /**
         * From here to the end, every value is larger than the one on the line before it. In this
         * last run, line order and value order agree, unlike in the earlier runs.
         */
        public static final int adjust_height = 2131296318;
        public static final int adjust_width = 2131296319;
        public static final int barrier = 2131296325;
        public static final int beginning = 2131296326;
        public static final int browser_actions_menu_item_icon = 2131296330;
        public static final int browser_actions_menu_item_text = 2131296331;
        public static final int browser_actions_menu_view = 2131296333;
        public static final int center = 2131296336;
        public static final int center_horizontal = 2131296337;
        public static final int center_vertical = 2131296338;
        public static final int chains = 2131296339;
        public static final int chronometer = 2131296341;
        public static final int circular = 2131296342;
        public static final int clip_horizontal = 2131296343;
        public static final int clip_vertical = 2131296344;
        public static final int container = 2131296346;
        public static final int dark = 2131296352;
        public static final int design_bottom_sheet = 2131296356;
        public static final int direct = 2131296362;
        public static final int disableHome = 2131296363;
        public static final int dynamic = 2131296364;
        public static final int expand_activities_button = 2131296371;
        public static final int fill = 2131296373;
        public static final int fill_horizontal = 2131296374;
        public static final int fill_vertical = 2131296375;
        public static final int fixed = 2131296376;
        /**
         * fragment_more_about_card_view (2131296378) sits just below
         * fragment_more_about_change_log (2131296379) in the first run. Reading the fragment_more_
         * values in order therefore means looking in both places.
         */
        public static final int fragment_more_about_card_view = 2131296378;
        public static final int fragment_more_dorba_card_view = 2131296384;
        public static final int fragment_more_root_layout = 2131296390;
        public static final int fragment_more_settings_card_view = 2131296391;
        public static final int frame_layout_trails_list = 2131296398;
        public static final int gone = 2131296400;
        public static final int horizontal = 2131296403;
        public static final int hybrid = 2131296404;
        public static final int icon_only = 2131296407;
        public static final int info = 2131296410;
        public static final int largeLabel = 2131296414;
        public static final int light = 2131296416;
        public static final int listMode = 2131296419;
        public static final int list_item = 2131296420;
        public static final int main_collapsing = 2131296421;
        /**
         * masked (2131296422) is the value just below the first md_ constant,
         * md_buttonDefaultNegative (2131296423).
         */
        public static final int masked = 2131296422;
        public static final int message = 2131296440;
        public static final int multiply = 2131296443;
        public static final int navigation_header_container = 2131296444;
        /**
         * navigation_map, navigation_more and navigation_trails take the consecutive values
         * 2131296445 to 2131296447, with navigation_header_container just below at 2131296444.
         */
        public static final int navigation_map = 2131296445;
        public static final int navigation_more = 2131296446;
        public static final int navigation_trails = 2131296447;
        public static final int never = 2131296448;
        /**
         * The no_results_view_ constants take 2131296449 to 2131296451. The related
         * fragment_trails_list_no_results_view holds 2131296394 in the first run.
         */
        public static final int no_results_view_description = 2131296449;
        public static final int no_results_view_icon = 2131296450;
        public static final int no_results_view_title = 2131296451;
        public static final int notification_background = 2131296454;
        public static final int notification_main_column = 2131296455;
        public static final int notification_main_column_container = 2131296456;
        public static final int onAttachStateChangeListener = 2131296457;
        public static final int onDateChanged = 2131296458;
        public static final int packed = 2131296459;
        public static final int parent = 2131296461;
        public static final int percent = 2131296464;
        public static final int pin = 2131296465;
        public static final int right_side = 2131296471;
        public static final int satellite = 2131296486;
        public static final int screen = 2131296490;
        public static final int scroll = 2131296491;
        public static final int search_badge = 2131296496;
        public static final int search_button = 2131296498;
        public static final int search_close_btn = 2131296499;
        public static final int search_voice_btn = 2131296505;
        public static final int select_dialog_listview = 2131296506;
        public static final int showCustom = 2131296508;
        public static final int showHome = 2131296509;
        public static final int showTitle = 2131296510;
        public static final int smallLabel = 2131296511;
        public static final int split_action_bar = 2131296516;
        public static final int spread = 2131296517;
        public static final int spread_inside = 2131296518;
        public static final int src_atop = 2131296519;
        public static final int src_in = 2131296520;
        public static final int src_over = 2131296521;
        public static final int standard = 2131296522;
        public static final int status_bar_latest_event_content = 2131296524;
        public static final int terrain = 2131296529;
        /**
         * textView7 (2131296534) and textWatcher (2131296535) follow on from textSpacerNoTitle
         * (2131296533) in the first run. The jump from 2131296529 (terrain) to 2131296534 is
         * filled by constants declared elsewhere.
         */
        public static final int textView7 = 2131296534;
        public static final int textWatcher = 2131296535;
        public static final int titleDividerNoCustom = 2131296541;
        /**
         * The five transition_ constants run with no gaps from 2131296548 to 2131296552.
         * trail_list_section_header_text (2131296547) in the first run sits just below them.
         */
        public static final int transition_current_scene = 2131296548;
        public static final int transition_layout_save = 2131296549;
        public static final int transition_position = 2131296550;
        public static final int transition_scene_layoutid_cache = 2131296551;
        public static final int transition_transform = 2131296552;
        public static final int uniform = 2131296553;
        public static final int up = 2131296554;
        public static final int useLogo = 2131296555;
        public static final int view2 = 2131296557;
        /**
         * wrap (2131296564) is where three runs meet. withText in the second run holds 2131296563,
         * wrap is 2131296564, and wrap_content in the first run holds 2131296565, the top value.
         */
        public static final int wrap = 2131296564;
    }
}
