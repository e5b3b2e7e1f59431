/*
 * Defines the app's error value, a category and a tree of error items with an HTTP-style status
 * code, and builds every client-side failure in that same shape so callers can handle local
 * failures like server errors. The class is serializable. `message`, `items` and `log` are
 * computed from `data` on each read. The companion object pairs string code constants with factory
 * methods, and each factory returns a fresh instance with its own category, item tree and status
 * code. Factories that take network or serialization exceptions report them to CrashlyticsLogger
 * first. Some factories read strings through `Pelvofen.context`, so the application context must
 * be available before they are called.
 */
package jp.pelvofen.app.api.common

import java.io.IOException
import java.net.SocketTimeoutException
import jp.pelvofen.R
import jp.pelvofen.app.Pelvofen
import jp.pelvofen.app.api.NetworkUtils
import jp.pelvofen.app.api.generated.ServicesPaymentStripePaymentMethodCard
import jp.pelvofen.app.util.CrashlyticsLogger
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerialName
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Error status model
 * @property data error data from the server
 * @property statusCode Http status code
 *
 * category/items/field.items... is recursive
 */
@Serializable
class ResponseError(
    val data: ResponseErrorData,
    @SerialName("status_code")
    val statusCode: Int,
) {
    /**
     * Read through to `data.field` on every access, with no caching, so it always reflects the
     * field tree held by this instance.
     */
    val message: String get() = data.field.message
    /**
     * Also read through `data.field` on every access. For `maintenance` and `mediaUploadError` the
     * top-level item list is empty and the entries sit in the nested map, so what this returns for
     * those errors depends entirely on how `allItems` walks that map.
     */
    val items: List<ResponseErrorItem> get() = data.field.allItems

    /**
     * Encodes only `data` with the default `Json` instance, so `statusCode` never appears in the
     * logged text. The encoding is redone on every read, which makes it a poor fit for a hot path.
     */
    val log: String get() {
        return Json.encodeToString(data)
    }

    /**
     * Each `ERROR_*` constant equals the `code` that a matching factory writes into its item, so
     * callers can branch on an item's code rather than on its message text.
     */
    companion object {
        /**
         * Used as the status of the error built by `maintenance`, so comparing `statusCode` with
         * this value is one way to detect that case.
         */
        const val MAINTENANCE_CODE = 503
        /**
         * The key in the nested field map under which `maintenance` stores the page URL, so
         * readers must look it up by this key and not in the top-level items.
         */
        const val MAINTENANCE_PAGE = "maintenance_page"
        /**
         * Whatever `url` is passed is stored unchanged as the `message` of the "maintenance_page"
         * item. The human-readable notice goes in a separate entry keyed "maintenance", and the
         * top-level item list is left empty.
         */
        fun maintenance(url: String): ResponseError {
            // `mapOf` with several pairs keeps insertion order, so iterating the nested map yields
            // "maintenance" before `MAINTENANCE_PAGE`. Code that takes the first entry therefore
            // gets the notice, not the URL.
            val errorContest = ResponseError(
                data = ResponseErrorData(
                    category = ResponseCategory.SERVER_SPECIFIED,
                    field = ResponseErrorField(
                        emptyList(),
                        mapOf(
                            Pair(
                                "maintenance", ResponseErrorField(
                                    listOf(
                                        ResponseErrorItem(
                                            code = "maintenance",
                                            message = "ただ今、緊急メンテナンス中です。大変申し訳ございませんが、しばらくしてから再度お試しください。",
                                        )
                                    ),
                                    emptyMap(),
                                )
                            ),
                            Pair(
                                MAINTENANCE_PAGE, ResponseErrorField(
                                    listOf(
                                        ResponseErrorItem(
                                            code = "maintenance_page",
                                            message = url
                                        )
                                    ),
                                    emptyMap(),
                                )
                            )

                        )
                    )
                ),
                statusCode = MAINTENANCE_CODE
            )
            return errorContest
        }

        /**
         * ネットワークに接続できない場合
         */
        fun networkError(): ResponseError {
            // Unlike the exception factories below, this one reports nothing to Crashlytics. The
            // message is resolved through Pelvofen.context each time it is called, so it follows
            // the current resource configuration.
            return ResponseError(
                data = ResponseErrorData(
                    category = ResponseCategory.OTHER,
                    field = ResponseErrorField(
                        listOf(
                            ResponseErrorItem(
                                code = "network",
                                message = Pelvofen.context.getString(R.string.err_api_network)
                            )
                        ),
                        emptyMap(),
                    )
                ),
                statusCode = NetworkUtils.State.NETWORK_NOT_FOUND.value
            )
        }

        /**
         * SocketTimeoutExceptionが発生した場合
         */
        fun socketTimeoutExceptionError(e: SocketTimeoutException): ResponseError {
            // The report happens before the error is built, so every call is logged even if the
            // caller later discards the result. `SocketTimeoutException` is a subclass of
            // `IOException`, so a catch chain must test for it before `IOException`, or
            // `ioExceptionError` would handle it and the "timeout" code and 504 would never be
            // produced.
            CrashlyticsLogger.exception(e)
            // The status is fixed at 504 and the message comes from string resources, so it
            // follows the device's resource configuration.
            return ResponseError(
                data = ResponseErrorData(
                    category = ResponseCategory.OTHER,
                    field = ResponseErrorField(
                        listOf(
                            ResponseErrorItem(
                                code = "timeout",
                                message = Pelvofen.context.getString(R.string.err_api_timeout)
                            )
                        ),
                        emptyMap(),
                    )
                ),
                statusCode = 504
            )
        }

        /**
         * IOExceptionが発生した場合
         */
        fun ioExceptionError(e: IOException): ResponseError {
            // Reports any `IOException` that reaches it, whatever its cause, and then maps it to
            // the single code "not_found".
            CrashlyticsLogger.exception(e)
            // Every I/O failure is given status 404 with a resource-backed message, so callers
            // cannot tell different I/O causes apart from this error alone.
            return ResponseError(
                data = ResponseErrorData(
                    category = ResponseCategory.OTHER,
                    field = ResponseErrorField(
                        listOf(
                            ResponseErrorItem(
                                code = "not_found",
                                message = Pelvofen.context.getString(R.string.err_api_not_response)
                            )
                        ),
                        emptyMap(),
                    )
                ),
                statusCode = 404
            )
        }

        /**
         * SerializationExceptionが発生した場合
         */
        fun jsonExceptionError(e: SerializationException): ResponseError {
            // The message below is a fixed literal rather than a string resource, so unlike the
            // network factories it does not change with the device's resource configuration.
            CrashlyticsLogger.exception(e)
            // Status 415 with code "json_error" for any `SerializationException` passed in.
            // `MissingFieldException` extends `SerializationException`, so a caller that wants
            // `unknownValueError` to run must catch that subclass first.
            return ResponseError(
                data = ResponseErrorData(
                    category = ResponseCategory.OTHER,
                    field = ResponseErrorField(
                        listOf(
                            ResponseErrorItem(
                                code = "json_error",
                                message = "データのパースに失敗しました"
                            )
                        ),
                        emptyMap(),
                    )
                ),
                statusCode = 415
            )
        }

        /**
         * バリデーションエラーが発生した場合
         */
        fun validationError(statusCode: Int, field: ResponseErrorField): ResponseError {
            // This is the only factory that uses the VALIDATION category. Both the status code and
            // the field tree are taken from the caller as they are, so the nesting of keys and
            // items is entirely the caller's responsibility.
            return ResponseError(
                data = ResponseErrorData(
                    category = ResponseCategory.VALIDATION,
                    field = field
                ),
                statusCode = statusCode
            )
        }

        /**
         * The item code written by `videoTrimmingException`.
         */
        const val ERROR_VIDEO_TRIMMING = "video_trimming"

        /**
         * video trimming exception
         */
        fun videoTrimmingException(exception: Exception): ResponseError {
            // The message falls back in order: `message`, then `localizedMessage`, then a fixed
            // literal. By default `Throwable.getLocalizedMessage` returns `getMessage`, so an
            // exception with a null message usually skips straight to the literal unless its class
            // overrides that method. This factory does not report the exception to
            // CrashlyticsLogger.
            return ResponseError(
                data = ResponseErrorData(
                    category = ResponseCategory.OTHER,
                    field = ResponseErrorField(
                        listOf(
                            ResponseErrorItem(
                                code = ERROR_VIDEO_TRIMMING,
                                message = exception.message ?: exception.localizedMessage
                                ?: "動画の切り取りに失敗しました",
                            )
                        ),
                        emptyMap(),
                    )
                ),
                statusCode = 415
            )
        }

        /**
         * Holds the same text as the literal code written in `reviewNotFound`. That factory writes
         * the literal rather than this constant, so changing the constant alone would not change
         * the code the factory produces.
         */
        const val ERROR_REVIEW_NOT_FOUND = "review_not_found"

        /**
         * Error for when the review is not found
         */
        fun reviewNotFound(): ResponseError {
            // Status 404 with category OTHER. The message is a fixed literal, not a resource.
            return ResponseError(
                data = ResponseErrorData(
                    category = ResponseCategory.OTHER,
                    field = ResponseErrorField(
                        listOf(
                            ResponseErrorItem(
                                code = "review_not_found",
                                message = "投稿した口コミが見つかりませんでした。"
                            )
                        ),
                        emptyMap(),
                    )
                ),
                statusCode = 404
            )
        }

        /**
         * Holds the same text as the literal code in `salonNotFound`. As with the review case, the
         * factory does not read this constant, so the two must be edited together.
         */
        const val ERROR_SALON_NOT_FOUND = "salon_not_found"

        /**
         * Error for when the salon is not found
         */
        fun salonNotFound(): ResponseError {
            // Status 404 with category OTHER and a single top-level item.
            return ResponseError(
                data = ResponseErrorData(
                    category = ResponseCategory.OTHER,
                    field = ResponseErrorField(
                        listOf(
                            ResponseErrorItem(
                                code = "salon_not_found",
                                message = "サロンが見つかりませんでした。"
                            )
                        ),
                        emptyMap(),
                    )
                ),
                statusCode = 404
            )
        }

        /**
         * Unlike the review and salon factories, `practitionerNotFound` reads this constant
         * directly, so its item code always matches it.
         */
        const val ERROR_PRACTITIONER_NOT_FOUND = "practitioner_not_found"

        /**
         * Error for when the practitioner is not found
         */
        fun practitionerNotFound(): ResponseError {
            // Status 404 with a fixed literal message.
            return ResponseError(
                data = ResponseErrorData(
                    category = ResponseCategory.OTHER,
                    field = ResponseErrorField(
                        listOf(
                            ResponseErrorItem(
                                code = ERROR_PRACTITIONER_NOT_FOUND,
                                message = "ネイリストが見つかりませんでした。"
                            )
                        ),
                        emptyMap(),
                    )
                ),
                statusCode = 404
            )
        }

        /**
         * agreement
         */
        fun notAgreed(message: String = "注意文に同意してください"): ResponseError {
            // The default message can be replaced by the caller, but the code is always
            // `ERROR_AGREEMENT` and the status is always 401. The constant is declared further
            // down, which is fine because compile-time constants in a companion can be used before
            // their declaration.
            return ResponseError(
                data = ResponseErrorData(
                    category = ResponseCategory.OTHER,
                    field = ResponseErrorField(
                        listOf(
                            ResponseErrorItem(
                                code = ERROR_AGREEMENT,
                                message = message
                            )
                        ),
                        emptyMap(),
                    )
                ),
                statusCode = 401
            )
        }

        /**
         * The item code written by `notAgreed`.
         */
        const val ERROR_AGREEMENT = "agreement"
        /**
         * The item code written by `mediaUploadError`.
         */
        const val ERROR_MEDIA = "media_upload_error"

        /**
         * media
         */
        fun mediaUploadError(): ResponseError {
            // Like `maintenance`, this puts its only item under the nested key "media" and leaves
            // the top-level list empty, yet it keeps category OTHER. The status is 404.
            return ResponseError(
                data = ResponseErrorData(
                    category = ResponseCategory.OTHER,
                    field = ResponseErrorField(
                        emptyList(),
                        mapOf(
                            Pair(
                                "media", ResponseErrorField(
                                    listOf(
                                        ResponseErrorItem(
                                            code = ERROR_MEDIA,
                                            message = "メディアファイルのアップロードに失敗しました"
                                        )
                                    ),
                                    emptyMap(),
                                )
                            )
                        ),
                    )
                ),
                statusCode = 404
            )
        }

        /**
         * The item code written by `emailUnauthorizedError`.
         */
        const val ERROR_EMAIL_UNAUTHORIZED = "email_unauthorized_error"
        /**
         * The code is passed positionally as the first argument of `ResponseErrorItem` and the
         * message by name. Mixing the two is legal because the positional argument comes first.
         */
        fun emailUnauthorizedError(): ResponseError {
            // Status 401 with category OTHER and a fixed literal message.
            return ResponseError(
                data = ResponseErrorData(
                    category = ResponseCategory.OTHER,
                    field = ResponseErrorField(
                        listOf(
                            ResponseErrorItem(
                                ERROR_EMAIL_UNAUTHORIZED,
                                message = "メールアドレスが認証されていません"
                            )
                        ),
                        emptyMap(),
                    )
                ),
                statusCode = 401
            )
        }

        /**
         * The item code written by `twitterUnauthorized`.
         */
        const val ERROR_TWITTER_UNAUTHORIZED = "twitter_unauthorized"
        /**
         * Status 401. The message asks the user to turn the share switch on again to obtain the
         * permission.
         */
        fun twitterUnauthorized(): ResponseError {
            return ResponseError(
                data = ResponseErrorData(
                    category = ResponseCategory.OTHER,
                    field = ResponseErrorField(
                        listOf(
                            ResponseErrorItem(
                                ERROR_TWITTER_UNAUTHORIZED,
                                message = "X（旧Twitter）にシェアする権限がありません。権限を取得するにはもう一度スイッチをオンにしてください"
                            )
                        ),
                        emptyMap(),
                    )
                ),
                statusCode = 401
            )
        }

        /**
         * The item code written by `reloadRequired`. Callers can match it to decide whether to
         * fetch the data again.
         */
        const val ERROR_RELOAD_REQUIRED = "reload_required"
        /**
         * Status 401 with a fixed literal message and no nested fields.
         */
        fun reloadRequired(): ResponseError {
            return ResponseError(
                data = ResponseErrorData(
                    category = ResponseCategory.OTHER,
                    field = ResponseErrorField(
                        listOf(
                            ResponseErrorItem(
                                ERROR_RELOAD_REQUIRED,
                                message = "データを再取得してください"
                            )
                        ),
                        emptyMap(),
                    )
                ),
                statusCode = 401
            )
        }

        /**
         * The item code written by `bookingRequirement`. The message lists the customer details
         * that need to be entered.
         */
        const val ERROR_BOOKING_REQUIREMENT = "salon_booking_requirement"
        fun bookingRequirement(): ResponseError {
            return ResponseError(
                data = ResponseErrorData(
                    category = ResponseCategory.OTHER,
                    field = ResponseErrorField(
                        listOf(
                            ResponseErrorItem(
                                ERROR_BOOKING_REQUIREMENT,
                                message = "お客様情報を入力してください(お名前、フリガナ、電話番号)"
                            )
                        ),
                        emptyMap(),
                    )
                ),
                statusCode = 401
            )
        }

        /**
         * The item code written by `questionsUnanswered`. The message says the confirmation items
         * have changed and must be checked again.
         */
        const val ERROR_QUESTIONS = "salon_reservation_questions"
        fun questionsUnanswered(): ResponseError {
            return ResponseError(
                data = ResponseErrorData(
                    category = ResponseCategory.OTHER,
                    field = ResponseErrorField(
                        listOf(
                            ResponseErrorItem(
                                ERROR_QUESTIONS,
                                message = "確認事項が変更されましたので再度ご確認ください"
                            )
                        ),
                        emptyMap(),
                    )
                ),
                statusCode = 401
            )
        }

        /**
         * The item code written by `photoAnalysisNotFound`, which uses status 404.
         */
        const val ERROR_PHOTO_ANALYSIS_NOT_FOUND = "photo_analysis_not_found"
        fun photoAnalysisNotFound(): ResponseError {
            return ResponseError(
                data = ResponseErrorData(
                    category = ResponseCategory.OTHER,
                    field = ResponseErrorField(
                        listOf(
                            ResponseErrorItem(
                                ERROR_PHOTO_ANALYSIS_NOT_FOUND,
                                message = "デザインの分析情報がありませんでした"
                            )
                        ),
                        emptyMap(),
                    )
                ),
                statusCode = 404
            )
        }

        /**
         * The item code written by `paymentMethodNotFound`. Its status is 404, unlike the 401 used
         * by the other payment factories.
         */
        const val ERROR_PAYMENT_METHOD_NOT_FOUND = "payment_method_not_found"
        fun paymentMethodNotFound(): ResponseError {
            return ResponseError(
                data = ResponseErrorData(
                    category = ResponseCategory.OTHER,
                    field = ResponseErrorField(
                        listOf(
                            ResponseErrorItem(
                                ERROR_PAYMENT_METHOD_NOT_FOUND,
                                message = "支払い方法が選択されていません"
                            )
                        ),
                        emptyMap(),
                    )
                ),
                statusCode = 404
            )
        }

        /**
         * The item code written by `onlinePaymentNotFound`, which also uses 404.
         */
        const val ERROR_ONLINE_PAYMENT_NOT_FOUND = "online_payment_not_found"
        fun onlinePaymentNotFound(): ResponseError {
            return ResponseError(
                data = ResponseErrorData(
                    category = ResponseCategory.OTHER,
                    field = ResponseErrorField(
                        listOf(
                            ResponseErrorItem(
                                ERROR_ONLINE_PAYMENT_NOT_FOUND,
                                message = "オンライン決済方法が選択されていません"
                            )
                        ),
                        emptyMap(),
                    )
                ),
                statusCode = 404
            )
        }

        /**
         * The item code written by `onlinePaymentNotAvailable`, which uses 401.
         */
        const val ERROR_ONLINE_PAYMENT_NOT_AVAILABLE = "online_payment_not_available"
        fun onlinePaymentNotAvailable(): ResponseError {
            return ResponseError(
                data = ResponseErrorData(
                    category = ResponseCategory.OTHER,
                    field = ResponseErrorField(
                        listOf(
                            ResponseErrorItem(
                                ERROR_ONLINE_PAYMENT_NOT_AVAILABLE,
                                message = "オンライン決済はご利用できません"
                            )
                        ),
                        emptyMap(),
                    )
                ),
                statusCode = 401
            )
        }

        /**
         * The item code written by `thisCardNotAvailable`.
         */
        const val ERROR_THIS_CARD_NOT_AVAILABLE = "this_card_not_available"
        /**
         * The card's `brand` is upper-cased and placed inside the sentence, so a brand of "visa"
         * appears as "VISA". `uppercase()` is locale-invariant, so the result does not depend on
         * the device locale.
         */
        fun thisCardNotAvailable(payload: ServicesPaymentStripePaymentMethodCard): ResponseError {
            // Status 401. The card object is used only for its brand, and no other field of it
            // reaches the error.
            return ResponseError(
                data = ResponseErrorData(
                    category = ResponseCategory.OTHER,
                    field = ResponseErrorField(
                        listOf(
                            ResponseErrorItem(
                                code = ERROR_THIS_CARD_NOT_AVAILABLE,
                                message = "現在、このサロンでは" + payload.brand.uppercase() + "のカードはご利用いただけません"
                            )
                        ),
                        emptyMap(),
                    )
                ),
                statusCode = 401
            )
        }

        /**
         * The item code written by `paymentNextActionError`.
         */
        const val ERROR_PAYMENT_NEXT_ACTION = "payment_next_action_error"
        /**
         * The caller's text is appended after a fixed prefix and a newline, so the displayed
         * message always spans at least two lines. The status is 415.
         */
        fun paymentNextActionError(message: String): ResponseError {
            return ResponseError(
                data = ResponseErrorData(
                    category = ResponseCategory.OTHER,
                    field = ResponseErrorField(
                        listOf(
                            ResponseErrorItem(
                                ERROR_PAYMENT_NEXT_ACTION,
                                message = "カードの認証に失敗しました: \n$message"
                            )
                        ),
                        emptyMap(),
                    )
                ),
                statusCode = 415
            )
        }

        /**
         * The item code written by `exceedsAvailableNbPointsError`, which uses status 401.
         */
        const val ERROR_EXCEEDS_AVAILABLE_POINTS = "exceeds_available_nb_points"
        fun exceedsAvailableNbPointsError(): ResponseError {
            return ResponseError(
                data = ResponseErrorData(
                    category = ResponseCategory.OTHER,
                    field = ResponseErrorField(
                        listOf(
                            ResponseErrorItem(
                                ERROR_EXCEEDS_AVAILABLE_POINTS,
                                message = "利用可能なポイント数を超えています"
                            )
                        ),
                        emptyMap(),
                    )
                ),
                statusCode = 401
            )
        }

        /**
         * The item code written by `belowTheMinimumAmountError`.
         */
        const val ERROR_BELOW_THE_MINIMUM_AMOUNT = "below_the_minimum_amount"
        /**
         * The integer is interpolated directly with no number formatting. For example, 1000
         * appears as "1000円" with no grouping separator, and a negative value would appear with
         * its minus sign.
         */
        fun belowTheMinimumAmountError(minimumWithPoint: Int): ResponseError {
            return ResponseError(
                data = ResponseErrorData(
                    category = ResponseCategory.OTHER,
                    field = ResponseErrorField(
                        listOf(
                            ResponseErrorItem(
                                ERROR_BELOW_THE_MINIMUM_AMOUNT,
                                message = "残り支払い金額を${minimumWithPoint}円以下にすることはできません"
                            )
                        ),
                        emptyMap(),
                    )
                ),
                statusCode = 401
            )
        }

        /**
         * The item code written by `loginRequired`.
         */
        const val ERROR_LOGIN_REQUIRED = "login_required"
        /**
         * The caller may replace the default message, but the code and the 401 status are always
         * fixed.
         */
        fun loginRequired(message: String = "ログイン必須画面です。ログインしてください"): ResponseError {
            return ResponseError(
                data = ResponseErrorData(
                    category = ResponseCategory.OTHER,
                    field = ResponseErrorField(
                        listOf(
                            ResponseErrorItem(
                                ERROR_LOGIN_REQUIRED,
                                message = message
                            )
                        ),
                        emptyMap(),
                    )
                ),
                statusCode = 401
            )
        }

        /**
         * The item code written by `tempMediaFileNotFound`. Its message asks the user to select
         * the media again.
         */
        const val ERROR_TEMP_MEDIA_NOT_FOUND = "temp_media_file_not_found"
        fun tempMediaFileNotFound(): ResponseError {
            return ResponseError(
                data = ResponseErrorData(
                    category = ResponseCategory.OTHER,
                    field = ResponseErrorField(
                        listOf(
                            ResponseErrorItem(
                                ERROR_TEMP_MEDIA_NOT_FOUND,
                                message = "メディアファイルが見つかりません。再度選択してください。"
                            )
                        ),
                        emptyMap(),
                    )
                ),
                statusCode = 404
            )
        }

        /**
         * The item code written by `networkProviderError`. Its message concerns a missing location
         * permission, and its status is 401.
         */
        const val ERROR_NETWORK_PROVIDER = "network_provider_error"
        fun networkProviderError(): ResponseError {
            return ResponseError(
                data = ResponseErrorData(
                    category = ResponseCategory.OTHER,
                    field = ResponseErrorField(
                        listOf(
                            ResponseErrorItem(
                                ERROR_NETWORK_PROVIDER,
                                message = "位置情報に関する権限が付与されていません"
                            )
                        ),
                        emptyMap(),
                    )
                ),
                statusCode = 401
            )
        }

        /**
         * The item code written by `unknownValueError`.
         */
        const val ERROR_UNKNOWN_VALUE = "unknown_value_error"
        /**
         * Takes only `MissingFieldException`, which extends `SerializationException`. A caller's
         * catch chain must handle it before the general serialization case, otherwise
         * `jsonExceptionError` handles it instead.
         */
        fun unknownValueError(e: MissingFieldException): ResponseError {
            // The report happens before the error is built. The message then tells the user to
            // update the app, and the status is 404.
            CrashlyticsLogger.exception(e)
            return ResponseError(
                data = ResponseErrorData(
                    category = ResponseCategory.OTHER,
                    field = ResponseErrorField(
                        listOf(
                            ResponseErrorItem(
                                ERROR_UNKNOWN_VALUE,
                                message = "アプリをアップデートしてください"
                            )
                        ),
                        emptyMap(),
                    )
                ),
                statusCode = 404
            )
        }

        /**
         * The item code written by `duplicatedLotteryError`.
         */
        const val ERROR_DUPLICATED_LOTTERY = "duplicated_lottery"
        /**
         * Status 401. The message points the user to their point history.
         */
        fun duplicatedLotteryError(): ResponseError {
            return ResponseError(
                data = ResponseErrorData(
                    category = ResponseCategory.OTHER,
                    field = ResponseErrorField(
                        listOf(
                            ResponseErrorItem(
                                ERROR_DUPLICATED_LOTTERY,
                                message = "既にくじを引いています。ポイント履歴をご確認ください。"
                            )
                        ),
                        emptyMap(),
                    )
                ),
                statusCode = 401
            )
        }
    }
}
