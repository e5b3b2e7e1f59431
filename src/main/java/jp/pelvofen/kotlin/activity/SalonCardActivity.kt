/*
 * Shows one salon as a card with its image, names and a QR code that links to the salon, and can
 * save the card's top area as an image. SalonCardModel loads the salon through SalonCache, builds
 * the image list and the QR bitmap, then notifies the activity, which fills the views. For the
 * user's own salon, it first loads the login user through ProfileMeModel and uses the selected
 * salon's id. TintColorModel cycles a fixed color list and animates each registered callback from
 * the old color to the new one. onAfterCreate registers all observers before it calls reload, and
 * onBeforeDestroy unregisters them, including the tint callbacks.
 */
package jp.pelvofen.kotlin.activity

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.app.ActivityCompat

import jp.pelvofen.R
import jp.pelvofen.kotlin.model.EncoderQRCodeModel
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.model.common.BitmapWritableModel
import jp.pelvofen.kotlin.model.common.BitmapWritableResultCallback
import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.salon.Salon
import jp.pelvofen.kotlin.model.session.LoginUser
import jp.pelvofen.kotlin.model.session.PelvofenSession
import jp.pelvofen.kotlin.util.AppToast
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.util.PelvofenScheme
import jp.pelvofen.kotlin.util.ServerUrl
import jp.pelvofen.kotlin.util.cache.SalonCache
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.adapter.AbstractSpinnerAdapter
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.view.annotation.NBClick

import kotlin.jvm.JvmStatic

class SalonCardActivity : AbstractActivity() {

    companion object {

        @JvmStatic
        fun startActivity(activity: Activity, salonId: Int = 0, mySalon: Boolean = false) {
            activity.startActivity(Intent(activity, SalonCardActivity::class.java)
                .putExtra("salonId", salonId)
                .putExtra("mySalon", mySalon))
        }
    }

    /**
     * Holds the loaded salon, its image carousel and its QR bitmap, and notifies its observers
     * once the QR bitmap for a loaded salon is ready.
     */
    inner class SalonCardModel(intent: Intent) : Observable() {

        val mySalon = intent.getBooleanExtra("mySalon", false)
        private var salonId: Int = intent.getIntExtra("salonId", 0)
        val qrCodeModel = EncoderQRCodeModel()
        val bitmapWritableModel = BitmapWritableModel()
        val tintColorModel = TintColorModel()
        /**
         * Null until the first successful load; safeSalon throws while it is null.
         */
        internal var salon: Salon? = null
        internal val salonImages = ArrayList<NBImage>()
        /**
         * Index of the image shown next; onClickSalonImage shows the image at this index and then
         * advances it.
         */
        private var salonImageIndex = 0
        var qrCodeBitmap: Bitmap? = null
        // 自分のサロン表示時のみ参照可能
        internal val profileMe: ProfileMeModel = ProfileMeModel()
            get() {
                // profileMe is still constructed for other salons; only reading it throws, so
                // callers such as hasMultipleSalon check mySalon first.
                if (!mySalon) throw AssertionError("illegal operation")
                return field
            }

        val safeSalon: Salon
            get() = salon ?: throw AssertionError("salon is null.")

        /**
         * The && keeps profileMe from being read, which would throw, when mySalon is false.
         */
        val hasMultipleSalon: Boolean
            get() = mySalon && profileMe.salons.size > 1

        /**
         * Null while the list is empty, e.g. before the first load.
         */
        val salonImage: NBImage?
            get() = salonImages.getOrNull(salonImageIndex)

        /**
         * The tint model is cleared too, because its observers are registered on a separate
         * Observable.
         */
        override fun unregisterAllObserver() {
            super.unregisterAllObserver()
            tintColorModel.unregisterAllObserver()
        }

        internal fun reload(salonId: Int) {
            this.salonId = salonId
            synchronized (this) {
                // intent here is the activity's intent, not the constructor argument; the
                // firebase_event extra marks the view event as sent, so later reloads such as
                // salon switches do not send it again.
                if (!intent.getBooleanExtra("firebase_event", false)) {
                    if (mySalon) {
                        FirebaseManager.Event.MySalonCard.send(salonId)
                    } else {
                        FirebaseManager.Event.SalonCard.send(salonId)
                    }
                    intent.putExtra("firebase_event", true)
                }
            }
            SalonCache.instance().get(salonId = salonId, callback = object : ResultCallback<Salon>() {
                override fun success(response: Salon?) {
                    if (response != null) {
                        // The list is rebuilt on each load: the salon's main image, then the first
                        // image of each recent photo; first() throws if a photo has no images.
                        salonImages.clear()
                        salonImages.add(response.image)
                        response.recentPhotos.forEach {
                            photo -> salonImages.add(photo.images.first())
                        }
                        // The QR code encodes the salon's app path on the server, e.g. id 42 gives
                        // a URL ending in /42. When the bitmap arrives, the tint advances, the
                        // bitmap is stored, observers redraw the card and loading is hidden.
                        qrCodeModel.export(ServerUrl.url + PelvofenScheme.AppScheme.Salon.path + "/" + salonId,
                            handler = handlerToAudible) { bitmap ->
                            tintColorModel.updateColor()
                            qrCodeBitmap = bitmap
                            notifyUpdate()
                            hideLoading()
                        }
                    }
                    // A null response skips the steps above but still sets salon to null.
                    salon = response
                }
            })
        }

        /**
         * Resetting tintIndex to 0 makes the updateColor that runs when the QR bitmap is ready
         * animate from the first color to the second. For the own salon, the login user is loaded
         * first and the selected salon's id is used.
         */
        fun reload() {
            showLoading()
            tintColorModel.tintIndex = 0
            if (mySalon) {
                profileMe.reload(object : ResultCallback<ProfileMeModel>() {
                    override fun success(response: ProfileMeModel) {
                        val salon = response.salon
                        reload(salon.id)
                    }
                })
            } else {
                reload(salonId)
            }
        }

        fun shiftSalonImage() {
            if (salonImages.isEmpty()) return
            // Wraps around, e.g. with 3 images the index goes 0, 1, 2, 0.
            salonImageIndex = (salonImageIndex + 1) % salonImages.size
        }

        /**
         * position indexes profileMe.salons in spinner order; the image index and the tint restart
         * for the new salon.
         */
        fun switchSalon(position: Int) {
            profileMe.salonIndex = position
            salonImageIndex = 0
            tintColorModel.tintIndex = 0
            reload(profileMe.salon.id)
        }

        /**
         * The observer is added to this model, so it runs on every notifyUpdate; nothing is
         * registered when mySalon is false.
         */
        fun registerProfileMeObserver(observer : Function1<ProfileMeModel, Unit>) {
            if (!mySalon) return
            registerObserver(AbstractObserver(this@SalonCardActivity) {
                observer(profileMe)
            })
        }

    }

