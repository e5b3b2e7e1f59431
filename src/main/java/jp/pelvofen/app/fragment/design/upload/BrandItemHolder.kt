/*
 * Renders one brand record as a row inside SelectBrandDialog, showing its name and a popup menu
 * button that is visible according to createdByUser. Menu item 1 opens BrandRegistrationDialog
 * prefilled with the brand's id and name. Menu item 2 passes the record to parent.delete. Tapping
 * the row, or a successful edit, hands a record to parent.onSelected and then dismisses parent, so
 * picking a brand closes the selection dialog.
 */
package jp.pelvofen.app.fragment.design.upload

import android.view.LayoutInflater
import android.view.Menu
import android.view.ViewGroup
import android.widget.PopupMenu
import jp.pelvofen.app.api.generated.ServicesPhotosRecipePhotoRecipeProductBrandRecord
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowProductBrandBinding

class BrandItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<ServicesPhotosRecipePhotoRecipeProductBrandRecord, RowProductBrandBinding, SelectBrandDialog>(
        RowProductBrandBinding.inflate(inflater, viewGroup, false)
    ) {

    /**
     * The companion implements HolderFactory, so an adapter can create rows through the class name
     * without a separate factory object.
     */
    companion object : HolderFactory<BrandItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): BrandItemHolder {
            return BrandItemHolder(viewGroup, inflater)
        }
    }

    init {
        register(binding.txtName) {
            view.text = it.name
        }
        register(binding.btnMenu) { model ->
            setVisible(model.createdByUser)
            // A new PopupMenu is built each time this block runs, so its listener always captures
            // the current model rather than one from a recycled row.
            val menu = PopupMenu(context, view)
            run {
                menu.menu.add(Menu.NONE, 1, Menu.NONE, "編集")
                menu.menu.add(Menu.NONE, 2, Menu.NONE, "削除")
                menu.setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        1 -> {
                            val dialog = BrandRegistrationDialog.show(model.id, model.name, parent)
                            // The callback is attached after show returns; it only fires later,
                            // when the update request succeeds, and receives the server's updated
                            // record.
                            dialog.onRegistered = {
                                parent.onSelected(it)
                                parent.dismiss()
                            }
                        }
                        2 -> {
                            parent.delete(model)
                        }
                    }
                    // Returning false reports the click as unhandled to PopupMenu; the chosen
                    // action has already run by then.
                    false
                }
            }
            view.setOnClickListener { menu.show() }
        }
    }

    override fun onHolderClick(model: ServicesPhotosRecipePhotoRecipeProductBrandRecord) {
        parent.onSelected(model)
        parent.dismiss()
    }
}
