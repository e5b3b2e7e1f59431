/*
 * Lets the user pick products from two tabs, store products and self-registered ones, and sends
 * the picks back to the calling activity. The inner Model holds the selection, caps it by the ids
 * the caller already has, and notifies observers when it changes. The selection is written as JSON
 * into the fragment's arguments on pause. It is read back only when the view is recreated from
 * saved state. onAdd encodes the selection as a JSON list of product references and finishes with
 * RESULT_OK.
 */
package jp.pelvofen.app.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.Fragment

import jp.pelvofen.app.api.generated.Ec_productKind
import jp.pelvofen.app.api.generated.Either
import jp.pelvofen.app.api.generated.Recipe_productKind
import jp.pelvofen.app.api.generated.ServicesCommerceProductEcProductRecord
import jp.pelvofen.app.api.generated.ServicesPhotosOperationsRecipeIngredientEcProductRecord
import jp.pelvofen.app.api.generated.ServicesPhotosOperationsRecipeIngredientRecipeProductRecord
import jp.pelvofen.app.api.generated.ServicesPhotosRecipePhotoRecipeProductRecord
import jp.pelvofen.app.fragment.common.NBFragment
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.util.AppToast
import jp.pelvofen.app.util.Const
import jp.pelvofen.app.view.common.AbstractPagerAdapter
import jp.pelvofen.app.view.common.PagerItem
import jp.pelvofen.databinding.FragmentSelectProductBinding

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class SelectProductFragment : NBFragment<FragmentSelectProductBinding>() {

    /** ページャー */
    private val adapter by lazy { PagerAdapter() }

    /** モデル */
    val model by lazy { Model() }

    /** {@inheritDoc} */
    override val toolbar get() = binding.toolBar

    /** {@inheritDoc} */
    override fun generateViewBinding(inflater: LayoutInflater): FragmentSelectProductBinding = FragmentSelectProductBinding.inflate(inflater, null, false)

    /** {@inheritDoc} */
    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        // On a first start the null argument makes restore do nothing. On recreation, the
        // selection that onBeforePause saved into the arguments is loaded before the pager builds
        // its tabs.
        model.restore(if (savedInstanceState != null) safeArguments else null)

        binding.tabLayout.setupWithViewPager(binding.pager)
        binding.pager.addOnPageChangeListener(adapter)
        binding.pager.adapter = adapter
    }

    /**
     * 戻るタップリスナー。
     */
    override fun onClickNavigation() {
        safeActivity.finish()
    }

    /**
     * アクティビティー結果を取得した後の処理。
     * @param requestCode
     * @param resultCode
     * @param data
     */
    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Const.REQUEST_PRODUCT_REGISTRATION) {
                if (data != null) {
                    // A missing product_id defaults to -1 and takeIf drops it, so only a
                    // non-negative id switches to the second tab and updates it.
                    data.getIntExtra("product_id", -1).takeIf { it >= 0 }?.let { productId ->
                        binding.pager.setCurrentItem(1, true)

                        // The lookup runs later through post, after page 1 has been requested. It
                        // does nothing if the current page is not a ProductListFragment.
                        val listener = {
                            val tabFragment = adapter.findCurrentFragment() as? ProductListFragment

                            if (tabFragment != null) {
                                // Add and Delete pass the id to the list and Update reloads it;
                                // any other or missing action type leaves the list as it is.
                                when (data.getSerializableExtra("action_type")) {
                                    ProductRegistrationActivity.ActionType.Add -> tabFragment.added(productId)
                                    ProductRegistrationActivity.ActionType.Update -> tabFragment.onRefresh()
                                    ProductRegistrationActivity.ActionType.Delete -> tabFragment.deleted(productId)
                                    else -> null
                                }
                            }
                        }

                        post(listener)
                    }
                }
            }
        }
    }

    /**
     * 追加ボタンタップ時の処理。
     */
    fun onAdd() {
        val data = Intent().also {
            // The result holds the JSON reference list from model.products, not the full records
            // that save stores.
            it.putExtra(SelectProductActivity.EXTRA_PRODUCTS, model.products)
        }

        safeActivity.setResult(Activity.RESULT_OK, data)
        safeActivity.finish()
    }

    /** {@inheritDoc} */
    override fun onBeforePause() {
        super.onBeforePause()
        // The arguments Bundle is kept with the fragment's saved state, which lets the selection
        // outlive recreation.
        model.save(safeArguments)
    }

    /** {@inheritDoc} */
    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        // All observers are cleared together with the view, so none stays registered once the
        // layout is gone.
        model.unregisterAllObserver()
    }

    /**
     * タブページャーアダプター。
     */
    private inner class PagerAdapter : AbstractPagerAdapter<PagerItem>(binding.pager, childFragmentManager) {
        /**
         * コンストラクタ。
         */
        init {
            // Each page's Bundle is kept in the fragment's arguments under args_0 or args_1 and
            // created on first use, so a recreated page gets the same Bundle back.
            addPagerItem(PagerItem(0, "ネイルブックストアの商品", safeArguments.getBundle(("args_0")) ?: Bundle().also { safeArguments.putBundle(("args_0"), it) }))
            addPagerItem(PagerItem(1, "自分で登録した商品", safeArguments.getBundle(("args_1")) ?: Bundle().also { safeArguments.putBundle(("args_1"), it) }))
        }

        /** {@inheritDoc} */
        override fun getItem(position: Int, pagerItem: PagerItem): Fragment {
            return when (position) {
                // Position 0 gets PelvofenStoreProductListFragment and any other position gets
                // ProductListFragment, each with its page's Bundle as arguments.
                0 -> PelvofenStoreProductListFragment()
                else -> ProductListFragment()
            }.also { it.arguments = pagerItem.args }
        }
    }

    /**
     * モデル。
     */
    inner class Model : Observable() {
        /**
         * 選択された商品のリスト。
         */
        private val selectedItems = mutableListOf<ProductItem>()

        /**
         * 商品が選択されているか否か。
         */
        val isSuccessful get() = selectedItems.isNotEmpty()

        /**
         * 選択された商品情報の一覧。
         */
        val products: String get() {
            val json = Json {
                this.isLenient = true
                this.ignoreUnknownKeys = true
            }

            val list: List<Either<ServicesPhotosOperationsRecipeIngredientRecipeProductRecord, ServicesPhotosOperationsRecipeIngredientEcProductRecord>> =
                selectedItems.map {
                    // type1 becomes a recipe product reference and type2 an EC product reference,
                    // each holding only the id. An item with neither throws AssertionError.
                    val type1 = it.value.type1
                    if (type1 != null) {
                        Either.Type1(ServicesPhotosOperationsRecipeIngredientRecipeProductRecord(Recipe_productKind.RECIPE_PRODUCT, type1.id))
                    } else {
                        val type2 = it.value.type2 ?: throw AssertionError("illegal operation.")
                        Either.Type2(ServicesPhotosOperationsRecipeIngredientEcProductRecord(Ec_productKind.EC_PRODUCT, type2.id))
                    }
                }

            return json.encodeToString(list)
        }

        /**
         * 除外リスト。
         */
        val excludeProductIds: IntArray

        /**
         * コンストラクタ。
         */
        init {
            // A missing extra gives an empty exclusion list, which leaves all MAX_SIZE slots free.
            excludeProductIds = this@SelectProductFragment.safeArguments.getIntArray(SelectProductActivity.EXTRA_PRODUCT_IDS) ?: intArrayOf()
        }

        /**
         * 商品情報をトグルします。
         * @param item 商品情報
         */
        fun toggle(item: ProductItem) {
            synchronized(this@Model) {
                // Items are matched by id, not by instance, so a new ProductItem for a product
                // that is already selected deselects it.
                val index = selectedItems.indexOfFirst { it.id == item.id }

                if (index < 0) {
                    // The free slots are MAX_SIZE minus the caller's ids. With 7 excluded, sizes 0
                    // to 2 still add, so 3 items fit and the fourth attempt only shows the error.
                    if (selectedItems.size < SelectProductActivity.MAX_SIZE - excludeProductIds.size) {
                        selectedItems.add(item)
                    } else {
                        AppToast.instance().error("商品は最大で${SelectProductActivity.MAX_SIZE}件まで登録可能です")
                        // Returns without notifyUpdate because the selection did not change.
                        return
                    }
                } else {
                    selectedItems.removeAt(index)
                }

                notifyUpdate()
            }
        }

        /**
         * 商品情報を削除します。
         * @param productId
         */
        fun delete(productId: Int) {
            synchronized(this@Model) {
                val index = selectedItems.indexOfFirst { it.id == productId }

                if (index >= 0) {
                    selectedItems.removeAt(index)
                }

                // Observers are notified even when the id was not selected.
                notifyUpdate()
            }
        }

        /**
         * 商品情報が選択されているか否か。
         */
        fun contains(item: ProductItem) = selectedItems.any { it.id == item.id }

        /**
         * モデルを保存します。
         * @param args 保存先引数
         */
        fun save(args: Bundle) {
            val json = Json {
                this.isLenient = true
                this.ignoreUnknownKeys = true
            }

            // Unlike products, save stores the full records, so restore can rebuild the
            // ProductItem values that toggle and contains compare by id.
            val list: List<Either<ServicesPhotosRecipePhotoRecipeProductRecord, ServicesCommerceProductEcProductRecord>> =
                selectedItems.map { it.value }

            args.putString(("json"), json.encodeToString(list))
        }

        /**
         * モデルを復元します。
         * @param args 復元元引数
         */
        fun restore(args: Bundle?) {
            (args ?: return).getString(("json"))?.ifEmpty { return }?.let {
                // A null Bundle, a missing key or an empty string all return before this point,
                // leaving the current selection untouched.
                val json = Json {
                    this.isLenient = true
                    this.ignoreUnknownKeys = true
                }

                // Clearing first makes restore replace the selection instead of appending to it.
                selectedItems.clear()
                selectedItems.addAll(json.decodeFromString<List<Either<ServicesPhotosRecipePhotoRecipeProductRecord, ServicesCommerceProductEcProductRecord>>>(it).map { item ->
                    ProductItem(item)
                })
            }
        }
    }
}
