/*
 * Gathers the app's fixed strings and numbers into one object of compile-time constants. These
 * cover media type names, database, table and preference key names with their option values, log
 * levels, and the local socket host, ports, commands and reply texts. The rest are rotation and
 * layout names, date patterns, shell commands, intent keys, URLs, package names, download paths
 * and manufacturer and model codes. Because each is a const val, its value is inlined at every use
 * site, so a change takes effect only where callers are recompiled.
 */
package com.braveria.player.common

object Constants {
    // File types
    const val IMG_TYPE_NAME = "image"
    const val VIDEO_TYPE_NAME = "video"
    const val URL_TYPE_NAME = "url"

    // Database table names
    const val FOLDERS_TABLE = "folders"
    const val FOLDER_ITEMS_TABLE = "folder_items"
    const val LOCAL_MEDIAS = "local_medias"
    const val LAYOUT_TABLE = "layouts"
    const val SCENES_TABLE = "scenes"
    const val OLD_PROGRAM_KEY = "program"
    const val OLD_MEDIA_KEY = "local_media"

    // Database name
    const val DB_NAME = "programs"
    const val USER_PREFERENCES = "user_preferences"

    // Preference keys
    const val SCREEN_TAG_KEY = "screen_tag"
    const val IS_PAIRED_KEY = "is_paired"
    const val UPGRADE_COMMAND_ID_KEY = "upgrade_command_id_key"
    const val UPGRADE_VER_CODE_KEY = "upgrade_ver_code_key"
    const val AUTO_RESTART_KEY = "AUTO_RESTART"
    /**
     * AUTO_RESTART_OPTION_1 and _2 are the two values defined for AUTO_RESTART_KEY.
     * SURFACE_TYPE_OPTION_1 and _2 below play the same role for SURFACE_TYPE_KEY.
     */
    const val AUTO_RESTART_OPTION_1 = "on"
    const val AUTO_RESTART_OPTION_2 = "off"
    const val SURFACE_TYPE_KEY = "SURFACE_TYPE"
    const val SURFACE_TYPE_OPTION_1 = "surface_view"
    const val SURFACE_TYPE_OPTION_2 = "texture_view"
    /**
     * The maintenance screen's password; while none is stored it is MAINTENANCE_PASSWORD_DEFAULT.
     */
    const val MAINTENANCE_PASSWORD_KEY = "MAINTENANCE_PASSWORD"
    const val MAINTENANCE_PASSWORD_DEFAULT = "0000"
    const val SETTINGS_KEY = "settings"
    const val DISPLAY_SIZE_KEY = "display"
    const val CONFIGURATION_KEY = "configuration"
    const val WAITING_PROGRAM_KEY = "waiting_program"

    // Log types
    const val DEBUG_LOG_TYPE = "debug"
    const val INFO_LOG_TYPE = "info"
    const val NOTICE_LOG_TYPE = "notice"
    const val WARN_LOG_TYPE = "warn"
    const val ERROR_LOG_TYPE = "error"
    const val CRITICAL_LOG_TYPE = "critical"
    const val EMERGENCY_LOG_TYPE = "emergency"
    const val TOAST_LOG_TAG = "toast_message"

    const val CHECK_MODEL_MSG = "Check model!"
    const val MEDIA_DOWNLOADING = "Media downloading.."

    // Socket namings
    const val SOCKET_HOST_VL = "localhost"
    /**
     * Host and both ports point at the same device, since localhost is the loopback address. The
     * client port 1986 and the server port 1987 are consecutive, so changing one can collide with
     * the other.
     */
    const val SOCKET_PORT_VL = 1986
    const val SERVER_SOCKET_PORT_VL = 1987
    const val WS_PORT = 13501
    /**
     * Booleans and emptiness kept as string literals, for comparisons against text values.
     */
    const val TRUE_STRING = "true"
    const val FALSE_STRING = "false"
    const val EMPTY_STRING = ""
    /**
     * Reboot, turn off and turn on use three-letter codes, while upgrade and screenshot use whole
     * words.
     */
    const val SOCKET_REBOOT_COMMAND = "RST"
    const val SOCKET_TURN_OFF_COMMAND = "TOF"
    const val SOCKET_TURN_ON_COMMAND = "TON"
    const val SOCKET_UPGRADE_APK_COMMAND = "UPGRADEAPK"
    const val UPGRADE_APK_COMMAND_ID_EXTRA = "UPGRADE_APK_COMMAND_ID"
    const val UPGRADE_APK_URL_EXTRA = "UPDATE_URL"
    const val UPGRADE_APK_EXTRA = "UPDATE_SILENTLY"
    /**
     * All socket reply messages share the leading "#*" characters.
     */
    const val SOCKET_UPGRADE_APK_FINISHED_MSG = "#*Upgrade finished successfully"
    const val SOCKET_UPGRADE_APK_ERROR_MSG = "#*Upgrade error!"
    const val SOCKET_SCREENSHOT_COMMAND = "SCREENSHOT"
    const val SOCKET_SCREENSHOT_FINISHED_MSG = "#*Screen capture is successsfull."
    const val SOCKET_SCREENSHOT_FAILED_ERROR_MSG = "#*Screen capture failed!"
    /**
     * The path rule is stated in the message text itself, so it must stay in step with whatever
     * prefix check produces it.
     */
    const val SOCKET_SCREENSHOT_PATH_ERROR_MSG = "#*Only storage partition is allowed. The path must be started with /storage/emulated/0/"
    const val SOCKET_SCREENSHOT_DIRECTORY_ERROR_MSG = "#*Not a directory!"

