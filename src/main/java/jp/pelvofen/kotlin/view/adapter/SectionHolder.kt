/*
 * Binds a Section to a section row: its title, an optional description and a divider. The row
 * background is set from the model's colour before the registered binders run. Subclasses adjust
 * the title through expandedTextView and turn the divider off through dividerEnabled.
 */
package jp.pelvofen.kotlin.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.model.Section
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.BinderState

open class SectionHolder<T : Section, P : HomeChildFragment<*>>(itemView: View)
    : AbstractHolder<T, P>(itemView) {

    /**
     * Factory that creates rows from the row_section layout; the view is inflated without being
     * attached to the parent.
     */
    companion object : HolderFactory<SectionHolder<Section, HomeChildFragment<*>>> {

        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SectionHolder<Section, HomeChildFragment<*>> {
            return SectionHolder(viewGroup, inflater)
        }
    }

    init {
        put<AppCompatTextView>(R.id.txt_section) {
            view.text = it.title
            expandedTextView(view, it.title)
        }
        put<View>(R.id.divider) {
            setVisible(dividerEnabled)
        }
        // optPut may return null, so the initializer that sets the description to Gone is attached
        // only when it returns a binder; an empty description stays hidden.
        optPut<AppCompatTextView>(R.id.txt_description) {
            setVisible(it.description.isNotEmpty())
            view.text = it.description
        }?.apply {
            initializer {
                setState(BinderState.Gone)
            }
        }
    }

    open fun expandedTextView(view: AppCompatTextView, title: String){
        // Hook for subclasses to adjust the section title view
    }

    open val dividerEnabled: Boolean = true

    constructor(parent: ViewGroup?, inflater: LayoutInflater) :
            this(inflater.inflate(R.layout.row_section, parent, false))

    override fun notifyItemChanged(model: T) {
        itemView.setBackgroundColor(model.bgColor)
        super.notifyItemChanged(model)
    }

}
