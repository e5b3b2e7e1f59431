/*
 * Shows a full-screen dialog where the user picks photo tags of one category, and hands the chosen
 * tag IDs back through onSelected. The ChoicesModel built from the fragment arguments is the only
 * item of OriginModel. ExModel expands that item into the rows the RecyclerView shows: an optional
 * pick-up section, then the tags, grouped under syllabary-row headings for the Design category.
 * Model changes reach the list through an observer that calls originModel.notifyUpdate, and the
 * keyword box feeds model.filter. Arguments must be set, as show does, before model is first read.
 */
package jp.pelvofen.app.fragment.dialog

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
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
import jp.pelvofen.app.util.ViewUtil.getColor
import jp.pelvofen.app.util.ViewUtil.hideKeybord
import jp.pelvofen.app.util.hiraganaToKatakana
import jp.pelvofen.app.util.scrollListener
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.AnimationDisabledGridLayoutManager
import jp.pelvofen.app.view.common.DividerDisabledSectionHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.photo.search.SearchInputHolder
import jp.pelvofen.databinding.FragmentDesignTagChoicesBinding

class DesignTagChoicesDialog : AbstractListModelDialog<FragmentDesignTagChoicesBinding>() {
    private lateinit var searchInputHolder: SearchInputHolder
    /**
     * Holds the dialog's model as its only item, so creating it also forces the lazy model to be
     * built.
     */
    private val originModel by lazy { OriginModel() }
    private val exModel by lazy { ExModel(originModel) }
    /**
     * Receives the set of tag IDs collected from every category in the conditions when OK is
     * pressed; by default it does nothing.
     */
    var onSelected: (Set<Int>) -> Unit = {}
    @JvmName("assignOnSelected")
    fun setOnSelected(value: (Set<Int>) -> Unit) { onSelected = value }
    /**
     * Built on first access from the four arguments that show writes; a missing conditions or mode
     * argument makes the non-null cast throw.
     */
    val model by lazy {
        ChoicesModel(
            safeArguments.getInt(EXTRA_CATEGORY_ID),
            safeArguments.getSerializable(EXTRA_CONDITIONS) as PhotoSearchConditions,
            safeArguments.getBoolean(EXTRA_LIMITED),
            safeArguments.getSerializable(EXTRA_MODE) as ChoicesModel.Mode
        )
    }

    override val fullScreenEnabled: Boolean
        get() = true//全画面表示

    override val emptyStateArguments get() = Bundle().also {
        it.putString("empty_state_message", model.category.name + "タグが見つかりませんでした")
    }

    /**
     * Color mode lays tags out in DesignTagChoicesColorHolder.Column columns in both orientations,
     * and the other modes use a single column.
     */
    override val verticalCol: Int
        get() = if (model.mode == ChoicesModel.Mode.Color) DesignTagChoicesColorHolder.Column else 1

    override val horizontalCol: Int
        get() = if (model.mode == ChoicesModel.Mode.Color) DesignTagChoicesColorHolder.Column else 1

    override val recyclerView: RecyclerView get() = binding.mainList
    override fun generateViewBinding(inflater: LayoutInflater) = FragmentDesignTagChoicesBinding.inflate(inflater, null, false)
            .also { initEmptyStateView(it.includeEmptyState, emptyStateArguments) }

    //戻るボタン押下
    override fun homeUp(): Boolean {
        // Reached both from the toolbar's navigation button and after OK, so the event is sent on
        // either exit.
        model.sendEventForFirebase()//Firebase
        return super.homeUp()
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        binding.toolBar.title = model.category.name

        binding.toolBar.setNavigationOnClickListener { homeUp() }

        //キーワード検索のデザイン設定
        binding.includeRowSearchInput.editKeyword.apply {
            setBackgroundColor(getColor(R.color.light))
            setPadding(paddingLeft, paddingTop, px(14), paddingBottom)
            hint = "キーワードでタグを絞り込む"
            setTextColor(getColor(R.color.secondary_900))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dimension(R.dimen.text_size_medium))
            (layoutParams as ViewGroup.MarginLayoutParams).let {
                it.marginEnd = px(16)
                it.topMargin = px(12)
                it.bottomMargin = it.topMargin
            }
        }

        //Binding設定
        binding.btnConditionsClear.setOnClickListener { model.clearConditions() }
        binding.btnOk.setOnClickListener {
            model.reflects()
            // reflects runs first so the conditions hold the final selection; IDs from all
            // categories are flattened, and duplicates collapse in the set.
            onSelected(model.conditions.tags.values.flatten().toSet())
            homeUp()
        }

        //モデル変更監視
        model.registerObserver(AbstractObserver(this) { originModel.notifyUpdate() })

