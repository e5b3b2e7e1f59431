/*
 * Stores ad banner lists by placement kind in one shared instance. loadFrom replaces the whole map
 * from the start-banners API record, and get reads a single kind.
 */
package jp.pelvofen.app.model

import jp.pelvofen.app.api.generated.ApiV6ServicesStartBannersRecord
import jp.pelvofen.app.api.generated.ServicesPromotionBannerAdBannerRecord

class NBAdBanners private constructor() {
    enum class Kind(val id: String) {
        TOP("top"),
        DesignSearchCondition("design_search_condition");

        companion object {
            @JvmStatic
            fun lookup(id: String): Kind? {
                for (kind in values()) {
                    if (kind.id == id) return kind
                }
                return null
            }
        }
    }

    /**
     * Both a kind and its list may be null; before loadFrom runs, get returns null for every kind.
     */
    private val map = mutableMapOf<Kind, List<ServicesPromotionBannerAdBannerRecord?>?>()

    fun loadFrom(data: ApiV6ServicesStartBannersRecord) {
        // Clearing and refilling happen under one lock, so two concurrent loads do not mix their
        // entries.
        synchronized(this) {
            map.clear()
            map[Kind.TOP] = data.top
            map[Kind.DesignSearchCondition] = data.designSearchCondition
        }
    }

    operator fun get(kind: Kind): List<ServicesPromotionBannerAdBannerRecord?>? {
        return map[kind]
    }

    companion object {
        private var instance: NBAdBanners? = null

        @JvmStatic
        fun instance(): NBAdBanners {
            if (instance == null) {
                instance = NBAdBanners()
            }
            return instance!!
        }
    }
}
