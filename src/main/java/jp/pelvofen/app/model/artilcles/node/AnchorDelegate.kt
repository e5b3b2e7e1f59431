package jp.pelvofen.app.model.artilcles.node

import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.fragment.article.ArticleDetailFragment

interface AnchorDelegate {

    val linkUrlStr: String

    /**
     * Anchor links move within the parent's article. Others go to HomeActivity.postScheme. A bare
     * '#' is not an anchor.
     */
    fun href(parent: ArticleDetailFragment) {
        if (isAnchor()) {
            parent.originModel.move(linkUrlStr)
        } else {
            HomeActivity.postScheme(parent.safeActivity, linkUrlStr)
        }
    }

    // Links starting with a half- or full-width '#' point inside the article
    fun isAnchor(): Boolean = """^[#＃].+""".toRegex().find(linkUrlStr) != null
}
