/*
 * Switches a holder between its normal content and an unavailable layout, depending on
 * isAccessDisabled. notifyItemChanged and onHolderClick are final and wrap the base behaviour in
 * before and after hooks. Subclasses therefore customise through those hooks, isAccessDisabled and
 * disableAccess.
 */
package jp.pelvofen.kotlin.view.binder

import android.view.View
import android.widget.TextView
import jp.pelvofen.R

/**
 * アクセスできないモデルでは代わりの表示に切り替えるHolder
 */
@Suppress("LeakingThis", "PropertyName")
abstract class AccessDisableHolder<Model, Parent>(itemView: View) : AbstractHolder<Model, Parent>(itemView) {
  protected open val deletedTextMessage = "削除されました"

  /**
   * Visible only when the model is accessible, the opposite of layoutDeletedBinder.
   */
  protected val layoutContainerBinder = Binder<View>(R.id.layout_container)
    .update { model -> setVisible(isAccessDisabled(model).not()) }

  protected val layoutDeletedBinder = Binder<View>(R.id.layout_unavailable)
    .update { model -> setVisible(isAccessDisabled(model)) }


  abstract fun isAccessDisabled(model: Model): Boolean

  /**
   * テキストメッセージなどが表示されているViewの処理をする
   *
   */
  protected open fun disableAccess(model: Model) {
    // Each layout is optional; these checks skip any layout the item view does not contain.
    if (itemView.findViewById<View>(R.id.layout_container) != null) {
      layoutContainerBinder.updatable(model)
    }

    if (itemView.findViewById<View>(R.id.layout_unavailable) != null) {
      layoutDeletedBinder.updatable(model)
    }

    itemView.findViewById<TextView>(R.id.txt_unavailable_message)?.text = deletedTextMessage
  }

  protected open fun onBeforeHolderUpdate(model: Model) {}
  protected open fun onAfterHolderUpdate(model: Model)  {}
  protected open fun onBeforeHolderClick(model: Model)  {}
  protected open fun onAfterHolderClick(model: Model)   {}

  protected fun updateViews(model: Model) {
    super.notifyItemChanged(model)
  }

  /**
   * アクセスできなければ代わりの表示にし、そうでなければ各Binderを更新する
   */
  final override fun notifyItemChanged(model: Model) {
    // The hooks and registered binders run only for accessible models; for disabled ones, only
    // disableAccess runs.
    if (isAccessDisabled(model)) {
      disableAccess(model)
    } else {
      // Both visibility binders also update on the accessible path, so views hidden for an earlier
      // disabled model are restored.
      if (itemView.findViewById<View>(R.id.layout_container) != null) {
        layoutContainerBinder.updatable(model)
      }
      if (itemView.findViewById<View>(R.id.layout_unavailable) != null) {
        layoutDeletedBinder.updatable(model)
      }
      onBeforeHolderUpdate(model)
      updateViews(model)
      onAfterHolderUpdate(model)
    }
  }

  /**
   * 画面上のタッチを処理する サブクラスで使う
   */
  final override fun onHolderClick(model: Model) {
    // Clicks on inaccessible models are ignored entirely, including the hooks.
    if (isAccessDisabled(model)) return

    onBeforeHolderClick(model)
    super.onHolderClick(model)
    onAfterHolderClick(model)
  }
}
