/*
 * Lets the user create a product brand or rename an existing one, checking the typed name against
 * the server while it is typed. The id and name overload of show stores both in the arguments
 * bundle, and brandId and brandName read them lazily. Only when both are present are the update
 * validation and update request used; otherwise the create ones are used. onAfterCreateView
 * attaches the text watcher and result receiver, and onBeforeDestroyView removes them. A success
 * passes the returned record to onRegistered before dismissing, and name-field errors are shown on
 * the input layout by receive.
 */
package jp.pelvofen.app.fragment.design.upload

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.api.generated.PhotoRecipeCreateBrand
import jp.pelvofen.app.api.generated.PhotoRecipeUpdateBrand
import jp.pelvofen.app.api.generated.ServicesPhotosRecipePhotoRecipeProductBrandRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.fragment.dialog.DialogParent
import jp.pelvofen.app.fragment.dialog.MessageDialog
import jp.pelvofen.app.fragment.dialog.NBDialog
import jp.pelvofen.app.model.verification.TextInputVerification
import jp.pelvofen.app.model.verification.ThrowVerificationResult
import jp.pelvofen.app.model.verification.VerificationModel
import jp.pelvofen.app.view.common.NBLoadingHolder
import jp.pelvofen.databinding.DialogBrandRegistrationBinding

class BrandRegistrationDialog :
    NBDialog<DialogBrandRegistrationBinding>(), ThrowVerificationResult.Receivable {


    companion object {

        private const val EXTRA_BRAND_ID = "brand_id"
        private const val EXTRA_BRAND_NAME = "brand_name"

        fun show(parent: DialogParent): BrandRegistrationDialog {
            val dialog = BrandRegistrationDialog()
            NBDialog.show(dialog, parent)
            return dialog
        }

        /**
         * The bundle is assigned after NBDialog.show returns, so it must be in place before
         * brandId or brandName is first read, because their lazy values are fixed on first access.
         */
        fun show(brandId: Int, brandName: String, parent: DialogParent): BrandRegistrationDialog {
            val dialog = show(parent)
            val args = Bundle()
            args.putInt(EXTRA_BRAND_ID, brandId)
            args.putString(EXTRA_BRAND_NAME, brandName)
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * A missing key yields the default -1 and becomes null, and missing arguments also give null;
     * an id of 0 is kept as a real id.
     */
    private val brandId by lazy {
        val id = arguments?.getInt(EXTRA_BRAND_ID, -1)
        if (id != null && id < 0) null
        else id
    }

    private val brandName by lazy {
        arguments?.getString(EXTRA_BRAND_NAME)
    }

    /**
     * The validation lambda runs on each text change and picks the update endpoint only when both
     * id and name came from the arguments, matching the choice made at submit time.
     */
    private val brandNameVerification =
        TextInputVerification(VerificationModel { input: String ->
            val id = brandId
            val name = brandName
            if (id == null || name == null)
                PhotoRecipeCreateBrand.ValidationRequest(input)
                    .call(PhotoRecipeCreateBrand.validationApi)
            else PhotoRecipeUpdateBrand.ValidationRequest(brandId!!, input)
                .call(PhotoRecipeUpdateBrand.validationApi)
        })

    /**
     * The default is a no-op, so a caller that never assigns it still gets a dialog that dismisses
     * on success.
     */
    var onRegistered: (ServicesPhotosRecipePhotoRecipeProductBrandRecord) -> Unit = { }

    override val fullScreenEnabled: Boolean
        get() = true

    override fun generateViewBinding(inflater: LayoutInflater): DialogBrandRegistrationBinding {
        val binding = DialogBrandRegistrationBinding.inflate(inflater, null, false)
        loadingHolder = NBLoadingHolder(binding.includeLayoutLoading)
        return binding
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        val id = brandId
        val name = brandName
        val isEdit = id != null && name != null
        // The receiver is registered before the watcher is attached, so the first validation
        // result already has somewhere to go.
        brandNameVerification.throwVerificationResult.register(this)
        binding.input.addTextChangedListener(brandNameVerification)
        binding.toolBar.setNavigationOnClickListener {
            dismiss()
        }
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
        binding.btnRegister.setOnClickListener {
            // A null input is sent as an empty string, and the typed name is passed both as the
            // name and as the only list element.
            val inputName = brandNameVerification.input ?: ""
            showLoading()
            (if (id != null && name != null) {
                PhotoRecipeUpdateBrand.api.call(
                    PhotoRecipeUpdateBrand.Request(
                        (id), inputName, listOf(inputName)
                    )
                ).success {
                    onRegistered(it.data)
                    dismiss()
                }
            } else {
                PhotoRecipeCreateBrand.api.call(PhotoRecipeCreateBrand.Request(inputName, listOf(inputName)))
                    .success {
                        onRegistered(it.data)
                        dismiss()
                    }
            }).error {
                receive(it)
                // A "name" field error is already shown on the input itself
                if (it.data.field.nested["name"] != null) return@error
                MessageDialog.show("エラー", it.message, parent = this)
            }.finished {
                hideLoading()
            }
                .setHeartbeatSensible(this)
        }

        binding.toolBar.title = "ブランドを${if (isEdit) "編集する" else "登録する"}"
        binding.btnRegister.text = if (isEdit) "更新する" else "登録する"
        // setText fires the attached TextWatcher, so the prefilled name is validated the same way
        // as typed text.
        if (name != null) {
            post {
                binding.input.setText(name, TextView.BufferType.NORMAL)
            }
        }
    }

    /**
     * Teardown reverses the setup in onAfterCreateView, so no verification callback reaches the
     * binding after the view is gone.
     */
    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        brandNameVerification.unregisterAllObserver()
        binding.input.removeTextChangedListener(brandNameVerification)
        brandNameVerification.throwVerificationResult.unregister(this)
    }

    /**
     * The error is cleared first, so a stale message disappears when the new error is null or has
     * no name entry.
     */
    override fun receive(error: ResponseError?) {
        binding.layoutInput.error = null
        val target = error?.data?.field?.nested?.get("name") ?: return
        binding.layoutInput.error = target.message
    }
}
