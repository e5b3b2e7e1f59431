/*
 * Describes the call that checks the like status of a set of product IDs: a typed request and
 * response, an NBApi for the real call, and a validation variant whose ID set may be left out.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 商品: いいね状態確認
 */
public object CommerceProductCheckLikes {
  /**
   * Both api and validationApi use this value.
   */
  public const val endpoint: String = "commerce/product/check_likes"

  @Serializable
  public class Request(
    @SerialName(value = "product_ids")
    public val productIds: Set<Int>,
  ) : Requestable

  @Serializable
  public class Response(
    public val `data`: Map<Int, ServicesCommerceLikeToggleLikeResult>,
  )

  /**
   * A new NBApi is built on every access.
   */
  public val api: NBApi<Request, Response>
    get() = NBApi(
      endpoint = CommerceProductCheckLikes.endpoint,
      responseSerializer = CommerceProductCheckLikes.Response.serializer(),
    )

  @Serializable
  public class ValidationRequest(
    @field:CheckItem(filedName = "product_ids")
    @SerialName(value = "product_ids")
    public val productIds: Set<Int>? = null,
  ) : Requestable

  public val validationApi: ValidationApi<ValidationRequest>
    get() = ValidationApi(
      endpoint = CommerceProductCheckLikes.endpoint,
    )
}
