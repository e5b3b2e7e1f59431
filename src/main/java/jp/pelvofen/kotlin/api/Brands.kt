package jp.pelvofen.kotlin.api

import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.util.JsonUtils
import org.json.JSONObject

class Brands : ListModel<Brand>() {
    // Previous contents, restored when a reload fails
    private val cache = mutableListOf<Brand>()

    fun loadFrom(ob: JSONObject): Brands {
        synchronized(this) {
            cache.clear()
            clear()
            JsonUtils.parseArray(this, ob.optJSONArray("data"), Brand.Companion)
            // Snapshot the loaded items, so a later failed reload can put them back.
            cache.addAll(this)
            notifyUpdate()
        }
        return this
    }

    fun reload(callback: ResultCallback<Brands>) {
        // The failure handler restores the items of the last successful loadFrom.
        GetBrands(this).failure {
            synchronized(this) {
                clear()
                addAll(cache)
                notifyUpdate()
            }
        }.executeWith(callback)
    }
}
