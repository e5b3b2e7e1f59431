/*
 * Wraps a search input area inside an existing view. Its fields are injected by id annotations,
 * the clear button shows only while the text is non-empty, and the whole input area can be hidden
 * or shown.
 */
package jp.pelvofen.kotlin.view.binder

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import jp.pelvofen.R
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.view.MyEditTextView
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.view.annotation.NBClick
import jp.pelvofen.view.annotation.NBKnife

class SearchInputHolder(itemView: View) {

    @ById(R.id.edit_keyword)
    lateinit var editView: MyEditTextView
    @ById(R.id.btn_clear)
    lateinit var btnClear: View
    @ById(R.id.view_search_input)
    lateinit var viewInput: View

    init {
        // This call must come first, because the lateinit fields are read right after it and
        // reading them unset throws.
        NBKnife.inject(itemView, this)

        // The button starts hidden because the watcher reacts only to later edits.
        btnClear.setVisibility(View.GONE)
        this.editView.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                btnClear.visibility = ViewUtil.getVisible(conditions = *booleanArrayOf(s.toString().length > 0))
            }

            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        })
    }

    @NBClick(R.id.btn_clear)
    fun onClickClear(v: View) {
        // Emptying the text fires the watcher, which hides the clear button again.
        editView.setText("", TextView.BufferType.NORMAL)
    }

    fun disable() {
        viewInput.visibility = View.GONE
    }

    fun enable() {
        viewInput.visibility = View.VISIBLE
    }
}
