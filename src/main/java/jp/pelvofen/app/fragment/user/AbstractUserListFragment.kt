/*
 * Provides a shared base for screens that show a pageable list of user records backed by a
 * UserTimeline. The subclass's model is wrapped lazily in an ExpandedWrapListModel. The adapter
 * reads items from that wrapper, and both scroll paging and refresh request pages through it. The
 * first load reuses data the model already holds instead of fetching again. Activity results
 * become an Action whose completion redraws the list, and the screen title travels in the
 * arguments Bundle built by the companion.
 */
package jp.pelvofen.app.fragment.user

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import jp.pelvofen.app.activity.AbstractActivity
import jp.pelvofen.app.api.generated.ServicesUsersRecordUserRecord
import jp.pelvofen.app.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.app.model.common.ExpandedWrapListModel
import jp.pelvofen.app.model.user.timeline.UserTimeline
import jp.pelvofen.app.util.Action
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.PagingRecyclerAdapterDelegate
import jp.pelvofen.app.view.common.ProgressItem
import jp.pelvofen.app.view.common.ProgressItemHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.user.UserTimelineHolder

abstract class AbstractUserListFragment<V: ViewBinding> : AbstractRefreshListFragment<V>() {

    /**
     * Supplied by subclasses and read by the wrapper, the paging check and firstLoading.
     */
    abstract val model: UserTimeline

    /**
     * Lazy, so the subclass model is not touched while the base class is still being constructed,
     * before subclass properties are initialized.
     */
    private val exModel: ExpandedWrapListModel<ServicesUsersRecordUserRecord> by lazy {
        ExpandedWrapListModel(model, handlerToAudible, getResultCallback())
    }

    override fun createAdapter(): AbstractRecyclerAdapter {
        return object : AbstractRecyclerAdapter(holderGenerator, exModel),
            PagingRecyclerAdapterDelegate {

            /**
             * Read from the model on every access, so it follows the model's current flag.
             */
            override val modelPagingEnabled: Boolean
                get() = model.pagingEnabled

            override val threshold: Int
                get() = 10

            override var adapterPagingEnabled: Boolean = false

            override fun onPagingAdapter() {
                // Page requests go through the wrapper, the same object the adapter reads items
                // from.
                exModel.onPaging()
            }
        }
    }

    override fun firstLoading() {
        // A model that already holds users only sends an update notification and makes no request;
        // an empty one falls back to the base loading.
        if (model.isNotEmpty()) {
            model.notifyUpdate()
        } else {
            super.firstLoading()
        }
    }

    override fun refreshList() {
        // clear model data and paging api
        exModel.clear()
        // Order matters: the wrapper is cleared before the paging call, so refreshed rows do not
        // follow the old ones.
        exModel.onPaging()
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        // User records and the progress row each need their own holder.
        manager.register(ServicesUsersRecordUserRecord::class.java, UserTimelineHolder)
        manager.register(ProgressItem::class.java, ProgressItemHolder)
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        // A null from build means nothing runs and the list is not redrawn.
        val action = Action.build(requestCode, resultCode, data)
        // The cast requires the host to be an AbstractActivity, otherwise it throws
        // ClassCastException; the whole list is redrawn after the action completes.
        action?.execute(homeActivity as AbstractActivity<*>) {
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        // A missing title becomes an empty string, never null.
        val title: String = safeArguments.getString(EXTRA_TITLE, "")
        setTitle(title)
    }

    companion object {
        private const val EXTRA_TITLE = "title"

        @JvmStatic
        fun arguments(title: String): Bundle {
            val bundle = Bundle()
            bundle.putString(EXTRA_TITLE, title)
            return bundle
        }
    }

}
