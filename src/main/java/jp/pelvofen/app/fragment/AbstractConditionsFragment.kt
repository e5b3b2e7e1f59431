/*
 * Base list fragment for a search-conditions screen. It reads a Serializable conditions object
 * from its arguments and builds the recycler adapter from the subclass's model, with a holder
 * generator that registers Section rows. It wraps the subclass's search input row in a
 * SearchInputHolder, which is created in onAfterCreateView and destroyed in onBeforeDestroyView.
 * editKeyword and the enable and disable calls therefore only work between those two callbacks.
 * The arguments carry an initialized flag so the enter animation runs only on the first
 * onViewCreated, and homeUp starts the exit animation before delegating.
 */
package jp.pelvofen.app.fragment

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import java.io.Serializable
import jp.pelvofen.app.fragment.common.AbstractHomeFragment
import jp.pelvofen.app.fragment.core.AbstractListFragment
import jp.pelvofen.app.model.Section
import jp.pelvofen.app.model.common.ExpandedListModel
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.MyEditTextView
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.common.SectionHolder
import jp.pelvofen.app.view.photo.search.SearchInputHolder
import jp.pelvofen.databinding.RowSearchInputBinding

abstract class AbstractConditionsFragment<C : Serializable, V : ViewBinding> :
  AbstractListFragment<V>() {
  /**
   * Read once on first access and then cached; the cast is unchecked, so a value of a different
   * type shows up only where it is used as C.
   */
  val conditions: C by lazy {
    @Suppress("UNCHECKED_CAST")
    safeArguments.getSerializable(EXTRA_CONDITIONS) as C
  }
  /**
   * Set in onAfterCreateView; reading editKeyword or calling enable or disable before then throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var searchInputHolder: SearchInputHolder

  abstract val model: ExpandedListModel<Any, *>
  abstract val searchInputView: RowSearchInputBinding

  val editKeyword: MyEditTextView
    get() {
      return searchInputHolder.binding.editKeyword
    }

  fun enableEditKeyword() {
    searchInputHolder.enable()
  }

  fun disableEditKeyword() {
    searchInputHolder.disable()
  }

  override fun createAdapter(): AbstractRecyclerAdapter {
    return AbstractRecyclerAdapter(holderGenerator, model)
  }

  /**
   * By default the new conditions are ignored and the call only triggers onClickNavigation;
   * overrides can apply them.
   */
  open fun replaceSearchResult(conditions: C) {
    onClickNavigation()
  }

  override val horizontalCol: Int get() {
    return 1
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Writing true back into the same arguments Bundle keeps the flag when the view is recreated,
    // so the enter animation plays once; with no arguments it never plays.
    arguments?.also { args ->
      if (!args.getBoolean(EXTRA_INITIALIZED)) {
        args.putBoolean(EXTRA_INITIALIZED, true)
        startEnterAnimation()
      }
    }
  }

  override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
    manager.register(
      Section::class.java,
      SectionHolder.Companion
    )
  }

  /**
   * Every menu item is handled as up navigation on the enclosing home fragment, and the click is
   * always reported as consumed.
   */
  override fun onClickMenu(item: MenuItem): Boolean {
    getHomeFragment(parentFragment)?.homeUp()
    return true
  }

  override fun initToolbar(toolbar: Toolbar) {
    super.initToolbar(toolbar)
    // Zero removes the extra start inset the toolbar otherwise keeps beside the navigation icon.
    toolbar.setContentInsetStartWithNavigation(0)
  }

  /**
   * The exit animation starts before the superclass handles the up navigation, and the superclass
   * result is passed through unchanged.
   */
  override fun homeUp(): Boolean {
    startExitAnimation()
    return super.homeUp()
  }

  open fun startEnterAnimation() {
  }

  open fun startExitAnimation() {
  }

  override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
    super.onAfterCreateView(itemView, savedInstanceState)
    searchInputHolder = SearchInputHolder(searchInputView)
  }

  override fun onBeforeDestroyView() {
    super.onBeforeDestroyView()
    // Model observers and the search holder are released with the view; the next onAfterCreateView
    // builds a new holder.
    model.unregisterAllObserver()
    searchInputHolder.destroy()
  }

  companion object {
    const val EXTRA_CONDITIONS = "conditions"
    private const val EXTRA_INITIALIZED = "initialized"
    @JvmStatic
    fun arguments(conditions: Serializable): Bundle {
      return Bundle().apply {
        putSerializable(EXTRA_CONDITIONS, conditions)
        putBoolean(EXTRA_INITIALIZED, false)
      }
    }
  }
}
