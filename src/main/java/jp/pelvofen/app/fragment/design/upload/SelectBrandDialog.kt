/*
 * A full-screen dialog that fetches the brand list from the server and shows it either grouped
 * under section headers or filtered by a typed keyword. OriginModel holds the fetched list as a
 * single Wrap item, and ExModel expands that one item into the divider, header and brand rows the
 * adapter renders. Typing stores the keyword in ExModel and re-notifies OriginModel, so the cached
 * list is re-expanded without a new request. The initial load, retry, and successful delete all
 * call reload, which refetches and replaces OriginModel's content.
 */
package jp.pelvofen.app.fragment.design.upload

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import java.util.Locale

import jp.pelvofen.R
import jp.pelvofen.app.api.generated.PhotoRecipeDeleteBrand
import jp.pelvofen.app.api.generated.PhotoRecipeGetBrands
import jp.pelvofen.app.api.generated.ServicesPhotosRecipePhotoRecipeProductBrandRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.fragment.dialog.AbstractListModelDialog
import jp.pelvofen.app.fragment.dialog.ConfirmationDialog
import jp.pelvofen.app.fragment.dialog.DialogParent
import jp.pelvofen.app.fragment.dialog.NBDialog
import jp.pelvofen.app.model.common.ExpandedListModel
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.Wrap
import jp.pelvofen.app.util.AppToast
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.NBRetryUIDelegate
import jp.pelvofen.app.util.NBRetryUIEntity
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.setRightDrawable
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.Divider
import jp.pelvofen.app.view.common.DividerDisabledSectionHolder
import jp.pelvofen.app.view.common.DividerHolder
import jp.pelvofen.app.view.common.NBLoadingHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.common.StickyHeaderAdapterDelegate
import jp.pelvofen.databinding.DialogSelectBrandBinding

