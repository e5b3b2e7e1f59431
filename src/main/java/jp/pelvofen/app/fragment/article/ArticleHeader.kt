package jp.pelvofen.app.fragment.article

import jp.pelvofen.app.api.generated.ServicesArticleArticleRecord
import jp.pelvofen.app.model.artilcles.ArticleItem

/**
 * 記事のヘッダー行を表現する
 */
class ArticleHeader(val header: ArticleItem) {
    /** APIモデルを返します。 */
    val v: ServicesArticleArticleRecord get() = header.v
}
