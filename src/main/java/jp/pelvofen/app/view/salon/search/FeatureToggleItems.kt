/*
 * Holds FeatureToggleItem entries under the heading "サロンの特徴".
 */
package jp.pelvofen.app.view.salon.search

import jp.pelvofen.app.model.common.ToggleItems

class FeatureToggleItems :
    ToggleItems<FeatureToggleItem>("サロンの特徴")
