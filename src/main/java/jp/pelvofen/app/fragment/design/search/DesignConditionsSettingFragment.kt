/*
 * Builds the design search conditions screen: a keyword field above a recycler list of tag
 * categories, content filters, the refinement row, search history and banners. OriginModel holds
 * the tag categories, and ExpandedModel turns each one into list rows, adding a header before them
 * and the other rows after them. Typing in the keyword field feeds HashTagModel, and while it has
 * candidates the list shows only those candidates. Changes in hash tags, history or any toggle
 * list call originModel.notifyUpdate, which rebuilds the list. onBeforeDestroyView unregisters all
 * these observers.
 */
package jp.pelvofen.app.fragment.design.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.ServicesPhotosHashTagRecord
import jp.pelvofen.app.api.generated.ServicesPhotosRecordTagsTagCategoryRecord
import jp.pelvofen.app.api.generated.ServicesPromotionBannerAdBannerRecord
import jp.pelvofen.app.fragment.AbstractConditionsFragment
import jp.pelvofen.app.model.NBAdBanners
import jp.pelvofen.app.model.Section
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.common.ExpandedListModel
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.ToggleItemsHolder
import jp.pelvofen.app.model.common.Wrap
import jp.pelvofen.app.model.photo.HashTagModel
import jp.pelvofen.app.model.photo.PhotoSearchConditions
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.PhotoTagManager
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editIconColor
import jp.pelvofen.app.view.common.Divider
import jp.pelvofen.app.view.common.DividerHolder
import jp.pelvofen.app.view.common.MyEditTextView
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.photo.search.DesignSearchColorTagHolder
import jp.pelvofen.app.view.photo.search.DesignSearchHashTagHolder
import jp.pelvofen.app.view.photo.search.DesignSearchPhotoTagHolder
import jp.pelvofen.app.view.photo.search.DesignSearchRefinementHolder
import jp.pelvofen.app.view.photo.search.HeaderConditions
import jp.pelvofen.app.view.photo.search.HeaderConditionsHolder
import jp.pelvofen.app.view.photo.search.OtherCategoryItem
import jp.pelvofen.app.view.photo.search.OtherCategoryItems
import jp.pelvofen.app.view.photo.search.PhotoColorTag
import jp.pelvofen.app.view.photo.search.PhotoContentItem
import jp.pelvofen.app.view.photo.search.PhotoContentItems
import jp.pelvofen.app.view.photo.search.PhotoContentValue
import jp.pelvofen.app.view.top.NBBannerHolder

/**
 * デザイン検索条件設定画面(キーワード、タグ)*/
open class DesignConditionsSettingFragment : AbstractDesignConditionsFragment() {

    /**
     * Subclasses can set this to false to drop the banner rows and their trailing divider from the
     * end of the list.
     */
    protected open val nailDesignRecommendationBannerEnabled: Boolean = true

    /**
     * Subclasses can set this to false to leave the design history rows out of the list.
     */
    protected open val searchHistoryEnabled: Boolean = true

    /**
     * Maps each item class that ExpandedModel adds to the holder that renders it;
     * OtherCategoryItems and PhotoContentItems both use ToggleItemsHolder.
     */
    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        super.registerViewHolder(manager)

