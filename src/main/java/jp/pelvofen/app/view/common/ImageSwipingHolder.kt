/*
 * Binds an ImageSwiping model to a horizontal image pager made of an indicator, an index label and
 * a RecyclerView. The init block registers one binder per view; the recycler binder wires the
 * adapter, indicator and snap helper and adds an observer on imageSwiping that re-runs the label
 * binder. reload refills imageSwiping and calls notifyItemChanged with it, and onDestroy drops the
 * observers.
 */
package jp.pelvofen.app.view.common

import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.app.activity.ImageSwipingActivity
import jp.pelvofen.app.fragment.common.NBFragment
import jp.pelvofen.app.model.ImageSwipeItem
import jp.pelvofen.app.model.ImageSwiping
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.databinding.LayoutImageSwipingBinding

open class ImageSwipingHolder(binding: LayoutImageSwipingBinding, parent: NBFragment<*>) : NBHolder<ImageSwiping, LayoutImageSwipingBinding, NBFragment<*>>(binding) {
    val imageSwiping by lazy { ImageSwiping() }
    /**
     * Passed to ImageSwipingActivity as its list title when the index label is tapped.
     */
    var listTitle: String = "画像一覧"
    /**
     * Passed to setVisible together with the size check for the index label.
     */
    var indexDisplayEnabled = true
    init {
        setParentTraceable { parent }
        register(binding.indicator) {
            setVisible(it.size > 1)
        }
        val detailBinder = register(binding.txtDetail) { model ->
            setVisible(model.size > 1, indexDisplayEnabled)
            // The index is zero-based, so index 0 of 5 images shows "1/5".
            view.text = String.format("%d/%d", imageSwiping.index + 1, model.size)
            view.setOnClickListener {
                ImageSwipingActivity.start(parent.safeActivity, model, listTitle)
            }
        }.initializer {
            view.editAppearance {
                editCorner(4, R.color.alphaDarkGray)
            }
        }

        register(binding.recyclerview) { model ->

            model.unregisterAllObserver()
            // An empty model detaches both layout manager and adapter and returns before the
            // indicator or snap helper is attached.
            if (model.isEmpty()) {
                view.layoutManager = null
                view.adapter = null
                return@register
            }
            val holder = this@ImageSwipingHolder
            view.layoutManager = AnimationDisabledLinearLayoutManager(context,
                RecyclerView.HORIZONTAL, false)
            view.adapter = getAdapter(model)
            binding.indicator.attachToRecyclerView(view, imageSwiping.index)
            // Each notification from imageSwiping re-runs the label binder with this model,
            // keeping the "n/size" text in step with the index.
            imageSwiping.registerObserver(AbstractObserver(holder) { detailBinder.updatable(model) })
            imageSwiping.snapHelper.attachToRecyclerView(view)
            imageSwiping.notifyUpdate()
        }
    }

    /**
     * Maps ImageSwipeItem models to ImageSwipingItemHolder, and gives every created holder the
     * same listModel so they share its state.
     */
    protected open fun getAdapter(listModel: ImageSwiping): RecyclerView.Adapter<*> {
        val generator = RecyclerItemHolderGenerator(parent.layoutInflater) {
            parentTraceable()
        }
        generator.register(ImageSwipeItem::class.java, ImageSwipingItemHolder)
        return object : InfiniteRecyclerAdapter(generator, listModel) {
            override fun onCreateViewHolder(holder: AbstractRecyclerItemHolder<Any, *>) {
                (holder.holder as? ImageSwipingItemHolder)?.imageSwiping = listModel
            }
        }
    }

    fun scrollRight() {
        val itemCount = binding.recyclerview.adapter?.itemCount ?: 0
        // With an empty adapter there is nothing to scroll to.
        if (itemCount < 1) return
        val position = (binding.recyclerview.layoutManager as androidx.recyclerview.widget.LinearLayoutManager).findFirstVisibleItemPosition() + 1
        // With 5 items and item 4 first visible, the target is 5, which is not below 5, so nothing
        // happens.
        if (position < itemCount) binding.recyclerview.smoothScrollToPosition(position )
    }

    fun scrollLeft() {
        // Returns quietly when the layout manager is not linear; from position 0 the target is -1
        // and is skipped.
        val position = (binding.recyclerview.layoutManager as? androidx.recyclerview.widget.LinearLayoutManager ?: return).findFirstVisibleItemPosition() - 1
        if (position >= 0) binding.recyclerview.smoothScrollToPosition(position)
    }

    /**
     * Each element is mapped through adder by imageSwiping.reload, then notifyItemChanged is
     * called with imageSwiping.
     */
    fun <T> reload(model: List<T>, adder: (T) -> ImageSwipeItem) {
        imageSwiping.apply {
            reload(model, adder)
        }
        notifyItemChanged(imageSwiping)
    }

    override fun onDestroy() {
        // Observers are removed before the base teardown runs.
        imageSwiping.unregisterAllObserver()
        super.onDestroy()
    }
}