        //SearchInputHolder
        searchInputHolder = object : SearchInputHolder(binding.includeRowSearchInput) {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Each change re-filters the model with the whole current text, not just the
                // edited part.
                model.filter(s.toString(), getResultCallback())
            }
        }

        //スクロール監視
        recyclerView.scrollListener({ state ->
            //スクロール開始されたら、キーボードを閉じる
            if (state == 1) {
                hideKeybord(searchInputHolder.binding.editKeyword)
            }
        })
        // Copied once at setup, so later visibility changes of the field are not mirrored.
        binding.imgSearch.visibility = searchInputHolder.binding.editKeyword.visibility
        //キーボードの完了ボタン
        searchInputHolder.binding.editKeyword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Clearing the text fires onTextChanged, so the list is filtered again with an
                // empty keyword; returning true marks the Done action as handled.
                searchInputHolder.binding.editKeyword.setText("", TextView.BufferType.NORMAL)
                true
            } else
                false
        }

        if(model.mode==ChoicesModel.Mode.Color) recyclerView.let { recyclerView -> recyclerView.setPadding(recyclerView.paddingLeft, px(8), recyclerView.paddingRight, recyclerView.paddingBottom) }

        // Runs after the observer and the search holder are set up, so the loaded result reaches
        // the list.
        model.reload(getResultCallback())
    }

    override val layoutManager: RecyclerView.LayoutManager get() {
        val manager = AnimationDisabledGridLayoutManager(safeContext, mCols)
        // Span sizes are resolved per expanded row through exModel and holderGenerator, not per
        // tag.
        manager.setSpanSizeLookup(exModel, holderGenerator)
        return manager
    }

    override fun createAdapter(): AbstractRecyclerAdapter {
        return AbstractRecyclerAdapter(holderGenerator, exModel)
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<DialogFragment>) {
        // The mode decides which holder draws every DesignTagChoicesModel row, while sections and
        // underlines use the same holders in all modes.
        val holder = when (model.mode) {
            ChoicesModel.Mode.Default -> DesignTagChoicesHolder
            ChoicesModel.Mode.Single -> DesignTagChoicesSingleHolder
            ChoicesModel.Mode.Color -> DesignTagChoicesColorHolder
        }
        manager.register(DesignTagChoicesModel::class.java, holder)
        manager.register(DividerDisabledSection::class.java, DividerDisabledSectionHolder)
        manager.register(Underline::class.java, UnderlineHolder)
    }

    /**
     * onAfterCreateView registers the observer again each time the view is created, so removing
     * them all here keeps a destroyed view from being notified.
     */
    override fun onBeforeDestroyView() {
        //Observerのリセット
        model.unregisterAllObserver()
    }

    override val dividerSize: Int
        get() = 0

    /**
     * オリジナルモデル
     */
    private inner class OriginModel : ListModel<ChoicesModel>() {
        init {
            add(model)
        }

        public override fun removeAt(index: Int): ChoicesModel = super.removeAt(index)
    }

    /**
     * ExpandedListModel
     */
    private inner class ExModel(model: OriginModel) : ExpandedListModel<Any, ChoicesModel>(model, this@DesignTagChoicesDialog.handlerToAudible) {
        private val jpSyllabaryTable = JpSyllabaryTable()

        /**
         * Builds the rows for the single ChoicesModel. For example, in Design, if the sorted tags
         * map to rows A, A, B, the adder receives spacer, heading A, tag, tag, spacer, heading B,
         * tag; when the list is narrowed down, only the three tags are added.
         */
        override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: ChoicesModel) {
            val rowTitles = arrayListOf<String>()
            //ピックアップ
            val pickups = originItem.filter { it.tag.pickupFlag }
            // The pick-up section appears only for an unfiltered, unlimited list with at least one
            // flagged tag, and those tags are listed again below it.
            if (!model.isNarrowedDown && !model.isLimited && pickups.isNotEmpty()) {
                adder.add(DividerDisabledSection("PICK UP"))
                pickups.forEach(adder::add)
            }
            //行ごとに見出しを合成する
            if (model.category.id != PhotoTagCategory.Design) {
                originItem.forEach(adder::add)//列挙
            } else {
                originItem.sortedBy { it.tag.ruby }.forEach {
                    // Tags with a null or empty ruby are left out of the Design listing entirely,
                    // even when they were shown under PICK UP.
                    if (it.tag.ruby.isNullOrEmpty())
                        return@forEach
                    //五十音表の行で分類する
                    val s = jpSyllabaryTable.getIndex(it.tag.ruby).hiraganaToKatakana()
                    // A heading is added only the first time its row is seen, and headings are
                    // skipped altogether while the list is narrowed down.
                    if (!model.isNarrowedDown && rowTitles.find { r -> r == s } == null) {
                        rowTitles.add(s)
                        adder.add(Underline.space(8))//区切り線 スペーサー
                        adder.add(DividerDisabledSection("${s}行"))
                    }
                    adder.add(it)
                }
            }
        }
    }

    companion object {
        private const val EXTRA_CATEGORY_ID = "category_id"
        private const val EXTRA_CONDITIONS = "conditions"
        private const val EXTRA_LIMITED = "limited"
        private const val EXTRA_MODE = "mode"

        /**
         * Picks only Color or Default mode, using Color solely for the Color category, then passes
         * the dialog to NBDialog.show and returns it.
         */
        fun show(categoryId: Int, conditions: PhotoSearchConditions, limited: Boolean = false, parent: DialogParent): DesignTagChoicesDialog {
            //カテゴリごとにモード変更
            val mode = if (categoryId == PhotoTagCategory.Color) ChoicesModel.Mode.Color else ChoicesModel.Mode.Default

            val dialog = DesignTagChoicesDialog().apply {
                arguments = Bundle().also {
                    it.putInt(EXTRA_CATEGORY_ID, categoryId)
                    it.putSerializable(EXTRA_CONDITIONS, conditions)
                    it.putSerializable(EXTRA_MODE, mode)
                    it.putBoolean(EXTRA_LIMITED, limited)
                }
            }
            NBDialog.show(dialog, parent)
            return dialog
        }
    }
}
