/*
 * Observable set of follower user IDs parsed from JSON arrays, shared as one lazily created
 * instance.
 */
package jp.pelvofen.kotlin.model.session

import jp.pelvofen.kotlin.model.common.AbstractObservableSet
import org.json.JSONArray

class FollowerIds constructor(val session: PelvofenSession) : AbstractObservableSet<Long>() {
    override fun parser(array: JSONArray, index: Int): Long {
        return array.optLong(index)
    }

    companion object {
        private var instance: FollowerIds? = null
        @JvmStatic
        fun instance(session:PelvofenSession): FollowerIds {
            // The first call's session is kept, and later calls return that same instance whatever
            // session they pass.
            val result = instance ?: FollowerIds(session)
            instance = result
            return result
        }
    }
}
