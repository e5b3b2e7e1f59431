/*
 * Base for refreshable screens that list users from a paging timeline model supplied by
 * subclasses. The fragment registers as the model's observer after its view is built and
 * unregisters before the view is destroyed, so updates only reach a live view. The adapter asks
 * for more data through paging(), which hands the fragment's result callback to the model, and
 * after each update scrolls to a user the model marked for restore. Refresh clears the model and
 * pages again, while first load reuses items the model already holds.
 */
package jp.pelvofen.kotlin.fragment.user

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.kotlin.model.common.TimelineModel
import jp.pelvofen.kotlin.model.profile.User
import jp.pelvofen.kotlin.util.Action
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.adapter.core.PagingRecyclerAdapterDelegate
import jp.pelvofen.kotlin.view.binder.UserTimelineHolder

abstract class AbstractUserListFragment<Model : TimelineModel<Long, User>> : AbstractRefreshListFragment() {

  abstract val model: Model

  override fun createAdapter(): AbstractRecyclerAdapter {
    // Paging state comes from both the model's pagingEnabled flag and the adapter's own
    // adapterPagingEnabled, which starts false.
    return object : AbstractRecyclerAdapter(holderGenerator, model), PagingRecyclerAdapterDelegate {

      override val modelPagingEnabled: Boolean
        get() = this@AbstractUserListFragment.model.pagingEnabled

      override fun onPagingAdapter() {
        paging()
      }

      /**
       * Fixed at 20 for every user list.
       */
      override val threshold: Int
        get() = 20

      override var adapterPagingEnabled: Boolean = false

      /**
       * Runs the delegate's update first, then scrolls to the user whose id equals
       * restorePositionFromId; the mark is reset even when no user matches, so a restore applies
       * at most once.
       */
      override fun notifyAdapterUpdate() {
        super<PagingRecyclerAdapterDelegate>.notifyAdapterUpdate()
        // Scroll back to the user the model asked to restore, if any
        val user = this@AbstractUserListFragment.model.firstOrNull {
          it.id == this@AbstractUserListFragment.model.restorePositionFromId
        }
        if (user != null) {
          recyclerView.scrollToPosition(this@AbstractUserListFragment.model.indexOf(user))
        }
        this@AbstractUserListFragment.model.resetRestorePosition()
      }
    }
  }

  /**
   * A model that already holds users is only re-notified, avoiding a new request; an empty model
   * goes through the parent's first load.
   */
  override fun firstLoading() {
    if (!model.isEmpty()) {
      model.notifyUpdate()
    } else {
      super.firstLoading()
    }
  }

  protected open fun paging() {
    model.paging(resultCallback)
  }

  /**
   * Clearing first means the list is rebuilt only from the pages that follow.
   */
  override fun refreshList() {
    model.clear()
    paging()
  }

  override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
    manager.register(User::class.java, UserTimelineHolder)
  }

  override val layoutResourceId: Int
    get() = R.layout.fragment_user_list


  override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onAfterActivityResult(requestCode, resultCode, data)

    // A null action does nothing; otherwise it runs against the home activity and then redraws
    // every row.
    val action = Action.build(requestCode, resultCode, data)
    action?.execute(homeActivity) {
      val adapter = recyclerView.adapter
      adapter?.notifyDataSetChanged()
    }
  }

  override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
    super.onAfterCreateView(itemView, savedInstanceState)
    // Title comes from the bundle built by arguments(); an empty string is used when the key is
    // absent.
    setTitle(safeArguments.getString("title", ""))
    model.registerObserver(this)
  }

  override fun onBeforeDestroyView() {
    super.onBeforeDestroyView()
    model.unregisterObserver(this)
  }

  companion object {

    @JvmStatic
    fun arguments(title: String): Bundle {
      val bundle = Bundle()
      bundle.putString("title", title)
      return bundle
    }
  }
}
