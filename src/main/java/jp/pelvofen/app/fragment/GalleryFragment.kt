/*
 * Shows device images together with camera, gallery-app and Instagram-app cells in a paging grid,
 * and collects several picks before handing them to ChooseImageActivity. GalleryModel reads from
 * the content resolver, and ExpandedGalleryModel wraps it as the adapter's data. The adapter's
 * paging delegate loads more items through model.onPaging. The inner QueuingModel holds the chosen
 * URIs, and each toggle posts a QueuingNotifyEvent that restyles the completion button. The
 * observer is registered in onAfterCreateView and unregistered in onBeforeDestroyView.
 */
package jp.pelvofen.app.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.app.activity.ChooseImageActivity
import jp.pelvofen.app.fragment.core.AbstractListFragment
import jp.pelvofen.app.model.common.AbstractEventCallback
import jp.pelvofen.app.model.common.BitmapWritableModel
import jp.pelvofen.app.model.common.EventCallback
import jp.pelvofen.app.model.common.EventObserver
import jp.pelvofen.app.model.common.Eventer
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.AbstractRecyclerItemHolder
import jp.pelvofen.app.view.common.AnimationDisabledGridLayoutManager
import jp.pelvofen.app.view.common.PagingGridRecyclerAdapterDelegate
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.databinding.FragmentGalleryBinding

class GalleryFragment : AbstractListFragment<FragmentGalleryBinding>() {
    val queuingModel = QueuingModel()
    val origin by lazy {
        GalleryModel(safeContext.contentResolver, handlerToAudible)
    }
    /**
     * instagramEnabled is read once, on first access, so later changes to it are not picked up
     * here.
     */
    val model by lazy {
        ExpandedGalleryModel(origin, parentActivity.model.instagramEnabled, handlerToAudible)
    }

    override fun generateViewBinding(inflater: LayoutInflater): FragmentGalleryBinding {
        return FragmentGalleryBinding.inflate(inflater, null, false)
    }

    override val horizontalCol = 3
    override val verticalCol = 3

    override val toolbar: Toolbar get() = binding.toolBar
    override val recyclerView: RecyclerView get() = binding.mainList

    /**
     * The safe cast yields null both when there is no activity and when it is another type, and
     * both cases throw.
     */
    val parentActivity: ChooseImageActivity
        get() = activity as? ChooseImageActivity ?: throw AssertionError("illegal operation.")

    /**
     * Each read of this property builds a new manager, whose span sizes are looked up through
     * model and holderGenerator.
     */
    override val layoutManager: RecyclerView.LayoutManager get() {
        val manager = AnimationDisabledGridLayoutManager(safeContext, mCols)
        manager.setSpanSizeLookup(model, holderGenerator)
        return manager
    }

    override fun createAdapter(): AbstractRecyclerAdapter = object : AbstractRecyclerAdapter(holderGenerator, model), PagingGridRecyclerAdapterDelegate {
        override var adapterPagingEnabled: Boolean = false
        // Paging availability comes from origin, not from the wrapping model.
        override val modelPagingEnabled get() = origin.pagingEnabled
        override val threshold = 18
        override val space = px(dividerSize)
        override val spanCount = mCols

        override fun onPagingAdapter() {
            model.onPaging()
        }

        // Only gallery holders receive the computed cell height; the safe cast skips any other
        // holder type.
        override fun onCreateGridViewHolder(holder: AbstractRecyclerItemHolder<Any, *>, holderHeight: Int) {
            (holder.holder as? AbstractGalleryHolder<*>)?.init(holderHeight)
        }
    }

    override fun onClickNavigation() { parentActivity.homeUp() }
    /**
     * The cast assumes the installed adapter is the one built by createAdapter, which also
     * implements the paging delegate.
     */
    override fun firstLoading() {
        (recyclerView.adapter as PagingGridRecyclerAdapterDelegate).onPagingAdapter()
        queuingModel.notifyUpdate()
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        setTitle("写真の選択")
        queuingModel.registerObserver(chooseModelObserver)
        // The button is shown only when more than one image may be chosen; with a limit of 1 it
        // stays hidden.
        binding.btnCompleted.visibility = ViewUtil.getVisible(queuingModel.selectableSize > 1)
        binding.btnCompleted.setOnClickListener {
            queuingModel.flush()
        }
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        divider.includePadding(
            manager.register(MediaStoreImage::class.java, GalleryImageHolder),
            manager.register(Camera::class.java, CameraHolder),
            manager.register(GalleryApp::class.java, GalleryAppHolder),
            manager.register(InstagramApp::class.java, InstagramAppHolder),
        )
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        queuingModel.unregisterObserver(chooseModelObserver)
        // Removes every observer from the wrapping model, not just the one registered here.
        model.unregisterAllObserver()
    }

    /**
     * The unchecked cast turns the typed callback into AbstractEventCallback<Any>, which the
     * observer field requires.
     */
    @Suppress("UNCHECKED_CAST")
    private val chooseModelObserver = EventObserver().also {
        it.eventClass = QueuingNotifyEvent::class.java
        it._callback = EventCallback<QueuingNotifyEvent>(this) { _, _ ->
            binding.btnCompleted.isClickable = queuingModel.deliverable
            binding.btnCompleted.isEnabled = queuingModel.deliverable
            binding.btnCompleted.setTextColor(ViewUtil.getColor(
                    if (queuingModel.deliverable) R.color.primary_400 else R.color.secondary_500
            ))
        } as AbstractEventCallback<Any>
    }

    /**
     * An inner class, so it can reach parentActivity for the selection limit and the final
     * hand-off.
     */
    inner class QueuingModel : Eventer() {
        private val temps = mutableListOf<Uri>()

        val selectableSize get() = parentActivity.model.selectableSize
        val deliverable get() = temps.size >= 1

        private fun add(uri: Uri) {
            // The check uses the count after adding: with 2 queued it validates 3. A rejected add
            // is dropped silently, but toggle still posts an event.
            if (!parentActivity.model.validateAddable(temps.size + 1)) return
            synchronized(this) {
                temps.add(uri)
            }
        }

        private fun remove(uri: Uri) {
            // URIs are matched by their string form, and only the first match is removed.
            temps.firstOrNull { it.toString() == uri.toString() }?.let {
                synchronized(this) {
                    temps.remove(it)
                }
            }
        }

        fun contains(uri: Uri) = temps.any { it.toString() == uri.toString() }

        fun toggle(uri: Uri) {
            if (contains(uri)) remove(uri)
            else add(uri)
            postEvent(QueuingNotifyEvent())
        }

        fun flush() {
            // The activity model is cleared first, so it ends up holding only this batch. Each URI
            // is copied, and the copy's absolute path is toggled in.
            synchronized(this) {
                parentActivity.model.clear()
                temps.forEach {
                    parentActivity.model.toggle(BitmapWritableModel.copy(it).absolutePath)
                }
                temps.clear()
                notifyUpdate()
            }
            // Called outside the lock, after the queue has been emptied.
            parentActivity.completed()
        }
    }

    private class QueuingNotifyEvent
}
