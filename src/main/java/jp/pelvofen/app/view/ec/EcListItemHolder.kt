/*
 * Binds one EcItem product card: its image, like button, brand, name, sale rate, price, point
 * return and stock-state labels. The init block registers one binder lambda per view. Binders
 * whose values come from launched lookups hide their view first and show it only when the result
 * qualifies. The like binder keeps one EcCheckLikes observer per bind and drops the previous one.
 * notifyItemChanged refreshes the labels after the base bind, and a click on the card opens the
 * product's URL through the parent's home activity.
 */
package jp.pelvofen.app.view.ec

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.model.artilcles.EcCheckLikes
import jp.pelvofen.app.model.common.AbstractEventCallback
import jp.pelvofen.app.model.common.EventCallback
import jp.pelvofen.app.model.common.FilterEvent
import jp.pelvofen.app.model.common.FilterEventObserver
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.Dates
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCircle
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.editStroke
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.launch
import jp.pelvofen.app.util.openExternallyWithToken
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.common.NBImageDraweeView
import jp.pelvofen.databinding.RowArticleEcListItemBinding

class EcListItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater) 
        : NBHolder<EcItem, RowArticleEcListItemBinding, HomeChildFragment<*, *>>
        (RowArticleEcListItemBinding.inflate(inflater, viewGroup, false)) {

    /**
     * The companion implements HolderFactory, so the class object itself can be passed wherever a
     * factory is expected that builds this holder from a parent ViewGroup and an inflater.
     */
    companion object: HolderFactory<EcListItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): EcListItemHolder {
            return EcListItemHolder(viewGroup, inflater)
        }
    }

    /**
     * Holds the observer registered for the currently bound product. The next like bind
     * unregisters it before registering a new one, so a recycled row stops reacting to events for
     * its old product.
     */
    private var toggleEventObserver: FilterEventObserver<Int>? = null

    /**
     * The product id of the current like button bind, so a late like lookup for an earlier
     * product does not change this row.
     */
    private var likeItemId: Int? = null

    /**
     * Runs on every image bind. The image is a square whose side equals the card width, and the
     * card height is 1.8 times that width.
     */
    private fun init(imageView: NBImageDraweeView) {
        // Cards are sized so about 2.3 fit across the window after subtracting px(48); e.g. if
        // windowWidth is 1080 and px(48) is 144, width = 936 / 2.3 ≈ 406 and height = 730.
        val width = ((windowWidth - px(48)) / 2.3f).toInt()
        itemView.layoutParams.width = width
        itemView.layoutParams.height = (width * 1.800f).toInt()
        imageView.layoutParams.height = width
        imageView.layoutParams.width = width
    }

    init {
        // A null item gets a gray background and the no-image placeholder. setImageURI(null)
        // clears any picture left from an earlier bind of this recycled row.
        register(binding.img) { model ->
            val binder = this
            val item = model.item
            init(binder.view)

            if (item == null) {
                binding.img.setBackgroundColor(Color.parseColor("#EBEBEB"))
                binding.img.setImageURI(null as String?)
                binding.img.hierarchy.setPlaceholderImage(R.drawable.ic_no_image)
            } else {
                binding.img.setBackgroundColor(ViewUtil.getColor(R.color.light))
                // Only the first image is used, requested at the _480 width. The lambda maps that
                // image to its get_c_q85_Url at size _640.
                binder.view.set(item.images.firstOrNull(), NBImage.Size._480.width, this@EcListItemHolder) { image ->
                    image.get_c_q85_Url(NBImage.Size._640)
                }
            }
        }

        register(binding.btnLike) { model ->
            val binder = this
            // The button stays hidden until the like state is known, or until a non-member is
            // detected.
            binder.view.gone()
            toggleEventObserver?.let { EcCheckLikes.instance().unregisterObserver(it) }
            // This is assigned before the null check, so a null item also resets likeItemId to
            // null. Any pending isLiked result for the previous product then fails the comparison
            // below.
            likeItemId = model.item?.id
            val item = model.item ?: return@register

            // The observer is keyed by the product id. On each FilterEvent it calls
            // updatable(model), which re-runs this binder for the same model.
            val observer = FilterEventObserver<Int>(item.id)
            observer.eventClass = FilterEvent::class.java
            observer._callback = EventCallback<FilterEvent<*, *>>(this@EcListItemHolder) { _, _ ->
                binder.updatable(model)
            } as AbstractEventCallback<Any>
            EcCheckLikes.instance().registerObserver(observer)
            toggleEventObserver = observer

            // If requestLogin returns true, the tap stops there. Otherwise the like is toggled
            // asynchronously, and this listener itself never changes the icon.
            binder.view.setOnClickListener {
                if (AppUtils.requestLogin(parent) ) { return@setOnClickListener }
                launch({ EcCheckLikes.instance().toggle(item.id).await() })
            }

            // Non-members always see the gray off icon, and no like lookup is made.
            if (!prefs.userIsMember) {
                binder.view.visible()
                binding.iconLike.setImageDrawable(ViewUtil.getDrawable(R.drawable.icon_like_off, ViewUtil.getColor(R.color.icon_gray)))
                return@register
            }

            // model.isLiked() runs asynchronously, and the result is dropped if the row has been
            // rebound to another product in the meantime.
            launch({ model.isLiked() }) {
                if (likeItemId != item.id) return@launch
                binder.view.visible()
                binding.iconLike.setImageDrawable(ViewUtil.getDrawable(
                        if (it) { R.drawable.icon_like_on } else { R.drawable.icon_like_off },
                        ViewUtil.getColor(if (it) { R.color.primary_middle } else { R.color.icon_gray } )))
            }
        }.initializer {
            // Gives the like button a circular white surface with a divider-coloured stroke.
            view.editAppearance {
                editCircle(R.color.surface_white)
                editStroke(R.color.divider)
            }
        }

        register(binding.txtBrand) { model ->
            val binder = this
            val item = model.item
            if (item == null) {
                binder.view.gone()
                return@register
            }
            binder.view.visible()
            binder.view.text = Intermediary.ForEc.categoryBrand(item)
        }

        // The text colour is set on both paths, so a recycled row never keeps the other state's
        // colour.
        register(binding.txtName) { model ->
            val binder = this
            val item = model.item
            if (item == null) {
                binding.txtName.text = "この商品は現在、取り扱いがありません"
                binding.txtName.setTextColor(ViewUtil.getColor(R.color.secondary_500))
                return@register
            }
            binder.view.text = item.name
            binding.txtName.setTextColor(ViewUtil.getColor(R.color.secondary_900))
        }

        register(binding.txtDiscountRate) { model ->
            val binder = this
            // Hidden on every bind. The view is shown only for a positive rate.
            binder.view.gone()
            val item = model.item ?: return@register
            launch({ Intermediary.ForEc.getDiscountRate(item) }) { discountRate ->
                if (discountRate > 0) {
                    // The rate is a fraction rounded to two decimals of a percent. For example,
                    // 0.12345 becomes rint(1234.5) = 1234, then 12.34, and the text reads
                    // "SALE(12.34%OFF)".
                    val drop = (Math.rint((10000 * discountRate).toDouble()).toFloat() / 100).toString()
                    binder.view.visible()
                    binder.view.text = "SALE(" + ViewUtil.formatNotDisplayZerosAfterDecimalPoint(drop) + "%OFF)"
                } else {
                    binder.view.gone()
                }
            }
        }

        register(binding.txtPrice) { model ->
            val binder = this
            // Both the price and the not-available text start hidden, so a null item shows
            // neither.
            binder.view.gone()
            binding.txtNotAvailable.gone()
            val item = model.item ?: return@register
            launch({ Intermediary.ForEc.getPrice(item, false) }) { price ->
                binder.view.text = price
                // The binder state is read right after setVisible. When the price binder ends up
                // Gone, as with an empty price, the not-available text is shown in its place.
                binder.setVisible(price.isNotEmpty())

                if (binder.state == BinderState.Gone) {
                    binding.txtNotAvailable.visible()
                }
            }
        }

        register(binding.txtPoint) { model ->
            val binder = this
            binder.view.gone()
            val item = model.item ?: return@register
            launch ({
                // The return rate is computed first because getPointsEarned takes it as input.
                // Both values travel back together as a Pair.
                Intermediary.ForEc.getPointReturnRate(item).let {
                    Pair(it, Intermediary.ForEc.getPointsEarned(item, it))
                }
            }) { rateAndEarned ->
                if (rateAndEarned.first <= 0) return@launch
                if (rateAndEarned.second <= 0) return@launch
                binder.view.visible()
                binder.view.text = String.format("%dpt(%s%%)", rateAndEarned.second,
                        ViewUtil.formatNotDisplayZerosAfterDecimalPoint(rateAndEarned.first.toString()))
            }
        }

        // All six labels start hidden and receive 4-radius tinted backgrounds once, at
        // construction. Which ones appear is decided later by updateLabel.
        binding.labelSubscribable.gone()
        binding.labelSubscribable.editAppearance {
            editCorner(4, R.color.yellow_50)
        }
        binding.labelBackorderAvailable.gone()
        binding.labelBackorderAvailable.editAppearance {
            editCorner(4, R.color.gray_50)
        }
        binding.labelNoStock.gone()
        binding.labelNoStock.editAppearance {
            editCorner(4, R.color.gray_50)
        }
        binding.labelStock.gone()
        binding.labelStock.editAppearance {
            editCorner(4, R.color.green_50)
        }
        binding.labelEndOfSale.gone()
        binding.labelEndOfSale.editAppearance {
            editCorner(4, R.color.gray_50)
        }
        binding.labelBeforeSales.gone()
        binding.labelBeforeSales.editAppearance {
            editCorner(4, R.color.gray_50)
        }
    }

    /**
     * Hides every label, then, once the price check returns, shows at most one stock-state label
     * plus, optionally, the subscribable label.
     */
    private fun updateLabel(item: EcItem?) {
        binding.labelSubscribable.gone()
        binding.labelBackorderAvailable.gone()
        binding.labelNoStock.gone()
        binding.labelStock.gone()
        binding.labelEndOfSale.gone()
        binding.labelBeforeSales.gone()

        if (item == null) return
        val innerItem = item.item ?: return

        launch ({
            // Price emptiness and the logged-in user's salons are fetched in one launch.
            Pair(Intermediary.ForEc.getPrice(innerItem, false).isEmpty(), PelvofenSession.getLoginUser()?.salons)
        }) {
            // No labels when the price is empty
            if (it.first) return@launch
            // The subscribable label also requires at least one salon. A null or empty salon list
            // fails the check.
            if (innerItem.released && innerItem.isSubscribable && prefs.userIsMember && !it.second.isNullOrEmpty()) {
                binding.labelSubscribable.visible()
            }

            // Order decides the label. Discontinued with zero stock comes first, then unreleased,
            // then in stock, then backorder, then no stock. For example, a released item with
            // stock 0 and backorderAvailable true shows the backorder label.
            if (innerItem.discontinued && innerItem.stockedAmount == 0) {
                binding.labelEndOfSale.visible()
            } else if (!innerItem.released) {
                binding.labelBeforeSales.visible()
                binding.labelBeforeSales.text = Dates.format("yyyy/MM/dd(E)", innerItem.releaseDatetime?.date) + "発売"
            } else if (innerItem.stockedAmount > 0) {
                binding.labelStock.visible()
            } else if (innerItem.backorderAvailable) {
                binding.labelBackorderAvailable.visible()
            } else {
                binding.labelNoStock.visible()
            }
        }
    }

    override fun notifyItemChanged(model: EcItem) {
        super.notifyItemChanged(model)
        // Labels are refreshed after the base class has rebound the registered views for the new
        // model.
        updateLabel(model)
    }

    override fun onHolderClick(model: EcItem) {
        // A null inner item makes the click do nothing. Otherwise the URL is looked up
        // asynchronously and opened with openExternallyWithToken.
        val item = model.item ?: return
        launch({ Intermediary.ForEc.getUrl(item) }) {
            parent.homeActivity.openExternallyWithToken(it, true)
        }
    }
}
