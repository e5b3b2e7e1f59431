/*
 * Base screen for a search-conditions list: it reads a Serializable conditions object from the
 * fragment arguments, shows the items of an expanded list model through a recycler adapter, and
 * owns a search input box. The fragment is created with the companion's arguments(), and
 * onViewCreated uses the initialized flag in that same Bundle so the enter animation plays only
 * once. Leaving goes through homeUp, which starts the exit animation first. The search holder
 * exists only after onAfterCreateView, and the model's observers are dropped in
 * onBeforeDestroyView.
 */
package jp.pelvofen.kotlin.fragment

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import jp.pelvofen.kotlin.fragment.common.HomeFragment
import jp.pelvofen.kotlin.fragment.core.AbstractListFragment
import jp.pelvofen.kotlin.model.Section
import jp.pelvofen.kotlin.model.common.AbstractListModel
import jp.pelvofen.kotlin.model.common.ExpandedListModel
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.SectionHolder
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.binder.SearchInputHolder
import jp.pelvofen.view.MyEditTextView
import jp.pelvofen.view.annotation.ById
import kotlin.jvm.JvmStatic

abstract class AbstractConditionsFragment<Conditions : java.io.Serializable> : AbstractListFragment() {

    @ById(jp.pelvofen.R.id.top_layout)
    lateinit var topLayout :View

    /**
     * Read lazily from the arguments on first access and then cached for the fragment's life.
     */
    val conditions : Conditions by lazy {
        getSafeArguments().getSerializable(EXTRA_CONDITIONS) as Conditions
    }

    abstract val model : ExpandedListModel<Any, *>

    override fun getHorizontalCol(): Int {
        return 1
    }

    /**
     * Reads the lateinit searchInputHolder, so this getter and the enable/disable calls throw if
     * used before onAfterCreateView has run.
     */
    val editKeyword : MyEditTextView
        get() = searchInputHolder.getEditView()

    private lateinit var searchInputHolder : SearchInputHolder

    fun enableEditKeyword() {
        searchInputHolder.enable()
    }

    fun disableEditKeyword() {
        searchInputHolder.disable()
    }

    /**
     * The default ignores the new conditions and just navigates back; subclasses override it to
     * apply them.
     */
    open fun replaceSearchResult(conditions : Conditions) {
        onClickNavigation()
    }

    override fun getLayoutResourceId(): Int {
        return jp.pelvofen.R.layout.fragment_conditions
    }

    override fun createAdapter(): AbstractRecyclerAdapter {
        // The cast requires the subclass's model to also be an AbstractListModel, or adapter
        // creation fails.
        return AbstractRecyclerAdapter(holderGenerator, model as AbstractListModel<*,*>)
    }

    open fun startEnterAnimation() {

    }

    open fun startExitAnimation() {

    }

    override fun onViewCreated(view : View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // The flag lives in the arguments Bundle, which a recreated view of the same fragment
            // sees again, so the animation is not replayed; null arguments mean no animation.
            if (!it.getBoolean(EXTRA_INITIALIZED, false)) {
                it.putBoolean(EXTRA_INITIALIZED, true)
                startEnterAnimation()
            }
        }
    }

    override fun registerViewHolder(manager : RecyclerItemHolderGenerator<Fragment>) {
        manager.register(Section::class.java, SectionHolder)
    }

    /**
     * Always reports the item as handled, even when no home fragment is found and nothing happens.
     */
    override fun onClickMenu(item : MenuItem):Boolean {
        val homeFragment = this.getHomeFragment(getParentFragment())
        homeFragment?.homeUp()
        return true
    }

    override fun initToolbar(toolbar: Toolbar) {
        super.initToolbar(toolbar)
        // Removes the extra start gap after the navigation icon.
        toolbar.setContentInsetStartWithNavigation(0)
    }

    override fun homeUp(): Boolean {
        // Started before super.homeUp so the exit animation begins before navigation runs.
        startExitAnimation()
        return super.homeUp()

    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        this.searchInputHolder = SearchInputHolder(itemView)
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        // Detaches observers from the model along with the view they were updating.
        model.unregisterAllObserver()
    }

    companion object {
        const val EXTRA_CONDITIONS = "conditions"
        private const val EXTRA_INITIALIZED = "initialized"
        @JvmStatic
        fun arguments(conditions : java.io.Serializable) : Bundle {
            // Starts initialized at false so the first onViewCreated plays the enter animation.
            return Bundle().apply {
                putSerializable(EXTRA_CONDITIONS, conditions)
                putBoolean(EXTRA_INITIALIZED, false)

            }
        }
    }
}
