/*
 * Shows the talks from the shared talk cache as a paged list in a dialog. Creating the view shows
 * a loading indicator and requests the first page, and onFinishResultCallback hides the indicator
 * again. Later pages go through the adapter's paging delegate, whose onPagingAdapter hook calls
 * the same paging method, so the first load and every later load feed the one cached list model.
 */
package jp.pelvofen.kotlin.fragment.dialog

import android.os.Bundle
import android.view.View

import androidx.fragment.app.DialogFragment

import jp.pelvofen.R
import jp.pelvofen.kotlin.model.salon.talk.Talk
import jp.pelvofen.kotlin.util.cache.SalonTalkCache
import jp.pelvofen.kotlin.view.adapter.AbstractRecyclerItemHolder
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.adapter.core.PagingRecyclerAdapterDelegate
import jp.pelvofen.view.annotation.NBClick

class ShareToSalonDialog : AbstractListModelDialog() {

    override val layoutResourceId: Int = R.layout.dialog_share_to_salon

    var onSelectedSalon: (Talk) -> Unit = {}

    override val dividerSize: Int = 8

    /**
     * Lazy, so the cache is read when the adapter or the first paging call first needs it, and
     * both then share that one list model.
     */
    private val talkListModel by lazy { SalonTalkCache.instance().get() }

    /**
     * Both supertypes supply notifyAdapterUpdate and onBindViewHolder, so Kotlin requires these
     * overrides, and each one picks the delegate's version explicitly.
     */
    override fun createAdapter(): AbstractRecyclerAdapter = object : AbstractRecyclerAdapter(holderGenerator, talkListModel), PagingRecyclerAdapterDelegate {
        override var adapterPagingEnabled: Boolean = false

        override val threshold: Int = 15

        override fun notifyAdapterUpdate() {
            super<PagingRecyclerAdapterDelegate>.notifyAdapterUpdate()
        }

        override fun onBindViewHolder(holder: AbstractRecyclerItemHolder<Any, *>, position: Int, viewType: Int) {
            super<PagingRecyclerAdapterDelegate>.onBindViewHolder(holder, position, viewType)
        }

        // Read on every access, so it always follows the model's current paging flag.
        override val modelPagingEnabled: Boolean
            get() = talkListModel.pagingEnabled

        override fun onPagingAdapter() {
            paging()
        }
    }

    private fun paging() {
        talkListModel.paging(resultCallback)
    }

    override fun onFinishResultCallback() {
        hideLoading()
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<DialogFragment>) {
        divider.includePadding(manager.register(Talk::class.java, ShareSalonItemHolder))
    }

    @NBClick(2131230856)
    fun onClick(v: View) {
        dismiss()
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        showLoading()
        paging()
    }
}
