/*
 * Holds the state of a salon review form: rate, visit date, practitioner, four image slots and the
 * field validations, and tells observers when it changes. It is built from launch arguments
 * through BundleParser, and reload then fills it from a review found by visit date or fetched by
 * id for editing. Each image slot keeps a current URL, a baseline URL that was last loaded, and an
 * optional picked file in temporaryImageModel. fileChanged and displayImageUri compare these
 * three. onSave and onRestore write the state to a Bundle and read it back, with most keys
 * prefixed by an identifier.
 */
package jp.pelvofen.kotlin.model.salon.review

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

import java.io.File
import java.util.Date

import jp.pelvofen.R
import jp.pelvofen.kotlin.api.ResponseError
import jp.pelvofen.kotlin.api.salon.review.FetchReviewForEditRequest
import jp.pelvofen.kotlin.api.salon.review.LookupSalonReview
import jp.pelvofen.kotlin.model.MediaTemporary
import jp.pelvofen.kotlin.model.MediaTemporaryModel
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.common.DateModel
import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.vatidation.AbstractValidation
import jp.pelvofen.kotlin.model.vatidation.SalonReviewValidation
import jp.pelvofen.kotlin.model.vatidation.TextValidation
import jp.pelvofen.kotlin.util.BundleParser

class ReviewForm(parser: BundleParser) : Observable() {

    /**
     * value is the integer code read from a review and written to saved state. drawableId,
     * tintColor and title are the resources this enum supplies for each rate.
     */
    enum class Rate(val value: Int, @param:DrawableRes val drawableId: Int, @param:ColorRes val tintColor: Int, val title: String) {
        Perfect(1, R.drawable.ic_review_rate_perfect, R.color.primary_300, "満足した"),
        Great  (2, R.drawable.ic_review_rate_great  , R.color.yellow     , "良かった"),
        Good   (3, R.drawable.ic_review_rate_good   , R.color.blue       , "普通");

        companion object {
            @JvmStatic
            fun lookup(value: Int) : Rate {
                // Unknown codes fall back to Perfect, so lookup(7) and lookup(0) both return
                // Perfect.
                return Rate.values().firstOrNull { it.value == value } ?: Rate.Perfect
            }
        }
    }

    /**
     * key is the name each validation targets. Image's "images" is also the prefix used to match
     * server error keys.
     */
    enum class Validatable(val key: String) {
        Nickname("nickname"),
        RealName("real_name"),
        Rate("rate"),
        Comment("comment"),
        Image("images"),
        VisitedDate("visited_date"),
        PractitionerId("practitioner_id")
    }

    enum class ImageIndex(val value:Int) {
        First(0), Second(1), Third(2),  Fourth(3);

        companion object {
            @JvmStatic
            fun lookup(index: Int) : ImageIndex {
                // Only 0 through 3 map to a slot. Any other index throws AssertionError, so
                // callers must cap their input at four items, as init does with take(4).
                return ImageIndex.values().firstOrNull {
                    it.value == index
                } ?: throw AssertionError("illegal operation.")
            }
        }
    }

    var mailConfirmationCode:String? = null
    var practitionerId : Int? = null
    val salonId: Int = parser.getExInt("salon_id")
    /**
     * A missing or non-numeric review_id gives 0, which firstReview treats as a new review.
     */
    var reviewId:Int = parser.bundle.getString("review_id")?.toIntOrNull() ?: 0
        private set

    val imageUrls : MutableMap<ImageIndex, String?> = mutableMapOf(
        ImageIndex.First to null,
        ImageIndex.Second to null,
        ImageIndex.Third to null,
        ImageIndex.Fourth to null
    )

    /**
     * Holds the baseline URLs from launch arguments, a loaded review or restored state.
     * resetImageUrl copies from here, and fileChanged and hasImageUrl compare against it.
     */
    private val previousImageUrls : MutableMap<ImageIndex, String?> = mutableMapOf(
        ImageIndex.First to null,
        ImageIndex.Second to null,
        ImageIndex.Third to null,
        ImageIndex.Fourth to null
    )

    /**
     * Four temporary slots, addressed by ImageIndex.value.
     */
    val temporaryImageModel = MediaTemporaryModel(4)

    val firstReview:Boolean
        get() = reviewId == 0

    fun getTemporaryImage(index:ImageIndex) : MediaTemporary? {
        return temporaryImageModel.images[index.value]
    }

    private fun getFile(index:ImageIndex) : File? {
        return getTemporaryImage(index)?.tempFile
    }

