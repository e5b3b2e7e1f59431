package jp.pelvofen.app.model.salon.reservation

import jp.pelvofen.app.api.generated.AccountAbandonStripePaymentIntent
import jp.pelvofen.app.api.generated.AccountConfirmStripePaymentIntent
import jp.pelvofen.app.api.generated.AccountCreateStripePaymentIntent
import jp.pelvofen.app.api.generated.AccountCreateStripeSetupIntent
import jp.pelvofen.app.api.generated.AccountDetachStripePaymentMethods
import jp.pelvofen.app.api.generated.AccountListStripePaymentMethods
import jp.pelvofen.app.api.generated.AccountUpdateStripePaymentIntent
import jp.pelvofen.app.api.generated.ServicesPaymentStripePaymentIntent
import jp.pelvofen.app.api.generated.ServicesPaymentStripePaymentMethod
import jp.pelvofen.app.api.generated.ServicesPaymentStripePaymentMethodCard
import jp.pelvofen.app.api.generated.ServicesPaymentStripePaymentMethodType
import jp.pelvofen.app.api.generated.ServicesPaymentStripeSetupIntent
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.Result
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Stripe を使うオンライン決済. The intents and saved cards live on the server (the account Stripe
 * endpoints); the SDK in SalonReservationActivity confirms them with publishableKey.
 */
object StripeIntermediary {

    /**
     * Test-mode placeholder: the product's own key is not part of this source; put it here.
     */
    const val publishableKey = "pk_test_pelvofen"

    /** 保存済みカード一覧 */
    suspend fun getPaymentList(): Result<List<ServicesPaymentStripePaymentMethod>> = suspendCoroutine { c ->
        AccountListStripePaymentMethods.api.call(AccountListStripePaymentMethods.Request())
            .success { c.resume(Result(it.data)) }
            .error { c.resume(Result(it)) }
    }

    /**
     * A card can pay at the salon when it is a card of one of the salon's brands.
     */
    fun available(payload: ServicesPaymentStripePaymentMethodCard, brands: List<String>): Boolean =
        payload.type == ServicesPaymentStripePaymentMethodType.CARD && brands.any { it.equals(payload.brand, true) }

    /** カード登録用のSetupIntent */
    suspend fun createSetupIntent(): Result<ServicesPaymentStripeSetupIntent> = suspendCoroutine { c ->
        AccountCreateStripeSetupIntent.api.call(AccountCreateStripeSetupIntent.Request())
            .success { c.resume(Result(it.data)) }
            .error { c.resume(Result(it)) }
    }

    /** 保存済みカードの削除 */
    suspend fun detach(paymentMethodId: String): Result<Boolean> = suspendCoroutine { c ->
        AccountDetachStripePaymentMethods.api.call(AccountDetachStripePaymentMethods.Request(paymentMethodId))
            .success { c.resume(Result(true)) }
            .error { c.resume(Result(it)) }
    }

    /** 予約金額のPaymentIntentを作る */
    suspend fun createPaymentIntent(
        price: Int,
        salonId: Int,
        paymentMethodId: String,
        returnUrl: String,
        name: String?,
        email: String?,
        tel: String?
    ): Result<ServicesPaymentStripePaymentIntent> = suspendCoroutine { c ->
        AccountCreateStripePaymentIntent.api.call(
            AccountCreateStripePaymentIntent.Request(price, paymentMethodId, returnUrl, name, email, tel, salonId)
        ).success { c.resume(Result(it.data)) }
            .error { c.resume(Result(it)) }
    }

    /** 金額・カード・連絡先の変更 */
    suspend fun updatePayment(
        paymentMethodId: String,
        price: Int,
        paymentIntentId: String,
        name: String?,
        email: String?,
        tel: String?
    ): Result<ServicesPaymentStripePaymentIntent> = suspendCoroutine { c ->
        AccountUpdateStripePaymentIntent.api.call(
            AccountUpdateStripePaymentIntent.Request(paymentIntentId, price, paymentMethodId, name, email, tel)
        ).success { c.resume(Result(it.data)) }
            .error { c.resume(Result(it)) }
    }

    suspend fun confirmPayment(paymentIntentId: String): Result<ServicesPaymentStripePaymentIntent> = suspendCoroutine { c ->
        AccountConfirmStripePaymentIntent.api.call(AccountConfirmStripePaymentIntent.Request(paymentIntentId))
            .success { c.resume(Result(it.data)) }
            .error { c.resume(Result(it)) }
    }

    /**
     * true once the server has dropped the intent.
     */
    suspend fun abandonPayment(paymentIntentId: String): Result<Boolean> = suspendCoroutine { c ->
        AccountAbandonStripePaymentIntent.api.call(AccountAbandonStripePaymentIntent.Request(paymentIntentId))
            .success { c.resume(Result(true)) }
            .error { c.resume(Result(it)) }
    }
}
