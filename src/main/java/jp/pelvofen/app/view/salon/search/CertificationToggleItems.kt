/*
 * Groups certification toggle items under the heading "資格".
 */
package jp.pelvofen.app.view.salon.search

import jp.pelvofen.app.model.common.ToggleItems

class CertificationToggleItems : ToggleItems<CertificationItem>("資格")
