/*
 * Lets the user pick menus of one salon for a design upload. MenuGroups loads the logged-in user's
 * data, finds the salon whose id came in the arguments and keeps its non-empty menu groups, while
 * the chosen menu ids live in the UploadProperty from the same arguments, keyed by salon id. The
 * private Model flattens each group into a Section header followed by its menus for the adapter,
 * which is why holders are registered for both Section and Menu. View setup registers the fragment
 * as an observer and starts the first load, and the empty-state action reloads.
 */
package jp.pelvofen.kotlin.fragment.design.upload

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import jp.pelvofen.R
import jp.pelvofen.adapter.core.ExpandedItemAdder
import jp.pelvofen.kotlin.activity.DesignUploadActivity
import jp.pelvofen.kotlin.fragment.core.AbstractListFragment
import jp.pelvofen.kotlin.model.Section
import jp.pelvofen.kotlin.model.common.ExpandedListModel
import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.photo.upload.UploadProperty
import jp.pelvofen.kotlin.model.salon.Menu
import jp.pelvofen.kotlin.model.salon.MenuGroup
import jp.pelvofen.kotlin.model.session.LoginUser
import jp.pelvofen.kotlin.model.session.PelvofenSession
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.SectionHolder
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.view.annotation.NBClick

class ChooseMenuFragment : AbstractListFragment() {

    override val layoutResourceId: Int
        get() = R.layout.fragment_choose_menu

    inner class MenuGroups : ListModel<MenuGroup> {
        val salonId: Int
        private val property: UploadProperty

        /**
         * Both extras must come from arguments(); if the property extra is missing, the cast to
         * the non-null UploadProperty throws.
         */
        constructor(args: Bundle) {
            salonId = args.getInt(EXTRA_SALON_ID)
            property = args.getSerializable(EXTRA_PROPERTY) as UploadProperty
        }

        override fun removeAt(i: Int): MenuGroup {
            return super.removeAt(i)
        }

        fun reload() {
            PelvofenSession.instance { session ->
                session.loginUser.getUser(session, object : ResultCallback<LoginUser.UserData>(this@ChooseMenuFragment) {

                    override fun success(response: LoginUser.UserData) {
                        // Locks on the list so clear, refill and notify form one step with respect
                        // to toggle and clearMenus, which lock the same object.
                        synchronized(this@MenuGroups) {
                            // A salon absent from the user's data throws from inside the callback
                            // rather than reporting failure through resultCallback.
                            val salon = response.salons.find { it.id == salonId }
                                    ?: throw AssertionError("not found.(salonId=$salonId)")
                            clear()
                            // Only groups that actually contain menus are listed
                            this@MenuGroups.addAll(salon.menuGroups.filter { !it.menus.isEmpty() })
                            this@MenuGroups.notifyUpdate()
                        }

                        // Success is reported after the lock is released, once the list already
                        // holds the new groups.
                        resultCallback.notifySuccess(this@MenuGroups)
                    }

                    override fun failure() {
                        resultCallback.notifyFailure()
                    }

                })
            }
        }

        /**
         * Backs the `in` operator; for salon 3 with no entry in property.menus, `menu in groups`
         * is false.
         */
        operator fun contains(menu: Menu): Boolean {
            return property.menus[salonId]?.contains(menu.id) ?: false
        }

        fun toggle(menu: Menu) {
            synchronized(this) {
                property.toggleMenu(salonId, menu.id)
            }
        }

        /**
         * Empties the id set in place and creates no entry when the salon has none; notifyUpdate
         * still fires so bound checkboxes re-read and show unchecked.
         */
        fun clearMenus() {
            synchronized(this) {
                val mids = property.menus[salonId]
                mids?.clear()
                this.notifyUpdate()
            }
        }
    }

    /**
     * Created on first use from createAdapter and wraps originModel, so both views see the same
     * groups.
     */
    private val model: Model by lazy { Model(originModel) }

    private val designUploadActivity: DesignUploadActivity
        get() = safeActivity as DesignUploadActivity

    override val emptyStateArguments: Bundle
        get() = Bundle().apply {
            putString("empty_state_message", "メニュー情報を取得出来ませんでした")
            putString("empty_state_action", "再読込み")
        }

    @NBClick(R.id.stk_clear)
    fun onClickClear(v: View) {
        originModel.clearMenus()
    }

    @NBClick(R.id.stk_ok)
    fun onClickOk(v: View) {
        onClickNavigation()
    }

    override fun onClickNavigation() {
        designUploadActivity.homeUp()
    }

    /**
     * Shared with MenuItemHolder through parent.originModel, which reads and toggles the selection
     * here.
     */
    val originModel: MenuGroups by lazy { MenuGroups(safeArguments) }

    override fun createAdapter(): AbstractRecyclerAdapter {
        return AbstractRecyclerAdapter(holderGenerator, model)
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        manager.register(Section::class.java, SectionHolder.Companion)
        manager.register(Menu::class.java, MenuItemHolder.Companion)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        setTitle("メニュー選択")
        setOnClickEmptyStateAction { originModel.reload() }
        // Registered before the first reload so the update from that load reaches this fragment.
        originModel.registerObserver(this)
        originModel.reload()
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        // Model's override below also clears observers on the source list, including this
        // fragment's registration.
        model.unregisterAllObserver()
    }

    private inner class Model(origin: MenuGroups) : ExpandedListModel<Any, MenuGroup>(origin, handlerToAudible) {
        /**
         * A group titled "Cut" with two menus adds three rows: Section("Cut"), then each menu in
         * order.
         */
        override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: MenuGroup) {
            adder.add(Section(originItem.title))
            for (menu in originItem.menus) {
                adder.add(menu)
            }
        }

        override fun unregisterAllObserver() {
            origin.unregisterAllObserver()
            super.unregisterAllObserver()
        }
    }

    companion object {
        private const val EXTRA_PROPERTY = "upload_property"
        private const val EXTRA_SALON_ID = "salon_id"

        /**
         * Builds the bundle that MenuGroups' constructor reads back by the same keys.
         */
        fun arguments(salonId: Int, property: UploadProperty): Bundle {
            val b = Bundle()
            b.putInt(EXTRA_SALON_ID, salonId)
            b.putSerializable(EXTRA_PROPERTY, property)
            return b
        }
    }
}
