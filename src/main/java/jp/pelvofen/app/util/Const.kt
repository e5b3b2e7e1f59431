/*
 * Shared constants for navigation, request and result codes, intent extra keys and intent flags.
 * The const values are inlined at compile time, while the two scheme properties are getters that
 * run on every read. Any request code reaches the caller's result handler unchanged, so each code
 * has to stay distinct from every other one, including those in the gallery block.
 */
package jp.pelvofen.app.util

import jp.pelvofen.R
import jp.pelvofen.app.Pelvofen

object Const {

    // Navigation ---
    const val PELVOFEN_URL = "https://salon.example/"

    /**
     * Pelvofen.context must be ready before the first read, or this getter fails.
     */
    val pelvofenScheme: String
        get() {
            // Read from a string resource through Pelvofen.context on every access, so it needs
            // that context to be ready.
            return Pelvofen.context.getString(R.string.nb_scheme)
        }

    val pelvofenDevScheme: String
        get() {
            throw AssertionError("illegal operation.")
        }

    const val SUPPORT_EMAIL = "support@salon.example"
    const val INSTAGRAM_PACKAGE_NAME = "com.instagram.android"

    // Request Code ---
    const val REQUEST_REVIEW = 35
    /**
     * The request codes in this block, together with 1013, 817 and 818, are all distinct at
     * present; a new code must not reuse any of them.
     */
    const val REQUEST_USER = 100
    const val REQUEST_UPDATE = 103
    const val REQUEST_CAMERA = 162
    const val REQUEST_PRODUCT_REGISTRATION = 299
    const val REQUEST_SELECT_PRODUCT = 300
    const val REQUEST_COUPLING_TW = 310
    const val REQUEST_GALLERY = 320
    const val REQUEST_INSTAGRAM = 203
    const val REQUEST_EDIT_EMAIL = 176
    const val REQUEST_DESIGN_UPLOAD = 295
    const val REQUEST_DESIGN_ALBUM_UPDATE = 296
    const val REQUEST_EDIT_NAILNOTE = 297
    const val REQUEST_VIDEO_TRIMMING = 298
    @JvmStatic
    val REQUEST_PERMISSION_CODE = 1013

    // Result Code ---
    const val RESULT_DISABLE_RESERVATION = 99
    /**
     * These values stay clear of Activity.RESULT_OK (-1) and RESULT_CANCELED (0).
     */
    const val RESULT_REDIRECT = 390
    const val RESULT_FINISH = 2

    // Extra ---
    const val EXTRA_IN_APP_BROWSER = "in_app_browser"
    const val EXTRA_ENABLED_TAB_SWITCHING = "enabled_tab_switching"
    /**
     * Intents are read by the string value, not by the constant name, so the sender and the
     * receiver must use the same constant.
     */
    const val EXTRA_CALLER = "caller"
    const val EXTRA_SCHEME = "pelvofen_scheme"

    const val EXTRA_NOTIFICATION_ID = "notificationId"
    const val EXTRA_NOTIFICATION_CATEGORY_ID = "notificationCategoryId"
    const val EXTRA_NOTIFICATION_SCHEDULE_ID = "notificationScheduleId"
    const val EXTRA_NOTIFICATION_TARGET = "notification_target"
    const val EXTRA_NOTIFICATION_ACTION = "notificationActionUrl"
    const val EXTRA_NOTIFICATION_SALON_ID = "notification_salon_id"

    // Intent Flag ---
    const val INTENT_FLAG_RECEIVER_REGISTERED_ONLY_BEFORE_BOOT = 0x04000000

    /**
     * Each flag is a single bit, so the two can be OR-ed together into an Intent's flags.
     */
    const val INTENT_FLAG_RECEIVER_FROM_SHELL = 0x00400000

    // Gallery Request Code ---
    const val REQUEST_CHOOSE_IMAGE = 817
    const val REQUEST_CHOOSE_VIDEO = 818
}
