/*
 * Wraps a view binding as a list-item holder that keeps one ViewBinder per registered view, keyed
 * by view id. Each register call puts a view and attaches an update callback; notifyItemChanged
 * then runs every binder's update with the new model and rewires the root click. onDestroy cancels
 * pending requests and, while the holder is still alive, runs every binder's destroy hook.
 * Liveness comes from the parent supplied through setParentTraceable when one is set, otherwise
 * from the root view's context.
 */
package jp.pelvofen.app.view.common

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.viewbinding.ViewBinding
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.util.HeartbeatSensible
import jp.pelvofen.app.util.NBPrefsDelegate
import jp.pelvofen.app.util.NBPrefsEntity
import jp.pelvofen.app.util.WindowDelegate
import jp.pelvofen.app.util.WindowEntity
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.invisible
import jp.pelvofen.app.util.visible

open class NBHolder<Model, Binding : ViewBinding, Parent>(val binding: Binding) :
  HeartbeatSensible,
  WindowDelegate by WindowEntity(),
  NBPrefsDelegate by NBPrefsEntity(),
  RequestCancelable by RequestCancelEntity() {
  // Overrides
  // -----------------------------------------------------------------------------------------------
  override fun isAlive() = when {
    ::parentTraceable.isInitialized ->
      (parent as? HeartbeatSensible)?.isAlive() ?: (binding.root.context != null)
    else ->
      binding.root.context != null
  }

  val context: Context
    get() = binding.root.context

  val itemView: View
    get() = binding.root

  /** This dp value in pixels, as px(dp). */
  val Int.px: Int
    get() = px(this)

  /**
   * Keyed by view id, so putting a second view with the same id replaces the first binder.
   */
  private val viewBinders: MutableMap<Int, ViewBinder<*, Model>> = mutableMapOf()

  var clickEnabled: Boolean = true
    private set

  @set:JvmName("assignParentTraceable")
  lateinit var parentTraceable: () -> Parent

  fun setParentTraceable(traceable: () -> Parent) {
    parentTraceable = traceable
  }

  val parent: Parent
    get() = parentTraceable.invoke()

  /**
   * Unwraps ContextWrapper layers through baseContext until an Activity turns up; a chain ending
   * in a plain Context gives null.
   */
  protected val activity: Activity?
    get() {
      var context = this.context
      while (context is ContextWrapper) {
        if (context is Activity) {
          return context
        }
        context = context.baseContext
      }

      return null
    }

  // Public Methods
  // -----------------------------------------------------------------------------------------------
  open fun onDestroy() {
    // Requests are cancelled even when the holder is no longer alive; only the binder teardown
    // depends on liveness.
    onCancel()

    if (!isAlive()) {
      return
    }

    viewBinders.values.forEach { it.destroyable.invoke() }
  }

  open fun notifyItemChanged(model: Model) {
    if (!isAlive()) {
      return
    }

    viewBinders.values.forEach { it.updatable.invoke(model) }

    // Set again on each change so the listener sees the latest model; with clicks disabled, the
    // click goes to the parent view instead.
    binding.root.setOnClickListener {
      if (clickEnabled) {
        onHolderClick(model)
      } else {
        (binding.root.parent as? View)?.performClick()
      }
    }
  }

  fun gone(view: View) = view.gone()

  fun visible(view: View) = view.visible()

  fun invisible(view: View) = view.invisible()

  fun enableClick() {
    clickEnabled = true
  }

  fun disableClick() {
    clickEnabled = false
  }

  @Suppress("UNCHECKED_CAST")
  operator fun <V : View> get(viewId: Int): ViewBinder<V, Model> {
    // The id must have been put before; a missing entry makes the cast fail rather than returning
    // null.
    return viewBinders[viewId] as ViewBinder<V, Model>
  }

  fun <V : View> put(view: V): Binder<V> {
    val viewBinder = Binder<V>(view.id)
    viewBinders += view.id to viewBinder
    // The view is set before initializable runs, so the initializer can already read it.
    viewBinder.view = view
    viewBinder.initializable(viewBinder)
    return viewBinder
  }

  // Callback
  // -----------------------------------------------------------------------------------------------
  open fun onHolderClick(model: Model) {}

  inner class Binder<V : View>(id: Int) : ViewBinder<V, Model>(id)

  // Registers this view and sets the callback run on each model update
  fun <V : View> V.register(updateCallback: (ViewBinder<V, Model>.(Model) -> Unit)): ViewBinder<V, Model> =
    put(this).update(updateCallback)

  @JvmName("registerView")
  fun <V : View> register(view: V, updateCallback: (ViewBinder<V, Model>.(Model) -> Unit)): ViewBinder<V, Model> =
    view.register(updateCallback)

  // The same with the binder passed as the callback's first parameter
  @JvmName("registerViewWithBinder")
  fun <V : View> register(view: V, updateCallback: (Binder<V>, Model) -> Unit): ViewBinder<V, Model> {
    val binder = put(view)
    /**
     * Wraps the two-argument callback so the caller gets the concrete Binder along with the model.
     */
    return binder.update { _, model -> updateCallback(binder, model) }
  }
}
