/*
 * Binds a home-screen row that shows a horizontal, snapping strip of design albums loaded
 * asynchronously. When a DesignAlbums model is bound, the RecyclerView block clears the shared
 * listModel, attaches a fresh adapter over it, shows the progress bar and asks the model to
 * reload. The reload callback either collapses the row or restores its height and fills listModel
 * with up to limit albums, and finish hides the progress bar. The bound model must be Reloadable,
 * otherwise binding throws. Subclasses can override dividerEnabled and limit.
 */
package jp.pelvofen.kotlin.view.adapter.binder.album

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.model.album.DesignAlbum
import jp.pelvofen.kotlin.model.album.DesignAlbums
import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.model.common.Reloadable
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.util.DoubleRecyclerViewItemTouchListener
import jp.pelvofen.kotlin.util.JustRightSnapHelper
import jp.pelvofen.kotlin.util.setLeftDrawable
import jp.pelvofen.kotlin.view.AnimationDisabledLinearLayoutManager
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.BinderState
import jp.pelvofen.kotlin.view.binder.ViewBinder

open class SnapAlbumsHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHolder<DesignAlbums, HomeChildFragment<*>>(inflater.inflate(R.layout.row_snap_albums, viewGroup, false)) {
    /**
     * Read while binding the divider, so subclasses that return true show it; the default hides
     * it.
     */
    protected open val dividerEnabled: Boolean
        get() = false

    internal val progressbar = Binder<ProgressBar, DesignAlbums>(R.id.progress).initializer { state = BinderState.Gone }
    protected val titleBinder: ViewBinder<TextView, DesignAlbums> =
        Binder<TextView, DesignAlbums>(R.id.txt_title).update {
            view.text = "季節のおすすめアルバム"
            view.setLeftDrawable(R.drawable.ic_active_menu_icon_nail_album, 16)
        }
    private val scrollListener = DoubleRecyclerViewItemTouchListener()
    /**
     * Caps how many albums are copied into listModel; the default keeps every album.
     */
    protected open val limit: Int
        get() = Integer.MAX_VALUE

    /**
     * Backing list for each adapter created on bind; it is cleared at the start of every bind so
     * reloaded albums replace earlier ones instead of appending.
     */
    internal val listModel = ListModel<DesignAlbum>()

    /**
     * Captures the inflated row height at construction so success can restore it after an empty
     * result shrank the row to 1.
     */
    private val rowHeight = itemView.layoutParams.height

    init {
        put(this.titleBinder)
        put<View>(R.id.divider) { setVisible(dividerEnabled) }
        put(this.progressbar)
        put<RecyclerView>(R.id.recyclerview) put@{ model ->
            this@SnapAlbumsHolder.listModel.clear()
            val view = this.view
            view.adapter = AbstractRecyclerAdapter<DesignAlbum>(RecyclerItemHolderGenerator<DesignAlbum>(inflater, parentTraceable).apply { register(DesignAlbum::class.java, SnapAlbumItemHolder) }, this@SnapAlbumsHolder.listModel)
            this@SnapAlbumsHolder.progressbar.state = BinderState.Visible
            // Placeholder height while loading, e.g. a windowHeight of 1360 gives 200; success
            // swaps it for WRAP_CONTENT.
            this.view.layoutParams.height = (windowHeight / 6.8f).toInt()
            if (model !is Reloadable) {
                throw AssertionError("illegal operation.")
            }
            model.reload(object : ResultCallback<DesignAlbums>(this@SnapAlbumsHolder) {
                override fun success() {
                    this@put.setVisible(!model.isEmpty())
                    if (model.isEmpty()) {
                        // Collapse the row when there are no albums
                        this@SnapAlbumsHolder.itemView.layoutParams.height = 1
                    } else {
                        this@SnapAlbumsHolder.itemView.layoutParams.height = rowHeight
                        this@put.view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        // Keeps indices below limit, e.g. limit 5 with 8 albums copies indices 0
                        // to 4.
                        listModel.addAll(model.filterIndexed { index, _ -> index < limit })
                        listModel.notifyUpdate()
                    }
                }

                // Hides the progress bar that was shown just before reload.
                override fun finish() {
                    this@SnapAlbumsHolder.progressbar.state = BinderState.Gone
                }
            })
        }.initializer {
            view.layoutManager = AnimationDisabledLinearLayoutManager(this@SnapAlbumsHolder.context, RecyclerView.HORIZONTAL, false)
            JustRightSnapHelper().attachToRecyclerView(view)
            // Removing first keeps the same listener from being registered twice if this
            // initializer runs again on the same RecyclerView.
            view.removeOnItemTouchListener(scrollListener)
            view.addOnItemTouchListener(scrollListener)
        }
    }

    companion object : HolderFactory<SnapAlbumsHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SnapAlbumsHolder = SnapAlbumsHolder(viewGroup, inflater)
    }
}
