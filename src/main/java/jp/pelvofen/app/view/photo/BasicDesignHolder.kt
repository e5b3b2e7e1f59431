/*
 * Shows one design photo cell whose bound parts depend on the Type given to init. init applies the
 * view size first. It then registers binders that pass each model to the matching update and init
 * functions. initBasic is the shared set of photo, like, PR and video parts. Top,
 * DesignSearchResult and Detail add the masked label. SalonSearchResult adds the masked label and
 * price. UserDetail, User and Salon add price.
 */
package jp.pelvofen.app.view.photo

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.model.photo.Photo
import jp.pelvofen.app.view.common.ViewBinder
import jp.pelvofen.databinding.RowBasePhotoGridBinding

/**
 * デザインの写真を表示するView
 */
abstract class BasicDesignHolder<Parent : Any>
    : DesignHolder<RowBasePhotoGridBinding, Parent> {

    constructor(viewGroup: ViewGroup?, inflater: LayoutInflater)
        : this(RowBasePhotoGridBinding.inflate(inflater, viewGroup, false))
    constructor(binding: RowBasePhotoGridBinding) : super(binding)

    /**
     * Holds the binder registered for ivPhoto. Every Type branch of init sets it, directly or
     * through initBasic, so it is null only before init runs.
     */
    protected var designBinder: ViewBinder<PhotoView, Photo>? = null

    /**
     * Only selects a branch in init. Several values share a branch, so for example User and Salon
     * bind exactly the same parts.
     */
    enum class Type {
        Top,                    // トップ
        Detail,                 // デザイン詳細
        DesignSearchResult,     // デザイン検索結果
        SalonSearchResult,      // サロン検索結果
        UserDetail,             // ユーザー詳細
        User,
        Salon,
        Liked,                  // いいねしたデザイン
        ImageOnly,
        DisplayOnly,
    }

    fun init(type: Type, viewSize: Int) {

        viewSize.also {
            setViewSize(it)
        }

        when (type) {
            Type.Top, Type.DesignSearchResult, Type.Detail-> {
                initBasic()
                register(binding.txtMasked) { model -> updateMasked(this, model) } initializer { initMasked(this) }
            }
            Type.SalonSearchResult -> {
                initBasic()
                register(binding.txtMasked) { model -> updateMasked(this, model) } initializer { initMasked(this) }
                register(binding.txtPrice) { model -> updatePrice(this, model) } initializer { initPrice(this) }
            }
            Type.UserDetail, Type.User, Type.Salon-> {
                initBasic()
                register(binding.txtPrice) { model -> updatePrice(this, model) } initializer { initPrice(this) }
            }
            Type.Liked -> {
                initBasic()
            }
            // Photo and container only: no like, PR, masked, price or video parts are bound.
            Type.ImageOnly -> {
                register(binding.layoutContainer) { updateContainer(this) }
                designBinder = register(binding.ivPhoto) { model -> updateImage(this, model) } initializer { initImage(this) }
            }
            // Same as ImageOnly plus the video icon, still without like or PR parts.
            Type.DisplayOnly -> {
                register(binding.layoutContainer) { updateContainer(this) }
                designBinder = register(binding.ivPhoto) { model -> updateImage(this, model) } initializer { initImage(this) }
                initVideoIcon(register(binding.iconVideo) { model -> updateVideoIcon(this, model) })
            }
        }
    }

    /**
     * Binds container, photo, like layout, like button, like count, PR badge and video icon; the
     * like layout's update also receives btnLike.
     */
    private fun initBasic() {

        register(binding.layoutContainer) { updateContainer(this) }
        designBinder = register(binding.ivPhoto) { model -> updateImage(this, model) } initializer { initImage(this) }
        register(binding.layoutLike) { model -> updateLikeButtonLayout(this, model, binding.btnLike) }
        initLikeButton(register(binding.btnLike) { model -> updateLikeButton(this, model) })
        register(binding.txtLikeCount) { model -> updateLikeCount(this, model) }
        register(binding.imgPr) { model -> updatePr(this, model) }
        initVideoIcon(register(binding.iconVideo) { model -> updateVideoIcon(this, model) })
    }
}
