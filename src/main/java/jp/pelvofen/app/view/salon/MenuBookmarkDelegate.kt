/*
 * Declares how a menu row gets a bookmark button. registerBookmarkView binds the button views on a
 * holder, and the observer pair subscribes a callback to bookmark changes for one menu and removes
 * that subscription.
 */
package jp.pelvofen.app.view.salon

import jp.pelvofen.app.fragment.common.NBFragment
import jp.pelvofen.app.util.HeartbeatSensible
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.SalonMenuBookmarkButtonBinding

interface MenuBookmarkDelegate<M : MenuItem, P : NBFragment<*>> {
    fun NBHolder<M, *, P>.registerBookmarkView(binding: SalonMenuBookmarkButtonBinding)
    fun registerBookmarkEventObserver(model: M, heartbeatSensible: HeartbeatSensible, callback: () -> Unit)
    fun unregisterBookmarkEventObserver()
}
