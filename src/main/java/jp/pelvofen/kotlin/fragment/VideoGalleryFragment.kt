/*
 * Shows a two-column grid of device videos for picking one inside ChooseVideoActivity, fed by a
 * MediaStore-backed model (origin) wrapped in ExpandedVideoGalleryModel. The adapter acts as a
 * paging grid delegate. firstLoading asks the adapter to page, which calls model.onPaging, and
 * later pages take the same path while origin reports more rows. The fragment observes the model
 * from view creation until view destruction.
 */
package jp.pelvofen.kotlin.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.ChooseVideoActivity
import jp.pelvofen.kotlin.fragment.core.AbstractListFragment
import jp.pelvofen.kotlin.view.adapter.AbstractRecyclerItemHolder
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.adapter.core.AnimationDisabledGridLayoutManager
import jp.pelvofen.kotlin.view.adapter.core.PagingGridRecyclerAdapterDelegate
import jp.pelvofen.view.annotation.ById

class VideoGalleryFragment : AbstractListFragment() {

    /**
     * Both models are built lazily on first access, and origin reads safeContext, so that first
     * access must happen while the fragment is attached.
     */
    val origin: VideoGalleryModel by lazy {
        VideoGalleryModel(safeContext.contentResolver, handlerToAudible)
    }
    val model: ExpandedVideoGalleryModel by lazy {
        ExpandedVideoGalleryModel(origin, handlerToAudible)
    }

    /**
     * Any host other than ChooseVideoActivity, or a detached fragment, throws AssertionError here
     * instead of yielding null.
     */
    val parentActivity: ChooseVideoActivity
        get() = this.activity as? ChooseVideoActivity ?: throw AssertionError("illegal operation.")

    @ById(R.id.btn_completed) lateinit var btnCompleted: TextView

    override fun getLayoutResourceId(): Int = R.layout.fragment_gallery

    override fun getVerticalCol(): Int = 2
    override fun getHorizontalCol(): Int = 2

    /**
     * The span size lookup needs the model and holder generator, so creating the layout manager
     * forces the lazy models to be built.
     */
    override fun getLayoutManager(): RecyclerView.LayoutManager =
        AnimationDisabledGridLayoutManager(
            context = safeContext,
            spanCount = mCols
        ).also {
            it.setSpanSizeLookup(model, holderGenerator)
        }

    override fun createAdapter(): AbstractRecyclerAdapter = object : AbstractRecyclerAdapter(
        holderGenerator = holderGenerator,
        model = model
    ), PagingGridRecyclerAdapterDelegate {

        // Whether more pages exist comes from origin's own flag, not from the wrapping model.
        override val modelPagingEnabled: Boolean
            get() = origin.pagingEnabled

        override var adapterPagingEnabled: Boolean = false

        override fun onPagingAdapter() {
            model.onPaging()
        }

        @Suppress("UNCHECKED_CAST")
        override fun onCreateGridViewHolder(holder: AbstractRecyclerItemHolder<Any, *>, holderHeight: Int) {
            (holder.holder as AbstractVideoGalleryHolder<*>).init(holderHeight)
        }

        override val threshold: Int = 20

        override val space: Int = px(dividerSize)

        override val spanCount: Int = mCols
    }

    override fun onClickNavigation() {
        parentActivity.homeUp()
    }

    /**
     * The first page goes through the same adapter paging path as later ones, so the cast relies
     * on createAdapter returning a PagingGridRecyclerAdapterDelegate.
     */
    override fun firstLoading() {
        (recyclerView.adapter as PagingGridRecyclerAdapterDelegate).onPagingAdapter()
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        setTitle("動画の選択")
        btnCompleted.isVisible = false
        model.registerObserver(this)
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        divider.includePadding(
            manager.register(MediaStoreVideo::class.java, GalleryVideoHolder.Companion),
            manager.register(VideoGalleryApp::class.java, VideoGalleryAppHolder.Companion)
        )
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        // This pairs with the registration in onAfterCreateView, so the model stops notifying the
        // fragment once its view is gone.
        model.unregisterAllObserver()
    }

}
