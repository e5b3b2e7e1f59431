/*
 * Base fragment for lists of design albums. The album model comes from DesignAlbumsDictionary,
 * keyed by a bundle that must be in the arguments under EXTRA_TIMELINE_BUNDLE, so create the
 * fragment with arguments(). All loading goes through exModel, which wraps that model.
 * firstLoading and refreshList call its onPaging, and AlbumAdapter calls it when it pages on
 * scroll. The view is registered with the model after it is created, and exModel's observers are
 * removed before the view is destroyed.
 */
package jp.pelvofen.app.fragment.album

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.ServicesPhotosAlbumRecordPhotoAlbumRecord
import jp.pelvofen.app.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.app.model.album.timeline.AbstractDesignAlbums
import jp.pelvofen.app.model.album.timeline.DesignAlbumsDictionary
import jp.pelvofen.app.model.common.ExpandedWrapListModel
import jp.pelvofen.app.util.Const
import jp.pelvofen.app.util.OrderManager
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.PagingRecyclerAdapterDelegate
import jp.pelvofen.app.view.common.ProgressItem
import jp.pelvofen.app.view.common.ProgressItemHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator

abstract class AbstractDesignAlbumListFragment<V: ViewBinding>: AbstractRefreshListFragment<V>() {

    /**
     * Lazy lookup; the first access throws AssertionError if the arguments have no timeline
     * bundle.
     */
    val model by lazy {
        val bundle = safeArguments.getBundle(EXTRA_TIMELINE_BUNDLE)
                ?: throw AssertionError("bundle is not found.")
        DesignAlbumsDictionary.instance().get<AbstractDesignAlbums>(bundle)
    }

    /**
     * Wraps the same model that the adapter pages through, together with the fragment's handler
     * and result callback.
     */
    protected val exModel by lazy {
        ExpandedWrapListModel(model, handlerToAudible, getResultCallback())
    }

    protected open val defaultOrder = OrderManager.AlbumOrder.UpdateDatetime
    /**
     * DesignAlbumHolder reads this to hide each row's public label; subclasses set it to true.
     */
    open val publicDisabled = false

    override val horizontalCol = 1

    override val emptyStateArguments: Bundle get() {
        return Bundle().apply {
            putDefaultEmptyIconProperty(R.drawable.ic_nail_album, this)
            putString("empty_state_message", "つくられたアルバムがありません")
            putString("empty_state_action", "再読み込み")
        }
    }

    override val dividerSize = 8

    override fun firstLoading() {
        super.firstLoading()
        exModel.onPaging()
    }

    /**
     * Clearing first makes the next page load start again from an empty list.
     */
    override fun refreshList() {
        exModel.clear()
        exModel.onPaging()
    }

    override fun createAdapter(): AbstractRecyclerAdapter {
        return AlbumAdapter(holderGenerator, exModel)
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        // The album holder's registration result is passed to the divider, so the padding covers
        // album rows.
        val result = manager.register(
                ServicesPhotosAlbumRecordPhotoAlbumRecord::class.java,
                DesignAlbumHolder.Companion
        )
        divider.includePadding(result)
        // ProgressItem rows get their own holder so the list can show a loading row.
        manager.register(
                ProgressItem::class.java,
                ProgressItemHolder.Companion
        )
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        setTitle("アルバム一覧")
        register(model)
        setOnClickEmptyStateAction {
            onRefresh()
        }
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        // A result with no Intent is ignored, even when it is RESULT_OK.
        if (data == null) return
        when (requestCode) {
            Const.REQUEST_DESIGN_ALBUM_UPDATE -> {
                if (resultCode != Activity.RESULT_OK) return
                onRefresh()
            }
        }
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        exModel.unregisterAllObserver()
    }


    private inner class AlbumAdapter(
        generator: RecyclerItemHolderGenerator<Fragment>,
        model: ExpandedWrapListModel<ServicesPhotosAlbumRecordPhotoAlbumRecord>
    ): AbstractRecyclerAdapter(generator, model), PagingRecyclerAdapterDelegate {
        override var adapterPagingEnabled: Boolean = false
        /**
         * Number of rows from the end at which the adapter asks for the next page.
         */
        override val threshold: Int = 6
        override val modelPagingEnabled: Boolean
            get() = this@AbstractDesignAlbumListFragment.model.pagingEnabled
        override fun onPagingAdapter() {
            exModel.onPaging()
        }
    }


    companion object {

        private const val EXTRA_TIMELINE_BUNDLE = "timeline_bundle"

        /**
         * Wraps the timeline bundle under the key that model reads.
         */
        fun arguments(bundle: Bundle) = Bundle().apply {
            putBundle(EXTRA_TIMELINE_BUNDLE, bundle)
        }
    }
}
