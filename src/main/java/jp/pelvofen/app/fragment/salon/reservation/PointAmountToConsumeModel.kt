/*
 * Works out how many points a reservation payment may use, and checks the number of points the
 * user types in. A Tax built from the salon's tax indication and tax rate turns the booking total
 * into a price, with or without points. That price is compared with the online-payment minimum
 * that applies when points are used. The derived amounts are fixed at construction. The input
 * check reads currentRadioId each time it runs, so the selected option must be set before
 * validation.
 */
package jp.pelvofen.app.fragment.salon.reservation

import jp.pelvofen.R
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.api.generated.ServicesReservationReservationInfoRecord
import jp.pelvofen.app.model.salon.Tax
import jp.pelvofen.app.model.salon.reservation.BookingModel
import jp.pelvofen.app.model.session.LoginUser
import jp.pelvofen.app.model.verification.TextInputVerification
import jp.pelvofen.app.model.verification.Verification
import jp.pelvofen.app.model.verification.VerificationModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * 点数的消耗量的模型
 */
class PointAmountToConsumeModel(
    private val info: ServicesReservationReservationInfoRecord,
    val bookingModel: BookingModel,
    val user: LoginUser.UserData
) {
    private val tax = Tax(info.salon.taxIndication, info.taxRate)
    // 账单总金额
    val price = tax.price(bookingModel.totalPrice)
    // 使用指定点数后的金额是否低于最低支付额
    private fun belowTheMinimumAmount(point: Int) = tax.price(bookingModel.totalPrice, point) < minimumWithPoint
    // 把点数全部用完后低于最低支付额的时候，可使用额 = 账单总额-最低支付额
    // 否则可使用额 = 用户全部的点数
    val allAvailablePoints = if (belowTheMinimumAmount(user.availableNbPoint))
        /**
         * For example, with a price of 5000 and a minimum of 1000, when spending every point would
         * fall below the minimum, 4000 points are usable.
         */
        price - minimumWithPoint else
        user.availableNbPoint
    /**
     * 全部消耗点数后的实际支付金额
     * 如果全部用完后低于最低支付额，那么就需要支付最低支付额，否则实际支付金额=账单总金额-用户全部的点数
     */
    val amountPaidIfAllPointsAreConsumed = if (belowTheMinimumAmount(user.availableNbPoint))
        minimumWithPoint else
        price - user.availableNbPoint
    /**
     * This is a getter rather than a stored value, so the earlier initializers of
     * allAvailablePoints and amountPaidIfAllPointsAreConsumed read the real minimum instead of a
     * default.
     */
    private val minimumWithPoint
        get() = info.onlinePaymentPriceRange.minimumWithPoint // 使用点数时的最低支付额

    /**
     * 当前选中的按钮 id
     */
    var currentRadioId = R.id.btn_radio_1

    // 要使用的点数的输入验证
    val pointsToUse = TextInputVerification(VerificationModel { input: String, c: Continuation<Verification.Result> ->
        if (currentRadioId == R.id.btn_radio_1) {
            // 没有消耗异常
            c.resume(Verification.Result.success())
        } else if (currentRadioId == R.id.btn_radio_2) {
            // Empty or non-numeric input counts as 0 points. The below-minimum check runs before
            // the balance check, so it is the error reported when both fail.
            val value = input.toIntOrNull() ?: 0
            if (belowTheMinimumAmount(value)) {
                c.resume(Verification.Result.error(ResponseError.belowTheMinimumAmountError(minimumWithPoint)))
            } else if (value > user.availableNbPoint) {
                c.resume(Verification.Result.error(ResponseError.exceedsAvailableNbPointsError()))
            } else {
                c.resume(Verification.Result.success())
            }
        } else if (currentRadioId == R.id.btn_radio_3) {
            c.resume(Verification.Result.success())
        }
    })

}
