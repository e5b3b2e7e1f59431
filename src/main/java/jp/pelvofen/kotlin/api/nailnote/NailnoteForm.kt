/*
 * Holds a nail note edit form's state: five field validations, registered image URLs, pending
 * temporary images with one validation each, and salon and practitioner IDs. set(NailNote) or
 * onRestore fill it, and set(File) and remove keep pending images and their validations in step.
 * getUpdateEnabled needs every validation successful and at least one image, and onSave and
 * onRestore share the same Bundle keys.
 */
package jp.pelvofen.kotlin.api.nailnote

import android.os.Bundle
import java.io.File
import java.util.Date
import jp.pelvofen.kotlin.api.nailnote.NailnoteValidation.Companion.TARGET_DATE
import jp.pelvofen.kotlin.api.nailnote.NailnoteValidation.Companion.TARGET_DURATION
import jp.pelvofen.kotlin.api.nailnote.NailnoteValidation.Companion.TARGET_GELS
import jp.pelvofen.kotlin.api.nailnote.NailnoteValidation.Companion.TARGET_MEMO
import jp.pelvofen.kotlin.api.nailnote.NailnoteValidation.Companion.TARGET_PRICE
import jp.pelvofen.kotlin.model.AbstractTemporaryImageModel
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.TemporaryImage
import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.model.common.Observer
import jp.pelvofen.kotlin.model.nailnote.NailNote
import jp.pelvofen.kotlin.model.vatidation.AbstractValidation
import jp.pelvofen.kotlin.util.AppToast
import jp.pelvofen.kotlin.util.getLengthOnExcludeWhitespace
import jp.pelvofen.util.Dates

class NailnoteForm(val nailnoteId: Int = 0) : Observable() {

    /**
     * Gels over 1000 non-whitespace characters post an error and return before super.validator, so
     * no request is made for them.
     */
    val gelsValidation = object : NailnoteValidation(TARGET_GELS) {
        override fun validator(input: String) {
            if (getLengthOnExcludeWhitespace(input) > 1000) {
                errorHandler.postError("入力できるのは1000文字以内です")
                return
            }
            super.validator(input)
        }
    }

    /**
     * Same rule as gels, with a 2000-character limit.
     */
    val memoValidation = object : NailnoteValidation(TARGET_MEMO) {
        override fun validator(input: String) {
            if (getLengthOnExcludeWhitespace(input) > 2000) {
                errorHandler.postError("入力できるのは2000文字以内です")
                return
            }
            super.validator(input)
        }
    }

    val durationValidation = NailnoteValidation(TARGET_DURATION)
    val priceValidation = NailnoteValidation(TARGET_PRICE)
    /**
     * Visited date defaults to today in ISO format.
     */
    val dateValidation = NailnoteValidation(TARGET_DATE, Dates.formatIsoDate(Date()))

    val temporaryImageModel: AbstractTemporaryImageModel<TemporaryImage> // 反映待ちの画像
    val imageUrls: MutableList<String> = ArrayList() // 登録済みの画像リスト
    /**
     * One validation per pending temporary image, numbered by its position after the registered
     * URLs.
     */
    private val imageValidations = ArrayList<NailnoteImageValidation>()

    private val validations: List<NailnoteValidation>

    /**
     * A note ID of 0, the default, means a new note is being created.
     */
    val createMode = nailnoteId == 0

    var salonId: Int? = null
    var practitionerId: Int? = null

    init {
        temporaryImageModel = AbstractTemporaryImageModel()
        val validations = ArrayList<NailnoteValidation>().apply {
            add(gelsValidation)
            add(memoValidation)
            add(durationValidation)
            add(priceValidation)
            add(dateValidation)
        }
        this.validations = validations

        // Notifications on the form are forwarded to the five field validations; image validations
        // are not in this list.
        registerObserver(AbstractObserver {
            for (validation in validations) {
                validation.notifyUpdate()
            }
        })
    }

    /**
     * Counts registered URLs and pending files together; MAX_IMAGE_SIZE applies to this total.
     */
    fun getImageSize() = imageUrls.size + temporaryImageModel.size

    fun getImageValidationList(): List<NailnoteImageValidation> {
        return imageValidations
    }

    fun getValidationItems(): List<NailnoteValidation> {
        return validations + imageValidations
    }

    val hasImage get() = getImageSize() > 0

    fun getUpdateEnabled(): Boolean {
        // All checks must pass and at least one image, registered or pending, must exist.
        return validations.all { it.isSuccess() } && imageValidations.all { it.isSuccess() } && hasImage;
    }

    /**
     * A null duration or price becomes an empty string, which optional fields accept; URLs are
     * appended, not replaced.
     */
    fun set(nailnote: NailNote) {
        gelsValidation.execute(nailnote.gels)
        memoValidation.execute(nailnote.memo)
        durationValidation.execute(nailnote.duration?.toString() ?: "")
        priceValidation.execute(nailnote.price?.toString() ?: "")
        dateValidation.execute(nailnote.visitedDate)
        imageUrls.addAll(nailnote.images.map { image -> image.get_q85_Url(NBImage.Size._1280) })
        salonId = nailnote.salon?.id
        practitionerId = nailnote.practitioner?.id
    }

