/*
 * Describes the salon/search/get_lines call. The request sends a set of line ids, and the response
 * decodes to a list of train-line-with-stations records. A separate validation entry uses the same
 * endpoint, and its line_ids field is optional.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object SalonSearchGetLines {
    const val endpoint = "salon/search/get_lines"
    /**
     * The getter builds a new NBApi on every access.
     */
    val api: NBApi<Request, Response> get() {
        return NBApi(endpoint, Response.serializer())
    }

    /**
     * This uses the same endpoint as api, but its ValidationRequest lets lineIds be null.
     */
    val validationApi: ValidationApi<ValidationRequest> get() {
        return ValidationApi(endpoint)
    }

    /**
     * リクエストデータ
     */

    @Serializable
    class Request(
        @SerialName("line_ids")
        val lineIds: Set<String>,
    ) : Requestable {
    }

    // レスポンスデータ
    @Serializable
    class Response(
        val data: List<ServicesSalonsSearchAreaTrainLineWithStationsRecord>,
    )

    // 構造体のみのリクエスト

    @Serializable
    class ValidationRequest(
        @SerialName("line_ids")
        @CheckItem(filedName = "line_ids")
        val lineIds: Set<String>? = null,
    ) : Requestable {
    }
}
