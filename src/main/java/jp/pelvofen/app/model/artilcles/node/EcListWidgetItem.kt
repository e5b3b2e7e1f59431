/*
 * Observable list entry for one product record, which is null when the product response had no
 * record for its id.
 */
package jp.pelvofen.app.model.artilcles.node

import jp.pelvofen.app.api.generated.ServicesCommerceProductEcProductRecord
import jp.pelvofen.app.model.common.Observable

class EcListWidgetItem(val item: ServicesCommerceProductEcProductRecord?) : Observable()
