/*
 * Area row model: current search conditions plus the edit callback.
 */
package jp.pelvofen.app.view.salon.search

import jp.pelvofen.app.model.salon.search.CommonConditionsToSalons

class AreaItem(val conditions: CommonConditionsToSalons, val onEdit: () -> Unit)
