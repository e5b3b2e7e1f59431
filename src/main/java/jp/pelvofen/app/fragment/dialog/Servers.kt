/*
 * Holds the servers parsed from a JSON "urls" array and remembers which one was last chosen.
 * loadFrom replaces the list and attaches an observer to each server. When that server notifies,
 * it becomes selectedServer and the whole list notifies its own observers. reload starts
 * NBUrlsRequest with this list and with the list as the notify handler.
 */
package jp.pelvofen.app.fragment.dialog

import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.Observer
import jp.pelvofen.app.util.HeartbeatSensible
import jp.pelvofen.app.util.JsonUtils

import org.json.JSONObject

class Servers: ListModel<Server>() {
    var selectedServer: Server? = null
        private set

    fun loadFrom(ob: JSONObject): Servers = apply {
        synchronized(this@Servers) {
            clear()
            JsonUtils.parseArray(this, ob.optJSONArray("urls"), Server) {
                it.registerObserver(AbstractObserver(
                    callback = {
                        synchronized(this@Servers) {
                            // The lock is taken again because this callback may run later, outside
                            // the lock held by loadFrom.
                            selectedServer = it
                            this@Servers.notifyUpdate()
                        }
                    }
                ))
            }
        }
    }

    fun reload(heartbeatSensible: HeartbeatSensible) {
        NBUrlsRequest(this)
            .registerNotifyHandler(this as Observer)
            .setHeartbeatSensible(heartbeatSensible)
            .execute()
    }
}
