/*
 * Takes a snapshot of a DesignForm's values into a Java-Serializable object, through from(), so
 * the form's state can be kept and restored. Plain fields are copied as they are. Recipe steps and
 * ingredients are encoded with kotlinx.serialization into JSON strings, so those lists are held as
 * text.
 */
package jp.pelvofen.app.model.photo.upload

import java.io.Serializable
import jp.pelvofen.app.api.generated.Either
import jp.pelvofen.app.api.generated.ServicesPhotosOperationsRecipeIngredientEcProductRecord
import jp.pelvofen.app.api.generated.ServicesPhotosOperationsRecipeIngredientRecipeProductRecord
import jp.pelvofen.app.api.generated.ServicesPhotosOperationsRecipeStep
import jp.pelvofen.app.model.photo.PhotoSearchConditions
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * The private constructor means instances can only come from from().
 */
class SavedData private constructor(
    val memo: String,
    val price: Int?,
    val instagramId: String,
    val tags: Set<Int>,
    val menus: Map<Int, Set<Int>>,
    val salons: Set<Int>,
    val salonIdForThanks: Int?,
    val conditions: PhotoSearchConditions,
    val recipeInstructions: String,
    val recipeIngredients: String
) : Serializable {
    companion object {
        fun from(form: DesignForm): SavedData {
            // A new Json instance is built on each call. isLenient and ignoreUnknownKeys are
            // decoding options, so they do not change the strings written here.
            val json = Json { isLenient = true; ignoreUnknownKeys = true }
            return SavedData(
                memo = form.verification.memo.input,
                price = form.price,
                instagramId = form.instagramId,
                tags = form.tags,
                menus = form.menus,
                salons = form.salons,
                salonIdForThanks = form.salonIdForThanks,
                conditions = form.conditions,
                recipeInstructions = run {
                    // Encodes the list of recipe steps as one JSON array string.
                    json.encodeToString(ListSerializer(ServicesPhotosOperationsRecipeStep.serializer()), form.recipeInstructions)
                },
                recipeIngredients = run {
                    // Each ingredient is an Either of a recipe-product record or an EC-product
                    // record. EitherSerializer is given the serializer for each side, in that
                    // order.
                    json.encodeToString(ListSerializer(Either.EitherSerializer(
                        ServicesPhotosOperationsRecipeIngredientRecipeProductRecord.serializer(),
                        ServicesPhotosOperationsRecipeIngredientEcProductRecord.serializer()
                    )), form.recipeIngredients)
                }
            )
        }
    }
}
