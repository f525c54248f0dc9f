package com.braveria.player;

public final class R {
    private R() {}

    public static final class animator {
        public static int logo_animator = 2130837534;

        private animator() {}
    }

    public static final class attr {
        public static int angle = 2130968629;

        private attr() {}
    }

    public static final class color {
        public static int background = 2131099677;
        public static int black = 2131099682;
        public static int digits_color = 2131099735;
        public static int ic_banner_background = 2131099754;
        public static int ic_banner_foreground_background = 2131099755;
        public static int ic_launcher_background = 2131099756;
        public static int ic_launcher_foreground_background = 2131099757;
        public static int primary_200 = 2131100437;
        public static int primary_500 = 2131100438;
        public static int primary_700 = 2131100439;
        public static int purple_200 = 2131100448;
        public static int purple_500 = 2131100449;
        public static int purple_700 = 2131100450;
        public static int secondary_200 = 2131100453;
        public static int secondary_700 = 2131100454;
        public static int white = 2131100467;

        private color() {}
    }

    public static final class drawable {
        public static int animated_logo = 2131230839;
        public static int baseline_volume_down_24 = 2131230842;
        public static int bg = 2131230843;
        public static int bi_qr_code = 2131230844;
        public static int button_selector = 2131230853;
        public static int conf_corner_color = 2131230856;
        public static int connected_info = 2131230857;
        public static int custom_snackbar_dark_shape = 2131230858;
        public static int edit_text_background = 2131230864;
        public static int edit_text_password_background = 2131230865;
        public static int error_download_progress = 2131230866;
        public static int error_snackbar_dark_shape = 2131230867;
        public static int focus_edittext = 2131230947;
        public static int focus_seekbar = 2131230948;
        public static int half_screen_octopus_image = 2131230949;
        public static int ic_banner_background = 2131230951;
        public static int ic_banner_foreground = 2131230952;
        public static int ic_banner_foreground_foreground = 2131230953;
        public static int ic_download_logo = 2131230962;
        public static int ic_error = 2131230963;
        public static int ic_launcher_foreground = 2131230965;
        public static int ic_launcher_foreground_foreground = 2131230966;
        public static int ic_octopus_logo = 2131230974;
        public static int ic_success = 2131230976;
        public static int not_connected_info = 2131231087;
        public static int octopus_logo = 2131231100;
        public static int rounded_corner = 2131231101;
        public static int seekbar_selector = 2131231102;
        public static int selector_edittext = 2131231103;
        public static int simple_seekbar = 2131231104;
        public static int sub_image = 2131231105;
        public static int success_download_progress = 2131231107;

        private drawable() {}
    }

    public static final class font {
        public static int inter_regular = 2131296256;
        public static int poppins_medium = 2131296257;

        private font() {}
    }

