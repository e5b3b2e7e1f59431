/*
 * Wraps salon search conditions as the row model that EditLocationHolder binds.
 */
package jp.pelvofen.app.view.salon.search

import jp.pelvofen.app.model.salon.search.SalonSearchConditions

class EditLocation(val conditions: SalonSearchConditions)
