/*
 * Wraps a search text field and its clear button. A TextWatcher shows the clear button only while
 * there is text and forwards each change to an overridable hook. Clearing empties the field and
 * hides the keyboard. Callers should call destroy when the view goes away so the watcher is
 * detached.
 */
package jp.pelvofen.app.view.photo.search

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.visible
import jp.pelvofen.databinding.RowSearchInputBinding

open class SearchInputHolder(val binding: RowSearchInputBinding) {
    /**
     * Kept in a field so destroy can remove the same instance that init added.
     */
    private val watcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Runs on every change, so deleting the last character hides the button again.
            binding.btnClear.visibility = ViewUtil.getVisible(s.toString().isNotEmpty())
            this@SearchInputHolder.onTextChanged(s, start, before, count)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun afterTextChanged(s: Editable?) {}
    }

    init{
        // Hidden at the start because the watcher only reacts to later edits.
        binding.btnClear.gone()

        binding.editKeyword.addTextChangedListener(watcher)
        binding.btnClear.setOnClickListener {
            // Setting the empty text also fires the watcher, which hides the button and calls the
            // hook.
            binding.editKeyword.setText("", TextView.BufferType.NORMAL)
            ViewUtil.hideKeybord(binding.editKeyword)
        }
    }

    /**
     * Hides the whole input area; the listener stays attached.
     */
    fun disable() { binding.viewSearchInput.gone() }
    fun enable() { binding.viewSearchInput.visible() }

    /**
     * Afterwards, text changes no longer update the button or reach the hook.
     */
    fun destroy(){ binding.editKeyword.removeTextChangedListener(watcher) }

    /**
     * 入力欄の文字列が変わった時に呼ばれる
     *
     * @param s 入力された文字列
     * @param start 変更の開始位置
     * @param before 変更された文字数
     * @param count 挿入された文字数
     * */
    protected open fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
}
