/*
 * Binds one view to a model through three stored callbacks: setup, update and destroy. It also
 * keeps a visibility state that is copied onto the view. Each builder method replaces one callback
 * and returns the binder, so calls can be chained. The update and destroy callbacks only act once
 * the view has been assigned.
 */
package jp.pelvofen.app.view.common

import android.content.Context
import android.view.View

abstract class ViewBinder<V : View, Model>(val id: Int) {
    lateinit var view: V
    /**
     * The default setup only marks the binder Visible.
     */
    var initializable: ViewBinder<V, Model>.() -> Unit = { state = BinderState.Visible }
        private set
    var updatable: (Model) -> Unit = {}
        private set
    var destroyable: () -> Unit = {}
        private set
    var state: BinderState = BinderState.Visible
        @JvmName("assignState")
        set(value) {
            field = value
            // Before the view is assigned, the state is only stored and nothing is pushed to a
            // view.
            if (::view.isInitialized) value.reflection(view)
        }
    // The view's context; read only once the view is set (the callbacks run after that).
    val context: Context get() = view.context

    infix fun initializer(callback: ViewBinder<V, Model>.(ViewBinder<V, Model>) -> Unit): ViewBinder<V, Model> {
        initializable = { callback(this, this) }
        // If the view already exists, the new setup runs at once as well as being stored.
        if (::view.isInitialized) callback(this, this)
        return this
    }

    fun update(callback: (ViewBinder<V, Model>, Model) -> Unit): ViewBinder<V, Model> {
        updatable = { if (::view.isInitialized) callback(this, it) }
        return this
    }

    fun destroy(callback: ViewBinder<V, Model>.(ViewBinder<V, Model>) -> Unit): ViewBinder<V, Model> {
        destroyable = { if (::view.isInitialized) callback(this, this) }
        return this
    }

    fun onDestroy() {
        destroyable()
    }

    fun setVisible(defaultVisible: Int = View.GONE, vararg conditions: Boolean) {
        // Every condition must hold for Visible, so an empty list also gives Visible. For example,
        // (View.INVISIBLE, true, false) gives Invisible, and any other default gives Gone.
        state = if (conditions.all { condition -> condition }) BinderState.Visible else
            if (defaultVisible == View.INVISIBLE) BinderState.Invisible else BinderState.Gone
    }

    fun setVisible(visibleCondition: Boolean) {
        setVisible(View.GONE, visibleCondition)
    }

    fun setVisible(vararg visibleConditions: Boolean) {
        setVisible(View.GONE, *visibleConditions)
    }

    fun setState(state: BinderState) {
        this.state = state
    }

    // Visible when true; Gone when false.
    var visible: Boolean
        get() = state == BinderState.Visible
        @JvmName("assignVisible")
        set(value) = setVisible(value)

    var isVisible: Boolean
        get() = visible
        @JvmName("assignIsVisible")
        set(value) {
            visible = value
        }
}
