/*
 * Binds a FreeWord model to a search row made of a text field and a flexbox of removable keyword
 * chips. The field's Done action feeds text into the model, and the flexbox is rebuilt from the
 * stored keyword. Each chip's FreeWordItem relays its changes back through the FreeWord's own
 * update.
 */
package jp.pelvofen.app.view.salon.search

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.google.android.flexbox.FlexboxLayout

import jp.pelvofen.R
import jp.pelvofen.app.fragment.dialog.SearchConditionsForRelatedToSalonDialog
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowSalonSearchFreewordBinding

class FreeWordHolder(
    viewGroup: ViewGroup,
    inflater: LayoutInflater
)
    : NBHolder<FreeWord, RowSalonSearchFreewordBinding, SearchConditionsForRelatedToSalonDialog<*>>(
    RowSalonSearchFreewordBinding.inflate(inflater, viewGroup, false)
) {
    /**
     * Margin set on all four sides of each chip, computed once on first use.
     */
    private val divider: Int by lazy { px(4) }

    init {
        binding.txtTitle.setLeftDrawable(R.drawable.ic_active_menu_icon_publish, 12)
        register(binding.editKeyword) { model ->
            view.setOnEditorActionListener { v, actionId, event ->
                val ready = actionId == EditorInfo.IME_ACTION_DONE
                // Only Done is handled; returning ready leaves other editor actions unconsumed.
                if (ready) {
                    view.text?.toString()?.also {
                        view.setText("", TextView.BufferType.NORMAL)
                        model.add(it)
                        // Focus is requested again after 500 ms so the next word can be typed.
                        this@FreeWordHolder.parent.postDelay(500L) {
                            view.requestFocus()
                        }
                    }
                }
                ready
            }
        }
            .destroy {
                view.setOnEditorActionListener(null)
                ViewUtil.hideKeybord(view)
            }

        register(binding.flexbox) { model ->
            view.removeAllViews()
            // The old chips are cleared just before this, so each update yields one chip per
            // stored token without duplicates.
            model.conditions.keyword?.split("\\s", "　", " ")?.forEach { keyword ->
                FreeWordItemHolder(inflater).let {
                    it.parentTraceable = this@FreeWordHolder.parentTraceable
                    // The chip is inflated with no parent and gets FlexboxLayout params only once
                    // added here, so the cast below depends on this order.
                    view.addView(it.itemView)
                    (it.itemView.layoutParams as FlexboxLayout.LayoutParams).also { layoutParam ->
                        layoutParam.leftMargin = divider
                        layoutParam.topMargin = divider
                        layoutParam.rightMargin = divider
                        layoutParam.bottomMargin = divider
                    }
                    it.notifyItemChanged(FreeWordItem(keyword, model.conditions).also { item ->
                        item.registerObserver(AbstractObserver(this@FreeWordHolder) {
                            model.notifyUpdate()
                        })
                    })
                }

            }
        }
    }
    /**
     * Lets callers create this holder through the shared HolderFactory interface.
     */
    companion object : HolderFactory<FreeWordHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): FreeWordHolder {
            return FreeWordHolder(viewGroup, inflater)
        }
    }
}
