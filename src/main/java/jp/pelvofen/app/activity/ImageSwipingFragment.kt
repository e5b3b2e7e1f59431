/*
 * Lays out the images from the argument array as a grid of square cells. firstLoading reads the
 * "list" Parcelable array and reloads the lazily created ImageSwiping model, which both the
 * adapter and the grid layout manager's span lookup read. registerViewHolder maps ImageSwipeItem
 * to ImageSwipingItemHolder with divider padding, and the adapter sizes each cell square and hands
 * it the shared model.
 */
package jp.pelvofen.app.activity

import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.app.fragment.core.AbstractListFragment
import jp.pelvofen.app.model.ImageSwipeItem
import jp.pelvofen.app.model.ImageSwiping
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.AbstractRecyclerItemHolder
import jp.pelvofen.app.view.common.AnimationDisabledGridLayoutManager
import jp.pelvofen.app.view.common.GridRecyclerAdapterDelegate
import jp.pelvofen.app.view.common.ImageSwipingItemHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.databinding.FragmentImageSwipingBinding

class ImageSwipingFragment : AbstractListFragment<FragmentImageSwipingBinding>() {

    override val recyclerView get() = binding.mainList
    override fun generateViewBinding(inflater: LayoutInflater): FragmentImageSwipingBinding {
        return FragmentImageSwipingBinding.inflate(inflater)
    }

    override fun createAdapter(): AbstractRecyclerAdapter {

        return object : GridRecyclerAdapterDelegate, AbstractRecyclerAdapter(holderGenerator, model) {
            /**
             * Columns follow mCols, and the spacing is dividerSize (2) converted to pixels.
             */
            override val spanCount: Int = mCols
            override val space: Int = px(dividerSize)

            override fun onCreateViewHolder(holder: AbstractRecyclerItemHolder<Any, *>) {
                // Explicitly chooses GridRecyclerAdapterDelegate's version over the adapter
                // base's.
                super<GridRecyclerAdapterDelegate>.onCreateViewHolder(holder)
            }

            override fun onCreateGridViewHolder(holder: AbstractRecyclerItemHolder<Any, *>, holderHeight: Int) {
                val swipeHolder = holder.holder as ImageSwipingItemHolder
                // Every holder keeps a reference to the whole shared model, not just its own item.
                swipeHolder.imageSwiping = model
                val params = swipeHolder.itemView.layoutParams
                // Width is set from holderHeight as well, so each cell is square.
                params.width = holderHeight
                params.height = holderHeight
                swipeHolder.itemView.setBackgroundColor(ViewUtil.getColor(R.color.secondary_900))
            }
        }
    }

    override val layoutManager: RecyclerView.LayoutManager get() {
        val recyclerLayoutManager = AnimationDisabledGridLayoutManager(safeContext, mCols)
        // The span lookup reads the same model and holder generator as the adapter, keeping spans
        // consistent with the bound items.
        recyclerLayoutManager.setSpanSizeLookup(model, holderGenerator)
        return recyclerLayoutManager
    }

    /**
     * Both orientations use 3 columns.
     */
    override val horizontalCol get() = 3
    override val verticalCol get() = 3

    override val dividerSize: Int = 2
    /**
     * Created on first access and shared by the adapter, layout manager and firstLoading.
     */
    private val model: ImageSwiping by lazy { ImageSwiping() }

    override fun firstLoading() {
        // A missing array fails with AssertionError; the array normally arrives through
        // ImageSwipingActivity.start().
        val list = safeArguments.getParcelableArray("list")
                ?: throw AssertionError("list is null.")
        model.reload(list)
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        // The divider's padding is applied to the holder type registered here.
        divider.also {
            it.includePadding(
                manager.register(
                    ImageSwipeItem::class.java,
                    ImageSwipingItemHolder.Companion
                )
            )
        }
    }
}
