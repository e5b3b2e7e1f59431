/*
 * Fetches, in one call, the master data the search screen needs and splits the JSON object reply
 * into four lists: budgets, features, gels and menu categories. Each list is read from its own key
 * by the same JsonUtils.parseArray helper with the matching model type as factory. The four lists
 * travel together in a Response that extends Observable.
 */
package jp.pelvofen.kotlin.api.salon.search

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.model.salon.master.Budget
import jp.pelvofen.kotlin.model.salon.master.Feature
import jp.pelvofen.kotlin.model.salon.master.Gel
import jp.pelvofen.kotlin.model.salon.master.MenuCategory
import jp.pelvofen.kotlin.util.JsonUtils
import org.json.JSONObject

/**
 * 検索画面のマスタ情報を取得します
 */
class GetSearchConditionMaster:
    ResponseIsJsonObject<GetSearchConditionMaster.Response>("salon/search/get_search_condition_master") {

    /**
     * As an inner class, each Response holds a reference to the request instance that created it.
     */
    inner class Response(
        val budgets:List<Budget>,
        val features:List<Feature>,
        val gels:List<Gel>,
        val menuCategories:List<MenuCategory>) : Observable()

    override fun onResponse(ob: JSONObject): Response {
        /**
         * Each list is parsed independently from its own key, so the four lists need not have
         * matching lengths.
         */
        val budgets = JsonUtils.parseArray(
            mutableListOf(), ob.optJSONArray("budgets"), Budget)
        val features = JsonUtils.parseArray(
            mutableListOf(), ob.optJSONArray("features"), Feature)
        val gels = JsonUtils.parseArray(
            mutableListOf(), ob.optJSONArray("gels"), Gel)
        val categories = JsonUtils.parseArray(
            mutableListOf(), ob.optJSONArray("menu_categories"), MenuCategory)
        return Response(budgets,features,gels,categories)
    }
}
