/*
 * Shows the tag choices for one category, as a single column or, in Color mode, a grid.
 * arguments() picks a mode from the category id and the limited flag and stores it in a bundle.
 * The lazy model is built from that bundle and drives the holder type, the column count, the
 * footer and the padding. Keyword edits filter the model, the buttons navigate or clear the
 * conditions, and observers are removed before the view goes away.
 */
package jp.pelvofen.kotlin.fragment.design.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.core.AbstractListFragment
import jp.pelvofen.kotlin.model.photo.PhotoSearchConditions
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.adapter.core.AnimationDisabledGridLayoutManager
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.view.annotation.NBClick

open class DesignTagChoicesFragment : AbstractListFragment() {
    
    @ById(R.id.edit_keyword)
    lateinit var editKeyword: EditText
    @ById(R.id.img_search)
    lateinit var imgSearch: View
    @ById(R.id.layout_bottom)
    lateinit var layoutFooter: View
    
    override val layoutResourceId: Int = R.layout.fragment_design_tag_choices
    
    /**
     * Built on first access from the arguments. The casts throw if "conditions" or "mode" is
     * missing or has another type, so the bundle should come from arguments().
     */
    val model: ChoicesModel by lazy { val safeArguments = safeArguments; ChoicesModel(safeArguments.getInt("categoryId"), safeArguments.getSerializable("conditions") as PhotoSearchConditions, safeArguments.getSerializable("mode") as ChoicesModel.Mode) }
    
    @NBClick(R.id.btn_ok)
    fun onClickOk(v: View) {
        onClickNavigation()
    }
    
    @NBClick(R.id.layout_btn_clear)
    fun onClickClear(v: View) {
        model.clearConditions()
    }
    
    /**
     * Color mode uses five columns in both orientations, and every other mode uses one.
     */
    override val verticalCol: Int
        get() = if (model.mode == ChoicesModel.Mode.Color) DesignTagChoicesColorHolder.Column else 1
    
    override val horizontalCol: Int
        get() = if (model.mode == ChoicesModel.Mode.Color) DesignTagChoicesColorHolder.Column else 1
    
    /**
     * Each read builds a new manager, with span sizes taken from the model and the holder
     * generator.
     */
    override val layoutManager: RecyclerView.LayoutManager
        get() = AnimationDisabledGridLayoutManager(safeContext, mCols).apply {
            setSpanSizeLookup(model, holderGenerator)
        }
    
    override fun createAdapter(): AbstractRecyclerAdapter = AbstractRecyclerAdapter(holderGenerator, model)
    
    override fun firstLoading() {
        model.reload()
    }
    
    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        title = model.category.name
        // Only category 3 gets the keyword field, and the search icon copies its visibility so the
        // two always match.
        editKeyword.visibility = ViewUtil.getVisible(model.category.id == 3)
        imgSearch.visibility = editKeyword.visibility
        // The footer is hidden when the tagging limit is exactly 1.
        layoutFooter.visibility = ViewUtil.getVisible(model.taggingLimit != 1)
        if (model.mode == ChoicesModel.Mode.Color) {
            recyclerView.setPadding(recyclerView.paddingLeft, px(8), recyclerView.paddingRight, recyclerView.paddingBottom)
        }
        
        editKeyword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }
            
            // Filters on every keystroke, including the emptying done by the Done action below,
            // which filters with "".
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                model.filter(charSequence?.toString())
            }
            
            override fun afterTextChanged(editable: Editable?) {
            }
        })
        // Returning true consumes Done and clears the text, while other actions return false and
        // keep their default handling.
        editKeyword.setOnEditorActionListener { _, i, _ ->
            val result = i == EditorInfo.IME_ACTION_DONE
            if (result) {
                editKeyword.setText("", TextView.BufferType.NORMAL)
            }
            result
        }
    }
    
    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        // Each mode maps to its own holder. arguments() in this class yields only Default or
        // Color, so Single needs a bundle built elsewhere.
        manager.register(DesignTagChoicesModel::class.java,
            when (model.mode) {
                ChoicesModel.Mode.Default -> DesignTagChoicesHolder
                ChoicesModel.Mode.Single -> DesignTagChoicesSingleHolder
                ChoicesModel.Mode.Color -> DesignTagChoicesColorHolder
            })
    }
    
    override fun onBeforeDestroyView() {
        // The lazy model lives as long as the fragment, so its observers are dropped here to stop
        // it updating a view that is being destroyed.
        model.unregisterAllObserver()
    }
    
    override val dividerSize: Int
        get() = 0
    
    companion object {
        
        @JvmStatic
        fun arguments(categoryId: Int, conditions: PhotoSearchConditions, limited: Boolean = false): Bundle {
            val bundle = Bundle()
            
            val mode = if (categoryId == 2) ChoicesModel.Mode.Color else ChoicesModel.Mode.Default
            if (limited) {
                mode.enableLimited()
            } else {
                mode.disableLimited()
            }
            
            bundle.putInt("categoryId", categoryId)
            bundle.putSerializable("conditions", conditions)
            bundle.putSerializable("mode", mode)
            
            return bundle
        }
    }
    
}
