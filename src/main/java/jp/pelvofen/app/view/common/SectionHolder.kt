/*
 * Binds a Section model into a row with a title, an optional left icon, a divider, a description
 * and an action button. The init block registers one bind lambda per view. notifyItemChanged
 * paints the row background from the model's bgColor before the base holder's update runs. The
 * companion factory builds the generic holder, and subclasses can override dividerEnabled to hide
 * the divider.
 */
package jp.pelvofen.app.view.common

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.model.Section
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.databinding.RowSectionBinding

open class SectionHolder<T: Section, P: HomeChildFragment<*, *>>(viewGroup: ViewGroup?, inflater: LayoutInflater) : NBHolder<T, RowSectionBinding, P>(RowSectionBinding.inflate(inflater, viewGroup, false)) {
    companion object: HolderFactory<SectionHolder<Section, HomeChildFragment<*, *>>> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SectionHolder<Section, HomeChildFragment<*, *>> {
            return SectionHolder(viewGroup, inflater)
        }
    }

    /**
     * The divider lambda reads this getter each time it runs, so an overriding subclass decides
     * divider visibility on every bind.
     */
    open val dividerEnabled: Boolean get() = true

    init {
        register(binding.txtSection) { binder, model ->
            binder.view.text = model.title
            val icon = model.leftIcon
            if (icon != null) {
                binder.view.setLeftDrawable(icon.id, icon.size, colorRes = icon.colorId)
            } else {
                // compoundDrawables is ordered left, top, right, bottom, so this clears only the
                // left icon and keeps the other three, which stops a reused row from showing an
                // earlier model's icon.
                val drawables = binder.view.compoundDrawables
                binder.view.setCompoundDrawables(null, drawables[1], drawables[2], drawables[3])
            }
        }
        register(binding.divider) { binder, _ ->
            binder.setVisible(dividerEnabled)
        }
        register(binding.txtDescription) { binder, model ->
            binder.setVisible(model.description.isNotEmpty())
            binder.view.text = model.description
        }.initializer {
            // Starts the description as BinderState.Gone. The bind block then shows it only for a
            // non-empty description.
            it.setState(BinderState.Gone)
        }
        register(binding.btnAction) { binder, model ->
            binder.setVisible(model.buttonAction != null)
            binder.view.text = model.buttonAction?.title ?: ""
            binder.view.setOnClickListener {
                model.buttonAction?.action?.invoke()
            }
        }.initializer {
            it.setState(BinderState.Gone)
        }
    }

    override fun notifyItemChanged(model: T) {
        itemView.setBackgroundColor(model.bgColor)
        super.notifyItemChanged(model)
    }
}