    /**
     * Cycles through seven fixed colors; each notifyUpdate starts one animation per registered
     * callback.
     */
    inner class TintColorModel : Observable() {

        private val tintColors = intArrayOf(Color.parseColor("#FF3298"), Color.parseColor("#EF851E"), Color.parseColor("#6CCBB7"), Color.parseColor("#67B6ED"), Color.parseColor("#AB89EC"), Color.parseColor("#8A8A8A"), Color.parseColor("#464646"))
        /**
         * Color the next animation starts from; tintIndex is the color it ends at.
         */
        private var oldTintColorIndex: Int = 0
        var tintIndex: Int = 0
        private val colorAnimationObservers = ArrayList<Function1<Int, Unit>>()

        init {
            // The model observes itself, so notifying it replays the color change to each
            // callback.
            registerObserver(AbstractObserver(this@SalonCardActivity) {
                colorAnimationObservers.forEach {
                    colorAnimation(it)
                }
            })
        }

        fun register(observer : Function1<Int, Unit>) {
            // Duplicates are found by equality, so the same function object added twice is kept
            // once.
            if (!colorAnimationObservers.contains(observer)) colorAnimationObservers.add(observer)
        }

        internal fun colorAnimation(callback : Function1<Int, Unit>) {
            // Animates in ARGB space from the old color to the new one over 150 ms, passing each
            // frame's color as an Int to the callback.
            val animator = ValueAnimator.ofObject(ArgbEvaluator(), tintColors[oldTintColorIndex], tintColors[tintIndex])
            animator.addUpdateListener { animator -> callback(animator.animatedValue.toString().toInt()) }
            animator.duration = 150
            animator.interpolator = LinearInterpolator()
            animator.start()
        }

        fun updateColor() {
            oldTintColorIndex = tintIndex
            // Example: tintIndex 6 makes the old index 6 and the new index (6 + 1) % 7 = 0, so the
            // colors wrap.
            tintIndex = (oldTintColorIndex + 1) % tintColors.size
            notifyUpdate()
        }

        override fun unregisterAllObserver() {
            // The callback list lives outside Observable, so it is cleared here as well as the
            // base observers.
            colorAnimationObservers.clear()
            super.unregisterAllObserver()
        }
    }

    /**
     * Wraps the logged-in user's salon list and the selected entry; salon and salons throw through
     * safeUser until reload succeeds.
     */
    inner class ProfileMeModel : Observable() {

        private var user: LoginUser.UserData? = null
        /**
         * Index into the user's salons, set by switchSalon from the spinner position; an
         * out-of-range value makes salon throw.
         */
        var salonIndex = 0

        private val safeUser: LoginUser.UserData
            get() {
                if (user == null) throw AssertionError("user is null.")
                return user!!
            }

        val salon: Salon
            get() = safeUser.salons[salonIndex]

        val salons: List<Salon>
            get() = safeUser.salons

        fun reload(callback: ResultCallback<ProfileMeModel>) {
            PelvofenSession.instance { session -> session.getLoginUser(object : ResultCallback<LoginUser.UserData>(this@SalonCardActivity) {
                override fun success(response: LoginUser.UserData) {
                    // A user with no salons throws; otherwise the user is stored before the
                    // callback, so the callback can read salon.
                    if (response.salons.isEmpty()) throw AssertionError("salon is not exist.")
                    user = response
                    callback.notifySuccess(this@ProfileMeModel)
                }

                override fun failure() {
                    callback.notifyFailure()
                }
            }) }
        }

    }

