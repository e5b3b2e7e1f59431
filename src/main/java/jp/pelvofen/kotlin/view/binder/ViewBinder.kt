/*
 * Wraps a view that is assigned later, together with init, update and teardown callbacks and a
 * visibility state. Each callback and each state change reaches the view only once it has been
 * assigned. Before that, callbacks and states are stored or skipped.
 */
package jp.pelvofen.kotlin.view.binder

import android.content.Context
import android.view.View

/**
 * 仕様:
 *   Viewを管理する
 *   Viewの表示状態を管理する
 *   Viewに対しての操作を限定する
 */
abstract class ViewBinder<V:View, Model>(val id:Int) {

    lateinit var view:V
    /**
     * By default, initialisation only marks the binder Visible. Calling initializer() replaces
     * this.
     */
    var initializable:(ViewBinder<V, Model>) -> Unit = { b ->
        b.state = BinderState.Visible
    }
        private set

    var updatable:(Model) -> Unit = { }
        private set

    var destroyable:() -> Unit = { }
        private set

    var state:BinderState = BinderState.Visible
        set(value) {
            field = value
            // Before view is assigned, the state is only stored, and nothing here reapplies it
            // when view is set later.
            if (this::view.isInitialized) value.reflection(view)
        }

    fun initializer(callback:(ViewBinder<V, Model>) -> Unit): ViewBinder<V, Model> {
        initializable = callback
        // When view is already set, the callback also runs immediately, so registering it late
        // still takes effect.
        if (this::view.isInitialized) {
            callback(this)
        }
        return this
    }

    fun update(callback:(ViewBinder<V, Model>, Model) -> Unit): ViewBinder<V, Model> {
        // Updates that arrive while view is unassigned are dropped, not queued.
        updatable = {
            if (this::view.isInitialized) {
                callback(this, it)
            }
        }
        return this
    }

    fun destroy(callback:(ViewBinder<V, Model>) -> Unit): ViewBinder<V, Model> {
        destroyable = {
            if (this::view.isInitialized) {
                callback(this)
            }
        }
        return this
    }

    fun onDestroy() = destroyable()

    fun getContext(): Context? = when(this::view.isInitialized) {
        true -> view.context
        false -> null
    }

    /**
     * Visible only if every condition is true, which includes passing none. Otherwise
     * View.INVISIBLE gives Invisible and any other value gives Gone, e.g.
     * setVisible(View.INVISIBLE, true, false) gives Invisible.
     */
    fun setVisible(defaultVisible:Int = View.GONE, vararg visibleConditions:Boolean) {
        var visible = true
        for (visibleCondition in visibleConditions) {
            if (!visibleCondition) { visible = false; break }
        }

        state = when(visible){
            true -> BinderState.Visible
            false -> when(defaultVisible) {
                View.INVISIBLE -> BinderState.Invisible
                else -> BinderState.Gone
            }
        }
    }
}
