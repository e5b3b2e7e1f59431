/*
 * Error category enum whose companion serializer ties each constant to its label through
 * StringEnum.
 */
package jp.pelvofen.app.api.common

import jp.pelvofen.app.api.generated.StringEnum
import kotlinx.serialization.Serializable

@Serializable(with = ResponseCategory.Serializer::class)
enum class ResponseCategory : StringEnum {
    VALIDATION {
        override val label = "validation"
    },
    SERVER_SPECIFIED {
        // The label is service_specified, which differs from the constant name.
        override val label = "service_specified"
    },
    OTHER {
        override val label = "other"
    },
    ;

    companion object Serializer : StringEnum.Companion.Serializer<ResponseCategory>(ResponseCategory::class)
}
