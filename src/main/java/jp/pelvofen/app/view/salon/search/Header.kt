/*
 * Carries only the shared search conditions and defines no behavior.
 */
package jp.pelvofen.app.view.salon.search

import jp.pelvofen.app.model.salon.search.CommonConditionsToSalons

class Header(
    val conditions: CommonConditionsToSalons
)
