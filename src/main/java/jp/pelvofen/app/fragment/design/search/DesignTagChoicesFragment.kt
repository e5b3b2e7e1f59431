/*
 * Shows the tag choices of one category, filters them by keyword and applies the selection when OK
 * is pressed. The ChoicesModel is built from the fragment arguments and is the only item of
 * OriginModel. ExModel expands that item into flat rows of sections, spacers and tags, and the
 * adapter draws those rows. When the model changes, its observer calls originModel.notifyUpdate,
 * which rebuilds the rows. Color mode uses a five-column grid; the other modes use one column.
 */
package jp.pelvofen.app.fragment.design.search

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import jp.pelvofen.R
import jp.pelvofen.app.fragment.core.AbstractListFragment
import jp.pelvofen.app.model.DividerDisabledSection
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.common.ExpandedListModel
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.Underline
import jp.pelvofen.app.model.common.UnderlineHolder
import jp.pelvofen.app.model.photo.PhotoSearchConditions
import jp.pelvofen.app.model.photo.PhotoTagCategory
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.JpSyllabaryTable
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.hiraganaToKatakana
import jp.pelvofen.app.util.scrollListener
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.AnimationDisabledGridLayoutManager
import jp.pelvofen.app.view.common.DividerDisabledSectionHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.photo.search.SearchInputHolder
import jp.pelvofen.databinding.FragmentDesignTagChoicesBinding

