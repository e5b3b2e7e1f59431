/*
 * Keeps DesignTimelineAssemble objects keyed by photo id in a shared cache. The getItem method
 * returns the stored object, or creates, stores and returns a new one for that id.
 */
package jp.pelvofen.kotlin.util.cache

import jp.pelvofen.kotlin.model.common.ItemCache
import jp.pelvofen.kotlin.model.photo.detail.DesignTimelineAssemble

class DesignTimelineAssembleDictionary private constructor() :
    ItemCache<Long, DesignTimelineAssemble>(5) {

    override fun put(item: DesignTimelineAssemble) {
        put(item.photoId, item)
    }

    fun getItem(id: Long) =
        get(id) ?: DesignTimelineAssemble(id).also {
            this.put(it)
        }

    companion object {
        private var instance: DesignTimelineAssembleDictionary? = null

        @JvmStatic
        fun instance() = instance ?: run {
            DesignTimelineAssembleDictionary().also { instance = it }
        }
    }
}
