/*
 * Declares the lottery/can_draw endpoint, pairing a request that names a lottery campaign with a
 * response whose data is a Boolean. A separate validation request holds the same campaign as an
 * optional field.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object LotteryCanDraw {
    const val endpoint = "lottery/can_draw"

    /**
     * Each access builds a new NBApi from the shared endpoint and the Response serializer.
     */
    val api: NBApi<LotteryCanDraw.Request, LotteryCanDraw.Response> get() {
        return NBApi(LotteryCanDraw.endpoint, LotteryCanDraw.Response.serializer())
    }

    val validationApi: ValidationApi<LotteryCanDraw.ValidationRequest> get() {
        return ValidationApi(LotteryCanDraw.endpoint)
    }

    @Serializable
    class Request(
        val campaign: CoreModelsUsersNBPointLotteryCampaign
    ) : Requestable

    @Serializable
    class Response(
        val data: Boolean
    )

    /**
     * The campaign defaults to null, so this request can be built without one.
     */
    @Serializable
    class ValidationRequest(

        @CheckItem(filedName = "campaign")
        val campaign: CoreModelsUsersNBPointLotteryCampaign? = null
    ): Requestable

}
