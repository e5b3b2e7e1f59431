/*
 * Shows a full-screen dialog where the user picks a search area: a region, then a prefecture, then
 * a city, train line, station or full area list. In FindSalon mode it also offers free-word search
 * and a saved search history. OriginModel's first item names the list being shown.
 * OriginModel.reload asks the matching area model to load that list and passes a callback.
 * ExpandedModel then turns the origin item into recycler rows and adjusts the search box, footer
 * and scroll position to match. Picking an area goes through onSelect, which copies the conditions
 * into a fresh object, hands it to onSelected and dismisses the dialog. show() must supply the
 * arguments before the view is created. onAfterCreateView wires the views and starts the first
 * load, and the destroy hooks remove the observers and registrations again.
 */
package jp.pelvofen.app.fragment.dialog

import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.app.Pelvofen
import jp.pelvofen.app.api.generated.ServicesSalonsSearchAreaRegionWithPrefecturesRecordPrefecture
import jp.pelvofen.app.api.generated.ServicesSalonsSearchAreaTrainLineWithStationsRecordStation
import jp.pelvofen.app.api.generated.ServicesSalonsSearchCompletionCandidateRecord
import jp.pelvofen.app.model.ButtonAction
import jp.pelvofen.app.model.DividerDisabledSection
import jp.pelvofen.app.model.SearchConditionsHistory
import jp.pelvofen.app.model.Section
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.common.BooleanModel
import jp.pelvofen.app.model.common.CancelDelegate
import jp.pelvofen.app.model.common.ExpandedListModel
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.common.RequestCancelCallback
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.Underline
import jp.pelvofen.app.model.common.UnderlineHolder
import jp.pelvofen.app.model.common.Wrap
import jp.pelvofen.app.model.salon.practitioner.PractitionerSearchConditions
import jp.pelvofen.app.model.salon.search.CityModel
import jp.pelvofen.app.model.salon.search.CityOrStationModel
import jp.pelvofen.app.model.salon.search.CommonConditionsToSalons
import jp.pelvofen.app.model.salon.search.KeywordSearchModelForSalon
import jp.pelvofen.app.model.salon.search.PrefectureModel
import jp.pelvofen.app.model.salon.search.RegionModel
import jp.pelvofen.app.model.salon.search.SalonSearchConditions
import jp.pelvofen.app.model.salon.search.StationModel
import jp.pelvofen.app.model.salon.search.TrainLineModel
import jp.pelvofen.app.model.salon.search.master.RegionsWithPrefectures
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.NBDatabase
import jp.pelvofen.app.util.NBRetryUIDelegate
import jp.pelvofen.app.util.NBRetryUIEntity
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.color
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.open
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.Divider
import jp.pelvofen.app.view.common.DividerDisabledSectionHolder
import jp.pelvofen.app.view.common.DividerHolder
import jp.pelvofen.app.view.common.NbButton
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.common.Section2
import jp.pelvofen.app.view.common.Section2Holder
import jp.pelvofen.app.view.common.SectionHolder
import jp.pelvofen.app.view.salon.search.conditions.AreaListItem
import jp.pelvofen.app.view.salon.search.conditions.AreaListItemHolder
import jp.pelvofen.app.view.salon.search.conditions.CandidateHolder
import jp.pelvofen.app.view.salon.search.conditions.CityItem
import jp.pelvofen.app.view.salon.search.conditions.CityItemHolder
import jp.pelvofen.app.view.salon.search.conditions.DisplayAll
import jp.pelvofen.app.view.salon.search.conditions.DisplayAllHolder
import jp.pelvofen.app.view.salon.search.conditions.GpsItem
import jp.pelvofen.app.view.salon.search.conditions.GpsItemHolder
import jp.pelvofen.app.view.salon.search.conditions.MajorCityItem
import jp.pelvofen.app.view.salon.search.conditions.MajorCityItemHolder
import jp.pelvofen.app.view.salon.search.conditions.PrefectureCity
import jp.pelvofen.app.view.salon.search.conditions.PrefectureItemHolder
import jp.pelvofen.app.view.salon.search.conditions.PrefectureRefinement
import jp.pelvofen.app.view.salon.search.conditions.PrefectureRefinementHolder
import jp.pelvofen.app.view.salon.search.conditions.PrefectureStation
import jp.pelvofen.app.view.salon.search.conditions.RegionHolder
import jp.pelvofen.app.view.salon.search.conditions.RegionItem
import jp.pelvofen.app.view.salon.search.conditions.SalonSearchHistoryHolder
import jp.pelvofen.app.view.salon.search.conditions.SpecificLineStationHolder
import jp.pelvofen.app.view.salon.search.conditions.StationItem
import jp.pelvofen.app.view.salon.search.conditions.StationItemHolder
import jp.pelvofen.app.view.salon.search.conditions.TrainLineItem
import jp.pelvofen.app.view.salon.search.conditions.TrainLineItemHolder
import jp.pelvofen.databinding.ButtonRetryBinding
import jp.pelvofen.databinding.DialogPlaceSelectionBinding

