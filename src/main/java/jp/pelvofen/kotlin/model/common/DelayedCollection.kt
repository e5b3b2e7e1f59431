/*
 * Groups several Reloadable items behind one DelayedItem so they load together and report once.
 * ensureAll stores the collection callback and starts ensure. ensure loads every item concurrently
 * and waits for all of them. Then, on the handler, it reports success only if each item has data.
 * Per-item results are forwarded through itemCallback to the same collection callback.
 */
package jp.pelvofen.kotlin.model.common

import jp.pelvofen.util.HeartbeatSensible

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class DelayedCollection() : DelayedItem<Reloadable>(EmptyItem()) {

    /**
     * Set only by ensureAll, and read by ensure and itemCallback, so calling ensure before
     * ensureAll throws UninitializedPropertyAccessException once a callback fires.
     */
    private lateinit var collectionCallback: DelayedCollectionCallback

    val itemCount: Int get() = items.size
    private var heartbeatSensible: HeartbeatSensible? = null
    private val items: MutableList<DelayedItem<Reloadable>> = mutableListOf<DelayedItem<Reloadable>>()

    constructor(vararg item: Reloadable): this() {
        item.forEach { addItem(it) }
    }

    private val itemCallback: DelayedItemCallback<Reloadable> = object : DelayedItemCallback<Reloadable> {
        override fun onItemLoadComplete(adapter: DelayedItem<Reloadable>) {
            collectionCallback.onItemLoadComplete(adapter)
        }

        override fun onItemLoadFailure(adapter: DelayedItem<Reloadable>) {
            collectionCallback.onItemLoadFailure(adapter)
        }
    }

    fun addItem(item: DelayedItem<Reloadable>): DelayedCollection {
        // Items are unique by loader: a second item with an equal loader is dropped and gets no
        // callback.
        if (items.firstOrNull { it.loader == item.loader } == null) {
            item.callback = itemCallback
            items.add(item)
        }
        return this
    }

    fun addItem(item: Reloadable) = addItem(DelayedItem(item))

    fun setHeartbeatSensible(heartbeatSensible: HeartbeatSensible): DelayedCollection {
        this.heartbeatSensible = heartbeatSensible
        return this
    }

    override suspend fun ensure(): Boolean = suspendCoroutine { cont ->
        MainScope().launch {
            this@DelayedCollection.log("ensure(state=${state.name})")
            state = State.Loading

            // withContext returns only after every async child finishes, so the checks below see
            // every item's final state.
            withContext(Dispatchers.Default) {
                items.forEach {
                    async {
                        it.ensure()
                    }
                }
            }

            items.forEach { it.reset() }

            this@DelayedCollection.log("handler.post()")
            handler.post {
                var alive = true

                // Without a heartbeat the collection counts as alive; when it is not alive neither
                // callback runs, but the coroutine still resumes with false.
                if (heartbeatSensible != null) {
                    alive = heartbeatSensible!!.isAlive()
                }
                if (alive) {
                    // all on an empty list is true, so a collection with no items reports
                    // onLoadComplete.
                    if (items.all { it.hasData }) {
                        this@DelayedCollection.log("onLoadComplete")
                        // 完了
                        collectionCallback.onLoadComplete(this@DelayedCollection)
                    } else {
                        this@DelayedCollection.log("onLoadFailure")
                        // 失敗
                        collectionCallback.onLoadFailure(this@DelayedCollection)
                    }
                }
                cont.resume(alive && items.all { it.hasData })
            }
        }
    }


    fun ensureAll(collectionCallback: DelayedCollectionCallback) {
        this.collectionCallback = collectionCallback
        log("ensureAll()")
        MainScope().launch {
            ensure()
        }
    }
}
