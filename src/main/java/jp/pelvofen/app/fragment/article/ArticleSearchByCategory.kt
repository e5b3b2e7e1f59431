/*
 * Wraps a list of article space categories in a single value.
 */
package jp.pelvofen.app.fragment.article

import jp.pelvofen.app.api.generated.ServicesArticleArticleSpaceRecordCategory

class ArticleSearchByCategory(
    val categories: List<ServicesArticleArticleSpaceRecordCategory>
)
