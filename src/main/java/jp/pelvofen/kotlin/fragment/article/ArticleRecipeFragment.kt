/*
 * A tabbed article list screen with a fixed Japanese title.
 */
package jp.pelvofen.kotlin.fragment.article

class ArticleRecipeFragment : ArticleListParentFragment() {

    override val title = "ネイルサロン集客レシピ"
}
