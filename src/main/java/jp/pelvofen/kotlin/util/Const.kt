/*
 * Holds app-wide keys and codes: the URL scheme read from string resources, Intent extra names,
 * activity request and result codes, and the VALIDATION_ string keys.
 */
package jp.pelvofen.kotlin.util

import jp.pelvofen.R
import jp.pelvofen.kotlin.Pelvofen

/**
 * Application共通の定数
 *
 */
object Const {
    /**
     * This is looked up from resources on every read, so Pelvofen.context must be set before first
     * use.
     */
    val pelvofenScheme: String
        get() = Pelvofen.context.getString(R.string.nb_scheme)

    /**
     * Any read throws AssertionError, so no code may call this getter.
     */
    val pelvofenDevScheme: String
        get() = throw AssertionError("illegal operation.") // 辺に使うことない

    /**
     * These are names of Intent extras, and the sender and receiver must use the same constant for
     * a value to be found.
     */
    const val EXTRA_SCHEME = "pelvofen_scheme"
    const val EXTRA_CALLER = "caller"

    const val EXTRA_NOTIFICATION_CATEGORY_ID = "notificationCategoryId"
    const val EXTRA_NOTIFICATION_ACTION = "notificationActionUrl"
    const val EXTRA_NOTIFICATION_SCHEDULE_ID = "notificationScheduleId"
    const val EXTRA_NOTIFICATION_ID = "notificationId"

    // url
    const val PELVOFEN_URL = "https://service.example/"
    const val SUPPORT_EMAIL = "support@service.example"
    const val INSTAGRAM_PACKAGE_NAME = "com.instagram.android"

    /**
     * Request codes let a screen tell which launched activity a result belongs to, so two flows
     * started from the same screen need different codes.
     */
    const val REQUEST_USER = 100
    const val REQUEST_CAMERA = 162
    const val REQUEST_INSTAGRAM = 203
    const val REQUEST_UPDATE = 103
    const val REQUEST_EDIT_EMAIL = 176
    const val REQUEST_COUPLING_TW = 310
    const val REQUEST_GALLERY = 320
    const val REQUEST_CHOOSE_IMAGE = 817
    const val REQUEST_CHOOSE_VIDEO = 818

    /**
     * These are custom result codes for setResult; the standard Activity results are -1 (OK) and 0
     * (CANCELED), so these values do not clash with them.
     */
    const val RESULT_FINISH = 2              // 完了処理
    const val RESULT_DISABLE_RESERVATION = 99 // 予約が無効
    const val RESULT_REDIRECT = 390

    const val REQUEST_REVIEW = 35

    const val REQUEST_DESIGN_UPLOAD = 295
    const val REQUEST_DESIGN_ALBUM_UPDATE = 296
    const val REQUEST_EDIT_NAILNOTE = 297

    const val REQUEST_VIDEO_TRIMMING = 298

    @JvmStatic
    val REQUEST_PERMISSION_CODE = 1013

    // Validation
    const val VALIDATION_SALON_ID = "salon_id"
    const val VALIDATION_PRACTITIONER_ID = "practitioner_id"
    const val VALIDATION_DATETIME = "datetimes"
    const val VALIDATION_MENUS = "menus"
    const val VALIDATION_NAME = "name"
    const val VALIDATION_NAME_KANA = "name_kana"
    const val VALIDATION_TEL = "tel"
    const val VALIDATION_EMAIL = "email"
    const val VALIDATION_MAIL_CONFIRMATION_CODE = "mail_confirmation_code"
    const val VALIDATION_REPLACEMENTS = "replacements"
    const val VALIDATION_CONTENT = "content"
    const val VALIDATION_INSTANT_BOOKING = "instant_booking"
    const val VALIDATION_FIRST_VISITED = "first_visit_flag"
    const val VALIDATION_AGREED_NOTICE_THEN = "agreed_notice_then"
    const val VALIDATION_TAX_RATE_THEN = "tax_rate_then"
    const val VALIDATION_TAX_INDICATION_THEN = "tax_indication_then"
    const val VALIDATION_QUESTION_ANSWERS = "question_answers"
}
