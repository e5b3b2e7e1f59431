/*
 * Builds the nail-artist feature list for the search tab from the search-condition master: reload
 * requests the master, success rebuilds the list under this instance's lock, and finish notifies
 * observers. Each item carries a lambda that writes its id and name into the given conditions.
 */
package jp.pelvofen.app.view.salon.search

import jp.pelvofen.app.api.generated.ServicesSalonsSearchMasterSearchConditionMasterRecord
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.salon.search.master.SearchConditionMaster

// 検索メイン・こだわりタブ ネイリスト・ネイルアーティスト
class SearchByManicurist: ListModel<ManicuristFeatures>() {

    fun reload() {
        // マスターが空だった場合は再読込しない
        synchronized(this) {
            // Read under the same lock that success writes under.
            if (emptyFlag) return
        }

        SearchConditionMaster.instance().get(object: ResultCallback<ServicesSalonsSearchMasterSearchConditionMasterRecord>() {
            override fun success(response: ServicesSalonsSearchMasterSearchConditionMasterRecord) {
                synchronized(this@SearchByManicurist) {
                    // Clearing first makes each successful response replace the list rather than
                    // append to it.
                    clear()

                    // ネイルアーティストの保有技術
                    response.specialties
                        .filter { it.icon != null }
                        .map { record -> ManicuristFeatures(record.id, record.name, record.icon, { conditions -> conditions.specialties[record.id] = record.name }) }
                        .takeIf { it.isNotEmpty() }
                        ?.let { addAll(it) }


                    // 個性
                    response.experiences
                        .filter { it.icon != null }
                        .map { record -> ManicuristFeatures(record.id, record.name, record.icon, { conditions -> conditions.experiences[record.id] = record.name }) }
                        .takeIf { it.isNotEmpty() }
                        ?.let { addAll(it) }

                    // If both filtered lists came out empty, the flag stays true and every later
                    // reload returns at once.
                    emptyFlag = isEmpty()
                }

            }

            override fun finish() {
                this@SearchByManicurist.notifyUpdate()
            }
        })

    }

    private var emptyFlag = false

}
