/*
 * An Article copy that also carries a description for detail headers.
 */
package jp.pelvofen.kotlin.view.binder.article

import jp.pelvofen.kotlin.model.artilcles.Article

class ArticleDetailHeader(val description:String, item: Article): Article(item) {

}