    @ById(R.id.img_salon)
    lateinit var imgSalon: NBImageDraweeView
    @ById(R.id.txt_salon_name)
    lateinit var txtName: TextView
    @ById(R.id.txt_salon_name_kana)
    lateinit var txtNameKana: TextView
    @ById(R.id.spinner)
    lateinit var spinner: AppCompatSpinner
    @ById(R.id.img_qrcode)
    lateinit var imgQRCode: ImageView
    @ById(R.id.view_pelvofen)
    lateinit var viewPelvofen: RelativeLayout
    @ById(R.id.layout_top)
    lateinit var topView: View
    /**
     * Built lazily on first access, in onAfterCreate, from the activity's intent.
     */
    protected val model: SalonCardModel by lazy {
        SalonCardModel(intent)
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_salon_card
    }

    @NBClick(R.id.img_salon)
    fun onClickSalonImage(v: View) {
        // Shows the image at the current index at window width, then advances the index, so each
        // tap and each model update shows the next image.
        imgSalon.set(model.salonImage, windowWidth, this) { it.get_q85_Url(width = windowWidth) }
        model.shiftSalonImage()
    }

    @NBClick(R.id.layout_bottom)
    fun onClickBottom(v: View) {
        // Tapping the bottom area steps the background and QR tint to the next color.
        model.tintColorModel.updateColor()
    }

    @NBClick(R.id.layout_download)
    fun onClickDownload(v: View) {
        showLoading()
        // Renders topView into a bitmap and saves it; finish hides the loading indicator shown
        // above.
        model.bitmapWritableModel.write(topView, object : BitmapWritableResultCallback(handlerToAudible) {
            override fun permissionDenied() {
                AppToast.instance().error("ストレージにアクセスする権限がありません\n端末の設定画面からネイルブックへのストレージアクセス権限を付与してください")
                // Explains how to grant storage access in settings, then requests
                // WRITE_EXTERNAL_STORAGE with request code 1.
                ActivityCompat.requestPermissions(this@SalonCardActivity, arrayOf(WRITE_EXTERNAL_STORAGE), 1)
            }

            override fun success(response: Uri) {
                AppToast.instance().show("保存しました")
            }

            override fun finish() {
                hideLoading()
            }
        })
    }

    override fun onAfterCreate(savedInstanceState: Bundle?) {
        super.onAfterCreate(savedInstanceState)
        // Both tint callbacks are registered before reload, so the first color change reaches the
        // view_pelvofen background and the QR code, which SRC_IN recolors.
        model.tintColorModel.register { color -> viewPelvofen.setBackgroundColor(color) }
        model.tintColorModel.register { color -> imgQRCode.setColorFilter(color, PorterDuff.Mode.SRC_IN) }
        // Runs on every model update: shows the next image, then fills in the names and the QR
        // bitmap. Unless the user has several salons to choose from, the spinner shows only this
        // salon's name and consumes all touches, so it cannot be opened.
        model.registerObserver(AbstractObserver(this) {
            onClickSalonImage(imgSalon)
            txtName.text = model.safeSalon.name
            txtNameKana.text = model.safeSalon.nameKana
            imgQRCode.setImageBitmap(model.qrCodeBitmap)
            if (model.hasMultipleSalon) return@AbstractObserver
            // サロンが1件のみの場合はスピナーを操作不可にする
            spinner.setBackgroundColor(Color.WHITE)
            spinner.setOnTouchListener { _, _ -> true }
            val adapter = ArrayAdapter<String>(applicationContext, R.layout.row_spinner)
            adapter.add(model.safeSalon.name)
            spinner.adapter = adapter
        })
        // For the own salon only: the spinner lists every salon name, switches salon on selection
        // and is set to the selected index.
        model.registerProfileMeObserver {
            val spinnerAdapter = object : AbstractSpinnerAdapter<String>(applicationContext, R.layout.row_spinner,
                it.salons.map { salon ->
                    salon.name
                }) {
                override fun onItemSelected(position: Int) {
                    model.switchSalon(position)
                }
            }
            spinner.onItemSelectedListener = spinnerAdapter
            spinner.adapter = spinnerAdapter
            spinner.setSelection(it.salonIndex)
        }
        // Loading starts last, after every observer is in place.
        model.reload()
    }

    override fun onBeforeDestroy() {
        super.onBeforeDestroy()
        // Removes the model, profile and tint observers so that no callback reaches the destroyed
        // views.
        model.unregisterAllObserver()
    }

}
