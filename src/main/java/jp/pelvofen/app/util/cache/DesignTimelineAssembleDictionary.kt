/*
 * Shared cache of DesignTimelineAssemble objects keyed by photo id, created lazily by instance();
 * getItem returns the cached object or creates, stores and returns a new one.
 */
package jp.pelvofen.app.util.cache

import jp.pelvofen.app.model.common.ItemCache
import jp.pelvofen.app.model.photo.detail.DesignTimelineAssemble

class DesignTimelineAssembleDictionary private constructor() : ItemCache<Int, DesignTimelineAssemble>(5) {

    companion object {
        private var instance: DesignTimelineAssembleDictionary? = null

        @JvmStatic
        fun instance(): DesignTimelineAssembleDictionary {
            instance.let {
                if (it != null) {
                    return it
                }
            }
            return DesignTimelineAssembleDictionary().apply {
                instance = this
            }
        }
    }

    override fun put(item: DesignTimelineAssemble) {
        this.put(item.photoId, item)
    }

    /**
     * A miss never yields null: the caller always gets an object, either cached or new.
     */
    fun getItem(id: Int): DesignTimelineAssemble {
        var value = this[id]
        if (value == null) {
            value = DesignTimelineAssemble(id)
            this.put(value)
        }
        return value;
    }

}
