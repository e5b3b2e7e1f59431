/*
 * Enumerates the services an authentication can go through, pairing each constant with a lowercase
 * label, and serializes the type via its companion Serializer, built on StringEnum's shared
 * serializer for this class.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable(with = CoreHttpApiAuthAuthenticationService.Serializer::class)
enum class CoreHttpApiAuthAuthenticationService : StringEnum {
    PELVOFEN {
        override val label: String = "pelvofen"
    },
    FACEBOOK {
        override val label: String = "facebook"
    },
    GOOGLE {
        override val label: String = "google"
    },
    INSTAGRAM {
        override val label: String = "instagram"
    },
    LINE {
        override val label: String = "line"
    },
    TWITTER {
        override val label: String = "twitter"
    },
    YAHOO {
        override val label: String = "yahoo"
    },
    APPLE {
        override val label: String = "apple"
    };

    /**
     * Naming the companion Serializer is what lets the annotation above refer to it as
     * CoreHttpApiAuthAuthenticationService.Serializer::class.
     */
    companion object Serializer : StringEnum.Companion.Serializer<CoreHttpApiAuthAuthenticationService>(
        CoreHttpApiAuthAuthenticationService::class
    )
}
