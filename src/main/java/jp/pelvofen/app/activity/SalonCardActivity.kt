/*
 * Shows a salon card with the salon's name, kana name, a salon photo that changes on each tap and
 * a QR code for the salon's web page, and can save the top layout as an image. SalonCardModel
 * reads the salon id and the my-salon flag from the intent. For the user's own salon it first
 * fetches the login user through ProfileMeModel to choose the salon id. It then loads the salon
 * from SalonDictionary, builds the QR bitmap, advances the tint and notifies its observers.
 * onAfterCreate registers every handler and observer before it calls model.reload().
 * TintColorModel animates each registered view callback from the previous color to the current
 * one.
 */
package jp.pelvofen.app.activity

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
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.ArrayAdapter
import android.widget.SpinnerAdapter

import androidx.core.app.ActivityCompat
import androidx.appcompat.widget.Toolbar

import jp.pelvofen.R
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.api.generated.ServicesSalonsRecordSalonRecord
import jp.pelvofen.app.model.EncoderQRCodeModel
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.common.BitmapWritableModel
import jp.pelvofen.app.model.common.BitmapWritableResultCallback
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.salon.Salon
import jp.pelvofen.app.model.session.LoginUser
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.util.AppToast
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.ServerUrl
import jp.pelvofen.app.util.cache.SalonDictionary
import jp.pelvofen.app.view.common.AbstractSpinnerAdapter
import jp.pelvofen.app.view.common.NBLoadingHolder
import jp.pelvofen.databinding.ActivitySalonCardBinding

/**
 * サロンカード
 */
class SalonCardActivity : AbstractActivity<ActivitySalonCardBinding>() {

    /**
     * Created lazily because it needs the activity's intent, which is read once on first access.
     */
    val model: SalonCardModel by lazy { SalonCardModel(intent) }

    override val toolbar: Toolbar
        get() = binding.toolBar

    override fun generateViewBinding(inflater: LayoutInflater): ActivitySalonCardBinding {
        val binding = ActivitySalonCardBinding.inflate(inflater, null, false)
        loadingHolder = NBLoadingHolder(binding.includeLayoutLoading)
        return binding
    }

    /**
     * Holds the screen state. A load ends in notifyUpdate, which makes the activity's observers
     * redraw the views.
     */
    inner class SalonCardModel(intent: Intent) : Observable() {

        val mySalon = intent.getBooleanExtra(PARAM_MY_SALON, false)

        private val qrCodeModel = EncoderQRCodeModel()
        val bitmapWritableModel = BitmapWritableModel()
        val tintColorModel = TintColorModel()

        private val profileMeModel = ProfileMeModel()
        /**
         * Starts from the intent extra, or 0 when it is absent, and is replaced on each
         * reload(salonId).
         */
        private var salonId: Int = 0

        private val salonImages = mutableListOf<NBImage>()

        /**
         * Reading this for a salon that is not the user's own throws AssertionError, so each
         * caller checks mySalon first.
         */
        private val profileMe: ProfileMeModel
            get() = if (!mySalon) throw AssertionError("illegal operation") else profileMeModel

        private var salon: Salon? = null

        private var salonImageIndex: Int = 0

        init {
            this.salonId = intent.getIntExtra(KEY_SALON_ID, 0)
        }

        val safeSalon: Salon
            get() = salon ?: throw AssertionError("salon is null.")

        /**
         * The && stops evaluation before profileMe when mySalon is false, so the getter's
         * AssertionError is never raised here.
         */
        val hasMultipleSalon: Boolean
            get() = mySalon && profileMe.salons.size > 1

        /**
         * Null while the image list is empty, for example before the first load finishes.
         */
        val salonImage: NBImage?
            get() = salonImages.getOrNull(salonImageIndex)

        var qrCodeBitmap: Bitmap? = null

        /**
         * The analytics event is sent once per intent. Writing the flag back into the activity's
         * intent stops later reloads, such as switching salons, from sending it again.
         */
        private fun reload(salonId: Int) {
            this.salonId = salonId
            synchronized(this) {
                if (!intent.getBooleanExtra(PARAM_FIREBASE_EVENT, false)) {
                    if (mySalon) {
                        FirebaseManager.Event.MySalonCard.send(salonId)
                    } else {
                        FirebaseManager.Event.SalonCard.send(salonId)
                    }
                    intent.putExtra(PARAM_FIREBASE_EVENT, true)
                }
            }

            // With a salon that has a main image and 3 recent photo records, the list gets 4
            // entries: the main image, then the first image of each record. A null response only
            // stores null in salon, with no notification and no hideLoading call.
            SalonDictionary.instance().get(salonId = salonId, callback = object : ResultCallback<Salon?>() {
                override fun success(response: Salon?) {
                    response?.let {
                        salonImages.clear()
                        salonImages.add(it.value.image)
                        it.value.recentPhotos.forEach { record -> salonImages.add(record.images.first()) }
                        qrCodeModel.export(ServerUrl.getUrl() + "nail-salon/" + salonId, handler = handlerToAudible) { bitmap ->
                            tintColorModel.updateColor()
                            qrCodeBitmap = bitmap
                            notifyUpdate()
                            hideLoading()
                        }
                    }
                    salon = response
                }
            })
        }

        /**
         * Resetting tintIndex to 0 makes the first updateColor after loading animate from color 0
         * to color 1. For the user's own salon, the salon at the current salonIndex (0 at first)
         * is loaded.
         */
        fun reload() {
            showLoading()
            tintColorModel.tintIndex = 0

            if (mySalon) {
                profileMe.reload(object : ResultCallback<ProfileMeModel>() {
                    override fun success(response: ProfileMeModel) {
                        reload(response.salon.id)
                    }
                })
            } else {
                reload(salonId)
            }
        }

        fun shiftSalonImage() {
            // Wraps around the list. For example, with 3 images, index 2 becomes 0. An empty list
            // (not loaded yet) leaves the index as it is.
            if (salonImages.isEmpty()) return
            salonImageIndex = (salonImageIndex + 1) % salonImages.size
        }

        /**
         * Takes a spinner position, resets the photo and tint state, and loads the newly selected
         * salon without fetching the login user again.
         */
        fun switchSalon(position: Int) {
            profileMe.salonIndex = position
            salonImageIndex = 0
            tintColorModel.tintIndex = 0
            reload(profileMe.salon.id)
        }

        /**
         * Does nothing for other salons. The wrapper is registered on this model, so the callback
         * runs on every SalonCardModel notification and receives profileMe.
         */
        fun registerProfileMeObserver(observer: (ProfileMeModel) -> Unit) {
            if (!mySalon) return
            registerObserver(AbstractObserver(this@SalonCardActivity) {
                observer.invoke(profileMe)
            })
        }

        /**
         * Also clears the tint model, whose callbacks refer to views of this activity.
         */
        override fun unregisterAllObserver() {
            super.unregisterAllObserver()
            tintColorModel.unregisterAllObserver()
        }
    }

