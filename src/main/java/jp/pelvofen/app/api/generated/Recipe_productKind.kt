/*
 * A one-value enum whose constant overrides label with recipe_product; its companion serializer is
 * built from StringEnum's Serializer for this class.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable(with = Recipe_productKind.Serializer::class)
enum class Recipe_productKind : StringEnum {
    RECIPE_PRODUCT {
        override val label: String = "recipe_product"
    },
    ;

    companion object Serializer : StringEnum.Companion.Serializer<Recipe_productKind>(Recipe_productKind::class)
}
