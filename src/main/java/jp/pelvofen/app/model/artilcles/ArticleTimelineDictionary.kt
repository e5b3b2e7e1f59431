/*
 * Keeps one process-wide cache of article timelines keyed by their identify string, created on the
 * first instance() call.
 */
package jp.pelvofen.app.model.artilcles

import jp.pelvofen.app.model.common.ItemCache

class ArticleTimelineDictionary private constructor() : ItemCache<String, ArticleTimeline>() {
    companion object {
        private var _instance: ArticleTimelineDictionary? = null

        fun instance(): ArticleTimelineDictionary {
            return _instance ?: ArticleTimelineDictionary().also {
                _instance = it
            }
        }
    }

    override fun put(item: ArticleTimeline) {
        this.put(item.identify, item)
    }

    /**
     * Returns the cached timeline when one exists and ignores the given conditions. Otherwise it
     * creates a timeline with those conditions and caches it.
     */
    fun get(identify: String, conditions: SearchArticlesConditions): ArticleTimeline {
        return this.get(identify) ?: ArticleTimeline(identify, conditions).also { this.put(it) }
    }
}
