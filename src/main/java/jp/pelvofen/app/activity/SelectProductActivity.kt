/*
 * Hosts the product picker. startActivity refuses to open it when the caller already holds the
 * maximum number of products; otherwise it starts the picker for a result and passes the ids
 * already held. onAfterCreate hands those ids to SelectProductFragment, which returns the
 * selection under EXTRA_PRODUCTS.
 */
package jp.pelvofen.app.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater

import jp.pelvofen.app.util.AppToast
import jp.pelvofen.app.util.Const
import jp.pelvofen.databinding.LayoutFragmentBinding

class SelectProductActivity : AbstractFragmentActivity<LayoutFragmentBinding>() {

    override fun generateViewBinding(inflater: LayoutInflater): LayoutFragmentBinding {
        return LayoutFragmentBinding.inflate(inflater, null, false)
    }

    override fun onAfterCreate(savedInstanceState: Bundle?) {
        super.onAfterCreate(savedInstanceState)
        // Runs only on first creation, so a recreated activity does not stack a second fragment on
        // the one the system restores.
        if(savedInstanceState == null) {
            replaceFragment(
                SelectProductFragment::class.java,
                Bundle().also {
                    it.putIntArray(EXTRA_PRODUCT_IDS, intent.getIntArrayExtra(EXTRA_PRODUCT_IDS))
                }
            )
        }
    }

    companion object {
        /** 選択された商品の一覧 */
        const val EXTRA_PRODUCTS = "products"

        /** 除外リスト */
        const val EXTRA_PRODUCT_IDS = "product_ids"

        /** 商品選択の最大値 */
        const val MAX_SIZE = 10

        /**
         * アクティビティを開始します。
         * @param activity
         * @param productIds 除外リスト
         */
        fun startActivity(activity: Activity, productIds: IntArray) {
            // With 10 ids, 10 - 10 = 0 is below 1, so the error shows and nothing starts; with 9
            // ids one slot is left and the picker opens.
            if (MAX_SIZE - productIds.size < 1) {
                AppToast.instance().error("商品は最大で${MAX_SIZE}件まで登録可能です")
                return
            }

            activity.startActivityForResult(
                    Intent(activity, SelectProductActivity::class.java)
                            .putExtra(EXTRA_PRODUCT_IDS, productIds),
                    Const.REQUEST_SELECT_PRODUCT
            )
        }
    }
}
