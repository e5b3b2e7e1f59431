/*
 * Defines a one-constant enum, EC_PRODUCT labelled "ec_product", serialized through the StringEnum
 * serializer its companion extends.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable(with = Ec_productKind.Serializer::class)
enum class Ec_productKind : StringEnum {
    EC_PRODUCT {
        override val label: String get() = "ec_product"
    },
    ;

    companion object Serializer : StringEnum.Companion.Serializer<Ec_productKind>(Ec_productKind::class)
}
