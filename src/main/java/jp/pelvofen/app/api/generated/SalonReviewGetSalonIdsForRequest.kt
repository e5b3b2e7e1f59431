/*
 * Pairs one endpoint path with serializable request and response types, and the getters build a
 * new wrapper on every access.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

/**
 * レビューリクエスト用のサロンIDを取得する
 */
public object SalonReviewGetSalonIdsForRequest {
  public const val endpoint: String = "salon/review/get_salon_ids_for_request"

  public val api: NBApi<Request, Response> get() = NBApi(endpoint,
      Response.serializer())

  public val validationApi: ValidationApi<ValidationRequest> get() = ValidationApi(endpoint)

  /**
   * Has no properties, so it serializes to an empty object.
   */
  @Serializable
  public class Request : Requestable

  @Serializable
  public class Response(
    public val `data`: List<Int>,
  )

  @Serializable
  public class ValidationRequest : Requestable
}
