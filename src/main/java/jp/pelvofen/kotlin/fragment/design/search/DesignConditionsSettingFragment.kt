/*
 * Builds the design search conditions screen. OriginModel holds the photo tag categories, and
 * ExpandedModel expands them into rows: category or color rows, video and reservation toggles, the
 * conditions row, a UI row, an optional banner and design history. Typing in editKeyword or moving
 * its cursor starts a hashtag lookup, and while there are matches the list shows a hashtag section
 * instead. Observers on hashTagModel and historyHelper call originModel.notifyUpdate to refresh
 * the list. Searching copies the keyword into conditions and shows results, and all observers are
 * dropped in onBeforeDestroyView.
 */
package jp.pelvofen.kotlin.fragment.design.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import jp.pelvofen.R
import jp.pelvofen.adapter.core.ExpandedItemAdder
import jp.pelvofen.kotlin.fragment.AbstractConditionsFragment
import jp.pelvofen.kotlin.model.Section
import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.model.common.ExpandedListModel
import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.model.photo.HashTag
import jp.pelvofen.kotlin.model.photo.HashTagModel
import jp.pelvofen.kotlin.model.photo.PhotoSearchConditions
import jp.pelvofen.kotlin.model.photo.PhotoTagCategory
import jp.pelvofen.kotlin.util.PhotoTagManager
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.binder.photo.PhotoColorTag
import jp.pelvofen.kotlin.view.adapter.binder.photo.search.DesignSearchColorTagHolder
import jp.pelvofen.kotlin.view.adapter.binder.photo.search.DesignSearchDateHolder
import jp.pelvofen.kotlin.view.adapter.binder.photo.search.DesignSearchHasVideo
import jp.pelvofen.kotlin.view.adapter.binder.photo.search.DesignSearchHasVideoHolder
import jp.pelvofen.kotlin.view.adapter.binder.photo.search.DesignSearchHashTagHolder
import jp.pelvofen.kotlin.view.adapter.binder.photo.search.DesignSearchPhotoTagHolder
import jp.pelvofen.kotlin.view.adapter.binder.photo.search.DesignSearchReservation
import jp.pelvofen.kotlin.view.adapter.binder.photo.search.DesignSearchReservationHOlder
import jp.pelvofen.kotlin.view.adapter.binder.photo.search.DesignSearchUIHolder
import jp.pelvofen.kotlin.view.adapter.binder.photo.search.DesignSearchUIItem
import jp.pelvofen.kotlin.view.adapter.binder.photo.search.NailDesignRecommendationBanner
import jp.pelvofen.kotlin.view.adapter.binder.photo.search.NailDesignRecommendationBannerHolder
import jp.pelvofen.view.MyEditTextView
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import kotlin.jvm.JvmStatic

open class DesignConditionsSettingFragment : AbstractDesignConditionsFragment() {
    /**
     * Subclasses can override this with false to leave the recommendation banner out of the rows
     * built in onAfterOriginModelUpdate.
     */
    protected open val nailDesignRecommendationBannerEnabled = true

    /**
     * Copies the categories from PhotoTagManager once, at construction, in the order the manager
     * returns them.
     */
    inner class OriginModel() : ListModel<PhotoTagCategory>() {
        init {
            PhotoTagManager.instance().categories.forEach {
                this@OriginModel.add(it)
            }
        }

        override fun removeAt(index: Int): PhotoTagCategory {
            return super.removeAt(index)
        }
    }

    override val originModel: OriginModel by lazy { OriginModel() }

