/*
 * Declares the ToggleItems group of SpecialtyItem entries under its fixed heading.
 */
package jp.pelvofen.app.view.salon.search

import jp.pelvofen.app.model.common.ToggleItems

class SpecialtyToggleItems: ToggleItems<SpecialtyItem>("得意なデザイン・施術")
