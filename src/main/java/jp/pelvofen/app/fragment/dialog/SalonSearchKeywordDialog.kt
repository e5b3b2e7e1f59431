/*
 * A full-screen dialog where the user types a salon search keyword, sees completion candidates and
 * past searches, and can run the search. Each text change goes to KeywordSearchModelForSalon,
 * which waits 600 ms, asks for up to 30 candidates and replaces its rows. Model registers itself
 * as an observer of that candidate list and holds one placeholder item. ExModel expands that
 * placeholder into the visible rows: a candidate header and the candidates, then a history header
 * and the history rows read from NBDatabase. Pressing the search key sends the text to an area
 * lookup, and the resulting SalonSearchConditions go to onSearchForKeyword.
 */
package jp.pelvofen.app.fragment.dialog

import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.DialogFragment
import jp.pelvofen.R
import jp.pelvofen.app.Pelvofen
import jp.pelvofen.app.api.generated.SalonSearchGetCandidates
import jp.pelvofen.app.api.generated.SalonSearchLookupAreaCandidates
import jp.pelvofen.app.api.generated.ServicesSalonsSearchCompletionCandidateRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.ButtonAction
import jp.pelvofen.app.model.DividerDisabledSection
import jp.pelvofen.app.model.SearchConditionsHistory
import jp.pelvofen.app.model.common.ExpandedListModel
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.salon.search.SalonSearchConditions
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.HandlerToAudible
import jp.pelvofen.app.util.NBDatabase
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.color
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.DividerDisabledSectionHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.databinding.DialogSalonSearchKeywordBinding
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SalonSearchKeywordDialog : AbstractListModelDialog<DialogSalonSearchKeywordBinding>() {

    companion object {
        /**
         * Builds the dialog, shows it through NBDialog under the given parent and returns it so
         * the caller can assign the callbacks below.
         */
        fun show(parent: DialogParent): SalonSearchKeywordDialog {
            return SalonSearchKeywordDialog().apply {
                NBDialog.show(this, parent)
            }
        }
    }

    override val fullScreenEnabled = true

    override val dividerSize = 0

    /**
     * Holds the candidate list and the placeholder that ExModel expands; inner, so it reaches
     * binding and the callbacks.
     */
    private val model = Model()

    /**
     * Only the children of this scope are cancelled on view teardown, so pending candidate
     * searches stop there.
     */
    private val scope = MainScope()

    /**
     * Built lazily because it needs handlerToAudible from the base class; the first use is in
     * createAdapter.
     */
    private val exModel: ExModel by lazy {
        ExModel(model, handlerToAudible)
    }

    var onClickCandidate: (ServicesSalonsSearchCompletionCandidateRecord) -> Unit = {}
    /**
     * The property already generates a JVM setter named setOnClickCandidate, so this explicit
     * setter needs another JVM name to avoid a signature clash; the same holds for the other
     * assign setters.
     */
    @JvmName("assignOnClickCandidate")
    fun setOnClickCandidate(value: (ServicesSalonsSearchCompletionCandidateRecord) -> Unit) { onClickCandidate = value }

    var onClickHistory: (SearchConditionsHistory) -> Unit = {}
    @JvmName("assignOnClickHistory")
    fun setOnClickHistory(value: (SearchConditionsHistory) -> Unit) { onClickHistory = value }

    /**
     * Called only from searchFreeWord, and only on a successful lookup.
     */
    var onSearchForKeyword: (SalonSearchConditions) -> Unit = {}

    var onClearHistory: () -> Unit = {}
    @JvmName("assignOnClearHistory")
    fun setOnClearHistory(value: () -> Unit) { onClearHistory = value }

    override fun generateViewBinding(inflater: LayoutInflater) = DialogSalonSearchKeywordBinding.inflate(inflater)

    override val recyclerView get() = binding.recyclerview

    override fun dismissAllowingStateLoss() {
        // Hides the keyboard before the dismissal so it does not stay open after the edit field
        // goes away.
        ViewUtil.hideKeybord(binding.editKeyword)
        super.dismissAllowingStateLoss()
    }

    override fun onBeforeDestroyView() {
        // Stops pending candidate jobs, including the one that writes the result into the list and
        // touches binding after the view is gone.
        scope.coroutineContext.cancelChildren()
    }

    override fun createAdapter(): AbstractRecyclerAdapter {
        // The adapter reads exModel, not model, so it shows the expanded rows (headers,
        // candidates, history) rather than the single placeholder.
        return AbstractRecyclerAdapter(holderGenerator, exModel)
    }

    /**
     * Maps each row class that ExModel can emit to its holder; a row of any other class would have
     * no holder.
     */
    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<DialogFragment>) {
        manager.register(DividerDisabledSection::class.java, DividerDisabledSectionHolder)
        manager.register(CandidateItem::class.java, CandidateItemHolder)
        manager.register(SearchConditionsHistory::class.java, SalonSearchHistoryItemHolder)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        binding.layoutMain.editAppearance {
            editCorner(intArrayOf(16, 16, 0, 0), R.color.surface_white)
        }
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
        binding.editKeyword.editAppearance {
            editCorner(8, R.color.surface_light_gray)
        }
        binding.editKeyword.setLeftDrawable(R.drawable.ic_icon_search, 12, colorRes = R.color.icon_gray)
        binding.editKeyword.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Fires on every edit, including deletion down to an empty string, which is sent
                // as a keyword as-is.
                model.keywordSearchModelForSalon.search(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })
        binding.editKeyword.setOnEditorActionListener { _, actionId, _ ->
            val query = binding.editKeyword.text.toString()
            // Only the search action with non-empty text starts a lookup; returning true consumes
            // every editor action, even ignored ones.
            if (!TextUtils.isEmpty(query) && actionId == EditorInfo.IME_ACTION_SEARCH) {
                model.searchFreeWord(query)
                ViewUtil.hideKeybord(binding.editKeyword)
            }
            true
        }
        // Focus is taken at once, but the keyboard opens only 300 ms after a layout pass, once the
        // field is laid out.
        binding.editKeyword.requestFocus()
        ViewUtil.addOnGlobalLayoutListener(binding.editKeyword, this) {
            postDelay(300) {
                ViewUtil.showKeybord(binding.editKeyword)
            }
        }
        // Builds the first rows; with no candidates yet, only the history section can appear.
        model.reload()
    }

    /**
     * Flattens Model into adapter rows. The hooks run in order: before, once per origin item, then
     * after.
     */
    private inner class ExModel(origin: Model, handler: HandlerToAudible) : ExpandedListModel<Any, Observable>(origin, handler) {

        private val db = NBDatabase(Pelvofen.getContext())

        override fun onBeforeOriginModelUpdate(adder: ExpandedItemAdder<Any>) {
            // The candidate header appears only when at least one candidate exists.
            if (!model.keywordSearchModelForSalon.isEmpty()) {
                adder.add(
                    DividerDisabledSection(
                        "キーワード候補",
                        bgColor = ViewUtil.getColor(R.color.surface_light_gray)
                    )
                )
            }
        }

        /**
         * Runs once per origin item. reload adds exactly one placeholder, so the candidates are
         * added once.
         */
        override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: Observable) {
            model.keywordSearchModelForSalon.forEach {
                adder.add(it)
            }
        }

        override fun onAfterOriginModelUpdate(adder: ExpandedItemAdder<Any>) {
            db.use {
                // A null cursor or an empty one adds nothing, so the history header is left out
                // when there is no history.
                val c = salonHistoryHelper.getAll() ?: return@use
                if (!c.moveToFirst()) {
                    c.close()
                    return@use
                }
                adder.add(
                    DividerDisabledSection(
                        "検索履歴",
                        bgColor = ViewUtil.getColor(R.color.surface_light_gray),
                        buttonAction = ButtonAction(SpannableString("クリア").color(R.color.link_middle)) {
                            // Asks for confirmation first. On the positive button, every history
                            // row is deleted, the caller is told, and reload rebuilds the rows
                            // without the history section.
                            ConfirmationDialog
                                    .show(
                                        message = "検索履歴を全て削除しますか？",
                                        negativeText = "キャンセル",
                                        positiveText = "削除する",
                                        parent = this@SalonSearchKeywordDialog
                                    )
                                    .setPositiveCallback {
                                        this@ExModel.db.use {
                                            salonHistoryHelper.deleteAll()
                                        }
                                        onClearHistory()
                                        model.reload()
                                    }
                        }
                    )
                )
                // The cursor is already on its first row. Each pass reads the current row and then
                // moves on, stopping at count rows or when moveToNext fails.
                for (i in 0 until c.count) {
                    val id = c.getInt(c.getColumnIndexOrThrow("salon_search_history_id"))
                    val title = c.getString(c.getColumnIndexOrThrow("salon_search_history_title"))
                    val query = c.getString(c.getColumnIndexOrThrow("salon_search_history_query"))
                    adder.add(SearchConditionsHistory(id, title, query))
                    if (!c.moveToNext()) {
                        break
                    }
                }
                c.close()
            }
        }
    }

    /**
     * Candidate rows for the current keyword; only the latest keyword's result ever reaches the
     * list.
     */
    inner class KeywordSearchModelForSalon : ListModel<CandidateItem>() {

        /**
         * The pending candidate request; guarded by lock because search replaces it and the result
         * handler clears it.
         */
        var job: Deferred<List<ServicesSalonsSearchCompletionCandidateRecord>?>? = null

        val lock = ReentrantLock()

        override fun removeAt(i: Int) = super.removeAt(i)

        fun search(keyword: String) {
            binding.progressKeyword.visible()
            lock.withLock {
                // Cancels the previous request. Example: typing "a" then "b" within 600 ms cancels
                // the "a" job during its delay, so only "ab" is requested.
                job?.cancel()
                job = null
            }
            scope
               .async {
                   // Wait for typing to settle before requesting candidates
                   delay(600)
                   // A cancellation check point after the delay, before the network call starts.
                   yield()
                   // Wraps the callback API as a suspension. An error resumes with null, and the
                   // result handler turns null into an empty list, which clears the old
                   // candidates.
                   suspendCoroutine<List<ServicesSalonsSearchCompletionCandidateRecord>?> { c ->
                       call(SalonSearchGetCandidates.api, SalonSearchGetCandidates.Request(text = keyword, limit = 30))
                           .success {
                                c.resume(it.data)
                           }
                           .error {
                               c.resume(null)
                           }
                   }
               }.also { job ->
                   lock.withLock {
                       this.job = job
                   }
                   // A separate coroutine awaits the job. If the job was cancelled, await throws
                   // and this coroutine ends without touching the list, so the spinner stays until
                   // the newest search finishes.
                   scope.launch {
                       val result = job.await()
                       withContext(Dispatchers.Main) {
                           binding.progressKeyword.gone()
                           lock.withLock {
                               this@KeywordSearchModelForSalon.job = null
                               // clear, addAll and notifyUpdate run as one step under the list's
                               // monitor, as reload does in Model.
                               synchronized(this@KeywordSearchModelForSalon) {
                                   clear()
                                   val candidates: List<CandidateItem> = result?.map {
                                       CandidateItem(it)
                                   } ?: listOf()
                                   addAll(candidates)
                                   notifyUpdate()
                               }
                           }
                       }
                   }
               }
        }
    }

    /**
     * Top-level list for ExModel, holding one placeholder item; it also owns the candidate list
     * and runs free-word searches.
     */
    inner class Model : ListModel<Observable>() {

        val keywordSearchModelForSalon = KeywordSearchModelForSalon()

        init {
            // Registers Model as an observer of the candidate list.
            keywordSearchModelForSalon.registerObserver(this)
        }

        fun reload() {
            synchronized(this) {
                // Replaces the contents with one fresh placeholder. notifyUpdate then has ExModel
                // rebuild every row, which also rereads the history from the database.
                clear()
                add(object : Observable() {})
                notifyUpdate()
            }
        }

        /**
         * Set while a lookup from searchFreeWord is pending.
         */
        private var freeWordSearching = false

        fun searchFreeWord(word: String) {
            // The call is ignored while an earlier lookup here is pending, so a repeated search
            // action sends no duplicate request. A pending candidate search does not block it.
            if (freeWordSearching) {
                return
            }
            freeWordSearching = true
            // This spinner is the same one the candidate search uses, so whichever finishes first
            // hides it.
            binding.progressKeyword.visible()
            val conditions = SalonSearchConditions().apply {
                keyword = word
            }
            call(SalonSearchLookupAreaCandidates.api, SalonSearchLookupAreaCandidates.Request(word))
                .success { response ->
                    response.data?.matched?.let {
                        // Only the first non-null match is used, in the order station, city, major
                        // city, prefecture, salon. If both stationId and cityId are set, only the
                        // station goes into the conditions.
                        when {
                            it.stationId != null -> conditions.stationIds[it.stationId] = ""
                            it.cityId != null -> conditions.cityIds[it.cityId] = ""
                            it.majorCityId != null -> conditions.majorCityIds[it.majorCityId] = ""
                            it.prefectureId != null -> conditions.prefectureIds[it.prefectureId] = ""
                            it.salonId != null -> conditions.salonIds += it.salonId
                        }
                    }
                    // Related keywords are added whatever the match branch was.
                    response.data?.related?.let {
                        conditions.relatedKeywords.addAll(it)
                    }
                    if (conditions.isEmpty()) {
                        conditions.keyword = word
                    }
                    onSearchForKeyword(conditions)
                }
                .finished {
                    // Clears the flag and hides the spinner when the call reports finished, so a
                    // new search is allowed.
                    freeWordSearching = false
                    binding.progressKeyword.gone()
                }
                .setHeartbeatSensible(this@SalonSearchKeywordDialog)
        }
    }
}