    inner class ExpandedModel(origin: OriginModel) : ExpandedListModel<Any, PhotoTagCategory>(origin, this@DesignConditionsSettingFragment.handlerToAudible),
            MyEditTextView.ChangeCursorListener, TextWatcher {

        private val hashTagModel: HashTagModel = HashTagModel(conditions, this@DesignConditionsSettingFragment)

        init {
            // Both observers only call notifyUpdate on the origin model, so a new hashtag result
            // or newly loaded history refreshes the list.
            this.hashTagModel.registerObserver(AbstractObserver(this@DesignConditionsSettingFragment) {
                this@DesignConditionsSettingFragment.originModel.notifyUpdate()
            })

            historyHelper.registerObserver(AbstractObserver(this@DesignConditionsSettingFragment) {
                this@DesignConditionsSettingFragment.originModel.notifyUpdate()
            })
        }

        fun selectedHashTag(hashTag: HashTag) {
            hashTagModel.selectedHashTag(hashTag.word, this@DesignConditionsSettingFragment.editKeyword)
        }

        /**
         * setText with an empty string also fires onTextChanged once the model is attached as a
         * TextWatcher, so a reset also runs a hashtag lookup on empty text.
         */
        fun reset() {
            conditions.resetConditions()
            editKeyword.setText("", TextView.BufferType.NORMAL)
            originModel.notifyUpdate()
        }

        /**
         * Called from onBeforeDestroyView; removes the hashtag and history observers before the
         * base class removes its own.
         */
        override fun unregisterAllObserver() {
            this.hashTagModel.unregisterAllObserver()
            historyHelper.unregisterAllObserver()
            super.unregisterAllObserver()
        }

        override fun originModelUpdate(adder: ExpandedItemAdder<Any>) {
            // With no hashtag matches the base class builds the normal category rows; otherwise
            // this model's rows are replaced by a "ハッシュタグ" header followed by every matching tag.
            if (hashTagModel.isEmpty()) {
                super.originModelUpdate(adder)
            } else {
                this.clear()
                val color = ViewUtil.getColor(R.color.secondary_100)
                adder.add(Section("ハッシュタグ", color))
                // Iterates while holding hashTagModel's monitor, the same lock any other code
                // synchronizing on that model uses.
                synchronized(hashTagModel) {
                    hashTagModel.forEach { adder.add(it) }
                }
                this.notifyUpdate()
            }
        }

        override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: PhotoTagCategory) {
            // A category whose tagCategory is "color" becomes a PhotoColorTag bound to conditions
            // and is drawn by DesignSearchColorTagHolder; any other category is added as is and
            // drawn by DesignSearchPhotoTagHolder.
            if (originItem.tagCategory == "color") {
                adder.add(PhotoColorTag(originItem, conditions))
            } else {
                adder.add(originItem)
            }
        }

        override fun onAfterOriginModelUpdate(adder: ExpandedItemAdder<Any>) {
            // Fixed order after the categories: video toggle, reservation toggle, the conditions
            // object itself (drawn by DesignSearchDateHolder), the UI row, the optional banner,
            // then each design history entry.
            adder.add(DesignSearchHasVideo(conditions))
            adder.add(DesignSearchReservation(conditions))
            adder.add(conditions)
            adder.add(DesignSearchUIItem())

            if (nailDesignRecommendationBannerEnabled) {
                adder.add(NailDesignRecommendationBanner())
            }

            this@DesignConditionsSettingFragment.historyHelper.designHistory
                    .forEach { adder.add(it) }
        }

