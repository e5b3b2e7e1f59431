/*
 * Holds the list of preference groups together with a do-not-disturb flag and refreshes both
 * together. loadFrom replaces the list contents with groups parsed from a JSON array. reload adds
 * two items to a DelayedCollection, one requesting the preference list and one requesting the
 * do-not-disturb state, and notifies listeners once the collection reports completion or failure.
 */
package jp.pelvofen.kotlin.model.notification.preference

import jp.pelvofen.kotlin.api.notification.GetDoNotDisturbRequest
import jp.pelvofen.kotlin.api.notification.PreferenceListRequest
import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.model.common.DelayedCollection
import jp.pelvofen.kotlin.model.common.DelayedCollectionCallback
import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.model.common.Reloadable
import jp.pelvofen.kotlin.util.JsonUtils
import org.json.JSONArray

class NotificationPreferences(val doNotDisturb: DoNotDisturb) : ListModel<NotificationPreferenceGroup>() {
    fun loadFrom(array: JSONArray): NotificationPreferences {
        // Clearing and refilling under one lock keeps any other block synchronized on this object
        // from seeing a half-rebuilt list.
        synchronized(this) {
            this.clear()
            JsonUtils.parseArray(this, array, NotificationPreferenceGroup)
        }
        return this
    }

    fun reload() {
        val itemCollection = DelayedCollection().apply {
            this.addItem(object : Reloadable {
                override fun reload(callback: AbstractCallback) {
                    // This list is handed to the request, which is left to fill it; each item must
                    // report success or failure to its callback.
                    PreferenceListRequest(this@NotificationPreferences).registerNotifyHandler(this@NotificationPreferences).success {
                        callback.notifySuccess()
                    }.failure {
                        callback.notifyFailure()
                    }.execute()
                }
            })

            this.addItem(object : Reloadable {
                override fun reload(callback: AbstractCallback) {
                    GetDoNotDisturbRequest().success {
                        if (it) {
                            doNotDisturb.setTrue()
                        } else {
                            doNotDisturb.setFalse()
                        }

                        callback.notifySuccess()
                    }.failure {
                        callback.notifyFailure()
                    }.execute()
                }
            })
        }

        itemCollection.ensureAll(object : DelayedCollectionCallback {
            override fun onLoadComplete(itemCollection: DelayedCollection) {
                notifyUpdate()
            }

            // Listeners are notified on failure as well, so they hear of an update however loading
            // ends.
            override fun onLoadFailure(itemCollection: DelayedCollection) {
                notifyUpdate()
            }
        })
    }
}