    /**
     * Caches the login user's salons and the selected index. salon and salons throw until a reload
     * has succeeded.
     */
    inner class ProfileMeModel : Observable() {

        private var user: LoginUser.UserData? = null
        var salonIndex: Int = 0

        private val safeUser: LoginUser.UserData
            get() = user ?: throw AssertionError("user is null.")

        /**
         * salonIndex must be a valid position in safeUser.salons. switchSalon sets it from the
         * spinner position.
         */
        val salon: ServicesSalonsRecordSalonRecord
            get() = safeUser.salons[salonIndex]

        val salons: List<ServicesSalonsRecordSalonRecord>
            get() = safeUser.salons

        fun reload(callback: ResultCallback<ProfileMeModel>) {
            PelvofenSession.instance {
                it.getLoginUser(object : ResultCallback<LoginUser.UserData>(this@SalonCardActivity) {
                    override fun success(response: LoginUser.UserData) {
                        // The check comes before user is set, so a stored user always has at least
                        // one salon and index 0 is valid.
                        if (response.salons.isEmpty()) throw AssertionError("salon is not exist.")
                        user = response
                        callback.notifySuccess(this@ProfileMeModel)
                    }

                    override fun failure() {
                        callback.notifyFailure()
                    }
                })
            }
        }
    }

    /**
     * Cycles through the seven colors in tintColors and keeps the previous index so each change
     * can be animated.
     */
    inner class TintColorModel : Observable() {

        private var oldTintColorIndex: Int = 0
        var tintIndex: Int = 0
        private val colorAnimationObservers = mutableListOf<(Int) -> Unit>()
        private val tintColors = intArrayOf(
            Color.parseColor("#FF3298"),
            Color.parseColor("#EF851E"),
            Color.parseColor("#6CCBB7"),
            Color.parseColor("#67B6ED"),
            Color.parseColor("#AB89EC"),
            Color.parseColor("#8A8A8A"),
            Color.parseColor("#464646")
        )

        init {
            // A self-registered observer: every notifyUpdate starts one animation for each
            // registered color callback.
            this.registerObserver(AbstractObserver(this@SalonCardActivity) {
                for (function in colorAnimationObservers) colorAnimation(function)
            })
        }

        /**
         * Duplicates are detected by equality. The two lambdas in onAfterCreate are distinct
         * objects, so both are added.
         */
        fun register(observer: (Int) -> Unit) {
            if (colorAnimationObservers.contains(observer)) return
            colorAnimationObservers.add(observer)
        }

        private fun colorAnimation(callback: (Int) -> Unit) {
            val animator = ValueAnimator.ofObject(ArgbEvaluator(), tintColors[oldTintColorIndex], tintColors[tintIndex])
            // ArgbEvaluator yields a boxed Integer. Round-tripping through its string form gives
            // back the ARGB int, for example "-52584" for #FF3298.
            animator.addUpdateListener { callback(Integer.parseInt(it.animatedValue.toString())) }
            animator.duration = 150
            animator.interpolator = LinearInterpolator()
            animator.start()
        }

        /**
         * With 7 colors, a tintIndex of 6 becomes old 6 and new 0, so the animation wraps back to
         * the first color.
         */
        fun updateColor() {
            oldTintColorIndex = tintIndex
            tintIndex = (oldTintColorIndex + 1) % tintColors.size
            notifyUpdate()
        }

        override fun unregisterAllObserver() {
            colorAnimationObservers.clear()
            super.unregisterAllObserver()
        }
    }

