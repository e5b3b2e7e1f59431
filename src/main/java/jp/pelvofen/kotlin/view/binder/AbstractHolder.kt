/*
 * Binds a row view to a model through ViewBinders registered by view id. put and optPut find each
 * view in itemView, store its binder and run the binder's initializer. notifyItemChanged then runs
 * every binder's update with the model and installs a click listener. Liveness comes from the
 * parent when one is set, otherwise from the item view's context, and it gates both updating and
 * destroying.
 */
package jp.pelvofen.kotlin.view.binder

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import jp.pelvofen.kotlin.util.NBPrefsDelegate
import jp.pelvofen.kotlin.util.NBPrefsEntity
import jp.pelvofen.kotlin.util.WindowDelegate
import jp.pelvofen.kotlin.util.WindowEntity
import jp.pelvofen.util.HeartbeatSensible

/**
 * IDごとに登録したViewBinderをまとめて更新するHolder
 */
open class AbstractHolder<Model, Parent>(
  val itemView: View
): HeartbeatSensible, WindowDelegate by WindowEntity(),
  NBPrefsDelegate by NBPrefsEntity() {

  /**
   * Must be set, by the secondary constructor or directly, before parent is read; reading it
   * uninitialized throws.
   */
  lateinit var parentTraceable: () -> Parent
  constructor(itemView: View, parent: () -> Parent) : this(itemView) {
    this.parentTraceable = { parent() }
  }

  val context: Context get() = itemView.context
  /**
   * Unwraps ContextWrapper layers until an Activity is found, and returns null if the chain ends
   * without one.
   */
  protected val activity: Activity? get() {
    var context = this.context
    while (context is ContextWrapper) {
      if (context is Activity)
        return context
      context = context.baseContext
    }

    return null
  }

  val parent: Parent get() = parentTraceable()

  /**
   * Keyed by view id, so registering a second binder with the same id replaces the first.
   */
  private val viewBinders = mutableMapOf<Int, ViewBinder<*, Model>>()

  var clickEnabled = true
    private set

  fun enableClick() {
    this.clickEnabled = true
  }

  fun disableClick() {
    this.clickEnabled = false
  }

  open inner class Binder<V : View>(id: Int) : ViewBinder<V, Model>(id)

  fun <V : View> put(viewId: Int): Binder<V> {
    val binder = Binder<V>(viewId)
    put(binder)
    return binder
  }

  fun <V : View> put(viewId: Int, callback: (ViewBinder<V, Model>, Model) -> Unit): Binder<V> {
    val binder = put<V>(viewId)
    binder.update(callback)
    return binder
  }

  /**
   * 登録したIDに対応したViewを取得する
   */
  fun <V : View> put(binder: ViewBinder<V, Model>) {
    this.viewBinders[binder.id] = binder
    // put assumes the id exists in itemView; optPut handles views that may be absent.
    @Suppress("UNCHECKED_CAST")
    val view = this.itemView.findViewById(binder.id) as V
    binder.view = view
    binder.initializable(binder)
  }

  fun <V : View> optPut(binder: ViewBinder<V, Model>): V? {
    // When the view is absent, returns null without registering or initializing the binder.
    val view = itemView.findViewById<V>(binder.id) ?: return null
    binder.view = view
    this.viewBinders[binder.id] = binder
    binder.initializable(binder)
    return view
  }

  fun <V : View> optPut(viewId: Int, callback: (ViewBinder<V, Model>, Model) -> Unit): Binder<V>? {
    val binder = Binder<V>(viewId)
    binder.update { callback(this, it) }
    optPut(binder) ?: return null

    return binder
  }

  fun put(vararg binders: ViewBinder<*, Model>) {
    binders.forEach { put(it as ViewBinder<View, Model>) }
  }

  fun <V : View> putAll(binders: Map<Int, ViewBinder<V, Model>>) {
    binders.forEach { (_, binder) -> put(binder) }
  }

  override fun isAlive(): Boolean {
    // Consults the parent only when it is set and is HeartbeatSensible; any other parent falls
    // through to the context check.
    if (::parentTraceable.isInitialized) {
      (parent as? HeartbeatSensible)?.let { return it.isAlive() }
    }
    return itemView.context != null
  }

  /**
   * 登録した各Binderの破棄処理を呼ぶ
   */
  open fun onDestroy() {
    if (!isAlive()) return
    viewBinders.values.forEach { it.destroyable() }
  }

  /**
   * モデルで登録した各Binderを更新する
   */
  open fun notifyItemChanged(model: Model) {
    if (!isAlive()) return
    viewBinders.values.forEach {
      it.updatable(model)
    }
    // The listener is reinstalled on each update, so a click reports the latest model; while
    // clicks are disabled, the click goes to the parent view instead.
    itemView.setOnClickListener {
      if (clickEnabled) {
        onHolderClick(model)
      } else {
        (itemView.parent as? View)?.performClick()
      }
    }
  }

  /**
   * 画面上のタッチを処理する サブクラスで使う
   */
  open fun onHolderClick(model: Model) {
    // nop
  }
}