open class DesignTagChoicesFragment: AbstractListFragment<FragmentDesignTagChoicesBinding>()
{
    /**
     * Turns the single ChoicesModel item into the rows the adapter shows; each model change
     * re-runs addExpandedItems.
     */
    private inner class ExModel(model: OriginModel): ExpandedListModel<Any, ChoicesModel>(model, handlerToAudible)
    {
        private val jpSyllabaryTable = JpSyllabaryTable()

        /**
         * Rows come in this order: an optional PICK UP section, then every tag. Design tags get
         * reading-group headings; tags of other categories keep the model's order. Pickup tags are
         * also added again in the main list below.
         */
        override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: ChoicesModel)
        {
            val indexes = mutableListOf<String>()
            var pickupModels = mutableListOf<DesignTagChoicesModel>()
            // Pickup rows are only collected when the list is not narrowed down, so a keyword
            // filter hides the PICK UP section.
            if (!this@DesignTagChoicesFragment.model.isNarrowedDown)
            {
                pickupModels = originItem.filter { it.tag.pickupFlag }.toMutableList()
            }
            // Limited mode also drops the section, and so does a list with no pickup tags.
            if (!this@DesignTagChoicesFragment.model.isLimited && pickupModels.isNotEmpty())
            {
                adder.add(DividerDisabledSection("PICK UP"))
                for (pickupModel in pickupModels)
                {
                    adder.add(pickupModel)
                }
            }

            if (this@DesignTagChoicesFragment.model.category.id == PhotoTagCategory.Design)
            {
                // Tags are sorted by ruby. Tags whose ruby is null or empty are skipped, so they
                // never appear for the Design category.
                for (model in originItem.sortedBy { it.tag.ruby })
                {
                    if (model.tag.ruby.isNullOrEmpty())
                    {
                        continue
                    }
                    val index = jpSyllabaryTable.getIndex(model.tag.ruby)
                    // カタカナにする
                    val indexText = index.hiraganaToKatakana()
                    // 行ごとの最初のタグの前に見出しを入れる
                    if (!this@DesignTagChoicesFragment.model.isNarrowedDown && indexes.none { it == indexText })
                    {
                        indexes.add(indexText)
                        adder.add(Underline.space(8))
                        adder.add(DividerDisabledSection("${indexText}行"))
                    }
                    adder.add(model)
                }
            }
            else
            {
                for (model in originItem)
                {
                    adder.add(model)
                }
            }
        }
    }

    /**
     * Holds exactly one item, the ChoicesModel, so touching originModel first reads the fragment
     * arguments through model.
     */
    private inner class OriginModel: ListModel<ChoicesModel>()
    {
        init
        {
            add(model)
        }
    }

    private lateinit var searchInputHolder: SearchInputHolder

    private val originModel: OriginModel by lazy {
        OriginModel()
    }

    private val exModel: ExModel by lazy {
        ExModel(originModel)
    }

    /**
     * The casts below only succeed when the arguments were built by arguments(). A missing
     * category id reads as 0.
     */
    val model: ChoicesModel by lazy {
        val categoryId = safeArguments.getInt(EXTRA_CATEGORY_ID)
        val category = safeArguments.getSerializable(EXTRA_CONDITIONS) as PhotoSearchConditions
        val limited = safeArguments.getBoolean(EXTRA_LIMITED)
        val mode = safeArguments.getSerializable(EXTRA_MODE) as ChoicesModel.Mode
        ChoicesModel(categoryId, category, limited, mode)
    }

    override val toolbar: Toolbar get() = binding.toolBar

    override val recyclerView: RecyclerView get() = binding.mainList

    override val emptyStateArguments: Bundle
        get()
        {
            val arguments = Bundle()
            arguments.putString("empty_state_message", "${model.category.name}タグが見つかりませんでした")
            return arguments
        }

    override val dividerSize: Int get() = 0

    override fun generateViewBinding(inflater: LayoutInflater): FragmentDesignTagChoicesBinding = FragmentDesignTagChoicesBinding.inflate(inflater, null, false)
            .apply {
                // The empty state view gets its message at inflation time, which reads model and
                // so the arguments.
                initEmptyStateView(this.includeEmptyState, this@DesignTagChoicesFragment.emptyStateArguments)
            }

    override fun homeUp(): Boolean
    {
        // The event goes out before the base class handles navigation.
        model.sendEventForFirebase()
        return super.homeUp()
    }

    override fun firstLoading()
    {
        model.reload(getResultCallback())
    }

    /**
     * Each access builds a new manager. Per-row span sizes come from exModel and holderGenerator,
     * and mCols sets the grid width.
     */
    override val layoutManager: RecyclerView.LayoutManager
        get() = AnimationDisabledGridLayoutManager(safeContext, mCols).apply {
            this.setSpanSizeLookup(exModel, holderGenerator)
        }
    override fun createAdapter() = AbstractRecyclerAdapter(holderGenerator, exModel)

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?)
    {
        super.onAfterCreateView(itemView, savedInstanceState)

        setTitle(model.category.name)

        with(binding.includeRowSearchInput.editKeyword)
        {
            this.setBackgroundColor(ViewUtil.getColor(R.color.light))
            // The right padding is set to 14; the other sides keep the layout's padding.
            this.setPadding(this.paddingLeft, this.paddingTop, px(14), this.paddingBottom)
            this.hint = "キーワードでタグを絞り込む"
            this.setTextColor(ViewUtil.getColor(R.color.secondary_900))
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dimension(R.dimen.text_size_medium))

            val params = this.layoutParams as ViewGroup.MarginLayoutParams
            params.setMarginEnd(px(16))
            params.topMargin = px(12)
            // Bottom margin mirrors the 12 top margin.
            params.bottomMargin = params.topMargin
        }

        binding.btnConditionsClear.setOnClickListener {
            // The model's observer refreshes the list after clearing.
            model.clearConditions()
        }

        binding.btnOk.setOnClickListener {
            // The selection is applied before navigating away, so the caller sees it on return.
            model.reflects()
            onClickNavigation()
        }

        // This is registered on every view creation. onBeforeDestroyView removes all observers, so
        // recreated views don't pile them up.
        model.registerObserver(AbstractObserver(this) { originModel.notifyUpdate() })

        searchInputHolder = object : SearchInputHolder(binding.includeRowSearchInput) {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int)
            {
                // Every text change starts a new filter, and results go through the list's result
                // callback.
                model.filter(s.toString(), getResultCallback())
            }
        }

        // The keyboard is hidden as soon as the user starts dragging the list.
        recyclerView.scrollListener({ newState ->
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING)
            {
                ViewUtil.hideKeybord(searchInputHolder.binding.editKeyword)
            }
        })

        // The search icon's visibility is copied only once, here, and does not follow later
        // changes to the field.
        binding.imgSearch.visibility = searchInputHolder.binding.editKeyword.visibility
        // Done clears the field and returns true so the action counts as handled; other actions
        // return false and fall through to the default handling.
        searchInputHolder.binding.editKeyword.setOnEditorActionListener { view, actionId, event ->
            val isDone = actionId == EditorInfo.IME_ACTION_DONE
            if (isDone)
            {
                searchInputHolder.binding.editKeyword.setText("", TextView.BufferType.NORMAL)
            }
            isDone
        }

        if (model.mode == ChoicesModel.Mode.Color)
        {
            // Only the color grid gets an extra top padding of 8.
            recyclerView.setPadding(recyclerView.paddingLeft, px(8), recyclerView.paddingRight, recyclerView.paddingBottom)
        }
    }

    override val verticalCol: Int get() = if (model.mode == ChoicesModel.Mode.Color) DesignTagChoicesColorHolder.Column else 1

    override val horizontalCol: Int get() = if (model.mode == ChoicesModel.Mode.Color) DesignTagChoicesColorHolder.Column else 1

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>)
    {
        // arguments() only ever produces Color or Default, so Single is reached only through other
        // argument bundles.
        val factory = when (model.mode)
        {
            ChoicesModel.Mode.Default -> DesignTagChoicesHolder
            ChoicesModel.Mode.Single -> DesignTagChoicesSingleHolder
            ChoicesModel.Mode.Color -> DesignTagChoicesColorHolder
        }
        // These three registrations cover every row type that ExModel adds.
        manager.register(DesignTagChoicesModel::class.java, factory)
        manager.register(DividerDisabledSection::class.java, DividerDisabledSectionHolder)
        manager.register(Underline::class.java, UnderlineHolder)
    }

    override fun onBeforeDestroyView()
    {
        model.unregisterAllObserver()
    }

    companion object
    {
        private const val EXTRA_CATEGORY_ID = "category_id"
        private const val EXTRA_CONDITIONS = "conditions"
        private const val EXTRA_LIMITED = "limited"
        private const val EXTRA_MODE = "mode"

        // The mode comes from the category: the Color category gets color swatches and every other
        // category the default rows. limited is false unless the caller passes it.
        @JvmStatic
        fun arguments(categoryId: Int, conditions: PhotoSearchConditions, limited: Boolean = false) = run {
            if (categoryId == PhotoTagCategory.Color)
            {
                ChoicesModel.Mode.Color
            }
            else
            {
                ChoicesModel.Mode.Default
            }
        }.let { mode ->
            Bundle().apply {
                putInt(EXTRA_CATEGORY_ID, categoryId)
                putSerializable(EXTRA_CONDITIONS, conditions)
                putSerializable(EXTRA_MODE, mode)
                putBoolean(EXTRA_LIMITED, limited)
            }
        }
    }
}