        manager.register(HeaderConditions::class.java, HeaderConditionsHolder.Companion)
        manager.register(ServicesPhotosHashTagRecord::class.java, DesignSearchHashTagHolder.Companion)
        manager.register(OtherCategoryItems::class.java, ToggleItemsHolder.Companion)
        manager.register(ServicesPhotosRecordTagsTagCategoryRecord::class.java, DesignSearchPhotoTagHolder.Companion)
        manager.register(PhotoSearchConditions::class.java, DesignSearchRefinementHolder.Companion)
        manager.register(PhotoColorTag::class.java, DesignSearchColorTagHolder.Companion)
        manager.register(ServicesPromotionBannerAdBannerRecord::class.java, NBBannerHolder.Companion)
        manager.register(PhotoContentItems::class.java, ToggleItemsHolder.Companion)
        manager.register(Divider::class.java, DividerHolder.Companion)
    }

    /**
     * Adds the search conditions menu and tints its icon with primary_400.
     */
    override fun initToolbar(toolbar: Toolbar) {
        super.initToolbar(toolbar)
        toolbar.inflateMenu(R.menu.search_conditions)
        val menu = toolbar.menu.findItem(R.id.menu_search_conditions)
        menu.editIconColor(R.color.primary_400)
    }

    /**
     * Both models are built on first access, and building model also builds originModel, because
     * ExpandedModel takes it as its origin.
     */
    override val originModel: OriginModel by lazy { OriginModel() }
    override val model: ExpandedModel by lazy { ExpandedModel(originModel) }

    override fun onAfterCreate(savedInstanceState: Bundle?) {
        super.onAfterCreate(savedInstanceState)
        // When a "pelvofen_scheme" argument is present, the stored "conditions" argument is
        // replaced with PhotoSearchConditions.instance().
        if (safeArguments.containsKey("pelvofen_scheme")) {
            safeArguments.putSerializable("conditions", PhotoSearchConditions.instance())
        }
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        // The clear button goes through model.reset, which clears the conditions and the keyword
        // text and then rebuilds the list.
        binding.btnSearch.setOnClickListener { onSearch() }
        binding.btnConditionsClear.setOnClickListener { model.reset() }
        enableEditKeyword()
        homeActivity.hideNavigationMenu()

        // Restores any saved free word with the cursor at its end, then registers model as both
        // the cursor listener and the text watcher, so typing and moving the cursor both start a
        // hash tag lookup.
        val editKeyword = this.editKeyword
        editKeyword.run {
            conditions.freeWord.takeIf { it.isNotEmpty() }?.also {
                setText(it, TextView.BufferType.NORMAL)
                setSelection(it.length)
            }
            setChangeCursorListener(model)
            addTextChangedListener(model)
            // Focus and the keyboard are requested only when the "focusable" argument is true; the
            // keyboard opens from a global layout callback, after the field has been laid out.
            if (safeArguments.getBoolean("focusable")) {
                requestFocus()
                ViewUtil.addOnGlobalLayoutListener(this, this@DesignConditionsSettingFragment) {
                    ViewUtil.showKeybord(this)
                }
            }
            // Returns true only for the IME search action, which hides the keyboard and runs
            // onSearch; any other action returns false, so default handling stays.
            setOnEditorActionListener { _, actionId, _ ->
                val detect = actionId == EditorInfo.IME_ACTION_SEARCH
                if (detect) {
                    ViewUtil.hideKeybord(this)
                    onSearch()
                }
                detect
            }
        }
    }

    override fun onAfterResume() {
        super.onAfterResume()
        // Reloads design history on every resume; the historyHelper observer registered in
        // ExpandedModel then rebuilds the list.
        historyHelper.loadDesign()
    }

    /**
     * Observers are removed here so that later model or history updates don't rebuild the list of
     * a destroyed view; this also shows the navigation menu again, which onAfterCreateView hid.
     */
    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        originModel.unregisterAllObserver()
        model.unregisterAllObserver()
        homeActivity.showNavigationMenu()
    }

    /** 絞込み条件のカテゴリ一覧*/
    inner class OriginModel : ListModel<Wrap<ServicesPhotosRecordTagsTagCategoryRecord>>() {

        init {
            // The filter keeps PhotoTagManager's order among the main ids rather than the order 5,
            // 3, 2: for categories 2, 3, 4, 5 the list becomes 2, 3, 5, 4.
            val main = arrayOf(5, 3, 2)   // 先頭に表示するカテゴリ

            val tags = PhotoTagManager.instance()

            tags.categories.filter { main.contains(it.id) }.also { header ->
                addAll(header.map { Wrap(it) })
                addAll(tags.categories.filter { !(header.contains(it)) }.map { Wrap(it) })
            }
        }

        override fun removeAt(index: Int): Wrap<ServicesPhotosRecordTagsTagCategoryRecord> {
            return super.removeAt(index)
        }
    }

    /**
     * Always overwrites freeWord with the field text, so an empty field clears the keyword before
     * the results are shown.
     */
    fun onSearch() {
        conditions.freeWord = editKeyword.text.toString()
        replaceSearchResult(conditions)
    }

    /**
     * Unlike onSearch, this keeps the existing freeWord when the field is empty, then opens tag
     * choices for this category with the current conditions.
     */
    fun replaceDesignTagChoices(category: ServicesPhotosRecordTagsTagCategoryRecord) {
        val freeWord = editKeyword.text.toString().takeIf { it.isNotEmpty() }
        if (null != freeWord) conditions.freeWord = freeWord

        homeActivity.hideNavigationMenu()   // 画面最下部のバーを非表示にする
        replaceFragment(DesignTagChoicesFragment::class.java, DesignTagChoicesFragment.arguments(category.id, conditions))
    }

    inner class ExpandedModel(origin: OriginModel) : ExpandedListModel<Any, Wrap<ServicesPhotosRecordTagsTagCategoryRecord>>(origin, handlerToAudible)
        , MyEditTextView.ChangeCursorListener, TextWatcher
    {

        // Hash tag candidates for the typed keyword; its updates rebuild the list through the
        // observer registered in init.
        private val hashTagModel: HashTagModel = HashTagModel(conditions, "", this@DesignConditionsSettingFragment)

        fun selectedHashTag(hashTag: ServicesPhotosHashTagRecord) {
            hashTagModel.selectedHashTag(hashTag.word, editKeyword)
        }

        // Unregisters the hash tag and history observers before this model's own observers.
        override fun unregisterAllObserver() {
            hashTagModel.unregisterAllObserver()
            historyHelper.unregisterAllObserver()
            super.unregisterAllObserver()
        }

        // While there are hash tag candidates, the category rows are replaced by one "ハッシュタグ"
        // section followed by each candidate; the list is cleared and the update is notified here,
        // and super is not called. The loop holds hashTagModel's monitor while it runs.
        override fun originModelUpdate(adder: ExpandedItemAdder<Any>) {
            if (hashTagModel.isEmpty()) {
                super.originModelUpdate(adder)
            } else {
                clear()
                adder.add(Section("ハッシュタグ", ViewUtil.getColor(R.color.secondary_100)))
                synchronized(hashTagModel) {
                    for (wrap in hashTagModel) {
                        adder.add(wrap.value)
                    }
                }
                notifyUpdate()
            }
        }

        // The HeaderConditions row is always added first, ahead of the categories.
        override fun onBeforeOriginModelUpdate(adder: ExpandedItemAdder<Any>) {
            super.onBeforeOriginModelUpdate(adder)
            adder.add(HeaderConditions())
        }

        // One observer shared by every OtherCategoryItems and PhotoContentItems list, so a toggle
        // in any of them rebuilds the whole list.
        private val childObserver: AbstractObserver = AbstractObserver(this@DesignConditionsSettingFragment) {
            origin.notifyUpdate()
        }

        init {
            // ハッシュタグ候補や検索履歴が更新されたら一覧を更新する
            hashTagModel.registerObserver(AbstractObserver(this@DesignConditionsSettingFragment) {
                this@DesignConditionsSettingFragment.originModel.notifyUpdate()
            })
            historyHelper.registerObserver(AbstractObserver(this@DesignConditionsSettingFragment) {
                this@DesignConditionsSettingFragment.originModel.notifyUpdate()
            })
        }

        // Category id 2 becomes a color tag row, and ids 3 and 5 are added as the record itself,
        // which DesignSearchPhotoTagHolder renders. Any other id becomes a toggle list of that
        // category's tags, leaving out those that Intermediary.ForPhoto.detailOnly accepts.
        override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: Wrap<ServicesPhotosRecordTagsTagCategoryRecord>) {

            when (originItem.value.id) {
                2 -> {  // 色
                    adder.add(PhotoColorTag(originItem.value, conditions))
                }
                3, 5 -> {
                    adder.add(originItem.value)
                }
                else -> {
                    adder.add(OtherCategoryItems(originItem.value.name).apply {
                        addAll(PhotoTagManager.instance().tags(originItem.value.id).filter { !Intermediary.ForPhoto.detailOnly(it) }.map {
                            OtherCategoryItem(it, originItem.value, conditions)
                        })
                        registerObserver(childObserver)
                    })
                }
            }
        }

        // After the categories come the with-video and without-video items (ids 1 and 2), then
        // conditions itself as the refinement row, then the history rows, then the banners.
        override fun onAfterOriginModelUpdate(adder: ExpandedItemAdder<Any>) {
            adder.add(
                PhotoContentItems().apply {
                    add(PhotoContentItem(PhotoContentValue(title = "動画あり", id = 1, value = true), conditions))
                    add(PhotoContentItem(PhotoContentValue(title = "動画なし", id = 2, value = false), conditions))
                    registerObserver(childObserver)
                }
            )
            adder.add(conditions)

            if (searchHistoryEnabled) {
                historyHelper.designHistory.onEach {
                    adder.add(it)
                }
            }

            // Banners are skipped when the kind has no entry or the flag is off; the divider is
            // added only when at least one banner was added.
            NBAdBanners.instance()[NBAdBanners.Kind.DesignSearchCondition]
                ?.takeIf { nailDesignRecommendationBannerEnabled }
                ?.apply {
                    forEach {
                       adder.add(it)
                    }
                    if (isNotEmpty()) {
                        adder.add(Divider())
                    }
                }
        }

        // TextWatcher
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        // Every text change looks up hash tags using the full field text.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            hashTagModel.find(s.toString())
        }

        override fun afterTextChanged(s: Editable?) {
        }

        // On a cursor move, the lookup uses only the text before the cursor: for "nail art" with
        // start 4, it searches "nail".
        override fun update(start: Int, end: Int) {
            hashTagModel.find(editKeyword.text.toString().substring(0, start))
        }

        // Clears the conditions and the field, then rebuilds the list; the text change also sets
        // off a hash tag lookup for "".
        fun reset() {
            conditions.resetConditions()
            editKeyword.setText("", TextView.BufferType.NORMAL)
            originModel.notifyUpdate()
        }
    }

    companion object {
        @JvmStatic
        fun arguments(conditions: PhotoSearchConditions = PhotoSearchConditions.instance(), focusableEditText: Boolean = false): Bundle {
            return AbstractConditionsFragment.arguments(conditions).apply {
                putBoolean("focusable", focusableEditText)
            }
        }
    }
}
