/*
 * Article node holder that loads one salon menu and shows it through an embedded
 * SalonMenuWidgetItemHolder, or a deleted message when the loaded data lacks the salon or the
 * menu. Each bind first hides both the container and the deleted view. When reload delivers the
 * node, one of the two is made visible again. The embedded holder is created once per row, and its
 * root is added to the container at construction. It is destroyed together with this holder.
 */
package jp.pelvofen.app.view.salon

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.pelvofen.app.model.artilcles.node.MenuWidgetNode
import jp.pelvofen.app.model.salon.Tax
import jp.pelvofen.app.util.NBPrefs
import jp.pelvofen.app.view.article.NodeHolder
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.databinding.RowArticleMenuWidgetBinding

/**
 * Article widget for a single salon menu; shows the deleted message when the menu or its salon is
 * gone.
 */
class MenuWidgetHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NodeHolder<MenuWidgetNode, RowArticleMenuWidgetBinding>(
        RowArticleMenuWidgetBinding.inflate(inflater, viewGroup, false)
    ) {

    /**
     * A single inner holder per row, reused for every bind.
     */
    private val menuHolder = SalonMenuWidgetItemHolder(inflater)

    override val retryViewEnabled: Boolean
        get() = true

    init {
        binding.viewContainer.addView(menuHolder.binding.root)
        register(binding.viewContainer) { model ->
            view.visibility = View.GONE
            // Hiding both views first keeps a recycled row from showing the previous node's menu
            // or message while the new node loads.
            binding.viewDeleted.visibility = View.GONE
            reload(model) { node ->
                val salon = node.data?.salon
                val menu = node.data?.menu
                if (salon == null || menu == null) {
                    binding.txtMessage.text = "メニュー情報は削除されました"
                    binding.viewDeleted.visibility = View.VISIBLE
                    return@reload
                }
                view.visibility = View.VISIBLE
                // The parent trace is copied onto the inner holder before it is bound, so it
                // follows this row's parent.
                menuHolder.parentTraceable = parentTraceable
                // The tax is built from the salon's tax indication and the tax rate stored in
                // NBPrefs.
                menuHolder.notifyItemChanged(
                    SalonMenuWidgetItem(menu, Tax(salon.value.taxIndication, NBPrefs.instance().safeTaxRate), salon.value.booking, salon.value.id)
                )
            }
        }
    }

    override fun onDestroy() {
        // The inner holder is torn down before this holder's own teardown.
        menuHolder.onDestroy()
        super.onDestroy()
    }

    companion object : HolderFactory<MenuWidgetHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): MenuWidgetHolder {
            return MenuWidgetHolder(viewGroup, inflater)
        }
    }
}
