/*
 * Full-screen dialog that lets the user pick menus for one salon, where the selection is a map
 * from salon id to a set of menu ids. show puts the salon id and that map into the arguments, and
 * MenuGroups reads them back. MenuGroups reloads the logged-in user's salons, keeps only the
 * groups that have items, and reports the result through the dialog's result callback. Model
 * flattens each group into a Section header followed by its menu records, and the adapter renders
 * those rows with the holders registered for the two types. Toggle and clear edit the shared map
 * while locking on MenuGroups, and OK passes that map to onSelected.
 */
package jp.pelvofen.app.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import java.io.Serializable
import jp.pelvofen.app.api.generated.ServicesRecordsSalonsMenusSalonMenuRecord
import jp.pelvofen.app.model.Section
import jp.pelvofen.app.model.common.ExpandedListModel
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.session.LoginUser
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.common.SectionHolder
import jp.pelvofen.databinding.FragmentChooseMenuBinding

class SalonMenuChooseDialog : AbstractListModelDialog<FragmentChooseMenuBinding>() {

    companion object {

        /**
         * MenuGroups reads both keys back from the same arguments bundle.
         */
        private const val EXTRA_SALON_ID = "salon_id"
        private const val EXTRA_MENUS = "menus"

        /**
         * Arguments are set before the dialog is shown, so MenuGroups finds them when it is first
         * created lazily.
         */
        fun show(
            salonId: Int,
            menus: Map<Int, MutableSet<Int>?>,
            parent: DialogParent
        ): SalonMenuChooseDialog {
            val dialog = SalonMenuChooseDialog()
            val arguments = Bundle().apply {
                putInt(EXTRA_SALON_ID, salonId)
                // toMutableMap copies only the outer map, so toggle can add a salon entry. The
                // per-salon sets are not copied by this call.
                putSerializable(EXTRA_MENUS, Item(menus.toMutableMap()))
            }
            dialog.arguments = arguments
            NBDialog.show(dialog, parent)
            return dialog
        }

    }

    override val fullScreenEnabled = true

    // Not inner: the arguments bundle must not hold a reference to the fragment
    class Item(val menus: MutableMap<Int, MutableSet<Int>?>) : Serializable

    inner class MenuGroups(args: Bundle) : ListModel<Intermediary.ForSalon.MenuGroup>() {

        val salonId: Int = args.getInt(EXTRA_SALON_ID)

        /**
         * The cast is not nullable, so a missing or wrong-typed entry throws here on first access.
         */
        val item = args.getSerializable(EXTRA_MENUS) as Item

        override fun removeAt(index: Int): Intermediary.ForSalon.MenuGroup {
            return super.removeAt(index)
        }

        fun reload() {
            PelvofenSession.instance { session ->
                session.loginUser.getUser(
                    session,
                    object : ResultCallback<LoginUser.UserData>(
                        this@SalonMenuChooseDialog
                    ) {
                        override fun success(response: LoginUser.UserData) {
                            synchronized(this@MenuGroups) {
                                // AssertionError if the logged-in user has no salon with this id,
                                // so the list is left untouched.
                                val salon = response.salons.find { it.id == salonId }
                                    ?: throw AssertionError("not found.(salonId=$salonId)")
                                // Clear and refill happen under the same lock that toggle and
                                // clearMenus use, and observers are told only once the list is
                                // complete.
                                clear()
                                // Groups with no items are dropped, so no Section header appears
                                // without rows beneath it.
                                addAll(salon.menuGroups.filter { it.items.isNotEmpty() }
                                    .map { Intermediary.ForSalon.MenuGroup(it) })
                                notifyUpdate()
                            }

                            // The callback runs outside the lock and receives the refreshed list.
                            this@SalonMenuChooseDialog.getResultCallback<Any>().notifySuccess(this@MenuGroups)
                        }

                        override fun failure() {
                            this@SalonMenuChooseDialog.getResultCallback<Any>().notifyFailure()
                        }
                    })
            }
        }

        fun contains(menu: ServicesRecordsSalonsMenusSalonMenuRecord): Boolean {
            // False when the salon has no entry or its entry is null, since map values are
            // nullable.
            return item.menus[salonId]?.contains(menu.id) ?: false
        }

        /**
         * Example: with {3: {10}} and salonId 3, toggling 10 gives {3: {}} and then toggling 11
         * gives {3: {11}}. With no entry for 3, toggling 10 creates {3: {10}}.
         */
        fun toggle(menu: ServicesRecordsSalonsMenusSalonMenuRecord) {
            synchronized(this) {
                val editElement = this.item.menus[this.salonId]
                if (editElement != null) {
                    if (contains(menu)) {
                        editElement -= menu.id
                    } else {
                        editElement += menu.id
                    }
                } else {
                    this.item.menus[salonId] = mutableSetOf(menu.id)
                }
            }
        }

        fun clearMenus() {
            synchronized(this) {
                // Empties the set but keeps it in the map. Nothing changes when the entry is
                // missing or null.
                this.item.menus[this.salonId]?.clear()
                notifyUpdate()
            }
        }

    }

