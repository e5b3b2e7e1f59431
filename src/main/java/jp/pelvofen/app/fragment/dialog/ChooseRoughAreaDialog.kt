/*
 * A full-screen dialog that lets the user pick a prefecture in two steps: first a list of regions,
 * then the prefectures of the chosen region. OriginModel loads the regions once through
 * RegionModel and holds a single placeholder item. ExModel expands that item into region rows when
 * no region is selected, or into the prefecture rows of the selected region. Picking a region
 * reloads with that selection. Picking a prefecture calls onSelectPrefecture and then dismisses.
 * Back, toolbar navigation and homeUp first return from prefectures to regions, and dismiss only
 * at the region level.
 */
package jp.pelvofen.app.fragment.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.app.api.generated.ServicesSalonsSearchAreaRegionWithPrefecturesRecord
import jp.pelvofen.app.api.generated.ServicesSalonsSearchAreaRegionWithPrefecturesRecordPrefecture
import jp.pelvofen.app.model.common.AbstractCallback
import jp.pelvofen.app.model.common.ExpandedListModel
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.salon.search.RegionModel
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.NBPrefs
import jp.pelvofen.app.util.NBRetryUIDelegate
import jp.pelvofen.app.util.NBRetryUIEntity
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.databinding.DialogChooseRoughAreaBinding