    public static final class id {
        public static int action_maintenanceFragment_to_playlistFragment = 2131427397;
        public static int action_maintenanceFragment_to_setupFragment = 2131427398;
        public static int action_passwordFragment_to_maintenanceFragment = 2131427404;
        public static int action_playlistFragment_to_passwordFragment = 2131427405;
        public static int action_playlistFragment_to_passwordFragment2 = 2131427406;
        public static int action_setupFragment_to_passwordFragment = 2131427407;
        public static int action_setupFragment_to_passwordFragment2 = 2131427408;
        public static int action_setupFragment_to_playlistFragment = 2131427409;
        public static int addPermissionsBtn = 2131427415;
        public static int advancedBtn = 2131427416;
        public static int advanced_button = 2131427417;
        public static int appModeTv = 2131427425;
        public static int app_navigation = 2131427426;
        public static int auto_restart_button = 2131427434;
        public static int bottomInfoTv = 2131427448;
        public static int bottomProgress = 2131427449;
        public static int bt_submit_password = 2131427461;
        public static int changeAutoRestartBtn = 2131427474;
        public static int changeSurfaceTypeBtn = 2131427475;
        public static int change_surface_type_button = 2131427476;
        public static int closeBtn = 2131427485;
        public static int connect_image_bottom_guideline = 2131427490;
        public static int connect_start_guideline = 2131427491;
        public static int connected_image_bottom_guideline = 2131427492;
        public static int connectionErrorTv = 2131427493;
        public static int connectionInfoIv = 2131427494;
        public static int constraintLayout = 2131427495;
        public static int errorTv = 2131427569;
        public static int et_password = 2131427571;
        public static int et_select_date = 2131427572;
        public static int exitAppBtn = 2131427573;
        public static int exit_app_button = 2131427575;
        public static int foldersRv = 2131427646;
        public static int fragmentContainerView = 2131427649;
        public static int guidelineLeft = 2131427690;
        public static int guidelineRight = 2131427691;
        public static int horizontalGuideline = 2131427697;
        public static int horizontalGuidelineBottom = 2131427698;
        public static int horizontalGuidelineTop = 2131427699;
        public static int image_network_version_bottom_guid = 2131427708;
        public static int interfaceNameTextView = 2131427716;
        public static int interfaceNameTitleTextView = 2131427717;
        public static int ipInfoTv = 2131427720;
        public static int ipLabelTv = 2131427721;
        public static int ipTextView = 2131427722;
        public static int ipTitleTextView = 2131427723;
        public static int ip_mac_top_guideline_land = 2131427724;
        public static int ip_network_start_guid = 2131427725;
        public static int leftMidGuideline = 2131427766;
        public static int loading_reason = 2131427774;
        public static int localeTextView = 2131427776;
        public static int localeTitleTextView = 2131427777;
        public static int logoIv = 2131427779;
        public static int logo_bottom_horizontal_land_guideline = 2131427780;
        public static int logo_end_guid_land = 2131427781;
        public static int logo_start_guid_land = 2131427782;
        public static int logs = 2131427783;
        public static int logsBtn = 2131427784;
        public static int macInfoTv = 2131427787;
        public static int macLabelTv = 2131427788;
        public static int macTextView = 2131427789;
        public static int maintenanceFragment = 2131427794;
        public static int manufacturerTextView = 2131427795;
        public static int manufacturerTitleTextView = 2131427796;
        public static int maqcTitleTextView = 2131427797;
        public static int modelTextView = 2131427838;
        public static int modelTitleTextView = 2131427839;
        public static int mqttErrorUrlResultText = 2131427848;
        public static int mqttSuccessUrlResultText = 2131427849;
        public static int mqtt_password_edittext = 2131427850;
        public static int mqtt_port_edittext = 2131427851;
        public static int mqtt_test_button = 2131427852;
        public static int mqtt_url_edittext = 2131427853;
        public static int mqtt_username_edittext = 2131427854;
        public static int nameTextView = 2131427879;
        public static int nameTitleTextView = 2131427880;
        public static int networkInfoTv = 2131427891;
        public static int networkLabelTv = 2131427892;
        public static int network_and_version_top_guid = 2131427893;
        public static int passwordFragment = 2131427916;
        public static int percentTv = 2131427923;
        public static int permissionOneBtn = 2131427924;
        public static int permissionTwoBtn = 2131427925;
        public static int platformTextView = 2131427928;
        public static int platformTitleTextView = 2131427929;
        public static int playerSurfaceView = 2131427934;
        public static int playerView = 2131427935;
        public static int playlistFragment = 2131427938;
        public static int progressBar = 2131427942;
        public static int progressIndicator = 2131427943;
        public static int progressMqtt = 2131427944;
        public static int progressResource = 2131427945;
        public static int qrBottomGuideline = 2131427948;
        public static int qrBottomGuidelineLand = 2131427949;
        public static int qrCodeIv = 2131427950;
        public static int qrLeftGuideline = 2131427951;
        public static int qrLeftGuidelineLand = 2131427952;
        public static int qrRightGuideline = 2131427953;
        public static int qrRightGuidelineLand = 2131427954;
        public static int qrTopGuideline = 2131427955;
        public static int qrTopGuidelineLand = 2131427956;
        public static int remainingItemsTv = 2131427960;
        public static int resolutionTextView = 2131427961;
        public static int resolutionTitleTextView = 2131427962;
        public static int resourceErrorUrlResultText = 2131427963;
        public static int resourceSuccessUrlResultText = 2131427964;
        public static int resource_url_edittext = 2131427965;
        public static int resource_url_test_button = 2131427966;
        public static int rightMidGuideline = 2131427969;
        public static int rootLayout = 2131427973;
        public static int save_configuration = 2131427980;
        public static int scheduleWarningTv = 2131427986;
        public static int screenTagInfoTv = 2131427988;
        public static int screenTagInfoTvLeftTop = 2131427989;
        public static int screenTagLabelTv = 2131427990;
        public static int scrollView = 2131427994;
        public static int seekBar = 2131428022;
        public static int selectHomeAppBtn = 2131428023;
        public static int select_default_home_button = 2131428024;
        public static int serialTextView = 2131428030;
        public static int serialTitleTextView = 2131428031;
        public static int settingsBtn = 2131428032;
        public static int settings_button = 2131428033;
        public static int setupFragment = 2131428034;
        public static int system_versionTextView = 2131428074;
        public static int tab_layout = 2131428076;
        public static int tagBottomGuidelineLand = 2131428077;
        public static int tagTopGuidelineLand = 2131428078;
        public static int textInputLayout = 2131428095;
        public static int top_horizontal_land_guideline = 2131428121;
        public static int totalTextView = 2131428122;
        public static int totalTitleTextView = 2131428123;
        public static int tv_message = 2131428136;
        public static int tv_wrong_password = 2131428137;
        public static int userMediaIv = 2131428143;
        public static int userMediaIv2 = 2131428144;
        public static int versionInfoTv = 2131428145;
        public static int versionLabelTv = 2131428146;
        public static int versionTextView = 2131428147;
        public static int versionTitleTextView = 2131428148;
        public static int verticalMidGuideline = 2131428149;
        public static int view_pager = 2131428154;
        public static int volumeValue = 2131428161;
        public static int webView = 2131428162;

        private id() {}
    }

