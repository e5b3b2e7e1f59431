/*
 * Holds the brand list, filled from the data array of a get_brands response, and keeps a copy of
 * the last load so that a failed reload puts the previous list back. Paging is disabled, and
 * onPaging reloads the whole list through GetBrands.
 */
package jp.pelvofen.app.api

import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.JsonUtils
import org.json.JSONObject

class Brands : PagingListModel<Brand>(), RequestCancelable by RequestCancelEntity() {

  override val pagingEnabled = false
  private val cache = mutableListOf<Brand>()

  override fun onLoadFrom(ob: JSONObject) {
    clear()
    cache.clear()
    JsonUtils.parseArray(this, ob.optJSONArray("data"), Brand)
    // The copy is taken after parsing, and it is what the failure handler in onPaging restores.
    cache.addAll(this)
  }

  @Suppress("UNCHECKED_CAST")
  override fun <Model : PagingListModel<Brand>> onPaging(callback: ResultCallback<Model>) {
    // The unchecked cast assumes Model is Brands. On failure the list is refilled from the cache
    // under this list's lock, and then notifyUpdate is called.
    GetBrands(this).apply {
      // 取得に失敗したらキャッシュの内容に戻す
      failure {
        synchronized(this@Brands) {
          this@Brands.clear()
          this@Brands.addAll(cache)
          this@Brands.notifyUpdate()
        }
      }
      setCancelable(this@Brands)
      registerNotifyHandler(this@Brands)
    }.executeWith(callback as ResultCallback<Brands>)
  }
}
