/*
 * Lists the services that can be shared to, each constant holding its lowercase serialized label.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable(with = ServicesAccountSharableTarget.Serializer::class)
enum class ServicesAccountSharableTarget(override val label: String) : StringEnum {
    FACEBOOK("facebook"),
    TWITTER("twitter");

    companion object Serializer : StringEnum.Companion.Serializer<ServicesAccountSharableTarget>(ServicesAccountSharableTarget::class)
}
