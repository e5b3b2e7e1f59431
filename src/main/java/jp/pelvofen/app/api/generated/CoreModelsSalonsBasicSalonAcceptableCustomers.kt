/*
 * Lists the acceptable-customer options, each with a snake_case string label, and routes kotlinx
 * serialization to the companion Serializer.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable(with = CoreModelsSalonsBasicSalonAcceptableCustomers.Serializer::class)
enum class CoreModelsSalonsBasicSalonAcceptableCustomers(override val label: String) : StringEnum {
    ALL("all"),
    CONTACT_REQUIRED_FOR_FIRST_VISIT("contact_required_for_first_visit"),
    REGULAR_ONLY("regular_only");

    companion object Serializer :
        StringEnum.Companion.Serializer<CoreModelsSalonsBasicSalonAcceptableCustomers>(CoreModelsSalonsBasicSalonAcceptableCustomers::class) {
    }
}
