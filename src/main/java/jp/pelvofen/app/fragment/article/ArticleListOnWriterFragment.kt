/*
 * Article list for one writer, with the header turned off. arguments fixes the space to "trend",
 * limits the conditions to the writer's id, and stores the writer's name for the title.
 */
package jp.pelvofen.app.fragment.article

import jp.pelvofen.app.api.generated.ServicesArticleWriterWriterRecord
import jp.pelvofen.app.model.artilcles.SearchArticlesConditions
import jp.pelvofen.app.util.PV

import kotlin.jvm.JvmStatic

class ArticleListOnWriterFragment : ArticleListFragment() {

    override val headerEnabled: Boolean = false

    override val pv: PV get() = PV("id.article.timeline?${conditions.formatUrl}")

    override fun setTitle(title: String) {
        // Without a writer_name argument, the title passed in is used as is.
        val topicName = safeArguments.getString("writer_name")
        super.setTitle(topicName?.let { "${it}が執筆・編集した記事一覧" } ?: title)
    }

    companion object {
        @JvmStatic
        fun arguments(model: ServicesArticleWriterWriterRecord)
                = AbstractArticleListFragment.arguments(
                    kind = "trend.writer.${model.id}",
                    spaceName = "trend",
                    conditions = SearchArticlesConditions().apply {
                        writerIds.add(model.id)
                    }
            ).apply {
                putString("writer_name", model.name)
            }
    }
}