    override fun onAfterCreate(savedInstanceState: Bundle?) {
        super.onAfterCreate(savedInstanceState)

        binding.layoutSalonImage.setOnClickListener {
            // Shows the current image before advancing the index, so each tap shows the next
            // image. Before anything loads, salonImage is null.
            binding.imgSalon.set(model.salonImage, windowWidth, this) { image -> image.get_q85_Url(width = windowWidth) }
            model.shiftSalonImage()
        }
        binding.layoutBottom.setOnClickListener {
            model.tintColorModel.updateColor()
        }
        binding.btnDownload.setOnClickListener {
            showLoading()
            // Renders layoutTop into a bitmap. When permission is denied, a toast is shown and
            // write-storage permission is requested with request code 1. finish hides the loading
            // view.
            model.bitmapWritableModel.write(binding.layoutTop, window, object : BitmapWritableResultCallback(handlerToAudible) {
                override fun permissionDenied() {
                    AppToast.instance().error("ストレージにアクセスする権限がありません\n" + "端末の設定画面からネイルブックへのストレージアクセス権限を付与してください")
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

        model.tintColorModel.apply {
            register { color -> binding.viewPelvofen.setBackgroundColor(color) }
            register { color ->
                binding.imgQrcode.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            }
        }
        // Runs on each model notification. callOnClick shows the current photo and advances the
        // index, as a tap would.
        model.registerObserver(AbstractObserver(this) {
            binding.layoutSalonImage.callOnClick()
            binding.txtSalonName.text = model.safeSalon.value.name
            binding.txtSalonNameKana.text = model.safeSalon.value.nameKana
            binding.imgQrcode.setImageBitmap(model.qrCodeBitmap)

            // False both for another salon's card and for a user with exactly one salon. The
            // spinner then gets a one-row adapter holding that salon's name.
            if (!model.hasMultipleSalon) {
                binding.spinner.setBackgroundColor(Color.WHITE)
                // サロンが1件だけなので選択操作を無効化
                binding.spinner.setOnTouchListener { _, _ -> true }
                binding.spinner.adapter = ArrayAdapter<String>(applicationContext, R.layout.row_spinner).apply {
                    add(model.safeSalon.value.name)
                }
            }
        })

        model.registerProfileMeObserver { profileMe ->
            binding.spinner.onItemSelectedListener = object : AbstractSpinnerAdapter<String>(applicationContext, R.layout.row_spinner, profileMe.salons.map { it.name }) {
                override fun onItemSelected(position: Int) {
                    model.switchSalon(position)
                }
            }
            binding.spinner.adapter = binding.spinner.onItemSelectedListener as SpinnerAdapter
            // Keeps the spinner on the selected salon after the adapter is replaced.
            binding.spinner.setSelection(profileMe.salonIndex)
        }

        // Called last, so the first notification reaches observers that are already registered.
        model.reload()
    }

    override fun onBeforeDestroy() {
        super.onBeforeDestroy()
        // Removes the observers and color callbacks so no redraw or animation touches this
        // activity after it is destroyed.
        model.unregisterAllObserver()
    }

    companion object {

        private const val PARAM_MY_SALON = "mySalon"
        private const val KEY_SALON_ID = "salonId"
        private const val PARAM_FIREBASE_EVENT = "firebase_event"

        @JvmStatic
        fun startActivity(activity: Activity, salonId: Int = 0, mySalon: Boolean = false) {
            val intent = Intent(activity, SalonCardActivity::class.java)
                .putExtra(KEY_SALON_ID, salonId)
                .putExtra(PARAM_MY_SALON, mySalon)
            activity.startActivity(intent)
        }
    }
}
