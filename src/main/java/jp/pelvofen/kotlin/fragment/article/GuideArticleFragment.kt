/*
 * Article list parent fragment that only sets the user-guide title.
 */
package jp.pelvofen.kotlin.fragment.article

public class GuideArticleFragment: ArticleListParentFragment() {
    override val title: String = "ユーザーガイド"
}