class ChooseRoughAreaDialog :
    AbstractListModelDialog<DialogChooseRoughAreaBinding>(),
    NBRetryUIDelegate by NBRetryUIEntity()
{
    companion object
    {
        private const val EXTRA_EXIT_ENABLED = "exit_enabled"
        
        @JvmStatic
        fun show(exitEnabled: Boolean = false, parent: DialogParent): ChooseRoughAreaDialog?
        {
            // The preference flag is set before the dialog is shown, so every later call returns
            // null and shows nothing, whether or not this dialog was ever used.
            if (NBPrefs.instance().displayedRoughAreaDialog) return null
            NBPrefs.instance().displayedRoughAreaDialog = true
            return ChooseRoughAreaDialog().also {
                it.arguments = Bundle().also {
                    it.putBoolean(EXTRA_EXIT_ENABLED, exitEnabled)
                }
                NBDialog.show(it, parent)
            }
        }
    }
    
    inner class RegionItem(
        val region: ServicesSalonsSearchAreaRegionWithPrefecturesRecord,
        val onClickAction: () -> Unit)
    : Observable()
    {
    }
    
    inner class PrefectureItem(
        val value: ServicesSalonsSearchAreaRegionWithPrefecturesRecordPrefecture,
        val onClickAction: (ServicesSalonsSearchAreaRegionWithPrefecturesRecordPrefecture) -> Unit)
    {
    }
    
    /**
     * A no-op by default; it runs before dismiss() when a prefecture row is clicked.
     */
    var onSelectPrefecture: (ServicesSalonsSearchAreaRegionWithPrefecturesRecordPrefecture) -> Unit = {}
    
    override val fullScreenEnabled: Boolean
        get() = true
    
    override val animationEnabled: Boolean
        get() = true
    
    override val recyclerView: RecyclerView get() = binding.mainList
    override fun generateViewBinding(inflater: LayoutInflater): DialogChooseRoughAreaBinding
    {
        return DialogChooseRoughAreaBinding.inflate(inflater, null, false).also {
            initRetryView(it.includeButtonRetry)
        }
    }
    /**
     * The adapter reads exModel, not model, so its rows are the expanded region or prefecture
     * items rather than the placeholder.
     */
    override fun createAdapter() = AbstractRecyclerAdapter(holderGenerator, exModel)
    
    private val model = OriginModel()
    /**
     * Built lazily on first use; it wraps model, which is already set by then.
     */
    private val exModel: ExModel by lazy {
        ExModel()
    }
    
    private inner class ExModel: ExpandedListModel<Any, Observable>(model, handlerToAudible)
    {
        private var selectedRegion: ServicesSalonsSearchAreaRegionWithPrefecturesRecord? = null
        
        protected override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: Observable)
        {
            // Copied to a local so the smart cast to non-null holds, since the field can change
            // under synchronized reload.
            val selectedRegion = selectedRegion
            if (selectedRegion == null) {
                model.regions.forEach {
                    adder.add(RegionItem(it) {
                        reload(it)
                    })
                }
            } else {
                // The match is by id against the loaded regions; if none matches, no rows are
                // added and the list is empty.
                val region = model.regions.find { it.id == selectedRegion.id }
                region?.prefectures?.forEach {
                    adder.add(PrefectureItem(it) {
                        onSelectPrefecture(it)
                        dismiss()
                    })
                }
            }
        }
        
        /**
         * Returns true when already at the region level, so the caller should dismiss. Otherwise
         * it resets to the region list and returns false.
         */
        fun homeUp(): Boolean
        {
            synchronized(this) {
                if (selectedRegion != null) {
                    reload(null)
                    return false
                } else {
                    return true
                }
            }
        }
        
        /**
         * With the default null argument this returns to the region list. Every caller that passes
         * nothing, including the retry button, resets the selection.
         */
        fun reload(region: ServicesSalonsSearchAreaRegionWithPrefecturesRecord? = null)
        {
            synchronized(this) {
                selectedRegion = region
            }
            model.reload()
        }
    }
    
    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<DialogFragment>)
    {
        manager.register(RegionItem::class.java, RegionHolder)
        manager.register(PrefectureItem::class.java, PrefectureHolder)
    }

    /**
     * Dismisses only when exModel reports it is at the top level; the result is passed back to the
     * caller unchanged.
     */
    override fun homeUp(): Boolean
    {
        return exModel.homeUp().also {
            if (it) dismiss()
        }
    }

    override fun onAfterCreateDialog(savedInstanceState: Bundle?, dialog: Dialog)
    {
        super.onAfterCreateDialog(savedInstanceState, dialog)
        // homeUp is evaluated only for a Back key-up because of the && short-circuit. Every other
        // event, including Back key-down, is reported as handled.
        dialog.setOnKeyListener { dialog, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK && exModel.homeUp()) {
                dismiss()
                false
            } else {
                true
            }
        }
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?)
    {
        super.onAfterCreateView(itemView, savedInstanceState)
        
        addRetryClickListener { exModel.reload() }
        
        binding.toolBar.setNavigationOnClickListener {
            if (exModel.homeUp()) {
                dismiss()
            }
        }
        
        // Hidden unless show() was called with exitEnabled true; the argument defaults to false.
        binding.txtExit.visibility = ViewUtil.getVisible(safeArguments.getBoolean(EXTRA_EXIT_ENABLED, false))
        binding.txtExit.setOnClickListener {
            dismiss()
        }
        
        // Starts the first load at the region level.
        exModel.reload()
    }
    
    override fun onBeforeDestroyView()
    {
        super.onBeforeDestroyView()
        // Observers are removed before the view goes away, so no update reaches a destroyed list.
        model.unregisterAllObserver()
    }
    
    override fun onAfterDestroyView()
    {
        super.onAfterDestroyView()
        model.release()
    }
    
    private inner class OriginModel: ListModel<Observable>()
    {
        /**
         * The region source is registered with the dialog at construction; release() later calls
         * unregisterAll on both.
         */
        val regions = RegionModel().also {
            this@ChooseRoughAreaDialog.register(it)
        }
        
        fun reload()
        {
            // The network fetch happens only while the list is empty. Once loaded, changing the
            // selection just re-notifies, and ExModel re-expands the same placeholder. For
            // example, picking a region leaves one item in the list, so notifyUpdate alone
            // switches the rows to that region's prefectures.
            if (isEmpty()) {
                regions.reload(object: AbstractCallback(this@ChooseRoughAreaDialog) {
                    override fun success()
                    {
                        // A single placeholder item; ExModel expands it into region or prefecture rows
                        synchronized(this@OriginModel) {
                            clear()
                            add(object: Observable() {})
                            notifyUpdate()
                        }
                    }

                    override fun failure()
                    {
                        // On failure the list stays empty, so the retry button's reload fetches
                        // again.
                        showRetry()
                    }
                })
            } else {
                notifyUpdate()
            }
        }
        
        fun release()
        {
            this@ChooseRoughAreaDialog.unregisterAll()
            regions.unregisterAll()
        }
    }
}
