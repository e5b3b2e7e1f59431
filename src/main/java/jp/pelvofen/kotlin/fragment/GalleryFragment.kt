/*
 * Shows a paged grid of gallery items and lets the user build a queue of image Uris before handing
 * them to the hosting ChooseImageActivity's model. QueuingModel keeps that queue. Each toggle
 * posts a QueuingNotifyEvent, and chooseModelObserver reacts to it by enabling or disabling the
 * completion button. On completion, flush replaces the activity's selection with file copies of
 * the queued images. Observers are registered in onAfterCreateView and removed in
 * onBeforeDestroyView, and firstLoading requests the first page.
 */
package jp.pelvofen.kotlin.fragment

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.ChooseImageActivity
import jp.pelvofen.kotlin.fragment.core.AbstractListFragment
import jp.pelvofen.kotlin.model.common.BitmapWritableModel
import jp.pelvofen.kotlin.model.common.EventCallback
import jp.pelvofen.kotlin.model.common.EventObserver
import jp.pelvofen.kotlin.model.common.Eventer
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.AbstractRecyclerItemHolder
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.adapter.core.AnimationDisabledGridLayoutManager
import jp.pelvofen.kotlin.view.adapter.core.PagingGridRecyclerAdapterDelegate
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.view.annotation.NBClick

class GalleryFragment : AbstractListFragment() {
    // Holds the images picked on this screen until they are handed over to the activity.
    inner class QueuingModel : Eventer() {
        /**
         * Writes are synchronized on the model, but the reads in contains and remove are not.
         */
        private val temps = mutableListOf<Uri>()

        val selectableSize: Int
            get() = parentActivity.model.selectableSize

        val deliverable: Boolean
            get() = temps.size >= 1

        private fun add(uri: Uri) {
            // Checks the count the queue would reach, so with two queued it asks whether three are
            // allowed; if refused, nothing is added.
            if (!parentActivity.model.validateAddable(temps.size + 1)) {
                return
            }
            synchronized(this) {
                temps += uri
            }
        }

        private fun remove(uri: Uri) {
            // Matches by string form, so separate Uri instances with the same text count as one;
            // only the first match is removed, and an absent Uri is ignored.
            temps.firstOrNull { it.toString() == uri.toString() }
                    ?.let {
                        synchronized(this) {
                            temps -= it
                        }
                    }
        }

        fun contains(uri: Uri): Boolean {
            return temps.firstOrNull { it.toString() == uri.toString() } != null
        }

        fun toggle(uri: Uri) {
            if (contains(uri)) {
                remove(uri)
            } else {
                add(uri)
            }

            // Posted on every call, even when add refused the Uri, so observers re-read the state
            // either way.
            postEvent(QueuingNotifyEvent())
        }

        fun flush() {
            synchronized(this) {
                // Clearing the activity's model first makes its selection exactly the queued set
                // rather than a merge with earlier picks.
                parentActivity.model.clear()
                for (uri in temps) {
                    // Each Uri is copied to a file, and that file's absolute path is what the
                    // activity model receives.
                    parentActivity.model.toggle(BitmapWritableModel.copy(uri).absolutePath)
                }
                this.temps.clear()
                notifyUpdate()
            }
            // Called outside the lock, after the queue is emptied and observers are notified.
            parentActivity.completed()
        }
    }

    private inner class QueuingNotifyEvent

    val queuingModel: QueuingModel = QueuingModel()

    /**
     * Lazy because safeContext and the content resolver are only usable once the fragment is
     * attached; model wraps origin.
     */
    val origin by lazy { GalleryModel(safeContext.contentResolver, handlerToAudible) }
    val model by lazy { ExpandedGalleryModel(origin, parentActivity.model.instagramEnabled, handlerToAudible) }

    val parentActivity: ChooseImageActivity
        get() = activity as? ChooseImageActivity ?: throw AssertionError("illegal operation.")

    @ById(R.id.btn_completed)
    lateinit var btnCompleted: TextView


    // Enables the completion button only while at least one image is queued.
    private val chooseModelObserver = EventObserver().apply {
        eventClass = QueuingNotifyEvent::class.java
        set_callback(EventCallback(this@GalleryFragment) { _, _ ->
            btnCompleted.apply {
                isClickable = queuingModel.deliverable
                isEnabled = queuingModel.deliverable
                setTextColor(ViewUtil.getColor(if (queuingModel.deliverable) R.color.primary_400 else R.color.secondary_500))
            }
        })
    }

    @NBClick(R.id.btn_completed)
    fun onClickCompleted(v: View) {
        queuingModel.flush()
    }

    override val layoutResourceId: Int = R.layout.fragment_gallery
    override val horizontalCol: Int = 3
    override val verticalCol: Int = 3
    override val layoutManager: RecyclerView.LayoutManager
        get() = AnimationDisabledGridLayoutManager(safeContext, mCols).apply {
            setSpanSizeLookup(model, holderGenerator)
        }


    override fun createAdapter(): AbstractRecyclerAdapter {
        val model = this.model
        return object : AbstractRecyclerAdapter(holderGenerator, model), PagingGridRecyclerAdapterDelegate {
            override val threshold: Int = 20
            override val space: Int = px(dividerSize)
            /**
             * Paging is driven by origin, while onPagingAdapter asks the wrapping model to load.
             */
            override val modelPagingEnabled: Boolean get() = origin.pagingEnabled
            override val spanCount: Int = mCols
            override var adapterPagingEnabled: Boolean = false


            override fun onPagingAdapter() {
                model.onPaging()
            }

            override fun onCreateGridViewHolder(holder: AbstractRecyclerItemHolder<Any, *>, holderHeight: Int) {
                (holder.holder as AbstractGalleryHolder).init(holderHeight)
            }
        }
    }

    override fun onClickNavigation() {
        parentActivity.homeUp()
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        // The four registrations are passed to the divider together, each pairing an item class
        // with its holder factory.
        divider.includePadding(manager.register(MediaStoreImage::class.java,
                GalleryImageHolder.Companion),
                manager.register(Camera::class.java,
                        CameraHolder.Companion),
                manager.register(GalleryApp::class.java,
                        GalleryAppHolder.Companion),
                manager.register(InstagramApp::class.java,
                        InstagramAppHolder.Companion))

    }

    override fun firstLoading() {
        (recyclerView.adapter as PagingGridRecyclerAdapterDelegate).onPagingAdapter()
        queuingModel.notifyUpdate()
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        setTitle("写真の選択")
        model.registerObserver(this)
        queuingModel.registerObserver(chooseModelObserver)
        btnCompleted.visibility =
                ViewUtil.getVisible(queuingModel.selectableSize > 1)
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        // Mirrors the registrations in onAfterCreateView.
        queuingModel.unregisterObserver(chooseModelObserver)
        model.unregisterAllObserver()
    }
}
