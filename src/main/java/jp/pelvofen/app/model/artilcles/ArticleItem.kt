/*
 * Pairs one article record with the identify string of its list model, as an Observable.
 */
package jp.pelvofen.app.model.artilcles

import jp.pelvofen.app.api.generated.ServicesArticleArticleRecord
import jp.pelvofen.app.model.common.Observable

class ArticleItem(val v: ServicesArticleArticleRecord, val listModelIdentify: String) : Observable()