    fun fileChanged(index:ImageIndex) : Boolean {
        // Example: with baseline "a", current "a" and a picked file, the result is true. With no
        // baseline, a picked file alone gives false unless the current URL also differs.
        return previousImageUrls[index] != imageUrls[index] || previousImageUrls[index]?.let { getFile(index) } != null
    }

    fun hasImageUrl(index:ImageIndex) : Boolean {
        // Checks the baseline, not the current URL, so it stays true after clearImage.
        return previousImageUrls[index] != null
    }

    fun hasImageFile(index:ImageIndex) : Boolean {
        return getFile(index) != null
    }

    fun displayImageUri(index:ImageIndex) : String? {
        // A picked file wins over the URL and is shown as a file URI.
        return getFile(index)?.let { Uri.fromFile(it).toString() } ?: imageUrls[index]
    }

    /**
     * The temporary model decides which slot the picked media fills. The image validation is run
     * again with empty input because its validator ignores the input.
     */
    fun setImageFile(data:Intent) {
        synchronized(lock = this) {
            temporaryImageModel.receivedMediaIntent(data)
            imagesValidation.execute("")
            notifyUpdate()
        }
    }

    /**
     * Sets the current URL to null while the baseline stays, so fileChanged reports true when a
     * baseline existed.
     */
    fun clearImage(index:ImageIndex) {
        synchronized(this) {
            getTemporaryImage(index)?.resetTempFile()
            imageUrls[index] = null
            imagesValidation.execute("")
            notifyUpdate()
        }
    }

    fun resetImageUrl(index:ImageIndex) {
        synchronized(this) {
            getTemporaryImage(index)?.resetTempFile()
            imageUrls[index] = previousImageUrls[index]
            imagesValidation.execute("")
            notifyUpdate()
        }
    }

    /**
     * These get reviewId as it is when the form is built. A later change from reload or onRestore
     * does not reach them.
     */
    val nicknameValidation = SalonReviewValidation(Validatable.Nickname, reviewId)
    val realNameValidation = SalonReviewValidation(Validatable.RealName, reviewId)
    val commentValidation = SalonReviewValidation(Validatable.Comment, reviewId)
    /**
     * Starts as successful, so the default date counts as valid before any date is chosen.
     */
    val visitedValidation = SalonReviewValidation(Validatable.VisitedDate, reviewId).apply { finish(AbstractValidation.ValidationResult.SUCCESS) }
    /**
     * Always succeeds locally and runs once at construction. Its error text comes only from server
     * responses through parseErrorMessage.
     */
    val imagesValidation = object : TextValidation(Validatable.Image.key) {
        init {
            execute("")
        }

        override fun validator(input: String) {
            finish(AbstractValidation.ValidationResult.SUCCESS)
        }

        // Joins the per-image messages (keys "images.N") into one line-separated message
        override fun parseErrorMessage(error: ResponseError?): String {
            if (error == null) {
                return ""
            }
            var errorMessage = ""
            // Example: errors at "images.0" and "images.2" produce the first message, a line
            // break, then the second. A bare "images" key with no indexed entries falls back to
            // super.
            val first = error.errors.keys.firstOrNull { it.startsWith(validationTarget) }
            if (first != null) {
                for(imageIndex in ImageIndex.values()) {
                    error.errors["images.${imageIndex.value}"]?.let {
                        if (errorMessage.isNotEmpty()) {
                            errorMessage += "\n" + it.message
                        } else {
                            errorMessage = it.message
                        }
                    }
                }
                if (errorMessage.isNotEmpty()) {
                    return errorMessage
                }
            }
            return super.parseErrorMessage(error)
        }
    }

    /**
     * Changing the rate notifies observers under the form's lock.
     */
    var rate = Rate.Perfect
        set(value) {
            synchronized(this) {
                field = value
                notifyUpdate()
            }
        }

    /**
     * Defaults to now. The setter zeroes the time fields and runs the date validation, but does
     * not notify observers.
     */
    var visitedDate = DateModel(Date().time, "yyyy-MM-dd")
        set(value) {
            value.hour = 0
            value.minute = 0
            value.second = 0
            field = value
            visitedValidation.execute(value.date)
        }

    var thanksId: Int = 0


    init {
        // Only a positive practitioner_id is kept. Zero or a negative value leaves practitionerId
        // null.
        parser.getInt("practitioner_id", 0)?.let {
            if (it > 0) {
                practitionerId = it
            }
        }

        parser.getInt("thanks_id")?.let {
            thanksId = it
        }

        // Extra URLs beyond four are dropped. Each URL sets both the current slot and the
        // baseline.
        parser.bundle.getStringArray("images")?.take(4)?.forEachIndexed { index, s ->
            imageUrls[ImageIndex.lookup(index)] = s
            previousImageUrls[ImageIndex.lookup(index)] = s
        }

    }

