/*
 * Shows the recipe article section by typing TopArticlesHolder to TopRecipe; the companion factory
 * only calls the constructor.
 */
package jp.pelvofen.app.view.top

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.app.view.common.HolderFactory

class TopRecipeHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : TopArticlesHolder<TopRecipe>(viewGroup, inflater) {

    companion object : HolderFactory<TopRecipeHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): TopRecipeHolder {
            return TopRecipeHolder(viewGroup, inflater)
        }
    }

}
