/*
 * Shows videos in a two-column paged grid for ChooseVideoActivity, with one extra entry that opens
 * a gallery app. VideoGalleryModel reads media through the content resolver, and
 * ExpandedVideoGalleryModel, built on it, is the adapter's data. The adapter asks the expanded
 * model for more pages while the origin still allows paging, and the first page is requested
 * through the same adapter hook. Observers on the expanded model are dropped before the view is
 * destroyed.
 */
package jp.pelvofen.app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import jp.pelvofen.app.activity.ChooseVideoActivity
import jp.pelvofen.app.fragment.core.AbstractListFragment
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.AbstractRecyclerItemHolder
import jp.pelvofen.app.view.common.AnimationDisabledGridLayoutManager
import jp.pelvofen.app.view.common.PagingGridRecyclerAdapterDelegate
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.databinding.FragmentGalleryBinding

class VideoGalleryFragment : AbstractListFragment<FragmentGalleryBinding>() {
    val origin by lazy {
        VideoGalleryModel(safeContext.contentResolver, handlerToAudible)
    }

    val model: ExpandedVideoGalleryModel by lazy {
        ExpandedVideoGalleryModel(origin, handlerToAudible)
    }

    override val toolbar: Toolbar
        get() = binding.toolBar

    override val recyclerView: RecyclerView
        get() = binding.mainList

    override fun generateViewBinding(inflater: LayoutInflater): FragmentGalleryBinding = FragmentGalleryBinding.inflate(inflater, null, false)

    val parentActivity: ChooseVideoActivity
        get() = activity as? ChooseVideoActivity ?: throw AssertionError("illegal operation.")

    override fun onClickNavigation() {
        parentActivity.homeUp()
    }

    override val verticalCol: Int
        get() = 2

    override val horizontalCol: Int
        get() = 2

    /**
     * Builds a new manager on each read, with span sizes taken from the model and the registered
     * holders.
     */
    override val layoutManager: RecyclerView.LayoutManager get() {
        return AnimationDisabledGridLayoutManager(safeContext, mCols).also {
            it.setSpanSizeLookup(model, holderGenerator)
        }
    }

    override fun createAdapter(): AbstractRecyclerAdapter {
        val adapter = object : AbstractRecyclerAdapter(holderGenerator, model), PagingGridRecyclerAdapterDelegate {
            override var adapterPagingEnabled = false
            override val modelPagingEnabled: Boolean
                get() = origin.pagingEnabled
            override val threshold: Int = 4
            override fun onPagingAdapter() {
                model.onPaging()
            }

            override val space: Int = px(dividerSize)
            override val spanCount: Int = mCols

            override fun onCreateGridViewHolder(holder: AbstractRecyclerItemHolder<Any, *>, holderHeight: Int) {
                (holder.holder as AbstractVideoGalleryHolder<Any>).init(holderHeight)
            }
        }

        return adapter

    }

    override fun firstLoading() {
        (recyclerView.adapter as PagingGridRecyclerAdapterDelegate).onPagingAdapter()
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        setTitle("動画の選択")
        binding.btnCompleted.gone()
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        // Both item types get divider padding; videos use GalleryVideoHolder and the gallery entry
        // uses VideoGalleryAppHolder.
        divider.includePadding(
            manager.register(MediaStoreVideo::class.java, GalleryVideoHolder),
            manager.register(VideoGalleryApp::class.java, VideoGalleryAppHolder)
        )
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        // Removes every observer from the model while the view still exists.
        model.unregisterAllObserver()
    }

}