    fun set(file: File): Boolean {
        // For example, 10 URLs plus 2 pending files already reach 12, so the file is rejected with
        // a toast and false.
        if (getImageSize() >= MAX_IMAGE_SIZE) {
            AppToast.instance().error("登録できる画像の枚数は" + MAX_IMAGE_SIZE + "枚までです")
            return false;
        }
        temporaryImageModel.set(file);
        // Numbered after adding, so with 2 URLs and no pending files the new validation gets
        // number 2, target "images.2".
        imageValidations.add(NailnoteImageValidation(getImageSize() - 1, file.absolutePath))
        return true
    }

    fun remove(item: EditNailnoteImage) {
        // Looks for a pending image by file path first; only if none matches does it try the
        // registered URLs.
        val temporaryImage = temporaryImageModel.images.firstOrNull {
            it.tempFile?.absolutePath == item.file?.absolutePath
        }

        if (temporaryImage == null) {
            val absolutePath = imageUrls.firstOrNull {
                it == item.url
            }

            if (absolutePath != null) {
                imageUrls.remove(absolutePath)
            }
        } else {
            temporaryImageModel.images.remove(temporaryImage)
        }

        // Rebuilds the remaining validations so their numbers follow the URLs without gaps: with 2
        // URLs and pending files at 2, 3 and 4, removing 3 leaves 2 and 3.
        val validations = imageValidations.filter {
            it.input != item.file?.absolutePath
        }
        imageValidations.clear()

        for ((i, validation) in validations.withIndex()) {
            val v = NailnoteImageValidation(imageUrls.size + i, validation.input)
            // The rebuilt validation copies the old outcome; anything not reporting success is
            // carried over as a failure with the old error message.
            if (validation.isSuccess()) {
                v.finish(AbstractValidation.ValidationResult.SUCCESS)
            } else {
                v.errorHandler.postError(validation.errorMessage)
                v.finish(AbstractValidation.ValidationResult.FAILURE)
            }
            imageValidations.add(v)
        }
    }

    /**
     * Replaces every observer on each validation with this one; image validations made later by
     * set(File) or remove start without it.
     */
    fun setValidationObserver(observer: Observer) {
        for (validation in validations) {
            validation.unregisterAllObserver()
            validation.registerObserver(observer)
        }
        for (validation in imageValidations) {
            validation.unregisterAllObserver()
            validation.registerObserver(observer)
        }
    }

    /**
     * Missing text keys become empty strings; IDs change only when their key is present, matching
     * onSave, which omits null IDs. Inputs are assigned, not executed, and image validations are
     * not stored.
     */
    fun onRestore(args: Bundle) {
        gelsValidation.input = args.getString(EXTRA_GELS, "")
        memoValidation.input = args.getString(EXTRA_MEMO, "")
        dateValidation.input = args.getString(EXTRA_VISITED_DATE, "")
        durationValidation.input = args.getString(EXTRA_DURATION, "")
        priceValidation.input = args.getString(EXTRA_PRICE, "")

        if (args.containsKey(EXTRA_SALON_ID)) {
            salonId = args.getInt(EXTRA_SALON_ID)
        }

        if (args.containsKey(EXTRA_PRACTITIONER_ID)) {
            practitionerId = args.getInt(EXTRA_PRACTITIONER_ID)
        }

        args.getStringArray(EXTRA_URL_LIST)?.let {
            imageUrls.addAll(it)
        }

        temporaryImageModel.onRestore(args)
    }

    fun onSave(args: Bundle) {
        args.putString(EXTRA_GELS, gelsValidation.input)
        args.putString(EXTRA_MEMO, memoValidation.input)
        args.putString(EXTRA_DURATION, durationValidation.input)
        args.putString(EXTRA_PRICE, priceValidation.input)
        args.putString(EXTRA_VISITED_DATE, dateValidation.input)

        salonId?.let {
            args.putInt(EXTRA_SALON_ID, it)
        }
        practitionerId?.let {
            args.putInt(EXTRA_PRACTITIONER_ID, it)
        }

        args.putStringArray(EXTRA_URL_LIST, imageUrls.toTypedArray())

        temporaryImageModel.onSave(args)
    }

    /**
     * Clears all observers from every validation and the temporary image model, whatever observer
     * is passed, before removing it from the form.
     */
    override fun unregisterObserver(observer: Observer) {
        for (validation in validations) {
            validation.unregisterAllObserver()
        }
        for (validation in imageValidations) {
            validation.unregisterAllObserver()
        }
        temporaryImageModel.unregisterAllObserver()
        super.unregisterObserver(observer)
    }

    companion object {
        private const val EXTRA_URL_LIST = "ex_url_list"
        private const val EXTRA_GELS = "ex_gels"
        private const val EXTRA_MEMO = "ex_memo"
        private const val EXTRA_DURATION = "ex_duration"
        private const val EXTRA_PRICE = "ex_price"
        private const val EXTRA_VISITED_DATE = "ex_visited_date"
        private const val EXTRA_SALON_ID = "ex_salon_id"
        private const val EXTRA_PRACTITIONER_ID = "ex_practitioner_id"
        val MAX_IMAGE_SIZE = 12
    }
}
