/*
 * Enumerates the fields a search request's query can target, each constant holding a snake_case
 * label that spells out its name in lowercase.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable(with = ServicesArticleBaseSearchArticleBaseRequestQueryField.Serializer::class)
public enum class ServicesArticleBaseSearchArticleBaseRequestQueryField(
  public override val label: kotlin.String,
) : StringEnum {
  TITLE("title"),
  DESCRIPTION("description"),
  CONTENT("content"),
  SALON_NAME("salon_name"),
  SALON_PR("salon_pr"),
  USER_NAME("user_name"),
  USER_PR("user_pr"),
  ;

  /**
   * Uses the same StringEnum-based companion serializer, which the annotation on the enum points
   * to.
   */
  public companion object Serializer :
      StringEnum.Companion.Serializer<ServicesArticleBaseSearchArticleBaseRequestQueryField>(kClass
      =
      ServicesArticleBaseSearchArticleBaseRequestQueryField::class)
}
