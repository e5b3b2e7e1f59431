/*
 * Binds an e-commerce product record into a list row of the article detail screen. It builds an
 * inner data-layout holder lazily and registers one bind block per view of the row binding. Image,
 * name and category/brand are set directly. Prices, discount rate, points and like state are
 * computed in launch's run block and applied on the main thread in contextMainBlock. The like
 * button shares the EcCheckLikes instance with other rows, and likeProductId guards against late
 * results for a product that is no longer bound.
 */
package jp.pelvofen.app.view.article

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.api.generated.ServicesCommerceProductEcProductRecord
import jp.pelvofen.app.fragment.article.ArticleDetailFragment
import jp.pelvofen.app.model.artilcles.ArticleDetailModel
import jp.pelvofen.app.model.artilcles.EcCheckLikes
import jp.pelvofen.app.model.artilcles.node.EcWidgetNode
import jp.pelvofen.app.model.common.AbstractEventCallback
import jp.pelvofen.app.model.common.EventCallback
import jp.pelvofen.app.model.common.FilterEvent
import jp.pelvofen.app.model.common.FilterEventObserver
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.launch
import jp.pelvofen.app.util.openExternallyWithToken
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowArticleEcBinding

/**
 * DisappearHolder takes the record type and the node type; this class only supplies the data
 * layout and the message text.
 */
class EcWidgetHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : DisappearHolder<ServicesCommerceProductEcProductRecord, EcWidgetNode>(
        viewGroup,
        inflater) {

    /**
     * Holds the observer registered for the currently bound product, so the next bind can
     * unregister it before registering a new one; this code path leaves at most one per holder.
     */
    private var toggleEventObserver: FilterEventObserver<Int>? = null

    /**
     * The product id of the current like button bind, so a late like lookup for an earlier
     * product does not change this row.
     */
    private var likeProductId: Int? = null

    /**
     * Lazy, so the row binding is inflated with the constructor's inflater and viewGroup only on
     * first access.
     */
    override val dataLayoutHolder: NBHolder<ServicesCommerceProductEcProductRecord, *, ArticleDetailFragment> by lazy {
        object : NBHolder<ServicesCommerceProductEcProductRecord, RowArticleEcBinding, ArticleDetailFragment>(
                RowArticleEcBinding.inflate(inflater, viewGroup, false)
        ) {

            /**
             * The product URL is resolved in the run block, and the activity opens it on the main
             * thread once it is known.
             */
            override fun onHolderClick(model: ServicesCommerceProductEcProductRecord) {
                launch(
                        run = { Intermediary.ForEc.getUrl(model) },
                        contextMainBlock = { url: String ->
                            parent.homeActivity.openExternallyWithToken(url, true)
                        })
            }

            init {
                // Only the first image is used: it is requested at the 480 width with a URL built
                // for the 640 size, and an empty list shows the no-image drawable.
                register(binding.imgEc) { model ->
                    val image = model.images.firstOrNull()
                    if (image != null) {
                        view.set(image,
                                 NBImage.Size._480.width,
                                 this@EcWidgetHolder) { it.get_c_q85_Url(NBImage.Size._640) }
                    } else {
                        view.setActualImageResource(R.drawable.ic_no_image)
                    }
                }

                // The button starts hidden on each bind, so the previous product's like icon never
                // shows while the new state is pending.
                register(binding.btnLike) { model ->
                    view.gone()
                    // This is set before any async work so the reload result below can tell
                    // whether this row still shows the same product.
                    likeProductId = model.id
                    // Drops the prior product's observer so its like events stop refreshing this
                    // row.
                    toggleEventObserver?.let { EcCheckLikes.instance().unregisterObserver(it) }
                    // Any event delivered for this product id calls updatable(model) for the
                    // product bound here.
                    val callback = EventCallback<FilterEvent<*, *>>(this@EcWidgetHolder) { _, _ ->
                        updatable(model)
                    }
                    EcCheckLikes.instance().registerObserver(
                            FilterEventObserver<Int>(model.id).apply {
                                eventClass = FilterEvent::class.java
                                // An unchecked cast is needed because the observer's _callback
                                // field is typed for Any.
                                _callback = callback as AbstractEventCallback<Any>
                            }.also { toggleEventObserver = it }
                    )
                    view.setOnClickListener {
                        // When requestLogin returns true, the toggle is skipped.
                        if (AppUtils.requestLogin(parent)) return@setOnClickListener
                        launch(
                                run = { EcCheckLikes.instance().toggle(model.id).await() },
                        )
                    }

                    /* ログインしてない場合の処理 */
                    if (prefs.userIsMember.not()) {
                        // Non-members get the gray off icon at once and never reach the like
                        // lookup.
                        view.visible()
                        view.setImageDrawable(ViewUtil.getDrawable(R.drawable.icon_like_off,
                                                                   ViewUtil.getColor(R.color.icon_gray)))
                    } else {
                        // Members first reload the article detail model, then ask EcCheckLikes for
                        // the like map. A product missing from the map counts as not liked.
                        parent.originModel.detailModel.reload(callback =
                                                              object : ResultCallback<ArticleDetailModel.ReloadResult>(
                                                                      this@EcWidgetHolder
                                                              ) {
                                                                  override fun success(response: ArticleDetailModel.ReloadResult) {
                                                                      // The like result is dropped if the row has been
                                                                      // rebound to another product id before it arrives;
                                                                      // otherwise the icon is pink when liked and gray
                                                                      // when not.
                                                                      launch(
                                                                              run = {
                                                                                  EcCheckLikes.instance().isLiked(response.article,
                                                                                                                  parent.originModel.detailModel,
                                                                                                                  model.id)
                                                                                          .await()
                                                                                          .let { map ->
                                                                                              map[model.id]?.liked ?: false
                                                                                          }
                                                                              },
                                                                              contextMainBlock = { isLike: Boolean ->
                                                                                  if (likeProductId != model.id) return@launch
                                                                                  this@register.view.visible()
                                                                                  this@register.view.setImageDrawable(
                                                                                          ViewUtil.getDrawable(
                                                                                                  if (isLike) R.drawable.icon_like_on else R.drawable.icon_like_off,
                                                                                                  ViewUtil.getColor(if (isLike) R.color.pink_400 else R.color.icon_gray)))
                                                                              }
                                                                      )
                                                                  }
                                                              })
                    }
                }

                /* ブランド・商品カテゴリ */
                register(binding.txtCategoryBrand) { model ->
                    view.text = Intermediary.ForEc.categoryBrand(model)
                }

                register(binding.txtName) { model -> view.text = model.name }

                // The strike-through and anti-alias paint flags are set once in initializer. The
                // view and viewArrow are hidden on every bind and shown together only when the old
                // price string is non-empty.
                register(binding.txtBeforeDiscountPrice) { model ->
                    view.gone()
                    binding.viewArrow.gone()
                    // The before-discount price string comes from the run block, and an empty
                    // string leaves both views hidden.
                    launch({ Intermediary.ForEc.getBeforeDiscountPrice(model) },
                           contextMainBlock = { str: String ->
                               view.text = str
                               if (str.isNotEmpty()) {
                                   view.visible()
                                   binding.viewArrow.visible()
                               }
                           })
                }.initializer { view.paint.apply { isAntiAlias = true; flags = view.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG } }

                // setVisible hides the including-tax price when the returned string is empty.
                register(binding.txtIncludingPrice) { model ->
                    launch(run = { Intermediary.ForEc.getPrice(model, false) },
                           contextMainBlock = { str: String ->
                               view.text = str
                               setVisible(str.isNotEmpty())
                           })
                }

                /* 割引率 */
                register(binding.txtDiscountRate) { model ->
                    view.gone()
                    // The rate is rounded to a percent with two decimals. For example, 0.12345
                    // gives 10000*rate = 1234.5, which Math.rint rounds half-to-even to 1234, then
                    // /100 gives "12.34". A rate of 0 or less keeps the view gone.
                    launch({ Intermediary.ForEc.getDiscountRate(model) },
                           contextMainBlock = { rate: Float ->
                               val s = (Math.rint((10000 * rate).toDouble()).toFloat() / 100).toString()
                               if (rate > 0) {
                                   view.visible()
                                   view.text = "(${ViewUtil.formatNotDisplayZerosAfterDecimalPoint(s)}%OFF)"
                               } else {
                                   view.gone()
                               }
                           })
                }

                /* ポイント */
                register(binding.txtPoint) { model ->
                    binding.viewPoint.gone()
                    // The rate and the points are both computed off the main thread. viewPoint
                    // stays gone unless both are positive, and then the text is points followed by
                    // the formatted rate, where %% prints a literal percent sign.
                    launch({
                               val rate = Intermediary.ForEc.getPointReturnRate(model)
                               val point = Intermediary.ForEc.getPointsEarned(model, rate)
                               Pair(rate, point)
                           },
                           contextMainBlock = { (rate, point) ->
                               if (rate <= 0 || point <= 0) return@launch
                               binding.viewPoint.visible()
                               view.text = String.format("%dpt (%s%%)",
                                                         point,
                                                         ViewUtil.formatNotDisplayZerosAfterDecimalPoint(rate.toString()))
                           })

                }
            }
        }
    }

    /**
     * Fixed Japanese text for DisappearHolder, meaning that this product cannot be shown at the
     * moment.
     */
    override val message = "現在、この商品は表示できません"

    /**
     * The companion acts as the HolderFactory, so callers create this holder from a ViewGroup and
     * a LayoutInflater.
     */
    companion object : HolderFactory<EcWidgetHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) =
                EcWidgetHolder(viewGroup, inflater)
    }

}
