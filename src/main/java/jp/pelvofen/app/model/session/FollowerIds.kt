/*
 * Holds the session's follower user ids as an observable set, shared through a lazily created
 * instance, and reads each JSON array entry as an Int.
 */
package jp.pelvofen.app.model.session

import jp.pelvofen.app.model.common.AbstractObservableSet

import kotlin.jvm.JvmStatic

import org.json.JSONArray

class FollowerIds(val session: PelvofenSession) : AbstractObservableSet<Int>() {

    companion object {
        @JvmStatic
        fun instance(session: PelvofenSession) = instance ?: FollowerIds(session).apply { instance = this }

        private var instance: FollowerIds? = null
    }

    override fun parser(array: JSONArray, index: Int) = array.optInt(index)
}
