/*
 * Runs a form for adding or editing a product. Text fields, a brand picker and an image chooser
 * feed the validators of the fragment's form, and the form's observer redraws the brand label and
 * image preview. Pressing add first works out an image value, then sends an update request if the
 * form holds a positive product id, or a create request otherwise. On success the host activity
 * finishes with the id and action type; on error the message goes to the field validators or a
 * dialog. A non-empty "edit_product" argument turns on edit mode with a delete menu, and form
 * state is saved to the arguments on pause and read back on recreation.
 */
package jp.pelvofen.app.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import java.io.File

import jp.pelvofen.R
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.api.generated.PhotoRecipeCreateProduct
import jp.pelvofen.app.api.generated.PhotoRecipeDeleteProduct
import jp.pelvofen.app.api.generated.PhotoRecipeUpdateProduct
import jp.pelvofen.app.api.generated.ServicesPhotosRecipePhotoRecipeProductRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.fragment.common.NBFragment
import jp.pelvofen.app.fragment.design.upload.SelectBrandDialog
import jp.pelvofen.app.fragment.dialog.ConfirmationDialog
import jp.pelvofen.app.fragment.dialog.MessageDialog
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.verification.ThrowVerificationResult
import jp.pelvofen.app.util.AppToast
import jp.pelvofen.app.util.Const
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCircle
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.launch
import jp.pelvofen.app.util.setRightDrawable
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.view.common.NBLoadingHolder
import jp.pelvofen.databinding.FragmentProductRegistrationBinding

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class ProductRegistrationFragment : NBFragment<FragmentProductRegistrationBinding>() {

    /**
     * Keeps the form with the fragment instance rather than the view, so its state outlives a view
     * rebuild.
     */
    inner class Model {
        val form = ProductForm()
    }
    /**
     * Lazy: built on first access and then reused for as long as this fragment instance lives.
     */
    internal val model: Model by lazy { Model() }

    override val toolbar: Toolbar get() {
        return binding.toolBar
    }

    override fun onClickNavigation() {
        (activity as? ProductRegistrationActivity)?.homeUp()
    }

    override fun generateViewBinding(inflater: LayoutInflater): FragmentProductRegistrationBinding {
        return FragmentProductRegistrationBinding.inflate(inflater).apply {
            loadingHolder = NBLoadingHolder(includeLayoutLoading)
        }
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        // Saved form state is read from the arguments only when the fragment is recreated; on a
        // fresh start null is passed and the form starts from its defaults.
        model.form.restore(if (savedInstanceState != null) {safeArguments} else {null})
        // The observer is registered before the later notifyUpdate call, so the first redraw
        // already reflects any restored brand and image.
        model.form.registerObserver(modelObserver)
        // The validator is itself the text watcher, so each edit becomes its input; the receiver
        // below shows or hides its error text.
        binding.editProduct.addTextChangedListener(model.form.verification.productName)
        model.form.verification.productName.throwVerificationResult.register(object: ThrowVerificationResult.Receivable {
            override fun receive(error: ResponseError?) {
                binding.txtErrorProduct.text = error?.message ?: ""
                binding.txtErrorProduct.visibility = ViewUtil.getVisible(error != null)
            }
        })
        binding.editWebSite.addTextChangedListener(model.form.verification.webSite)
        model.form.verification.webSite.throwVerificationResult.register(object: ThrowVerificationResult.Receivable {
            override fun receive(error: ResponseError?) {
                binding.txtErrorWebSite.text = error?.message ?: ""
                binding.txtErrorWebSite.visibility = ViewUtil.getVisible(error != null)
            }
        })
        // Brand and image have no text field, so their errors reach the screen only through these
        // receivers.
        model.form.verification.brand.throwVerificationResult.register(object: ThrowVerificationResult.Receivable {
            override fun receive(error: ResponseError?) {
                if (error == null) {
                    binding.errorBrand.gone()
                } else {
                    binding.errorBrand.visible()
                    binding.errorBrand.text = error.message ?: ""
                }
            }
        })

        model.form.verification.image.throwVerificationResult.register(object: ThrowVerificationResult.Receivable {
            override fun receive(error: ResponseError?) {
                if (error == null) {
                    binding.errorImage.gone()
                } else {
                    binding.errorImage.visible()
                    binding.errorImage.text = error.message ?: ""
                }
            }
        })

        binding.txtBrand.setRightDrawable(R.drawable.ic_arrow_right, 16, colorRes = R.color.icon_gray)
        binding.txtBrand.setOnClickListener {

            // A picked brand is entered into the brand validator; a deleted one is handed to the
            // form.
            SelectBrandDialog.show(this@ProductRegistrationFragment).apply {

                onSelected = {
                    model.form.verification.brand.enter(it)
                }

                onDeleted = {
                    model.form.delete(it)
                }
            }
        }
        binding.btnRemove.apply {
            editAppearance {
                editCircle(R.color.alphaGray)
            }
        }
        binding.imageProduct.setOnClickListener {
            // The chosen file comes back through onAfterActivityResult under REQUEST_CHOOSE_IMAGE.
            ChooseImageActivity.startActivity(safeActivity, selectableSize = 1)
        }
        binding.btnRemove.setOnClickListener {
            // Entering an empty Media clears the image; the observer then gets a null uri and
            // hides this button.
            model.form.verification.image.enter(Media())
        }
        binding.btnCancel.setOnClickListener {
            homeUp()
        }
        binding.btnAdd.setOnClickListener {
            // A missing brand is sent as id 0 and a missing name as an empty string, so the server
            // reports them as field errors.
            val brandId = model.form.verification.brand.input?.id ?: 0
            val productName = model.form.verification.productName.input ?: ""

            showLoading()
            // The first block yields the image value that the second block receives as imageUrl.
            launch({
                // Reuse the already uploaded image, otherwise send the picked file encoded
                model.form.verification.image.input?.uploadedImage?.baseUrl ?: model.form.getBase64Image()
            }, this@ProductRegistrationFragment) {imageUrl ->

                if (model.form.productId > 0) {
                    // A positive productId means an existing record is being edited; a blank web
                    // site is sent as null in both requests.
                    PhotoRecipeUpdateProduct.api.call(PhotoRecipeUpdateProduct.Request(
                        id = model.form.productId,
                        brandId = brandId,
                        name = productName,
                        webSiteUrl = model.form.verification.webSite.input?.takeIf { it.isNotEmpty() },
                        image = imageUrl), false
                    ).success {
                        exitWithResult(activity, it.data.id, ProductRegistrationActivity.ActionType.Update)

                    }.error {

                        // Nested field errors are keyed by API field name; receive is called first
                        // so each one reaches its matching validator.
                        val field = it.data.field.nested
                        model.form.verification.receive(it)

                        // Field errors are shown next to their inputs
                        if (field["name"] != null) {
                            return@error
                        }
                        if (field["web_site_url"] != null) {
                            return@error
                        }
                        if (field["brand_id"] != null) {
                            return@error
                        }
                        if (field["image"] != null) {
                            return@error
                        }
                        // The general dialog appears only when none of the four known fields
                        // carries an error.
                        MessageDialog.show(
                            title = "エラー",
                            message = it.message,
                            parent = this@ProductRegistrationFragment
                        )
                    }.finished {
                        // finished runs after either success or error, so the loading overlay is
                        // always removed.
                        hideLoading()
                    }.setHeartbeatSensible(this@ProductRegistrationFragment)
                } else {
                    PhotoRecipeCreateProduct.api.call(PhotoRecipeCreateProduct.Request(
                        brandId = brandId,
                        webSiteUrl = model.form.verification.webSite.input?.takeIf { it.isNotEmpty() },
                        name = productName,
                        image = imageUrl), false
                    ).success {
                        exitWithResult(activity, it.data.id, ProductRegistrationActivity.ActionType.Add)

                    }.error {

                        val field = it.data.field.nested
                        model.form.verification.receive(it)

                        // Field errors are shown next to their inputs
                        if (field["name"] != null) {
                            return@error
                        }
                        if (field["web_site_url"] != null) {
                            return@error
                        }
                        if (field["brand_id"] != null) {
                            return@error
                        }
                        if (field["image"] != null) {
                            return@error
                        }

                        MessageDialog.show(
                            title = "エラー",
                            parent = this@ProductRegistrationFragment,
                            message = it.message)

                    }.finished {
                        hideLoading()
                    }.setHeartbeatSensible(this@ProductRegistrationFragment)
                }
            }
        }

        // Forces one observer pass so the brand label and image preview match the form before the
        // user changes anything.
        model.form.notifyUpdate()


        // A non-empty "edit_product" string switches to edit mode; a missing or empty one keeps
        // create mode.
        safeArguments.getString("edit_product")?.takeIf { it.isNotEmpty() }?.let {  serializeText ->

            binding.btnAdd.text = "更新する"
            toolbar.title = "商品を編集する"

            // This menu provides the delete action handled in onClickMenu.
            toolbar.inflateMenu(R.menu.saved_timeline_menu)

            // Lenient parsing that ignores unknown keys lets the record decode even with fields
            // this class does not declare.
            val mapper = Json {
                isLenient = true
                ignoreUnknownKeys = true
            }

            // The record is applied to the form only on a fresh start, so a later recreation keeps
            // edit mode without overwriting the restored edits.
            if (savedInstanceState == null) {
                val product = mapper.decodeFromString<ServicesPhotosRecipePhotoRecipeProductRecord>(serializeText)
                // Filling the text fields with setText fires the validators' watchers, so name and
                // web site enter the form the same way typed text does.
                model.form.set(product)

                binding.editProduct.setText(product.name, TextView.BufferType.NORMAL)
                product.webSiteUrl?.let {
                    binding.editWebSite.setText(it, TextView.BufferType.NORMAL)
                }
            }
        }
    }

    /**
     * Redraws the brand label and image preview on each form update; field errors are shown by the
     * receivers instead.
     */
    private val modelObserver = AbstractObserver(this) {

        binding.txtBrand.apply {
            val brand = model.form.verification.brand.input
            if (brand == null) {
                text = "指定なし"
                setTextColor(ViewUtil.getColor(R.color.text_light))
            } else {
                text = brand.name
                setTextColor(ViewUtil.getColor(R.color.text_middle))
            }
        }
        binding.imageProduct.apply {
            val uri = (model.form.verification.image.input)?.displayImageUri
            // A null uri clears the preview, and the same null also hides the remove button.
            setImageURI(uri)

            if (uri != null) {
                binding.btnRemove.visible()
            } else {
                binding.btnRemove.gone()
            }
        }
    }

    private fun exitWithResult(activity: Activity?, productId: Int, action: ProductRegistrationActivity.ActionType) {
        // If the host is not a ProductRegistrationActivity, nothing is set and nothing is
        // finished.
        val registrationActivity = (activity as? ProductRegistrationActivity) ?: return
        // The caller reads the product id and ActionType from the result intent.
        registrationActivity.setResult(Activity.RESULT_OK, Intent()
            .putExtra("product_id", productId)
            .putExtra("action_type", action))
        registrationActivity.finish()
    }

    override fun onClickMenu(item: MenuItem): Boolean {

        // Every menu click opens this confirmation, and the delete request is sent only from the
        // positive button.
        ConfirmationDialog.show(
            message = "商品を削除してもよろしいですか？",
            negativeText = "キャンセル",
            positiveText = "削除する",
            parent = this@ProductRegistrationFragment
        ).setPositiveCallback {

            PhotoRecipeDeleteProduct.api.call(PhotoRecipeDeleteProduct.Request(
                id = model.form.productId))
                .success {

                    val registrationActivity = activity as? ProductRegistrationActivity ?: return@success

                    // The toast uses whatever the name field holds at the moment of deletion.
                    AppToast.instance().show(model.form.verification.productName.input + " を削除しました")
                    registrationActivity.setResult(Activity.RESULT_OK, Intent()
                        .putExtra("product_id", model.form.productId)
                        .putExtra("action_type", ProductRegistrationActivity.ActionType.Delete))
                    registrationActivity.finish()

                }.setHeartbeatSensible(this@ProductRegistrationFragment)
        }
        return super.onClickMenu(item)
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)

        // Cancelled results and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == Const.REQUEST_CHOOSE_IMAGE) {
            // A missing result, or one that is not a ChooseImageResult, throws AssertionError.
            val result = data?.getSerializableExtra("result")
                as? ChooseImageResult ?: {
                    throw AssertionError("files is not exist.")
                }()

            // Only the first chosen path is used, which matches selectableSize = 1; an empty or
            // null list throws.
            val file = result.choseFiles?.firstOrNull()?.let {
                File(it)
            } ?: {
                throw AssertionError("files is not exist.")
            }()

            model.form.verification.image.enter(Media(imageFile = file))
        }
    }

    override fun onBeforePause() {
        super.onBeforePause()

        // Writing the form into the arguments here is what restore reads back when the fragment is
        // recreated.
        model.form.save(safeArguments)
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()

        // Observers and watchers are detached so form updates no longer touch this view's binding;
        // onAfterCreateView attaches them again.
        model.form.unregisterAllObserver()
        binding.editProduct.removeTextChangedListener(model.form.verification.productName)
        binding.editWebSite.removeTextChangedListener(model.form.verification.webSite)
    }
}
