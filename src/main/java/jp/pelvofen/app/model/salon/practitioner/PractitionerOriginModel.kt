/*
 * Holds the one salon record that contains the practitioner, with both ids taken from bundle
 * extras. reload refreshes the tax rate under the loading lock, then fetches the salon from
 * SalonDictionary and replaces the single list entry. The suspended caller is resumed with either
 * this model or an error. practitioner and reservationEnabled are worked out from that entry on
 * each read, so they stay null or false until a load succeeds.
 */
package jp.pelvofen.app.model.salon.practitioner

import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.LoadingState
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.Result
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.salon.Salon
import jp.pelvofen.app.model.salon.TaxRate
import jp.pelvofen.app.util.BundleParser
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.cache.SalonDictionary
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * セラピスト詳細画面データ管理クラス
 */
class PractitionerOriginModel(parser: BundleParser) : ListModel<PractitionerOriginItem>(),
    RequestCancelable by RequestCancelEntity() {
    /** サロンID */
    val salonId: Int = parser.getExInt("salon_id")
    /** セラピストID */
    val practitionerId: Int = parser.getExInt("practitioner_id")
    /** データ取得状態 */
    val isLoading = LoadingState()
    /** セラピストデータ */
    val practitioner
        get() = firstOrNull()?.salon?.practitioners?.firstOrNull {
            // The result is null when nothing is loaded or when no practitioner's id equals the
            // bundle's practitioner_id.
            it.id == practitionerId
        }

    /** 予約可能か否か */
    val reservationEnabled
        get() = firstOrNull()?.let {
            // The salon's booking flag and the practitioner check must both hold, and a missing
            // practitioner gives false.
            it.salon.booking.available && practitioner?.let(Intermediary.ForSalon::enabled) ?: false
        } ?: false

    override fun notifyUpdate() {
        if (!isEmpty()) {
            super.notifyUpdate()
        }
    }

    /** データ再取得 */
    suspend fun reload(refreshEnabled: Boolean = false): Result<PractitionerOriginModel> {
        if (refreshEnabled) {
            // When a refresh is requested, this salon is evicted from the shared dictionary before
            // loading.
            SalonDictionary.instance().remove(salonId)
        }

        return isLoading.withLock {
            val rate = TaxRate.instance()
            val result = rate.reload()
            // A tax rate failure is returned without looking up the salon.
            if (result.error != null) {
                Result(result.error)
            } else {
                // Turns the callback lookup into a suspend result, so each branch below must
                // resume exactly once.
                suspendCoroutine { c ->
                    SalonDictionary.instance().get(false, salonId, this,
                        object : ResultCallback<Salon?>() {
                            override fun success(response: Salon?) {
                                if (response == null) {
                                    // A null salon is evicted from the dictionary, and the caller
                                    // receives salonNotFound.
                                    SalonDictionary.instance().remove(salonId)
                                    c.resume(Result(ResponseError.salonNotFound()))
                                } else {
                                    // If the salon does not list this practitioner, the current
                                    // item is left untouched.
                                    if (response.value.practitioners.firstOrNull{e -> e.id == practitionerId } == null) {
                                        c.resume(Result(ResponseError.practitionerNotFound()))
                                        return
                                    }

                                    // Clear, add and notify run under the model's lock, so readers
                                    // see exactly one item.
                                    synchronized(this@PractitionerOriginModel) {
                                        clear()
                                        add(PractitionerOriginItem(response.value))
                                        notifyUpdate()
                                    }
                                    c.resume(Result(this@PractitionerOriginModel))
                                }
                            }

                            override fun failure(error: ResponseError) {
                                c.resume(Result(error))
                            }
                        })
                }
            }
        }
    }
}