    /**
     * Slots past the review's image count keep their earlier values. The rate and visitedDate
     * setters fire their notification and validation.
     */
    private fun setReview(review:Review) {
        commentValidation.input = review.comment
        rate = Rate.lookup(review.rate)
        visitedDate = DateModel(review.visitedDate.time, "yyyy-MM-dd")
        practitionerId = review.practitionerId

        review.images.forEachIndexed() { index, image ->
            val imageUrl = image.get_q85_Url(NBImage.Size._640)
            imageUrls[ImageIndex.lookup(index)] = imageUrl
            previousImageUrls[ImageIndex.lookup(index)] = imageUrl
        }
    }

    /**
     * With a date, it is applied only if it lies in the past, yet the lookup always uses it. When
     * thanksId is 0, any review found supplies reviewId and fields. Otherwise, with a positive
     * reviewId, the review is fetched for editing, and an "nb.authorization_failed" error goes to
     * notFoundCallback. With neither, it succeeds without a request.
     */
    fun reload(date:String, callback: ResultCallback<ReviewForm>, notFoundCallback:() -> Unit) {
        if (date.isNotEmpty()) {
            val dateModel = DateModel(date, "yyyy-MM-dd")

            if (System.currentTimeMillis() > dateModel.time) {
                visitedDate = dateModel
            }

            if (thanksId == 0) {
                LookupSalonReview(salonId, dateModel.date)
                        .success {
                            it.review?.let {
                                reviewId = it.id
                                setReview(it)
                            }
                            callback.notifySuccess(this)
                        }
                        .failure {
                            callback.notifyFailure()
                        }.execute()

            } else {
                callback.notifySuccess(this)
            }

        } else if (reviewId > 0) {
            FetchReviewForEditRequest(reviewId, salonId)
                    .success {
                        setReview(it)
                        callback.notifySuccess(this)
                    }
                    .failure {
                        if (it.contains("nb.authorization_failed")) {
                            notFoundCallback()
                        } else {
                            callback.notifyFailure()
                        }
                    }
                    .execute()
        } else {
            callback.notifySuccess(this)
        }
    }

    /**
     * Clears every temporary slot.
     */
    fun destroy(){
        temporaryImageModel.images.forEach {
            it.clear()
        }
    }

    private fun bundleKey(identify: String, key:String) :String {
        return identify + "_" + key
    }

    /**
     * Keys take the form identify_name, so identify "a" gives "a_rate" and "a_imageUrl_First".
     * review_id and practitioner_id carry no prefix.
     */
    fun onSave(outState:Bundle, identify: String){
        outState.putString(bundleKey(identify, "nickname"), nicknameValidation.input)
        outState.putString(bundleKey(identify, "realName"), realNameValidation.input)
        outState.putString(bundleKey(identify, "comment"), commentValidation.input)
        outState.putInt(bundleKey(identify, "rate"), rate.value)
        outState.putInt("review_id", reviewId)

        for((key, value) in imageUrls) {
            outState.putString(bundleKey(identify, "imageUrl_$key"), value)
        }
        for((key, value) in previousImageUrls) {
            outState.putString(bundleKey(identify, "pre_imageUrl_$key"), value)
        }

        practitionerId?.let {
            outState.putInt("practitioner_id", it)
        }

        temporaryImageModel.onSave(outState)
    }

    /**
     * A missing rate reads as 1, which gives Perfect, and a missing review_id gives 0.
     * practitionerId becomes null unless its key is present. Setting rate here notifies observers.
     */
    fun onRestore(savedInstanceState: Bundle, identify: String){
        nicknameValidation.input = savedInstanceState.getString(bundleKey(identify, "nickname"), "")
        realNameValidation.input = savedInstanceState.getString(bundleKey(identify, "realName"), "")
        commentValidation.input = savedInstanceState.getString(bundleKey(identify, "comment"), "")
        rate = Rate.lookup(savedInstanceState.getInt(bundleKey(identify, "rate"),1))
        reviewId = savedInstanceState.getInt("review_id")

        practitionerId = if (savedInstanceState.containsKey("practitioner_id")) savedInstanceState.getInt("practitioner_id") else null

        ImageIndex.values().forEach {
            imageUrls[it] = savedInstanceState.getString(bundleKey(identify, "imageUrl_$it"))
            previousImageUrls[it] = savedInstanceState.getString(bundleKey(identify, "pre_imageUrl_$it"))
        }
        temporaryImageModel.onRestore(savedInstanceState)
    }
}