        /**
         * Each text change looks up hashtags for the whole text, whereas update uses only the text
         * before the cursor.
         */
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            hashTagModel.find(s.toString())
        }

        // Looks up hash tags for the text before the cursor
        override fun update(start: Int, end: Int) {
            val s = editKeyword.text.toString()
            // Example: with text "nail art" and the cursor at 4, the lookup word is "nail"; start
            // must lie within 0..length or substring throws.
            val text = s.substring(0, start)
            hashTagModel.find(text)
        }

        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    }

    /**
     * Created on first access, which is also when the hashtag and history observers are
     * registered.
     */
    override val model: ExpandedModel by lazy { ExpandedModel(originModel) }

    fun onSearch() {
        // Stores the keyword even when it is empty, unlike replaceDesignTagChoices, which only
        // overwrites freeWord with non-empty text.
        conditions.freeWord = editKeyword.text.toString()
        replaceSearchResult(conditions)
    }

    fun replaceDesignTagChoices(category: PhotoTagCategory) {
        // Empty text leaves the existing freeWord unchanged.
        editKeyword.text.toString().takeIf { it.isNotEmpty() }?.let {
            conditions.freeWord = it
        }
        // The navigation menu is hidden for the tag choices screen, and onAfterResume shows it
        // again.
        homeActivity.hideNavigationMenu()
        replaceFragment(DesignTagChoicesFragment::class.java,
                DesignTagChoicesFragment.arguments(category.id, conditions)
        )
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        super.registerViewHolder(manager)

        // Maps each row class that ExpandedModel adds to the holder factory that draws it.
        manager.register(HashTag::class.java, DesignSearchHashTagHolder.Companion)
        manager.register(PhotoTagCategory::class.java, DesignSearchPhotoTagHolder.Companion)
        manager.register(PhotoSearchConditions::class.java, DesignSearchDateHolder.Companion)
        manager.register(DesignSearchUIItem::class.java, DesignSearchUIHolder.Companion)
        manager.register(PhotoColorTag::class.java, DesignSearchColorTagHolder.Companion)
        manager.register(NailDesignRecommendationBanner::class.java, NailDesignRecommendationBannerHolder.Companion)
        manager.register(DesignSearchHasVideo::class.java, DesignSearchHasVideoHolder.Companion)
        manager.register(DesignSearchReservation::class.java, DesignSearchReservationHOlder.Companion)
    }

    override fun initToolbar(toolbar: Toolbar) {
        super.initToolbar(toolbar)

        toolbar.inflateMenu(R.menu.search_conditions)
        // Tints the search conditions menu icon with primary_400.
        ViewUtil.tintDrawable(toolbar.menu.findItem(R.id.menu_search_conditions).icon,
                ViewUtil.getColor(R.color.primary_400)
        )
    }

    override fun onAfterCreate(savedInstanceState: Bundle?) {
        super.onAfterCreate(savedInstanceState)

        // Opened from a scheme: start from fresh conditions
        if (safeArguments.containsKey("scheme")) {
            safeArguments.putSerializable("conditions", PhotoSearchConditions.instance())
        }

    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        enableEditKeyword()

        // Puts the saved free word back into the field with the cursor at its end; this runs
        // before the model is attached as a listener, so it does not start a hashtag lookup.
        conditions.freeWord.takeIf { it.isNotEmpty() }?.let {
            editKeyword.setText(it, android.widget.TextView.BufferType.NORMAL)
            editKeyword.setSelection(it.length)
        }

        editKeyword.setChangeCursorListener(model)
        editKeyword.addTextChangedListener(model)

        // When "focusable" is true, the field takes focus and the keyboard is shown only after a
        // global layout pass.
        if (safeArguments.getBoolean("focusable")) {
            editKeyword.requestFocus()
            ViewUtil.addOnGlobalLayoutListener(editKeyword, this) {
                ViewUtil.showKeybord(editKeyword)
            }
        }

        editKeyword.setOnEditorActionListener { _, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_SEARCH).also {
                if (it) {
                    onSearch()
                }
            }
        }
    }

    override fun onAfterResume() {
        super.onAfterResume()

        // Reloads the design history on every resume, and its observer then refreshes the list.
        historyHelper.loadDesign()

        homeActivity.showNavigationMenu()
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()

        // Reading model here creates it lazily if it was never used, so its observers are
        // registered and then removed at once.
        originModel.unregisterAllObserver()
        model.unregisterAllObserver()
    }

    companion object {
        @JvmStatic
        fun arguments(conditions: PhotoSearchConditions = PhotoSearchConditions.instance(),
                focusableEditText: Boolean = false): Bundle {
            // Adds "focusable" to the base bundle holding the conditions; onAfterCreateView reads
            // it. The defaults give fresh conditions and no focus.
            val args = AbstractConditionsFragment.arguments(conditions)
            args.putBoolean("focusable", focusableEditText)
            return args
        }
    }
}
