/*
 * Holds the state of a salon review form: the rate, practitioner and generation live here, while
 * the text fields and attached media live in a ReviewVerification. Data reaches the form from an
 * existing review record, from the user's personal information, or from single-value setters. The
 * personal-information setter and the single-value setters lock on the form and then notify
 * observers. The same values can be written to and read back from an Android Bundle, so the form
 * survives recreation.
 */
package jp.pelvofen.app.model.salon.review

import android.os.Bundle
import java.util.Date
import jp.pelvofen.app.api.generated.CoreModelsGenerationGeneration
import jp.pelvofen.app.api.generated.CoreModelsSalonsBasicSalonReviewRate
import jp.pelvofen.app.api.generated.ServicesSalonsReviewSalonReviewRecord
import jp.pelvofen.app.api.generated.ServicesUsersRecordPersonal_infoPersonalInformationRecord
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.util.Dates

class ReviewForm(val salonId:Int, reviewId:Int, val thanksId:Int, practitionerId:Int?)
    : Observable() {

    // バリデーション
    val verification = ReviewVerification(reviewId)

    // 評価
    var rate = CoreModelsSalonsBasicSalonReviewRate.PERFECT!!

    // スタイリスト
    var practitionerId = practitionerId

    // 世代
    var generation:CoreModelsGenerationGeneration? = null


    // ------------
    // 初期化
    // ------------
    init {
        // Runs at construction, so the form is registered with the media list before any set call
        // adds images.
        verification.media.registerObserver(this)
    }


    // ------------
    // データ反映
    // ------------
    fun set(review:ServicesSalonsReviewSalonReviewRecord) {
        verification.comment.enter(review.comment)
        rate = review.rate
        verification.visitedDate.enter(review.visitedDate)
        practitionerId = review.practitionerId
        generation = review.generation

        // Media is filled only when the list is empty, so images that are already present (for
        // example, restored from a Bundle) are not added twice. Each image passes its video URL,
        // which is null when there is no video, plus its base URL.
        if (verification.media.items.isEmpty()) {
            review.imageList.forEach {
                verification.media.set(it.video?.url, it.baseUrl)
            }
        }
    }
    fun set(info:ServicesUsersRecordPersonal_infoPersonalInformationRecord)
            = synchronized(this)
    {
        // The generation is matched by comparing each constant's label with the text of
        // info.generation. A number such as 30 matches only a label of "30". A null generation or
        // an unmatched value leaves the field null.
        generation = CoreModelsGenerationGeneration.values()
            .firstOrNull { it.label == info.generation?.toString() }

        // ユーザー情報
        verification.email.set(info)
        // Fields are filled only when empty, so text the user has typed or restored is kept. The
        // visited date defaults to today's date in ISO form.
        if (verification.realName.input.isNullOrEmpty()) {
            verification.realName.enter(info.realName)
        }
        if (verification.nickname.input.isNullOrEmpty()) {
            verification.nickname.enter(info.nickname)
        }
        if (verification.visitedDate.input.isNullOrEmpty()) {
            verification.visitedDate.enter(Dates.formatIsoDate(Date()))
        }

        notifyUpdate()
    }
    fun set(generation:CoreModelsGenerationGeneration?) = synchronized(this) {
        this.generation = generation
        notifyUpdate()
    }
    fun set(practitionerId:Int?) = synchronized(this) {
        this.practitionerId = practitionerId
        notifyUpdate()
    }


    // ------------
    // 状態保存
    // ------------
    fun onSave(outState:Bundle) {
        verification.save(outState)
        // A null practitioner is stored as 0. onRestore turns any value of 0 or less back into
        // null, and Bundle.getInt also gives 0 when the key is absent.
        outState.putInt(EXTRA_PRACTITIONER_ID, practitionerId ?: 0)
        outState.putSerializable(EXTRA_RATE, rate)
        outState.putString(EXTRA_GENERATION, generation?.label)
    }
    fun onRestore(savedInstanceState: Bundle?) {
        // A null bundle keeps the starting values: PERFECT rate, the constructor's practitioner
        // and a null generation.
        savedInstanceState ?: return

        verification.restore(savedInstanceState)

        rate = savedInstanceState.getSerializable(EXTRA_RATE)
                as CoreModelsSalonsBasicSalonReviewRate

        practitionerId = savedInstanceState.getInt(EXTRA_PRACTITIONER_ID)
                .let { if (it <= 0) null else it }

        // The generation is found again by its label. A missing key or an unknown label gives
        // null.
        generation = savedInstanceState.getString(EXTRA_GENERATION)
            ?.run {
                CoreModelsGenerationGeneration.values()
                    .firstOrNull { it.label == this }
            }
    }

    companion object {
        private const val EXTRA_PRACTITIONER_ID = "ex_practitioner_id"
        private const val EXTRA_RATE = "ex_rate"
        private const val EXTRA_GENERATION = "ex_generation"
    }


}