class SelectBrandDialog : AbstractListModelDialog<DialogSelectBrandBinding>(),
    NBRetryUIDelegate by NBRetryUIEntity() {

    override val recyclerView: RecyclerView
        get() = binding.recyclerview

    override val dividerColor: Int
        @ColorRes get() = R.color.divider

    override val fullScreenEnabled: Boolean
        get() = true

    /**
     * Lazy, so both models are built on first access, from createAdapter or onAfterCreateView,
     * whichever touches exModel first.
     */
    private val exModel by lazy { ExModel(OriginModel()) }
    /**
     * Defaults to a no-op and is assigned by the caller after show. Here it is invoked with a
     * newly registered brand just before the dialog closes.
     */
    var onSelected: (brand: ServicesPhotosRecipePhotoRecipeProductBrandRecord) -> Unit = {}
    /**
     * Invoked only after a delete request succeeds, once the reload has been started.
     */
    var onDeleted: (brand: ServicesPhotosRecipePhotoRecipeProductBrandRecord) -> Unit = {}

    companion object {
        /**
         * Returns the dialog so the caller can assign onSelected and onDeleted afterwards. The
         * callbacks are read when they fire, so setting them after show still works.
         */
        fun show(parent: DialogParent): SelectBrandDialog {
            val dialog = SelectBrandDialog()
            NBDialog.show(dialog, parent)
            return dialog
        }
    }

    /**
     * Maps each row type ExModel emits (Divider, Header, brand record) to its holder. Only the
     * brand holder is passed to divider.includePadding.
     */
    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<DialogFragment>) {
        manager.register(Divider::class.java, DividerHolder)
        manager.register(Header::class.java, DividerDisabledSectionHolder)
        val holder =
            manager.register(ServicesPhotosRecipePhotoRecipeProductBrandRecord::class.java, BrandItemHolder)
        divider.includePadding(holder)
    }

    override fun generateViewBinding(inflater: LayoutInflater): DialogSelectBrandBinding {
        val b = DialogSelectBrandBinding.inflate(inflater, null, false)
        // The loading holder and retry view are bound to the included layouts here, so showLoading
        // and showRetry in reload have views to act on.
        loadingHolder = NBLoadingHolder(b.includeLayoutLoading)
        initRetryView(b.includeButtonRetry)
        return b
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        addRetryClickListener {
            // Retry repeats the full fetch.
            exModel.originModel.reload()
        }
        // editText
        binding.editKeyword.editAppearance {
            editCorner(8, R.color.surface_light_gray)
        }
        binding.editKeyword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Null text is treated as empty. Empty text hides the clear button, and find("")
                // switches ExModel back to the grouped layout.
                val k = s?.toString() ?: ""
                if (k.isEmpty()) binding.btnClearKeyword.gone()
                else binding.btnClearKeyword.visible()
                exModel.find(k)
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        binding.btnClearKeyword.setOnClickListener {
            // Clearing the text fires onTextChanged, which hides this button and resets the
            // filter.
            binding.editKeyword.setText("", TextView.BufferType.NORMAL)
        }
        // recyclerview
        divider.stickyHeaderInterface = binding.recyclerview.adapter as StickyHeaderAdapterDelegate
        // toolBar
        binding.toolBar.setNavigationOnClickListener {
            dismiss()
        }
        // button
        binding.btnRegisterBrand.setRightDrawable(R.drawable.ic_arrow_right, 12, colorRes = R.color.link_middle)
        binding.btnRegisterBrand.setOnClickListener {
            // A newly registered brand is treated as the selection, and this dialog closes.
            BrandRegistrationDialog
                .show(this@SelectBrandDialog)
                .onRegistered = {
                    onSelected(it)
                    dismiss()
                }
        }

        // load
        exModel.originModel.reload()
    }

    private inner class OriginModel : ListModel<Wrap<List<ServicesPhotosRecipePhotoRecipeProductBrandRecord>>>() {
        fun reload() {
            // On success, the model is cleared and refilled with one Wrap of the whole list under
            // a lock on the model, so it then holds exactly one item. On error, the retry view is
            // shown, and the loading view is hidden in both cases.
            showLoading()
            PhotoRecipeGetBrands.api.call(PhotoRecipeGetBrands.Request())
                .success {
                    synchronized(this@OriginModel) {
                        clear()
                        add(Wrap(it.data))
                        notifyUpdate()
                    }
                }
                .error {
                    showRetry()
                }.finished {
                    hideLoading()
                }
                .setHeartbeatSensible(this@SelectBrandDialog)
        }
    }


    private inner class ExModel(val originModel: OriginModel) : ExpandedListModel<Any, Wrap<List<ServicesPhotosRecipePhotoRecipeProductBrandRecord>>>(originModel, handlerToAudible) {
        /**
         * An empty keyword selects the grouped layout, and any other keyword selects the search
         * layout.
         */
        private var keyword: String = ""
        fun find(keyword: String) {
            this.keyword = keyword
            // Notifies the origin model instead of refetching, so the expansion below reruns over
            // the cached list.
            originModel.notifyUpdate()
        }

        override fun addExpandedItems(
            adder: ExpandedItemAdder<Any>,
            position: Int,
            originItem: Wrap<List<ServicesPhotosRecipePhotoRecipeProductBrandRecord>>
        ) {
            // Search layout: one divider and one header, followed by the matching brands in server
            // order with no grouping. When nothing matches, only the divider and header are shown.
            if (keyword.isNotEmpty()) {
                // keywordsも抽出
                adder.add(Divider(16, R.color.surface_light_gray))
                adder.add(Header("キーワード候補"))
                originItem.value.filter {
                    // A brand matches when its name contains the keyword ignoring case, or any of
                    // its keywords contains the keyword in all-lowercase or all-uppercase form
                    // (Locale.ROOT). For example, "ab" matches the keywords "xabc" and "ABC", but
                    // not "Abc".
                    it.name.contains(keyword, ignoreCase = true)
                            || it.keywords.any { k ->
                        k.contains(
                            keyword.lowercase(
                                Locale.ROOT
                            )
                        )
                    }
                            || it.name.contains(keyword.uppercase(Locale.ROOT))
                            || it.keywords.any { k ->
                        k.contains(
                            keyword.uppercase(
                                Locale.ROOT
                            )
                        )
                    }
                }.forEach {
                    adder.add(it)
                }
                return
            }
            // Grouped layout: brands are bucketed by nameGroup. mutableMapOf keeps insertion
            // order, so groups appear in first-seen order and each group keeps server order.
            val topMap = mutableMapOf<String, MutableList<ServicesPhotosRecipePhotoRecipeProductBrandRecord>>()
            originItem.value.forEach {
                topMap.getOrPut(it.nameGroup) { mutableListOf() }.add(it)
            }
            // A key goes to the digit list if it contains any digit, and to the letter list if it
            // contains any uppercase ASCII letter. For example, "7" goes to digits and "B" goes to
            // letters, while "b" and "あ" fall into neither list and end up in the remainder.
            val header0_9 = topMap.keys.filter { Regex("[0-9]").find(it) != null }
            val headerAZ = topMap.keys.filter { Regex("[A-Z]").find(it) != null }
            val headerOther = topMap.keys.filter { header0_9.contains(it).not() && headerAZ.contains(it).not() }
            // All digit groups share a single "0-9" header, and their brands are listed group by
            // group.
            if (header0_9.isNotEmpty()) {
                adder.add(Divider(16, R.color.surface_light_gray))
                adder.add(Header("0-9"))
                header0_9.forEach {
                    topMap.getValue(it).forEach { model ->
                        adder.add(model)
                    }
                }
            }
            // Each letter group gets its own divider and a header titled with the key, in
            // first-seen order rather than alphabetical order.
            headerAZ.forEach { title ->
                adder.add(Divider(16, R.color.surface_light_gray))
                adder.add(Header(title))
                topMap.getValue(title).forEach { model ->
                    adder.add(model)
                }
            }
            // All remaining groups are merged under a single "その他" header, after the letter
            // sections.
            if (headerOther.isNotEmpty()) {
                adder.add(Divider(16, R.color.surface_light_gray))
                adder.add(Header("その他"))
                headerOther.forEach {
                    topMap.getValue(it).forEach { model ->
                        adder.add(model)
                    }
                }
            }
        }
    }

    fun delete(model: ServicesPhotosRecipePhotoRecipeProductBrandRecord) {
        // Nothing is sent until the user confirms. On confirmation, the brand is deleted by id. On
        // success, a toast names the brand, the list is refetched, and onDeleted is invoked.
        ConfirmationDialog
            .show(
                "",
                "ブランドを削除してもよろしいですか？",
                "",
                "キャンセル",
                "削除する",
                parent = this
            ).setPositiveCallback {
                PhotoRecipeDeleteBrand.api.call(PhotoRecipeDeleteBrand.Request(model.id))
                    .success {
                        AppToast.instance().show("${model.name} を削除しました")
                        exModel.originModel.reload()
                        onDeleted(model)
                    }
                    .setHeartbeatSensible(this)
            }
    }

    override fun createAdapter(): AbstractRecyclerAdapter {
        // The adapter reads rows from exModel and also acts as its own sticky-header delegate by
        // returning itself as adapter.
        return object : AbstractRecyclerAdapter(holderGenerator, exModel), StickyHeaderAdapterDelegate {
            override val adapter: AbstractRecyclerAdapter get() = this
            override fun getParentView(): ViewGroup {
                return binding.layoutRecyclerview // stickyHeaderが出来る様に上位のレイアウトを指定
            }
        }
    }
}
