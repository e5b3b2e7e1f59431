/*
 * Groups feature toggle items under the サロンの特徴 heading; removeAt only forwards to ToggleItems.
 */
package jp.pelvofen.kotlin.view.binder.salon.search

class FeatureToggleItems : ToggleItems<FeatureToggleItem>("サロンの特徴") {
    override fun removeAt(location: Int) = super.removeAt(location)
}
