/*
 * Lists articles by one writer from the "trend" space, without a header row. The title is built
 * from the writer's name when it is given, and the page-view id comes from conditions.formatUrl.
 */
package jp.pelvofen.kotlin.fragment.article

import android.os.Bundle
import jp.pelvofen.kotlin.model.artilcles.SearchArticlesConditions
import jp.pelvofen.kotlin.model.artilcles.Writer
import jp.pelvofen.kotlin.util.PV
import kotlin.jvm.JvmStatic

class ArticleListOnWriterFragment : ArticleListFragment() {

    override val headerEnabled: Boolean = false

    override val pv: PV
        get() = PV("id.article.timeline?" + conditions.formatUrl)

    override fun setTitle(title: String) {
        val writerName = getSafeArguments().getString("writer_name")
        // Without a "writer_name" argument, the space title is kept.
        val fixedTitle = if (writerName != null) {
            writerName + "が執筆・編集した記事一覧"
        } else {
            title
        }

        super.setTitle(fixedTitle)
    }

    companion object {
        @JvmStatic
        fun arguments(model: Writer): Bundle {
            // Each writer gets the cache key "trend.writer." plus their id, with the conditions
            // filtered to that writer's id.
            return ArticleListFragment.arguments("trend",
                    kind = "trend.writer." + model.id,
                    conditions = SearchArticlesConditions().apply { writerIds.add(model.id) }
            ).apply {
                putString("writer_name", model.name)
            }
        }
    }
}
