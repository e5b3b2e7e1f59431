/*
 * Lists the URL path segments of article spaces as string-labelled entries, serialized through the
 * companion object named in the class annotation.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

/**
 * 記事が属するスペースに対応する URL パス。
 */
@Serializable(with = CoreModelsArticlesArticleSpacePath.Serializer::class)
public enum class CoreModelsArticlesArticleSpacePath(public override val label: String) : StringEnum {
  TREND("trend"),

  RECIPE("recipe"),

  NEWS("news"),

  /**
   * Multi-word labels use underscores, so USER_GUIDE carries "user_guide", the entry name in lower
   * case.
   */
  USER_GUIDE("user_guide"),

  SALON_GUIDE("salon_guide"),

  CAMPAIGN("campaign"),

  RELEASE_NOTES("release_notes"),

  RECOMMEND("recommend"),

  COMMERCE("commerce"),

  FAQ("faq"),
  ;

  public companion object Serializer : StringEnum.Companion.Serializer<CoreModelsArticlesArticleSpacePath>(CoreModelsArticlesArticleSpacePath::class)
}