    // Rotation options
    const val DEG_0 = "deg_0"
    const val DEG_90 = "deg_90"
    const val DEG_180 = "deg_180"
    const val DEG_270 = "deg_270"

    // Layout names
    const val LANDSCAPE_LAYOUT = "landscape"
    const val LANDSCAPE_BOTTOM_LAYOUT = "landscape_bottom"

    const val OPEN_CONDITION = "on"
    const val MAINTENANCE_PASSWORD = "<MAINTENANCE_PASSWORD>"

    // Date formats
    const val DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    /**
     * Uses dots between date parts and exactly two literal spaces between date and time.
     */
    const val DATE_PATTERN_LOG = "yyyy.MM.dd'  'HH:mm:ss"
    /**
     * Contains no colons, so it can appear in file names.
     */
    const val DATE_PATTERN_LOG_FILE_NAME = "yyyy-MM-dd"
    /**
     * Ends at the literal T, so its output equals the first 11 characters of a DATE_PATTERN string
     * for the same day.
     */
    const val DATE_CURRENT_PATTERN = "yyyy-MM-dd'T'"
    /**
     * Minute precision of 16 characters, so two times within the same minute format identically.
     */
    const val DATE_COMPARE_PATTERN = "yyyy-MM-dd'T'HH:mm"

    // ADB commands
    const val ADB_SHOW_LAUNCHER_COMMAND =
        "pm unhide com.android.launcher3\n am start -a com.android.launcher3" // Unhide Android Launcher

    /**
     * The show command is the reverse of this one. Its newline separates two shell commands:
     * unhide the package, then start it.
     */
    const val ADB_HIDE_LAUNCHER_COMMAND = "pm hide com.android.launcher3" // Hide Android Launcher

    // Remote intent namings
    const val PLAYLIST_VALUE = "PLAYLIST"
    const val SETUP_VALUE = "SETUP"
    const val PROGRAM_INTENT_KEY = "PROGRAM_INTENT_KEY"

    // Base urls
    const val BASE_URL = "http://127.0.0.1"
    /**
     * The screen tag is appended directly after "tag=", so it is not URL-encoded here.
     */
    const val QR_URL = "https://cms.signage.example/screens/create?tag="
    const val SENTRY_URL = "https://<SENTRY_PUBLIC_KEY>@<SENTRY_INGEST_HOST>/<SENTRY_PROJECT_ID>"

    // Applications pck names
    const val MDM_PKG_NAME = "com.braveria.mdm"
    const val MDM_MAIN_CLASS_NAME = "com.braveria.mdm.MainActivity"
    const val SDK_PACKAGE_NAME = "com.nova.androidsystemsdk"

    // Download directory
    const val DOWNLOAD_DIR = "OctopusDownloads"

    /**
     * Built by a compile-time template from DOWNLOAD_DIR, giving
     * "/Android/data/com.braveria.player/files/OctopusDownloads/". It has slashes at both ends, so
     * it joins a root path on the left and a file name on the right.
     */
    const val DOWNLOAD_DIR_PATH = "/Android/data/com.braveria.player/files/$DOWNLOAD_DIR/"

    const val PLATFORM = "Android"

    // Manufacturer codes
    const val KNOWN_MANUFACTURER_VL = "VESTEL"

    const val KNOWN_MANUFACTURER_SY = "SONY"

    // Model codes
    const val KNOWN_MODEL_YX = "YF_XXXG"

    const val KNOWN_MODEL_Y0 = "YF_023D"

    const val DEFAULT_UPGRADE_APK_URL = "https://apkstore.blob.example/panel-container/v3/app-release.apk"

    // Default url
    const val DEFAULT_URL = "about:blank"
}
