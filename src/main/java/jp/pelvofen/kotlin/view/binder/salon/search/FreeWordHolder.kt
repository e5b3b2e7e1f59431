/*
 * Binds the free-word row of the salon search conditions dialog. Pressing IME Done in the text
 * field passes the typed text to FreeWord.add. A flexbox shows one removable chip for each word of
 * conditions.keyword, and every chip gets its own FreeWordItem over the same conditions object. An
 * observer on each chip calls notifyUpdate on the row's FreeWord, so removing a chip is reported
 * to the row.
 */
package jp.pelvofen.kotlin.view.binder.salon.search

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.dialog.SalonSearchConditionsDialog
import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.util.setLeftDrawable
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.ViewBinder
import jp.pelvofen.view.MyEditTextView

class FreeWordHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHolder<FreeWord, SalonSearchConditionsDialog>(inflater.inflate(R.layout.row_salon_search_freeword, viewGroup, false)) {
    companion object : HolderFactory<FreeWordHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) =
                FreeWordHolder(viewGroup, inflater)
    }

    /**
     * Margin put on all four sides of each chip, computed once on first access.
     */
    internal val divider: Int by lazy { px(4) }

    val editBinder: ViewBinder<MyEditTextView, FreeWord> =
            Binder<MyEditTextView, FreeWord>(R.id.edit_keyword)
                    .update { item ->
                        view.setOnEditorActionListener { _, actionId, _ ->
                            val done = actionId == EditorInfo.IME_ACTION_DONE
                            if (done)
                                // A null text adds nothing. The field is cleared after the keyword
                                // has been read, so the box is empty for the next word.
                                view.text?.toString()?.let { keyword ->
                                    view.setText("", TextView.BufferType.NORMAL)
                                    item.add(keyword)
                                    // give focus back to the input once the list has been rebuilt
                                    parent.postDelay(500.toLong()) {
                                        view.requestFocus()
                                    }
                                }
                            // Returning true only for Done marks just that action as handled and
                            // leaves other editor actions to default handling.
                            done
                        }
                    }
                    .destroy {
                        // Removing the listener stops a released view from adding words to its
                        // last item.
                        view.setOnEditorActionListener(null)
                        ViewUtil.hideKeybord(view)
                    }

    init {
        put(R.id.txt_title)
                .initializer {
                    view.setLeftDrawable(R.drawable.ic_active_menu_icon_publish, 12)
                }
        put(editBinder)
        // Chips are rebuilt on every bind, and clearing first keeps old chips from piling up.
        put<FlexboxLayout, FreeWord>(R.id.flexbox) { item ->
            view.removeAllViews()

            // A null keyword gives no chips, while "gel nail" gives two chips, gel and nail.
            item.conditions.keyword
                    ?.split("\\s", "　", " ")
                    ?.forEach { keyword ->
                        val holder = FreeWordItemHolder(inflater)
                        holder.parentTraceable = parentTraceable
                        // The chip is inflated without a parent, so its FlexboxLayout.LayoutParams
                        // exist only after addView, which is why the margins are set afterwards.
                        view.addView(holder.itemView)
                        (holder.itemView.layoutParams as FlexboxLayout.LayoutParams)
                                .apply {
                                    leftMargin = divider
                                    topMargin = divider
                                    rightMargin = divider
                                    bottomMargin = divider
                                }
                        holder.notifyItemChanged(FreeWordItem(keyword, item.conditions).apply {
                            registerObserver(AbstractObserver(this@FreeWordHolder) {
                                item.notifyUpdate()
                            })
                        })
                    }
        }
    }

}
