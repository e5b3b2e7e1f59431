/*
 * Binds the practitioner detail header. The init block registers a binder for each of the icon,
 * name, naming fee and tax-excluded views, reading from a HeaderItem. notifyItemChanged first runs
 * the base binding. It then fills a related-user block with the salon members linked to the
 * practitioner, and appends a salon link that opens SalonFragment for that salon.
 */
package jp.pelvofen.app.view.practitioner

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.api.generated.UtilsTaxIndication
import jp.pelvofen.app.fragment.practitioner.PractitionerDetailFragment
import jp.pelvofen.app.fragment.salon.SalonFragment
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowPractitionerDetailHeaderBinding

class HeaderHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<HeaderItem, RowPractitionerDetailHeaderBinding, PractitionerDetailFragment>(
        RowPractitionerDetailHeaderBinding.inflate(inflater, viewGroup, false)
    ) {
    companion object : HolderFactory<HeaderHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): HeaderHolder {
            return HeaderHolder(viewGroup, inflater)
        }

        /**
         * Picks the quality-85 URL at 640 width, which matches the width passed with it when the
         * icon is set.
         */
        private val imageUrl: (NBImage) -> String = {
            it.get_q85_Url(width = NBImage.Size._640.width)
        }
    }

    /**
     * Created on first use from the included layout, and takes this holder's parentTraceable at
     * that moment.
     */
    private val relatedUserHolder by lazy {
        RelatedUserItemHolder(binding.includeRowPractitionerLinkTest).apply {
            parentTraceable = this@HeaderHolder.parentTraceable
        }
    }

    init {
        register(binding.imgIcon) {
            view.set(
                it.practitioner.image,
                NBImage.Size._640.width,
                this@HeaderHolder,
                imageUrl
            )
        }

        register(binding.txtPractitionerName) {
            view.text = it.practitioner.name
        }

        // Shown only when the fee is positive and Intermediary.ForSalon is enabled for the
        // practitioner, so a fee of 0 hides it in every case.
        register(binding.txtNamingFee) {
            setVisible(
                it.practitioner.namingFee > 0 && Intermediary.ForSalon.enabled(
                    it.practitioner
                )
            )
            // The fee goes through tax.displayPrice and is wrapped in HTML markup.
            view.text = ViewUtil.html(
                "指名料:　<big><font color=\"#EF3692\">" + it.tax.displayPrice(
                    it.practitioner.namingFee
                ) + "</font></big>"
            )
        }
        register(binding.txtTaxExcluded) {
            // Receives the excluding-tax indication, a positive fee, and the salon intermediary
            // check as its three conditions.
            setVisible(
                it.tax.indication == UtilsTaxIndication.EXCLUDING,
                it.practitioner.namingFee > 0,
                Intermediary.ForSalon.enabled(it.practitioner)
            )
            // Formats the raw fee with locale grouping, so 5000 becomes 5,000 under an English
            // locale.
            view.text =
                "税抜価格:¥%,d".format(it.practitioner.namingFee)
        }.initializer {
            // This initializer starts the view hidden.
            view.gone()
        }
    }

    override fun notifyItemChanged(model: HeaderItem) {
        super.notifyItemChanged(model)
        // A new salon link view is built on each change.
        val textView =
            RelatedUserItemHolder.createTextView(R.drawable.ic_icon_menu_salon, context)
        textView.text = model.salon.name
        textView.setOnClickListener {
            parent.replaceFragment(
                SalonFragment::class.java,
                SalonFragment.arguments(model.salon.id)
            )
        }

        // Keeps only the members whose id appears in practitioner.userIds. The list is empty when
        // none match.
        relatedUserHolder.notifyItemChanged(RelatedUserItem(model.salon.members.filter {
            model.practitioner.userIds.contains(it.id)
        }))

        relatedUserHolder.binding.containerLinkText.apply {
            addView(textView)
            // Only a link that follows an earlier child gets the 4 px top margin, so the first one
            // sits flush.
            if (childCount > 1) {
                (textView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = px(4)
            }
        }
    }
}