/**
 * エリア・駅を選択するダイアログ。
 * FindSalon の場合は検索履歴も表示する。
 */
class PlaceSelectionDialog : AbstractListModelDialog<DialogPlaceSelectionBinding>(), NBRetryUIDelegate {

    companion object {

        /**
         * Bundle keys for the dialog type, the prefecture id carried over from the caller, and the
         * serialized search conditions.
         */
        private const val EXTRA_TYPE: String = "dialog_type"
        private const val EXTRA_PREFECTURE: String = "prefectures_taken_over"
        private const val EXTRA_CONDITIONS: String = "salon_conditions"

        /**
         * ダイアログを表示する。
         * 選択結果は [onSelected] に新しい条件として渡される。
         */
        @JvmStatic
        fun show(
                parent: DialogParent,
                conditions: CommonConditionsToSalons,
                transferredPrefecture: ServicesSalonsSearchAreaRegionWithPrefecturesRecordPrefecture? = null,
                type: DialogType = DialogType.FindArea
        ): PlaceSelectionDialog {
            // The fragment is built with its arguments bundle before it is shown, so the lazy
            // properties below can read the arguments once the view exists.
            val dialog: PlaceSelectionDialog = PlaceSelectionDialog()
            val bundle: Bundle = Bundle().apply {
                putSerializable(
                        EXTRA_CONDITIONS,
                        conditions
                )
                // Only the prefecture's id is stored. When either the prefecture or its id is null
                // the key is left out, and transferredPrefectureId then falls back to null.
                transferredPrefecture?.id?.let {
                    putInt(
                            EXTRA_PREFECTURE,
                            it
                    )
                }
                putSerializable(EXTRA_TYPE, type)
            }
            dialog.arguments = bundle
            // Returns the dialog so the caller can set the callbacks, such as onSelected, after
            // showing it.
            NBDialog.show(dialog, parent)
            return dialog
        }

    }

    private val dialogType: DialogType by lazy {
        // A missing or wrongly typed argument falls back to FindArea.
        safeArguments.getSerializable(EXTRA_TYPE) as? DialogType ?: DialogType.FindArea
    }

    private val conditions: CommonConditionsToSalons by lazy {
        // Hard cast: the dialog cannot work without the conditions that show() always puts in the
        // bundle.
        safeArguments.getSerializable(EXTRA_CONDITIONS) as CommonConditionsToSalons
    }

    val transferredPrefectureId: Int? by lazy {
        // -1 marks a missing id, and any negative value becomes null, so id 0 stays valid. For
        // example, a missing key gives -1, which becomes null, and the dialog then starts at the
        // region list.
        safeArguments.getInt(EXTRA_PREFECTURE, -1).let { if (it < 0) null else it }
    }

    /**
     * Kept lazy because OriginModel's init registers regionModel and the other area models, which
     * are declared further down; an eager initializer here would run before those properties are
     * set.
     */
    val originModel: OriginModel by lazy { OriginModel() }

    /**
     * Wraps originModel so the adapter sees the expanded rows instead of the origin items.
     */
    private val exModel: ExpandedModel by lazy { ExpandedModel(originModel) }

    /**
     * FindSalon switches the keyword box to free-word search with the IME search action and
     * appends the search history; FindArea limits it to area candidates.
     */
    enum class DialogType {
        FindSalon,
        FindArea,
    }

    /**
     * リスト表示のタイプ。
     */
    enum class ListType {
        /**
         * Each value has its own branch in OriginModel.reload and in
         * ExpandedModel.addExpandedItems; goBack maps each one to its parent list.
         */
        REGION,
        PREFECTURE,
        CITY,
        TRAIN_LINE,
        STATION,
        AREA_LIST
    }

    /**
     * Carries only the list type. OriginModel's first item decides what ExpandedModel renders.
     */
    inner class OriginItem(val type: ListType) : Observable()

