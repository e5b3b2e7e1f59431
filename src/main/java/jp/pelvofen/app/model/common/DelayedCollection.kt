/*
 * Loads a set of DelayedItems one after another on a background dispatcher and reports the
 * combined result through a DelayedCollectionCallback posted to the handler. ensureAll stores the
 * callback, resets the items and starts ensure. ensure records its coroutine scope so that
 * onBeforeCancel can cancel a load in progress. Per-item outcomes are forwarded through
 * itemCallback.
 */
package jp.pelvofen.app.model.common

import jp.pelvofen.app.util.HeartbeatSensible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

open class DelayedCollection(cancelable:RequestCancelable? = null)
    : DelayedItem<Reloadable>(EmptyItem(), cancelable) {

    /**
     * Only ensureAll sets this, and both ensure and the item forwards read it, so ensureAll must
     * run first.
     */
    private lateinit var collectionCallback: DelayedCollectionCallback
    private var heartbeatSensible: HeartbeatSensible? = null

    private var scope: CoroutineScope? = null

    val itemCount : Int get() = items.size
    private val items = mutableListOf<DelayedItem<Reloadable>>()

    private val itemCallback = object : DelayedItemCallback<Reloadable> {
        override fun onItemLoadComplete(adapter: DelayedItem<Reloadable>) {
            collectionCallback.onItemLoadComplete(adapter)
        }

        override fun onItemLoadFailure(adapter: DelayedItem<Reloadable>) {
            collectionCallback.onItemLoadFailure(adapter)
        }
    }

    override fun onBeforeCancel() {
        super.onBeforeCancel()
        synchronized(this) {
            scope?.cancel()
            scope = null
        }
    }

    fun addItem(item: DelayedItem<Reloadable>): DelayedCollection {
        // An item whose loader equals one already held is ignored and does not get itemCallback.
        if(items.any { it.loader == item.loader }) return this
        items += item.also {
            it.callback = itemCallback
        }
        return this
    }

    fun addItem(item: Reloadable): DelayedCollection {
        return addItem(DelayedItem(item))
    }

    fun setHeartbeatSensible(heartbeatSensible: HeartbeatSensible): DelayedCollection {
        this.heartbeatSensible = heartbeatSensible
        return this
    }

    /**
     * Resumes with true only when every item has data; an empty collection resumes true and
     * reports onLoadComplete.
     */
    override suspend fun ensure() = suspendCoroutine<Boolean> { c ->
        val scope = MainScope()
        scope.launch {
            synchronized(this@DelayedCollection) {
                // Here this is the launched coroutine's scope, so cancelling it stops the item
                // loop.
                this@DelayedCollection.scope = this
            }
            state = State.Loading
            withContext(Dispatchers.Default) {
                for(item in items) item.ensure()
            }
            // Report the overall result on the main thread unless the owner is gone
            handler.post {
                // When the owner is no longer alive, no callback runs, but the coroutine still
                // resumes below.
                heartbeatSensible?.let {
                    if(!it.isAlive()) return@post
                }
                if(items.any { !it.hasData })
                    collectionCallback.onLoadFailure(this@DelayedCollection)
                else
                    collectionCallback.onLoadComplete(this@DelayedCollection)
            }
            synchronized(this@DelayedCollection) {
                this@DelayedCollection.scope = null
            }
            c.resume(items.all { it.hasData })
        }
    }

    fun ensureAll(collectionCallback: DelayedCollectionCallback) {
        this.collectionCallback = collectionCallback
        // Reset so an item whose earlier load failed can load and report again; an item that has
        // its data keeps it.
        for(item in items) item.reset()

        val scope = MainScope()
        // The Boolean from ensure is dropped; the outcome reaches the caller only through
        // collectionCallback.
        scope.launch {
            ensure()
        }
    }
}
