/*
 * Builds the salon-detail row that shows how many menus are visible and a refine button which
 * opens or closes a set of category chips. Tapping the button toggles the model and asks for the
 * row to be bound again. That rebind recolours the button, label and arrow from
 * hasDisplayConditions and fills or hides the flexbox. Each chip keeps no selection of its own: it
 * asks the model through refine and contains, keyed by category id. The initializer blocks give
 * the button and flexbox a neutral starting look, and the register blocks restyle them for each
 * model.
 */
package jp.pelvofen.app.view.salon

import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.android.flexbox.FlexboxLayout
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.ServicesRecordsSalonsMenusSalonMenuRecordCategory
import jp.pelvofen.app.fragment.common.NBFragment
import jp.pelvofen.app.model.common.ToggleItem
import jp.pelvofen.app.model.common.ToggleItemHolder
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.editStroke
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowSalonDetailRefineMenuBinding

class RefineSalonMenuHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<RefineSalonMenu, RowSalonDetailRefineMenuBinding, NBFragment<*>>(RowSalonDetailRefineMenuBinding.inflate(inflater, viewGroup, false)) {
    /**
     * Margin set on all four sides of every chip, so two neighbouring chips end up two margins
     * apart; it is computed lazily on first use.
     */
    private val divider by lazy { px(4) }

    companion object : HolderFactory<RefineSalonMenuHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): RefineSalonMenuHolder {
            return RefineSalonMenuHolder(viewGroup, inflater)
        }
    }

    init {
        register(binding.txtCount) { model ->
            view.text = "%d件".format(model.visibleCount)
        }

        register(binding.btnRefineMenu) { model ->
            view.editAppearance { editCorner(16, if (model.hasDisplayConditions) R.color.primary_50 else R.color.light); editStroke(if (model.hasDisplayConditions) R.color.primary_400 else R.color.secondary_300) }

            view.setOnClickListener {
                // Toggling alone changes nothing on screen; notifyItemChanged re-runs every binder
                // so the chips appear or disappear and the colours follow.
                model.toggle()
                notifyItemChanged(model)
            }
        }.initializer {
            view.editAppearance {
                editCorner(16, R.color.light)
                editStroke(R.color.secondary_300)
            }
        }

        register(binding.txtRefineMenu) { model ->
            view.setTextColor(ViewUtil.getColor(if (model.hasDisplayConditions) R.color.primary_400 else R.color.secondary_900))
        }

        register(binding.imgArrow) { model ->
            view.setImageBitmap(ViewUtil.getVectorDrawableBitmap(R.drawable.ic_arrow_down, ViewUtil.getColor(if (model.hasDisplayConditions) R.color.primary_400 else R.color.secondary_900)))
        }

        register(binding.flexboxCategory) { model ->
            view.removeAllViews()

            if (!model.isOpen) {
                setState(BinderState.Gone)
                return@register
            }

            setState(BinderState.Visible)
            model.getDisplayMenuCategories().forEach { category ->
                ToggleItemHolder<RefineSalonMenuHolder>(inflater).also {
                    view.addView(it.itemView)
                    it.setParentTraceable { this@RefineSalonMenuHolder }

                    // The cast relies on addView having already run, since adding the view to the
                    // flexbox gives it flexbox layout params.
                    val params = it.itemView.layoutParams as FlexboxLayout.LayoutParams
                    params.setMargins(divider, divider, divider, divider)

                    it.notifyItemChanged(
                        object : ToggleItem<ServicesRecordsSalonsMenusSalonMenuRecordCategory, Int>(category, category.id, category.name) {
                            override fun toggle() {
                                model.refine(category.id)
                            }

                            override fun contains(): Boolean {
                                return model.contains(category.id)
                            }
                        }
                    )
                }
            }
        }.initializer {
            view.editAppearance {
                editCorner(4, R.color.secondary_100)
            }
        }
    }
}