    /**
     * Expands each origin item into the heterogeneous rows of the recycler list, and changes the
     * visibility of the search box, footer and filter fields of the dialog's binding as a side
     * effect.
     */
    inner class ExpandedModel(origin: OriginModel) :
            ExpandedListModel<Any, OriginItem>(
                    origin,
                    handlerToAudible,
            ) {
        /**
         * Type last rendered, used to reset the scroll position only when the list kind changes.
         * It starts at REGION, so the first region render does not scroll.
         */
        private var oldListType: ListType = ListType.REGION

        /**
         * Opened with the application context. Each access to the history is wrapped in use so the
         * database is closed afterwards.
         */
        private val db: NBDatabase = NBDatabase(Pelvofen.context)

        val keywordSearchModelForSalon: KeywordSearchModelForSalon = KeywordSearchModelForSalon()

        init {
            // Keyword results notify originModel, so the list is rebuilt when candidates arrive.
            keywordSearchModelForSalon.registerObserver(originModel)
        }

        /**
         * Builds the rows for one origin item through adder. Views are also adjusted here, so
         * every rebuild resets the search box, footer and bottom margin for the current list type.
         */
        override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: OriginItem) {
            // Hidden first; only the REGION branch shows the keyword box again.
            binding.layoutEditWord.gone()
            when (originItem.type) {
                ListType.REGION -> {
                    binding.layoutEditWord.visible()
                    binding.progressWord.gone()

                    val keywordList: List<Wrap<ServicesSalonsSearchCompletionCandidateRecord>> = when (dialogType) {
                        DialogType.FindArea -> {
                            binding.editWord.imeOptions = EditorInfo.IME_ACTION_DONE
                            binding.editWord.hint = "エリア・駅を検索"
                            // FindArea keeps only candidates tied to a place: a station, city,
                            // major city or prefecture. Pure free-word candidates are dropped.
                            keywordSearchModelForSalon.filter {
                                it.value.let {
                                    it.stationId != null || it.cityId != null || it.majorCityId != null || it.prefectureId != null
                                }
                            }
                        }

                        DialogType.FindSalon -> {
                            binding.editWord.imeOptions = EditorInfo.IME_ACTION_SEARCH
                            binding.editWord.hint = "エリア・駅・フリーワードで検索"
                            keywordSearchModelForSalon
                        }
                    }

                    // When candidates exist, only they are shown, and the method returns here.
                    // This skips the footer, history and scroll handling below, so oldListType is
                    // not updated for this render.
                    if (keywordList.isNotEmpty()) {
                        adder.add(Section2("キーワード候補"))
                        keywordList.forEach { adder.add(it.value) }
                        return
                    }

                    // Default region screen: a GPS row between two spacers, then one expandable
                    // row per region.
                    adder.add(Divider(16, R.color.surface_light_gray))
                    adder.add(GpsItem())
                    adder.add(Divider(16, R.color.surface_light_gray))

                    regionModel.forEach {
                        // The open state is seeded from openIds, and the observer writes every
                        // toggle back. This keeps expanded regions open across list rebuilds.
                        val model = BooleanModel(regionModel.openIds.contains(it.id))
                        model.registerObserver(
                                AbstractObserver { if (model.isTrue) regionModel.openIds.add(it.id) else regionModel.openIds.remove(it.id) }
                        )
                        adder.add(
                                RegionItem(
                                        it,
                                        model
                                ) { pref ->
                                    prefectureModel.value = pref
                                    // Storing the tapped prefecture before reloading is required,
                                    // because every non-region reload reads
                                    // prefectureModel.safeValue.
                                    originModel.reload(ListType.PREFECTURE)
                                }
                        )
                    }
                }

                ListType.PREFECTURE -> {
                    // Relies on a prefecture already being set, either by a region tap or by the
                    // transferred-prefecture path.
                    val prefecture = prefectureModel.safeValue
                    adder.add(
                            DisplayAll(
                                    R.drawable.ic_itemization,
                                    "${prefecture.name}のサロンを全て表示",
                            ) {
                                // Selects the whole prefecture and closes the dialog.
                                onSelect { it.prefectureIds[prefecture.id] = prefecture.name }
                            }
                    )

                    adder.add(Section("さらに絞り込む"))
                    adder.add(
                            PrefectureRefinement("${prefecture.name}の路線から探す") {
                                // The three refinement rows only switch the list type; nothing is
                                // selected until the footer button or an item tap.
                                originModel.reload(ListType.TRAIN_LINE)
                            }
                    )
                    adder.add(
                            PrefectureRefinement("${prefecture.name}の駅名から探す") {
                                originModel.reload(ListType.STATION)
                            }
                    )
                    adder.add(
                            PrefectureRefinement("${prefecture.name}の市区町村から探す") {
                                originModel.reload(ListType.CITY)
                            }
                    )

                    val majorCities = prefectureModel.majorCity
                    val majorStations = prefectureModel.majorStations

                    adder.add(Section("${prefecture.name}の主要な駅から探す"))
                    majorStations.forEach {
                        adder.add(
                                PrefectureStation(it) {
                                    // A major station closes the dialog at once with that single
                                    // station as the condition.
                                    onSelect { condition -> condition.stationIds[it.stationId] = it.name }
                                }
                        )
                    }
                    adder.add(
                            DisplayAll(
                                    R.drawable.icon_train,
                                    "${prefecture.name}の駅を全て表示"
                            ) {
                                // The mode must be set before the reload, because AREA_LIST
                                // rendering and its analytics event both read
                                // cityOrStationMode.listType.
                                cityOrStationMode.listType = CityOrStationModel.ListType.STATION
                                originModel.reload(ListType.AREA_LIST)
                            }
                    )

                    adder.add(
                            Section(
                                    "${prefecture.name}の主要な市区町村から探す")
                    )
                    majorCities.forEach {
                        adder.add(
                                PrefectureCity(it) {
                                    // cityId takes precedence over majorCityId. If both are null
                                    // nothing is added, but onSelect still clears the area and
                                    // closes the dialog.
                                    onSelect { condition ->
                                        if (it.cityId != null) {
                                            condition.cityIds[it.cityId] = it.name
                                        } else if (it.majorCityId != null) {
                                            condition.majorCityIds[it.majorCityId] = it.name
                                        }
                                    }
                                }
                        )
                    }
                    adder.add(
                            DisplayAll(
                                    R.drawable.ic_search_area,
                                    "${prefecture.name}の市区町村を全て表示"
                            ) {
                                cityOrStationMode.listType = CityOrStationModel.ListType.CITY
                                originModel.reload(ListType.AREA_LIST)
                            }
                    )
                }

                ListType.CITY -> {
                    // The city model receives the current conditions before its rows are built.
                    cityModel.init(conditions)
                    // 主要都市ごとにまとめる
                    val grouped = cityModel.groupBy { it.v.majorCityId }
                    val p = grouped
                            // 主要都市に属するものだけ
                            .filterKeys { it != null }
                            // 主要都市の ID 順にする
                            .toSortedMap { a, b -> a!!.compareTo(b!!) }

                    // 主要都市ごとに見出しを付けて市区町村を並べる
                    for (cityList in p) {
                        // Cities are ordered by cityId inside each group. The heading item
                        // receives the same CityItem objects that are added as rows beneath it.
                        val cities = cityList.value.map { CityItem(it.v) }.sortedBy { it.v.cityId }
                        // Requires cityModel to know every major city id that appears in its
                        // cities.
                        adder.add(MajorCityItem(cityModel.getMajorCity(cityList.key!!)!!, cities))
                        for (city in cities) {
                            adder.add(city)
                        }
                    }

                    // 次に主要都市に属さない市区町村
                    for (cityList in grouped.filter { it.key == null }) {
                        for (city in cityList.value.map { CityItem(it.v) }.sortedBy { it.v.cityId }) {
                            adder.add(city)
                        }
                    }
                }

                ListType.STATION -> {
                    stationModel.init(conditions)

                    // 見出しごとにセクションを一度だけ追加する
                    stationModel.filterList.forEach {
                        if (!stationModel.sections.any { sec -> sec == it.index }) {
                            stationModel.sections.add(it.index)
                            adder.add(Section(it.index, ViewUtil.getColor(R.color.secondary_100)))
                        }
                        adder.add(it)
                    }
                }

                ListType.TRAIN_LINE -> {
                    trainLineModel.init(conditions)
                    val trainLineItems = ArrayList<TrainLineItem>()
                    trainLineModel.forEach { item ->
                        trainLineModel.trainLineWithStations
                        item.company.lines.forEach { line ->
                            val salonCount = trainLineModel.trainLineWithStations.firstOrNull { it.id == line.id }
                                    ?.stations?.sumOf { it.salonCount } ?: 0
                            trainLineModel.trainLineWithStations.firstOrNull { it.id == line.id }?.stations
                            val company = item.company
                            val stations = trainLineModel.trainLineWithStations.firstOrNull { it.id == line.id }
                                    ?.stations ?: emptyList()
                            // Same open-state pattern as the regions, keyed by line id in
                            // trainLineModel.openIds.
                            val model = BooleanModel(trainLineModel.openIds.contains(line.id))
                            model.registerObserver(
                                    AbstractObserver(this@PlaceSelectionDialog) {
                                        if (model.isTrue) trainLineModel.openIds.add(line.id) else trainLineModel.openIds.remove(line.id)
                                    }
                            )
                            trainLineItems.add(
                                    TrainLineItem(
                                            line,
                                            company,
                                            stations,
                                            salonCount,
                                            model
                                    )
                            )
                        }
                    }

                    if (trainLineItems.size > 1) {
                        // Lines are listed by salon count, highest first. The list sort is stable,
                        // so lines with equal counts keep their company order.
                        trainLineItems.sortWith(compareByDescending { it.salonCount })
                    }

                    trainLineItems.forEach {
                        // Toggling a line notifies originModel, and the rebuild then lists that
                        // line's stations directly below it.
                        it.toggle.registerObserver(originModel)
                        adder.add(it)
                        if (it.toggle.isTrue) {
                            it.stations.forEach { station ->
                                adder.add(station)
                            }
                        }
                    }
                }

                ListType.AREA_LIST -> {
                    cityOrStationMode.cities.forEach { def ->
                        val id = def.cityId
                        // Cities without a cityId are skipped because they cannot be put into
                        // cityIds.
                        if (id != null) {
                            adder.add(
                                    AreaListItem(def.name) {
                                        onSelect { condition -> condition.cityIds[id] = def.name }
                                    }
                            )
                        }
                    }
                    cityOrStationMode.stations.forEach { def ->
                        adder.add(
                                AreaListItem(def.name + "駅") {
                                    // Station names get the 駅 suffix only for display; the
                                    // condition stores the plain name.
                                    onSelect { condition -> condition.stationIds[def.stationId] = def.name }
                                }
                        )
                    }
                }
            }

            when (originItem.type) {
                // These three lists allow multiple selections, so the decision footer is shown and
                // the list gets a 64px bottom margin, keeping the last rows clear of it.
                ListType.CITY,
                ListType.STATION,
                ListType.TRAIN_LINE -> {
                    if (originItem.type == ListType.STATION) {
                        binding.editKeyword.visible()
                        // This runs on every rebuild, so removing the watcher before adding it
                        // keeps only one instance attached.
                        binding.editKeyword.removeTextChangedListener(stationTextWatcher)
                        binding.editKeyword.addTextChangedListener(stationTextWatcher)
                    }
                    binding.footer.visible()
                    val param = recyclerView.layoutParams as ViewGroup.MarginLayoutParams
                    param.bottomMargin = px(64)
                }

                else -> {
                    binding.footer.gone()
                    val param = recyclerView.layoutParams as ViewGroup.MarginLayoutParams
                    param.bottomMargin = 0
                }
            }

            // In FindSalon mode the history section is appended after whatever list was built
            // above.
            if (dialogType == DialogType.FindSalon) {
                db.use {
                    val c = salonHistoryHelper.getAll()
                    // A null or empty cursor adds no history section at all.
                    if (c != null && c.moveToFirst()) {
                        val bgColor: Int = ViewUtil.getColor(R.color.surface_light_gray)
                        adder.add(
                                DividerDisabledSection(
                                        "検索履歴",
                                        buttonAction = ButtonAction(
                                                SpannableString("クリア")
                                                        .color(R.color.link_middle)
                                        ) {
                                            // History is cleared only after confirmation. Then the
                                            // caller is told and the list is rebuilt, which drops
                                            // the section.
                                            ConfirmationDialog.show(
                                                    message = "検索履歴を全て削除しますか？",
                                                    negativeText = "キャンセル",
                                                    positiveText = "削除する",
                                                    parent = this@PlaceSelectionDialog
                                            ).setPositiveCallback {
                                                db.use {
                                                    salonHistoryHelper.deleteAll()
                                                }
                                                onClearHistory()
                                                originModel.notifyUpdate()
                                            }
                                        },
                                        bgColor = bgColor,
                                )
                        )

                        // Reads at most count rows and stops early once moveToNext reports the
                        // end.
                        for (i in 0 until c.count) {
                            val id: Int = c.getInt(c.getColumnIndexOrThrow("salon_search_history_id"))
                            val title: String = c.getString(c.getColumnIndexOrThrow("salon_search_history_title"))
                            val query: String = c.getString(c.getColumnIndexOrThrow("salon_search_history_query"))
                            adder.add(
                                    SearchConditionsHistory(
                                            id,
                                            title,
                                            query,
                                    )
                            )
                            if (!c.moveToNext()) {
                                break
                            }
                        }
                    }
                    c?.close()
                }
            }

            // The shadow follows the footer's visibility set above.
            binding.viewFooterShadow.visibility = binding.footer.visibility
            // リストの種類が変わったら先頭まで戻す
            if (oldListType != originItem.type) {
                binding.appBar.open()
                recyclerView.smoothScrollToPosition(0)
            }
            oldListType = originItem.type
        }
    }


    /**
     * [ListModel]がRoot。
     * リクエストキャンセルが親の役目。
     */
    inner class OriginModel : ListModel<OriginItem>(), RequestCancelable {

        /**  [RequestCancelable] による実装 */
        private val requestCancelEntity: RequestCancelEntity = RequestCancelEntity()

        init {
            // Registers each area model with the cancel entity, so cancelling this model reaches
            // their pending requests.
            register(regionModel)
            register(prefectureModel)
            register(stationModel)
            register(cityModel)
            register(trainLineModel)
            register(cityOrStationMode)
        }

        /** 同じイベントを続けて送らないために直前のイベントを保持する。 */
        private var previousFirebaseEvent: FirebaseManager.Event? = null

        /**
         * Returns the event only when it differs from the last one sent. For example, a retry of
         * PREFECTURE sends nothing, while REGION, PREFECTURE, REGION sends all three. The
         * prefecture id is not compared.
         */
        private fun check(ev: FirebaseManager.Event): FirebaseManager.Event? {
            return if (previousFirebaseEvent != ev) {
                previousFirebaseEvent = ev
                ev
            } else {
                null
            }
        }

        /**
         * The type last requested, which retry() loads again after a failure.
         */
        var nextListType: ListType? = null

        override fun removeAt(i: Int): OriginItem {
            return super.removeAt(i)
        }

        /**
         * 指定したタイプのリストを読み込む。
         * @param type
         */
        fun reload(type: ListType) {
            // Shows the progress indicator before the request. Results are handled by
            // PlaceSelectionOriginReloadCallback.
            binding.progress.visible()
            nextListType = type
            val callback = PlaceSelectionOriginReloadCallback(
                    this@PlaceSelectionDialog,
                    this,
                    type,
            )
            // Hidden on every load. addExpandedItems shows it again only for STATION.
            binding.editKeyword.gone()

            when (type) {
                ListType.REGION -> regionModel.reload(callback)
                    .also { check(FirebaseManager.Event.DisplayPrefectureSelect)?.send() }

                ListType.PREFECTURE -> prefectureModel.reload(callback)
                    .also { check(FirebaseManager.Event.DisplayPrefectureDetail)?.send(prefectureModel.safeValue.id) }

                // Every branch except REGION reads prefectureModel.safeValue, so a prefecture must
                // be chosen before these lists are requested.
                ListType.CITY -> cityModel.reload(prefectureModel.safeValue.id, callback)
                    .also { check(FirebaseManager.Event.DisplayCitySelect)?.send(prefectureModel.safeValue.id) }

                ListType.TRAIN_LINE -> trainLineModel.reload(prefectureModel.safeValue.id, callback)
                    .also { check(FirebaseManager.Event.DisplayTrainLineSelect)?.send(prefectureModel.safeValue.id) }

                ListType.STATION -> stationModel.reload(prefectureModel.safeValue.id, callback)
                    .also { check(FirebaseManager.Event.DisplayStationSelect)?.send(prefectureModel.safeValue.id) }

                ListType.AREA_LIST -> cityOrStationMode.reload(prefectureModel.safeValue.id, callback)
                    .also {
                        check(
                                if (cityOrStationMode.listType == CityOrStationModel.ListType.CITY)
                                    FirebaseManager.Event.DisplayPopularCitySelect else
                                    FirebaseManager.Event.DisplayPopularStationSelect
                        )?.send(prefectureModel.safeValue.id)
                    }
            }
        }

        /**
         * Does nothing if no reload was ever requested.
         */
        fun retry() {
            nextListType?.let { reload(it) }
        }

        fun goBack() {
            // Back navigation goes to the parent list: the sub-lists return to PREFECTURE,
            // PREFECTURE returns to REGION, and REGION reloads itself.
            when (first().type) {
                ListType.REGION -> reload(ListType.REGION)
                ListType.PREFECTURE -> reload(ListType.REGION)
                ListType.CITY -> reload(ListType.PREFECTURE)
                ListType.TRAIN_LINE -> reload(ListType.PREFECTURE)
                ListType.STATION -> reload(ListType.PREFECTURE)
                ListType.AREA_LIST -> reload(ListType.PREFECTURE)
            }
        }

        // 各モデルの登録とオブザーバーを解除する
        fun release() {
            // Clears the cancel registrations of this model and the area models, plus the
            // observers that onAfterCreateView attached to the station, city and train-line
            // models.
            this.unregisterAll()
            regionModel.unregisterAll()
            prefectureModel.unregisterAll()
            stationModel.unregisterAll()
            stationModel.unregisterAllObserver()
            cityModel.unregisterAll()
            cityModel.unregisterAllObserver()
            trainLineModel.unregisterAll()
            trainLineModel.unregisterAllObserver()
            cityOrStationMode.unregisterAll()
        }

        /**
         * The RequestCancelable members all forward to requestCancelEntity.
         */
        override val isCancel: Boolean get() = requestCancelEntity.isCancel

        override fun onCancel() = requestCancelEntity.onCancel()

        override fun register(delegate: CancelDelegate) =
                requestCancelEntity.register(delegate)

        override fun register(delegate: CancelDelegate, callback: RequestCancelCallback) =
                requestCancelEntity.register(delegate, callback)

        override fun registerRequestCancelCallback(callback: RequestCancelCallback) =
                requestCancelEntity.registerRequestCancelCallback(callback)

        override fun resetCancel() = requestCancelEntity.resetCancel()

        override fun unregister(delegate: CancelDelegate) =
                requestCancelEntity.unregister(delegate)

        override fun unregisterAll() = requestCancelEntity.unregisterAll()
    }

    /**
     * EditText
     * onTextChanged でフィルタリングする。
     */
    private val stationTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            val p = originModel.getOrNull(0)
            if (p?.type != ListType.STATION) return
            stationModel.filter(s.toString())
        }

        override fun afterTextChanged(s: Editable?) = Unit
    }

    override val fullScreenEnabled: Boolean = true

    /**
     * Back presses go through homeUp, so the dialog steps back through the lists instead of being
     * dismissed.
     */
    override val forceDismissEnabled: Boolean = false
    /**
     * The retry-UI members delegate to retryEntity, which gets its views in generateViewBinding.
     */
    override val btnRetry: NbButton?
        get() = retryEntity.btnRetry
    override fun addRetryClickListener(callback: () -> Unit) {
        retryEntity.addRetryClickListener(callback)
    }
    override fun hideRetry() {retryEntity.hideRetry() }
    override fun showRetry() {retryEntity.showRetry() }
    override fun initRetryView(binding: ButtonRetryBinding) { retryEntity.initRetryView(binding) }
    // ViewBinding対応
    override fun generateViewBinding(inflater: LayoutInflater): DialogPlaceSelectionBinding {
        // Inflated with no parent. The retry button inside the layout is bound at once, so retry
        // listeners can be added in onAfterCreateView.
        return DialogPlaceSelectionBinding.inflate(inflater, null, false).also { initRetryView(it.includeButtonRetry) }
    }

    private val retryEntity = NBRetryUIEntity()

    // 以降 PlaceSelectionDialog で新たに定義するデータ
    val regionModel: RegionModel = RegionModel()
    val prefectureModel: PrefectureModel = PrefectureModel()
    val stationModel: StationModel = StationModel()
    val cityModel: CityModel = CityModel()
    val trainLineModel: TrainLineModel = TrainLineModel()
    val cityOrStationMode: CityOrStationModel = CityOrStationModel()

    /**
     * Result callbacks start as no-ops. The JvmName setters give Java callers distinct method
     * names alongside the property setters.
     */
    var onSelected: (CommonConditionsToSalons) -> Unit = {}
    @JvmName("assignOnSelected")
    fun setOnSelected(value: (CommonConditionsToSalons) -> Unit) { onSelected = value }
    var onClickCandidate: (ServicesSalonsSearchCompletionCandidateRecord) -> Unit = {}
    @JvmName("assignOnClickCandidate")
    fun setOnClickCandidate(value: (ServicesSalonsSearchCompletionCandidateRecord) -> Unit) { onClickCandidate = value }
    var onClearHistory: () -> Unit = {}
    @JvmName("assignOnClearHistory")
    fun setOnClearHistory(value: () -> Unit) { onClearHistory = value }
    var onClickHistory: (SearchConditionsHistory) -> Unit = {}
    @JvmName("assignOnClickHistory")
    fun setOnClickHistory(value: (SearchConditionsHistory) -> Unit) { onClickHistory = value }
    var onKeyword: (String) -> Unit = {}
    @JvmName("assignOnKeyword")
    fun setOnKeyword(value: (String) -> Unit) { onKeyword = value }

    /**
     * 条件をセットした新しい条件を [onSelected] に渡してこのダイアログを閉じる。
     */
    fun onSelect(setter: (CommonConditionsToSalons) -> Unit) {
        conditions.resetArea()
        val condition = conditions.takeIf {
            (it is SalonSearchConditions)
        }?.let {
            SalonSearchConditions()
        } ?: PractitionerSearchConditions()
        setter(conditions)
        condition.set(conditions)
        onSelected.invoke(condition)
        dismiss()
    }

    override fun homeUp(): Boolean {
        // With no origin item yet, the default handling applies.
        val p: OriginItem = originModel.firstOrNull() ?: return super.homeUp()
        // Closes the dialog at the root list, or at the prefecture page when the dialog was opened
        // with a prefecture, since there is no region page behind it. Otherwise it steps back one
        // list and returns false.
        return if (p.type == ListType.REGION || (p.type == ListType.PREFECTURE && transferredPrefectureId != null)) {
            super.homeUp()
        } else {
            originModel.goBack()
            false
        }
    }

    override fun createAdapter(): AbstractRecyclerAdapter {
        // The adapter renders exModel's expanded rows, not the origin items.
        return AbstractRecyclerAdapter(holderGenerator, exModel)
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<DialogFragment>) {
        // Maps each row class produced by addExpandedItems to its view holder; PrefectureCity and
        // PrefectureStation share one holder.
        manager.register(Section2::class.java, Section2Holder)
        manager.register(Divider::class.java, DividerHolder)
        manager.register(GpsItem::class.java, GpsItemHolder)
        manager.register(RegionItem::class.java, RegionHolder)
        manager.register(DisplayAll::class.java, DisplayAllHolder)
        manager.register(PrefectureRefinement::class.java, PrefectureRefinementHolder)
        manager.register(
                PrefectureCity::class.java,
                PrefectureItemHolder
        )
        manager.register(
                PrefectureStation::class.java,
                PrefectureItemHolder
        )
        manager.register(StationItem::class.java, StationItemHolder)
        manager.register(MajorCityItem::class.java, MajorCityItemHolder)
        manager.register(CityItem::class.java, CityItemHolder)
        manager.register(TrainLineItem::class.java, TrainLineItemHolder)
        manager.register(
                ServicesSalonsSearchAreaTrainLineWithStationsRecordStation::class.java,
                SpecificLineStationHolder
        )
        manager.register(AreaListItem::class.java, AreaListItemHolder)
        manager.register(Underline::class.java, UnderlineHolder)
        manager.register(Section::class.java, SectionHolder)
        manager.register(ServicesSalonsSearchCompletionCandidateRecord::class.java, CandidateHolder)
        manager.register(DividerDisabledSection::class.java, DividerDisabledSectionHolder)
        manager.register(SearchConditionsHistory::class.java, SalonSearchHistoryHolder)
    }

    override val recyclerView: RecyclerView
        get() = binding.mainList

    /**
     * Sets up the retry, keyword box, toolbar, footer buttons and observers before the first load
     * starts at the end of this method.
     */
    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        // A retry repeats the last requested list type.
        addRetryClickListener { originModel.retry() }

        // Registers originModel with the dialog.
        register(originModel)

        binding.layoutEditWord.visible()
        binding.btnClearWord.setOnClickListener { binding.editWord.setText("", TextView.BufferType.NORMAL) }
        binding.editWord.editAppearance { editCorner(24, R.color.surface_light_gray) }
        binding.editWord.setLeftDrawable(R.drawable.ic_icon_search, 12, colorRes = R.color.icon_gray)
        binding.btnClearWord.gone()
        // Every change, including clearing to empty text, starts a keyword search and shows the
        // small progress indicator. The clear button is shown only while there is text.
        binding.editWord.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                if (text.toString().isEmpty()) {
                    binding.btnClearWord.gone()
                } else {
                    binding.btnClearWord.visible()
                }
                binding.progressWord.visible()
                exModel.keywordSearchModelForSalon.search(text.toString())
            }

            override fun afterTextChanged(s: Editable?) = Unit

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit
        })
        binding.editWord.setOnEditorActionListener { _, actionID, _ ->
            val text = binding.editWord.text.toString().takeIf { it.isNotEmpty() } ?: return@setOnEditorActionListener true
            when (actionID) {
                // In FindSalon mode the search key returns the typed text as a free-word search
                // and closes the dialog; the done key used in FindArea only hides the keyboard.
                EditorInfo.IME_ACTION_SEARCH -> {
                    onKeyword(text)
                    dismiss()
                }

                EditorInfo.IME_ACTION_DONE -> {
                    ViewUtil.hideKeybord(binding.editWord)
                }
            }
            return@setOnEditorActionListener true
        }

        binding.toolBar.apply {
            title = when (dialogType) {
                DialogType.FindArea -> "エリアを選択"
                DialogType.FindSalon -> "サロンを探す"

            }
            // Navigation follows the same back rules as homeUp.
            setNavigationOnClickListener { homeUp() }
        }

        // フッター
        binding.btnDecision.setOnClickListener {
            when (originModel.first().type) {
                ListType.CITY -> onSelect {
                    it.cityIds.putAll(cityModel.selectedCities)
                    it.majorCityIds.putAll(cityModel.selectedMajorCities)
                    it.prefectureIds[prefectureModel.safeValue.id] = prefectureModel.safeValue.name
                }

                ListType.STATION -> onSelect {
                    it.stationIds.putAll(stationModel.selectedStations)
                    it.prefectureIds[prefectureModel.safeValue.id] = prefectureModel.safeValue.name
                }

                ListType.TRAIN_LINE -> onSelect { cond ->
                    trainLineModel.selectedStation.keys.forEach {
                        // The selection keys are converted to ints and looked up across every
                        // line's stations for the name. Ids with no matching station are skipped.
                        val id = it.toInt()
                        trainLineModel.trainLineWithStations.flatMap { it.stations }.firstOrNull { it.id == id }?.let {
                            cond.stationIds.put(id, it.name) }
                    }
                    cond.prefectureIds[prefectureModel.safeValue.id] = prefectureModel.safeValue.name
                }

                else -> {
                }
            }
        }

        binding.btnClear.setOnClickListener {
            // Clears only the current list's selection: cities clear cityIds, while stations and
            // train lines both clear stationIds.
            when (originModel.first().type) {
                ListType.CITY -> {
                    conditions.cityIds.clear()
                    cityModel.reset()
                }

                ListType.STATION -> {
                    conditions.stationIds.clear()
                    stationModel.reset()
                }

                ListType.TRAIN_LINE -> {
                    conditions.stationIds.clear()
                    trainLineModel.reset()
                }

                else -> {}
            }
        }

        // Selection changes in these models rebuild the list.
        cityModel.registerObserver(originModel)
        stationModel.registerObserver(originModel)
        trainLineModel.registerObserver(originModel)

        // Without a transferred prefecture the dialog starts at the region list. Otherwise the
        // region master is loaded first, and PlaceSelectionPrefectureCallback continues from there.
        if (transferredPrefectureId == null) {
            // Starts at the region list.
            originModel.reload(ListType.REGION)
        } else {
            RegionsWithPrefectures
                    .instance()
                    .reload(PlaceSelectionPrefectureCallback(this@PlaceSelectionDialog))
        }
    }

    override fun dismissAllowingStateLoss() {
        // Both text fields may hold the keyboard, so both are released before dismissing.
        ViewUtil.hideKeybord(binding.editWord)
        ViewUtil.hideKeybord(binding.editKeyword)
        super.dismissAllowingStateLoss()
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        // Observers are removed while the view still exists; originModel.release in
        // onAfterDestroyView clears the registrations afterwards.
        originModel.unregisterAllObserver()
    }

    override val animationEnabled: Boolean = true

    override fun onAfterDestroyView() {
        super.onAfterDestroyView()
        originModel.release()
    }
}
