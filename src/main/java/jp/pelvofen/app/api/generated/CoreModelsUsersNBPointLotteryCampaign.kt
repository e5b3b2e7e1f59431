/*
 * Defines a campaign enum with one constant whose integer label is 1, serialized by
 * kotlinx.serialization through the companion Serializer built from this class.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable(with = CoreModelsUsersNBPointLotteryCampaign.Serializer::class)
public enum class CoreModelsUsersNBPointLotteryCampaign(
    public override val label: Int,
) : IntEnum {
    LOTTERY_202410(1);

    public companion object Serializer :
        IntEnum.Companion.Serializer<CoreModelsUsersNBPointLotteryCampaign>(
            CoreModelsUsersNBPointLotteryCampaign::class,
        )
}
