/*
 * Gives each user agent OS type an integer code (IOS 1, ANDROID 2, OTHER 3) and serializes the
 * enum through the shared IntEnum serializer.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable(UtilsUser_agentOSType.Serializer::class)
enum class UtilsUser_agentOSType :
    IntEnum {
    IOS {
        override val label: Int = 1
    },
    ANDROID {
        override val label: Int = 2
    },
    OTHER {
        override val label: Int = 3
    };

    companion object Serializer : IntEnum.Companion.Serializer<UtilsUser_agentOSType>(UtilsUser_agentOSType::class)
}
