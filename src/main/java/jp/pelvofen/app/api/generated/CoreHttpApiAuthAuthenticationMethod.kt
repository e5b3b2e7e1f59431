/*
 * Lists the authentication methods as enum constants, each with a lowercase snake_case label, and
 * routes serialization through the companion Serializer, which passes this class to StringEnum's
 * shared serializer.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

/**
 * The with argument replaces kotlinx.serialization's default name-based enum encoding with the
 * companion serializer.
 */
@Serializable(with = CoreHttpApiAuthAuthenticationMethod.Serializer::class)
enum class CoreHttpApiAuthAuthenticationMethod : StringEnum {
    ID_AND_PASSWORD {
        override val label: String = "id_and_password"
    },
    MAGIC_LINK {
        override val label: String = "magic_link"
    },
    WEBVIEW_TOKEN {
        override val label: String = "webview_token"
    },
    OAUTH {
        override val label: String = "oauth"
    },
    SIGNUP_EMAIL {
        override val label: String = "signup_email"
    },
    EMAIL_LOGIN {
        override val label: String = "email_login"
    };

    companion object Serializer : StringEnum.Companion.Serializer<CoreHttpApiAuthAuthenticationMethod>(
        CoreHttpApiAuthAuthenticationMethod::class
    )
}
