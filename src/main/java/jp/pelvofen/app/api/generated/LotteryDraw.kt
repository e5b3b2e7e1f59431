/*
 * Describes the lottery/draw call: a Request carrying a campaign, a Response wrapping the draw
 * result, and a ValidationRequest whose campaign may be null.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object LotteryDraw {
    const val endpoint = "lottery/draw"

    /**
     * A getter, so every access builds a new NBApi.
     */
    val api: NBApi<Request, Response>
        get() = NBApi(endpoint, Response.serializer())

    @Suppress("unused")
    val validationApi: ValidationApi<ValidationRequest>
        get() = ValidationApi(endpoint)

    @Serializable class Request(val campaign: CoreModelsUsersNBPointLotteryCampaign) :
        Requestable

    @Serializable class Response(val data: ServicesLotteryDrawLotteryResult)

    @Serializable class ValidationRequest(
        @CheckItem(filedName = "campaign")
        val campaign: CoreModelsUsersNBPointLotteryCampaign? = null
    ) : Requestable
}
