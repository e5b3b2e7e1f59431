/*
 * Shows the items of an ImageSwiping model in a grid with a divider size of 2 and 3 columns set
 * for both orientations. On first load the fragment reads the "list" Parcelable array from its
 * arguments and reloads the model from it. The grid layout manager and the adapter are both built
 * on this same model and holder generator. Each grid holder the adapter creates gets its cell
 * height and the model.
 */
package jp.pelvofen.kotlin.activity

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.core.AbstractListFragment
import jp.pelvofen.kotlin.model.ImageSwipeItem
import jp.pelvofen.kotlin.model.ImageSwiping
import jp.pelvofen.kotlin.view.adapter.AbstractRecyclerItemHolder
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.adapter.core.AnimationDisabledGridLayoutManager
import jp.pelvofen.kotlin.view.adapter.core.GridRecyclerAdapterDelegate

class ImageSwipingFragment : AbstractListFragment() {

    override val layoutResourceId: Int
        get() = R.layout.fragment_image_swiping

    override val dividerSize: Int
        get() = 2

    private val model: ImageSwiping by lazy { ImageSwiping() }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        val layoutManager = AnimationDisabledGridLayoutManager(safeContext, mCols)
        // Span sizes are looked up through the same model and holder generator that the adapter
        // uses, so the layout and the adapter agree on each position.
        layoutManager.setSpanSizeLookup(model, holderGenerator)
        return layoutManager
    }

    override val horizontalCol: Int
        get() = 3

    override val verticalCol: Int
        get() = 3

    override fun createAdapter(): AbstractRecyclerAdapter {
        return object : AbstractRecyclerAdapter(holderGenerator, model), GridRecyclerAdapterDelegate {
            /**
             * The delegate is given the divider spacing in pixels and the column count used for
             * the layout.
             */
            override val space: Int = px(dividerSize)
            override val spanCount: Int = mCols

            /**
             * The holder is given the fragment's model, not a single item, so it can reach the
             * whole list.
             */
            override fun onCreateGridViewHolder(holder: AbstractRecyclerItemHolder<Any, *>, holderHeight: Int) {
                val _holder = holder.getHolder<ImageSwipingGridItemHolder>()
                _holder.init(holderHeight, this@ImageSwipingFragment.model)
            }
        }
    }

    override fun firstLoading() {
        // An AssertionError is thrown if there is no "list" array, so the arguments must come from
        // ImageSwipingActivity.start.
        val list = this.safeArguments.getParcelableArray("list")
                ?: throw AssertionError("list is null.")
        model.reload(list)
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        // ImageSwipeItem rows are mapped to the ImageSwipingGridItemHolder factory, and the result
        // is passed to the divider's includePadding.
        divider.includePadding(manager.register(ImageSwipeItem::class.java, ImageSwipingGridItemHolder))
    }
}
