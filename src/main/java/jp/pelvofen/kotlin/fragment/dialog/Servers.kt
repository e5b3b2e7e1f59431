/*
 * Holds the server list parsed from the "urls" JSON array and tracks which server is selected.
 * Every parsed server gets an observer, so its notifyUpdate makes it the selection. reload runs an
 * NBUrlsRequest that targets this list and uses it as the notify handler.
 */
package jp.pelvofen.kotlin.fragment.dialog

import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.util.JsonUtils
import jp.pelvofen.util.HeartbeatSensible
import org.json.JSONObject

class Servers : ListModel<Server>() {
    var selectedServer: Server? = null
        private set

    override fun removeAt(index: Int): Server {
        return super.removeAt(index)
    }

    fun loadFrom(ob: JSONObject): Servers {
        synchronized(this) {
            // Clearing first makes each load replace the list instead of appending to it.
            this.clear()
            JsonUtils.parseArray(this, ob.optJSONArray("urls"), Server.Companion) {
                // A server reporting an update becomes the selected one
                it.registerObserver(AbstractObserver {
                    // Locks the same monitor as loadFrom, so a selection change cannot interleave
                    // with a reload.
                    synchronized(this@Servers) {
                        this@Servers.selectedServer = it
                        this@Servers.notifyUpdate()
                    }
                })
            }
        }
        return this
    }

    fun reload(heartbeatSensible: HeartbeatSensible) {
        NBUrlsRequest(this)
                .registerNotifyHandler(this)
                .setHeartbeatSensible(heartbeatSensible)
                .execute()
    }
}
