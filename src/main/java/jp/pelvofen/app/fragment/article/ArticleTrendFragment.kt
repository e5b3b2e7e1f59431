package jp.pelvofen.app.fragment.article

/**
 * Uses the parent list screen and only supplies a fixed title.
 */
class ArticleTrendFragment: ArticleListParentFragment() {
    override fun getTitle(): String {
        return "サンプルアプリ特集"
    }
}
