/*
 * Renders an article node as a list of salon menu rows. On each bind it first destroys the
 * previous child holders and views, then calls reload and builds one SalonMenuWidgetItemHolder per
 * menu inside the container. All rows share one Tax made from the salon's tax indication and the
 * stored rate. The children are kept in holders so that the next bind or onDestroy can destroy
 * them. When no salon or no menus come back, only the deleted view is shown.
 */
package jp.pelvofen.app.view.salon

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.pelvofen.app.model.artilcles.node.SalonMenuWidgetNode
import jp.pelvofen.app.model.salon.Tax
import jp.pelvofen.app.util.NBPrefs
import jp.pelvofen.app.view.article.NodeHolder
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.databinding.RowArticleSalonMenuWidgetBinding

/**
 * Article widget listing menus of one salon; shows the deleted message when the salon or all of
 * its menus are gone.
 */
class SalonMenuWidgetHolder(viewGroup: ViewGroup, private val inflater: LayoutInflater) :
    NodeHolder<SalonMenuWidgetNode, RowArticleSalonMenuWidgetBinding>(
        RowArticleSalonMenuWidgetBinding.inflate(inflater, viewGroup, false)
    ) {

    /**
     * Child holders of the current bind. Each add and clear happens under synchronized on this
     * holder.
     */
    private val holders = mutableListOf<SalonMenuWidgetItemHolder>()

    override val retryViewEnabled: Boolean
        get() = true

    init {
        // Old rows are destroyed and removed before reload, so a rebind never stacks new rows on
        // old ones. viewDeleted is hidden here and shown again only by the empty case.
        register(binding.viewContainer) { model ->
            clearHolders()
            view.removeAllViews()
            binding.viewDeleted.visibility = View.GONE
            reload(model) { node ->
                val data = node.data
                val salon = data?.salon
                // The second check is reached only with a non-null salon, which means data is
                // non-null too. An empty menus list is treated like a missing salon.
                if (salon == null || data.menus.isEmpty()) {
                    binding.txtMessage.text = "メニュー情報は削除されました"
                    binding.viewDeleted.visibility = View.VISIBLE
                    return@reload
                }
                // One Tax is built per bind and shared by every row.
                val tax = Tax(salon.value.taxIndication, NBPrefs.instance().safeTaxRate)
                data.menus.forEach { menu ->
                    val holder = SalonMenuWidgetItemHolder(inflater).apply {
                        parentTraceable = this@SalonMenuWidgetHolder.parentTraceable
                        this@register.view.addView(binding.root)
                        notifyItemChanged(SalonMenuWidgetItem(menu, tax, salon.value.booking, salon.value.id))
                    }
                    synchronized(this@SalonMenuWidgetHolder) { holders.add(holder) }
                }
            }
        }
    }

    /**
     * Each child's onDestroy runs before the list is emptied, and both happen under the same lock
     * as the adds.
     */
    private fun clearHolders() {
        synchronized(this) {
            holders.forEach { it.onDestroy() }
            holders.clear()
        }
    }

    /**
     * Children are destroyed before this holder's own teardown.
     */
    override fun onDestroy() {
        clearHolders()
        super.onDestroy()
    }

    companion object : HolderFactory<SalonMenuWidgetHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SalonMenuWidgetHolder {
            return SalonMenuWidgetHolder(viewGroup, inflater)
        }
    }
}
