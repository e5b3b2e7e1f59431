/*
 * Lets link-bearing nodes decide whether their URL points inside the article or elsewhere, then
 * follow it.
 */
package jp.pelvofen.kotlin.model.artilcles.node

import jp.pelvofen.kotlin.activity.HomeActivity
import jp.pelvofen.kotlin.fragment.article.ArticleDetailFragment

interface AnchorDelegate {
    fun getLinkUrlStr(): String

    /**
     * Matches a leading half-width or full-width hash plus at least one character, so a lone "#"
     * is no anchor.
     */
    private fun anchorPattern() = "^[#＃].+".toRegex()

    fun isAnchor() = this.anchorPattern().find(this.getLinkUrlStr()) != null

    fun href(parent: ArticleDetailFragment) {
        when {
            this.isAnchor() -> {
                parent.originModel.move(this.getLinkUrlStr())
            }
            else -> {
                HomeActivity.postScheme(parent.safeActivity, this.getLinkUrlStr())
            }
        }
    }
}
