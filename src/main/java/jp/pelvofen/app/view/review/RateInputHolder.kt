/*
 * Renders a three-choice rating picker (perfect, great, good) and writes the chosen rate back into
 * the shared ReviewForm. Each choice has a tap target, an icon and a label, all registered against
 * the same RateInputItem. The tap blocks set form.rate and pass the model to notifyItemChanged.
 * The icon and label blocks restyle only from form.rate, so a tap on one choice changes how all
 * three are drawn.
 */
package jp.pelvofen.app.view.review

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.api.generated.CoreModelsSalonsBasicSalonReviewRate
import jp.pelvofen.app.fragment.salon.SalonReviewFragment
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCircle
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowPostReviewRateBinding
import jp.pelvofen.R

/**
 * The binding is inflated with attachToRoot false, so attaching the row view is left to whoever
 * holds the holder.
 */
class RateInputHolder(
    viewGroup: ViewGroup,
    inflater: LayoutInflater
) : NBHolder<RateInputItem, RowPostReviewRateBinding, SalonReviewFragment>(
    RowPostReviewRateBinding.inflate(inflater, viewGroup, false)
) {
    /**
     * Lets the holder be created through HolderFactory from a parent group and an inflater.
     */
    companion object : HolderFactory<RateInputHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): RateInputHolder {
            return RateInputHolder(viewGroup, inflater)
        }
    }

    init {

        // Tapping overwrites any earlier rate, and tapping the choice that is already selected
        // sets the same value again.
        register(binding.viewRatePerfect) { model ->
            view.setOnClickListener {
                model.form.rate = CoreModelsSalonsBasicSalonReviewRate.PERFECT
                notifyItemChanged(model)
            }
        }

        // The selected icon takes the choice's accent colour at full size, and the unselected
        // icons turn gray at 0.8. For example, with rate GREAT this icon is gray at 0.8 while
        // imgRateGreat is yellow at 1.0. If the rate matches none of the three, every icon is gray
        // and shrunk.
        register(binding.imgRatePerfect) { model ->
            view.setColorFilter(
                ViewUtil.getColor(
                    if (model.form.rate == CoreModelsSalonsBasicSalonReviewRate.PERFECT) R.color.primary_light
                    else R.color.icon_gray
                )
            )
            view.scaleX =
                if (model.form.rate == CoreModelsSalonsBasicSalonReviewRate.PERFECT) 1f else 0.8f
            // Copying scaleX keeps the shrink the same on both axes.
            view.scaleY = view.scaleX
            // The circle background is the same whatever the rate, so only tint and scale mark the
            // selection.
            view.editAppearance {
                editCircle(R.color.light)
            }
        }

        // The label follows the icon's rule: accent colour and bold when selected, secondary_900
        // and normal weight otherwise.
        register(binding.txtRatePerfect) { model ->
            view.setTextColor(
                ViewUtil.getColor(
                    if (model.form.rate == CoreModelsSalonsBasicSalonReviewRate.PERFECT) R.color.primary_light
                    else R.color.secondary_900
                )
            )
            view.setTypeface(
                if (model.form.rate == CoreModelsSalonsBasicSalonReviewRate.PERFECT) Typeface.DEFAULT_BOLD
                else Typeface.DEFAULT
            )
        }

        // Same pattern as the perfect choice, with GREAT as the value and icon_yellow as the
        // accent.
        register(binding.viewRateGreat) { model ->
            view.setOnClickListener {
                model.form.rate = CoreModelsSalonsBasicSalonReviewRate.GREAT
                notifyItemChanged(model)
            }
        }

        register(binding.imgRateGreat) { model ->
            view.setColorFilter(
                ViewUtil.getColor(
                    if (model.form.rate == CoreModelsSalonsBasicSalonReviewRate.GREAT) R.color.icon_yellow
                    else R.color.icon_gray
                )
            )
            view.scaleX =
                if (model.form.rate == CoreModelsSalonsBasicSalonReviewRate.GREAT) 1f else 0.8f
            view.scaleY = view.scaleX
            view.editAppearance {
                editCircle(R.color.light)
            }
        }

        register(binding.txtRateGreat) { model ->
            view.setTextColor(
                ViewUtil.getColor(
                    if (model.form.rate == CoreModelsSalonsBasicSalonReviewRate.GREAT) R.color.icon_yellow
                    else R.color.secondary_900
                )
            )
            view.setTypeface(
                if (model.form.rate == CoreModelsSalonsBasicSalonReviewRate.GREAT) Typeface.DEFAULT_BOLD
                else Typeface.DEFAULT
            )
        }

        // Same pattern again for GOOD, whose accent colour is blue_500.
        register(binding.viewRateGood) { model ->
            view.setOnClickListener {
                model.form.rate = CoreModelsSalonsBasicSalonReviewRate.GOOD
                notifyItemChanged(model)
            }
        }

        register(binding.imgRateGood) { model ->
            view.setColorFilter(
                ViewUtil.getColor(
                    if (model.form.rate == CoreModelsSalonsBasicSalonReviewRate.GOOD) R.color.blue_500
                    else R.color.icon_gray
                )
            )
            view.scaleX =
                if (model.form.rate == CoreModelsSalonsBasicSalonReviewRate.GOOD) 1f else 0.8f
            view.scaleY = view.scaleX
            view.editAppearance {
                editCircle(R.color.light)
            }
        }

        register(binding.txtRateGood) { model ->
            view.setTextColor(
                ViewUtil.getColor(
                    if (model.form.rate == CoreModelsSalonsBasicSalonReviewRate.GOOD) R.color.blue_500
                    else R.color.secondary_900
                )
            )
            view.setTypeface(
                if (model.form.rate == CoreModelsSalonsBasicSalonReviewRate.GOOD) Typeface.DEFAULT_BOLD
                else Typeface.DEFAULT
            )
        }
    }
}
