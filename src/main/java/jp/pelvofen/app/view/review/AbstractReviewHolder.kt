/*
 * Binds one salon review record to a review row, and subclasses supply the hosting fragment. The
 * init block registers a binder for each view. Each binder reads the model and sets text,
 * visibility or size, and initializer blocks apply one-time icon and corner styling. Some binders
 * finish in callbacks from the session or the salon dictionary and set visibility there.
 * notifyItemChanged lets the base class handle the model first, then refills the image swiper from
 * the record's image list, and onDestroy tears the swiper down before the base class.
 */
package jp.pelvofen.app.view.review

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.activity.SalonPostReviewActivity
import jp.pelvofen.app.api.generated.CoreModelsSalonsBasicSalonReviewRate
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.api.generated.ServicesSalonsReviewSalonReviewRecord
import jp.pelvofen.app.fragment.common.NBFragment
import jp.pelvofen.app.model.ImageSwipeItem
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.salon.Salon
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.util.Dates
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.cache.SalonDictionary
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.app.view.common.ImageSwipingHolder
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowReviewBinding

abstract class AbstractReviewHolder<P>(binding: RowReviewBinding)
    : NBHolder<ServicesSalonsReviewSalonReviewRecord, RowReviewBinding, P>(binding) {

    constructor(viewGroup: ViewGroup, inflater: LayoutInflater)
            : this(RowReviewBinding.inflate(inflater, viewGroup, false))

    abstract val fragment: NBFragment<*>

    /**
     * Lazy because fragment is an abstract property that a subclass initialises only after this
     * class's init block runs, so building the swiper eagerly would read it too early.
     */
    private val imageSwipingHolder: ImageSwipingHolder by lazy {
        ImageSwipingHolder(binding.includeLayoutImageSwiping, fragment)
    }

    init {
        // アイコン
        register(binding.imgUserIcon) { model ->
            view.set(
                    model.user.icon,
                    NBImage.Size._480.width,
                    this@AbstractReviewHolder
            ) { it.get_q85_Url(NBImage.Size._480) }
        }
        // ユーザ名
        register(binding.txtUserName) { model ->
            view.text = model.user.displayName
        }
        // フォロー中
        register(binding.txtFollower) { model ->
            state = BinderState.Gone
            // The label starts hidden and is shown only if the session lists the author among
            // followerIds, so it stays hidden until that callback runs.
            PelvofenSession.instance { session ->
                visible = model.user.id in session.followerIds
            }
        }
        // 来店日
        register(binding.txtVisitDay) { model ->
            view.text =
                    Dates.format("来店日：yyyy/M/d(E)", Dates.parseIsoDate(model.visitedDate))
        }
        // 口コミ投稿満足度アイコン
        register(binding.iconRate) { model ->
            val (drawableRes, colorRes, text) = when (model.rate) {
                // The when is an expression over every rate, so a new rate value stops compilation
                // until it gets a drawable, colour and label here; GOOD maps to 普通 and GREAT to
                // 良かった.
                CoreModelsSalonsBasicSalonReviewRate.PERFECT -> Triple(
                        R.drawable.ic_review_rate_perfect,
                        R.color.primary_light,
                        "満足した")
                CoreModelsSalonsBasicSalonReviewRate.GOOD -> Triple(
                        R.drawable.ic_review_rate_good,
                        R.color.blue_500,
                        "普通")
                CoreModelsSalonsBasicSalonReviewRate.GREAT -> Triple(
                        R.drawable.ic_review_rate_great,
                        R.color.icon_yellow,
                        "良かった")
            }
            view.setImageDrawable(ViewUtil.getDrawable(
                    drawableRes,
                    ViewUtil.getColor(colorRes)))
            // The rate label is filled from this binder because txtRate has no binder of its own.
            binding.txtRate.text = text
        }
        // Styled once at construction, outside any binder, so it is not redone for each model.
        binding.txtRate.editAppearance {
            editCorner(radius = 16, color = R.color.secondary_200)
        }
        // 口コミ投稿コメント
        register(binding.txtComment) { model ->
            view.text = model.comment
        }
        // 担当者名
        register(binding.txtPractitioner) { model ->
            visible = model.practitionerId != null
            if (model.practitionerId != null) {
                val practitionerId = model.practitionerId
                // Cleared before the salon lookup so a previous model's practitioner name is not
                // shown while the dictionary answers.
                view.text = ""
                SalonDictionary.instance().get(
                        salonId = model.salonId,
                        callback = object : ResultCallback<Salon?>(this@AbstractReviewHolder) {
                            // The text is set only when the salon loads and lists this
                            // practitioner; otherwise the label is hidden.
                            override fun success(response: Salon?) {
                                val practitioner = response?.value?.practitioners?.find { it.id == practitionerId }
                                this@register.visible = practitioner != null
                                if (practitioner != null) {
                                    this@register.view.text = "担当者: ${practitioner.name}"
                                }
                            }
                        })
            }
        }.initializer { view.setLeftDrawable(R.drawable.ic_perm_identity, width = 16, colorRes = R.color.icon_gray) }
        // 相対日時
        register(binding.txtUpdateDate) { model ->
            val diffMillis = System.currentTimeMillis() - model.updateDatetime.date.time
            // Anything under 86,400,000 ms counts as today: an update 3 hours earlier gives 今日,
            // and 30 hours earlier gives Dates.displayTime of that gap plus 前; a future timestamp
            // gives a negative gap and also 今日.
            view.text = if (diffMillis < 24 * 60 * 60 * 1000) {
                "今日"
            } else {
                "${Dates.displayTime(diffMillis)}前"
            }
        }.initializer { view.setLeftDrawable(R.drawable.icon_time, width = 12, colorRes = R.color.icon_gray) }
        // 編集ボタン
        register(binding.btnEdit) { model ->
            val currentUserId = prefs.loggedUserId
            // ログインユーザの投稿にのみ表示する
            visible = model.user.id == currentUserId
            // Set on every bind so the click uses this model's salonId and review id; the host
            // activity must be a HomeActivity or the cast fails.
            view.setOnClickListener {
                SalonPostReviewActivity.startActivity(
                        fragment.safeActivity as HomeActivity,
                        model.salonId,
                        model.id
                )
            }
        }.initializer { view.setLeftDrawable(R.drawable.ic_icon_blog, width = 12, colorRes = R.color.icon_gray) }
        // 来店時写真
        register(binding.viewImage) { model ->
            view.layoutParams.height = when (model.imageList.isEmpty()) {
                // No images collapses the area to zero height; otherwise the height is windowWidth
                // less twice px(8), so with px(8) at 24 and a 1080 width it is 1032.
                true -> 0
                else -> windowWidth - px(8) * 2
            }
        }
        // 返信
        binding.txtTitleReply.setLeftDrawable(R.drawable.ic_chat_bubble, width = 16, colorRes = R.color.icon_gray)
        register(binding.viewReply) { model ->
            visible = model.reply != null
        }.initializer {
            view.editAppearance {
                editCorner(radius = 8, color = R.color.secondary_100)
            }
        }
        register(binding.txtReplyMessage) { model ->
            view.text = model.reply?.comment ?: ""
        }
    }

    override fun notifyItemChanged(model: ServicesSalonsReviewSalonReviewRecord) {
        super.notifyItemChanged(model)
        // Runs after super so the swiper follows the same model; the title is the visit date
        // reformatted from its ISO form.
        imageSwipingHolder.listTitle =
                "${Dates.formatIsoDate(Dates.parseIsoDate(model.visitedDate))} の口コミ画像一覧"
        imageSwipingHolder.reload(model.imageList) {
            ImageSwipeItem(model.id, it, windowWidth)
        }
    }

    /**
     * Touching the lazy swiper here creates it if no model was ever bound, then destroys it before
     * the base class cleans up.
     */
    override fun onDestroy() {
        imageSwipingHolder.onDestroy()
        super.onDestroy()
    }
}