    public static final class layout {
        public static int activity_command_processor = 2131623965;
        public static int activity_main = 2131623967;
        public static int activity_start = 2131623968;
        public static int custom_error_snackbar = 2131623970;
        public static int custom_success_snackbar = 2131623971;
        public static int dialog_downloader = 2131623987;
        public static int dialog_progress = 2131623988;
        public static int fragment_configuration = 2131624001;
        public static int fragment_logs = 2131624002;
        public static int fragment_maintenance = 2131624003;
        public static int fragment_password = 2131624004;
        public static int fragment_playlist = 2131624005;
        public static int fragment_settings = 2131624006;
        public static int fragment_setup = 2131624007;
        public static int fragment_system_info = 2131624008;
        public static int item_folder = 2131624009;
        public static int popup_advanced = 2131624135;
        public static int popup_logs = 2131624136;
        public static int popup_permissions = 2131624137;
        public static int popup_window = 2131624138;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_banner = 2131755008;
        public static int ic_banner_foreground = 2131755009;
        public static int ic_banner_foreground_round = 2131755010;
        public static int ic_banner_round = 2131755011;
        public static int ic_launcher = 2131755012;
        public static int ic_launcher_foreground = 2131755013;
        public static int ic_launcher_foreground_round = 2131755014;
        public static int ic_launcher_round = 2131755015;

        private mipmap() {}
    }

    public static final class navigation {
        public static int app_navigation = 2131820544;
        public static int app_navigation_2 = 2131820545;

        private navigation() {}
    }

    public static final class string {
        public static int app_name = 2132017180;
        public static int bt_advanced = 2132017188;
        public static int bt_change_surface_type = 2132017189;
        public static int bt_exit_app = 2132017190;
        public static int bt_on_off_auto_restart = 2132017191;
        public static int bt_select_default_home = 2132017192;
        public static int bt_settings = 2132017193;
        public static int bt_submit = 2132017194;
        public static int check_connection_info = 2132017205;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2132017208;
        public static int enter_the_password_for_the_maintenance_screen = 2132017211;
        public static int gcm_defaultSenderId = 2132017270;
        public static int google_api_key = 2132017271;
        public static int google_app_id = 2132017272;
        public static int google_crash_reporting_api_key = 2132017273;
        public static int google_storage_bucket = 2132017274;
        public static int mqtt_connection_successful = 2132017355;
        public static int network = 2132017420;
        public static int not_program_warning_tv = 2132017421;
        public static int password = 2132017424;
        public static int please_wait_command = 2132017432;
        public static int project_id = 2132017433;
        public static int saved_info_text = 2132017434;
        public static int setup_connection_status_content_desc = 2132017439;
        public static int setup_info_instructions = 2132017440;
        public static int setup_label_ip = 2132017441;
        public static int setup_label_mac = 2132017442;
        public static int setup_label_network = 2132017443;
        public static int setup_label_register_code = 2132017444;
        public static int setup_label_screen_tag = 2132017445;
        public static int setup_label_version = 2132017446;
        public static int setup_left_image_content_desc = 2132017447;
        public static int setup_octopus_logo_content_desc = 2132017448;
        public static int setup_qr_code_content_desc = 2132017449;
        public static int success_content_desc = 2132017454;
        public static int tv_display = 2132017455;
        public static int tv_interface = 2132017456;
        public static int tv_ip = 2132017457;
        public static int tv_locale = 2132017458;
        public static int tv_mac = 2132017459;
        public static int tv_manufacturer = 2132017460;
        public static int tv_memory = 2132017461;
        public static int tv_model = 2132017462;
        public static int tv_mqtt_password = 2132017463;
        public static int tv_mqtt_port = 2132017464;
        public static int tv_mqtt_url = 2132017465;
        public static int tv_mqtt_username = 2132017466;
        public static int tv_name = 2132017467;
        public static int tv_platform = 2132017468;
        public static int tv_resolution = 2132017469;
        public static int tv_resource_url = 2132017470;
        public static int tv_resource_url_accessible = 2132017471;
        public static int tv_save_configuration = 2132017472;
        public static int tv_select_date = 2132017473;
        public static int tv_serial = 2132017474;
        public static int tv_system = 2132017475;
        public static int tv_timezone = 2132017476;
        public static int tv_title_version = 2132017477;
        public static int tv_total = 2132017478;
        public static int tv_version = 2132017479;
        public static int tv_wrong_password = 2132017480;

        private string() {}
    }

    public static final class style {
        public static int CustomTabLayout = 2132082979;
        public static int CustomTabTextAppearance = 2132082980;
        public static int Theme_App_Starting = 2132083272;
        public static int Theme_Octopus = 2132083386;

        private style() {}
    }

    public static final class styleable {
        public static int RotateLayout_angle = 0;
        public static int[] RotateLayout = {2130968629};

        private styleable() {}
    }

    public static final class xml {
        public static int backup_rules = 2132279296;
        public static int data_extraction_rules = 2132279297;
        public static int network_security_config = 2132279298;
        public static int policies = 2132279299;

        private xml() {}
    }
}
