/*
 * Holder for the recipe section: TopArticlesHolder does all the binding for a TopRecipe, and
 * generate builds a new instance on each call.
 */
package jp.pelvofen.kotlin.view.adapter.binder.top

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class TopRecipeHolder(
        viewGroup: ViewGroup,
        inflater: LayoutInflater
) : TopArticlesHolder<TopRecipe>(viewGroup, inflater) {

    companion object : HolderFactory<TopRecipeHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): TopRecipeHolder = TopRecipeHolder(viewGroup, inflater)
    }
}