    private inner class Model internal constructor(originModel: MenuGroups) :
        ExpandedListModel<Any, Intermediary.ForSalon.MenuGroup>(
            originModel,
            handlerToAudible
        ) {

        override fun addExpandedItems(
            adder: ExpandedItemAdder<Any>,
            position: Int,
            originItem: Intermediary.ForSalon.MenuGroup
        ) {
            // Example: a group titled "Cut" with two menus yields three rows: a Section and then
            // both menu records.
            adder.add(Section(originItem.v.title))
            for (menu in originItem.v.items) {
                adder.add(menu)
            }
        }

        /**
         * Observers on the wrapped MenuGroups are removed as well as this model's own.
         */
        override fun unregisterAllObserver() {
            origin.unregisterAllObserver()
            super.unregisterAllObserver()
        }

    }

    /**
     * Created on first access, which happens after show has set the arguments.
     */
    val originModel: MenuGroups by lazy { MenuGroups(safeArguments) }
    private val model: Model by lazy { Model(originModel) }

    var onSelected: (Map<Int, MutableSet<Int>?>) -> Unit = {}
    /**
     * The var already generates a JVM setter with this name and signature, so the explicit
     * function needs a different JVM name.
     */
    @JvmName("assignOnSelected")
    fun setOnSelected(value: (Map<Int, MutableSet<Int>?>) -> Unit) { onSelected = value }

    override val recyclerView: RecyclerView
        get() = binding.mainList

    override fun generateViewBinding(inflater: LayoutInflater): FragmentChooseMenuBinding {
        val binding = FragmentChooseMenuBinding.inflate(inflater, null, false)
        with(binding) {
            // The empty state view is configured as soon as the binding is inflated, using the
            // message and action below.
            initEmptyStateView(includeEmptyState, emptyStateArguments)
        }
        return binding
    }

    /**
     * A new Bundle is built on each access.
     */
    override val emptyStateArguments: Bundle
        get() = Bundle().apply {
            putString("empty_state_message", "メニュー情報を取得出来ませんでした")
            putString("empty_state_action", "再読み込み")
        }

    override fun createAdapter(): AbstractRecyclerAdapter {
        return AbstractRecyclerAdapter(holderGenerator, model)
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<DialogFragment>) {
        // These two classes must match the row types Model emits: Section and the menu record.
        manager.register(Section::class.java, SectionHolder)
        manager.register(
            ServicesRecordsSalonsMenusSalonMenuRecord::class.java,
            MenuItemHolder
        )
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        with(binding) {
            toolBar.setNavigationOnClickListener { homeUp() }
            // The empty state action retries the same load as the initial one.
            setOnClickEmptyStateAction { originModel.reload() }

            btnClear.setOnClickListener { originModel.clearMenus() }
            btnOk.setOnClickListener {
                // Passes the live map from the arguments, including entries emptied by clearMenus.
                onSelected(this@SalonMenuChooseDialog.originModel.item.menus)
                homeUp()
            }
        }
        // Loading starts only after all listeners are attached.
        originModel.reload()
    }

}
