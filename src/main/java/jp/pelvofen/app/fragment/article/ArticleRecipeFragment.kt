/*
 * Article list screen for one space that differs only in its fixed title.
 */
package jp.pelvofen.app.fragment.article

class ArticleRecipeFragment : ArticleListParentFragment() {

    override val title: String = "ネイルサロン経営レシピ"
}
