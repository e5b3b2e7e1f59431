/*
 * A tabbed article list screen with a fixed Japanese title.
 */
package jp.pelvofen.kotlin.fragment.article

class ArticleTrendFragment : ArticleListParentFragment() {

    override val title = "ネイルブック特集"
}
