/*
 * Hosts ProductRegistrationFragment to register a new product or edit an existing one, and is
 * launched for a result with Const.REQUEST_PRODUCT_REGISTRATION. One launcher adds no extras,
 * which gives a new product. The other serializes the product record to a JSON string under
 * EXTRA_PRODUCT. On first creation the activity passes that string to the fragment's arguments.
 * When savedInstanceState is non-null, no fragment is replaced.
 */
package jp.pelvofen.app.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import jp.pelvofen.app.api.generated.ServicesPhotosRecipePhotoRecipeProductRecord
import jp.pelvofen.app.util.Const
import jp.pelvofen.databinding.LayoutFragmentBinding
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class ProductRegistrationActivity : AbstractFragmentActivity<LayoutFragmentBinding>() {

    companion object {
        const val EXTRA_ACTION_TYPE = "action_type"
        const val EXTRA_PRODUCT_ID = "product_id"
        const val EXTRA_PRODUCT = "edit_product"

        fun startActivity(activity: Activity) {
            activity.startActivityForResult(
                Intent(
                    activity,
                    ProductRegistrationActivity::class.java
                ), Const.REQUEST_PRODUCT_REGISTRATION
            )
        }

        /**
         * The record travels as a JSON string extra, not a parcelable, so the receiving side must
         * decode it with a compatible serializer.
         */
        fun startActivity(model: ServicesPhotosRecipePhotoRecipeProductRecord, activity: Activity) {
            val json = Json {
                isLenient = true
                ignoreUnknownKeys = true
            }
            activity.startActivityForResult(
                Intent(
                    activity,
                    ProductRegistrationActivity::class.java
                ).putExtra(EXTRA_PRODUCT, json.encodeToString(model)), Const.REQUEST_PRODUCT_REGISTRATION
            )
        }
    }

    enum class ActionType {
        Add, Update, Delete
    }

    override fun generateViewBinding(inflater: LayoutInflater): LayoutFragmentBinding {
        return LayoutFragmentBinding.inflate(inflater)
    }

    override fun onAfterCreate(savedInstanceState: Bundle?) {
        super.onAfterCreate(savedInstanceState)
        // Runs only on first creation; a recreated activity keeps whatever fragment state was
        // restored.
        savedInstanceState ?: run {
            replaceFragment(ProductRegistrationFragment::class.java, Bundle().apply {
                // A missing extra becomes an empty string, so the fragment always receives a
                // string argument under this key.
                putString(EXTRA_PRODUCT, intent.getStringExtra(EXTRA_PRODUCT) ?: "")
            })
        }
    }
}
