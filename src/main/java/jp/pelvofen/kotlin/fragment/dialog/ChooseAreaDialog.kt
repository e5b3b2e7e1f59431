/*
 * Runs a full-screen, multi-step picker for a salon search area. A region list leads to one
 * prefecture's screen, which offers the whole prefecture, some major stations and cities, or lists
 * of train lines, stations or cities to pick from. After a successful load, OriginModel holds one
 * OriginItem naming the current screen, and ExpandedModel turns that item into recycler rows. Row
 * actions and toggles call OriginModel.reload again, so every navigation and every expand or
 * collapse goes through a load of that screen's model. Picking an area goes through onSelect,
 * which writes the area into the incoming conditions, passes a new conditions object to onSelected
 * and dismisses the dialog.
 */
package jp.pelvofen.kotlin.fragment.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import java.util.Comparator
import jp.pelvofen.R
import jp.pelvofen.adapter.core.ExpandedItemAdder
import jp.pelvofen.kotlin.model.SalonSearchConditions
import jp.pelvofen.kotlin.model.Section
import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.model.common.BooleanModel
import jp.pelvofen.kotlin.model.common.ExpandedListModel
import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.model.common.Underline
import jp.pelvofen.kotlin.model.common.UnderlineHolder
import jp.pelvofen.kotlin.model.salon.master.City
import jp.pelvofen.kotlin.model.salon.master.Prefecture
import jp.pelvofen.kotlin.model.salon.master.Region
import jp.pelvofen.kotlin.model.salon.master.Station
import jp.pelvofen.kotlin.model.salon.master.TrainLine
import jp.pelvofen.kotlin.model.salon.search.CityModel
import jp.pelvofen.kotlin.model.salon.search.CityOrStationModel
import jp.pelvofen.kotlin.model.salon.search.PrefectureModel
import jp.pelvofen.kotlin.model.salon.search.RegionModel
import jp.pelvofen.kotlin.model.salon.search.StationModel
import jp.pelvofen.kotlin.model.salon.search.TrainLineModel
import jp.pelvofen.kotlin.util.RetryUIDelegate
import jp.pelvofen.kotlin.util.RetryUIEntity
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.util.open
import jp.pelvofen.kotlin.view.NBAppBarLayout
import jp.pelvofen.kotlin.view.NbButton
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.SectionHolder
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.binder.salon.search.conditions.AreaListItem
import jp.pelvofen.kotlin.view.binder.salon.search.conditions.AreaListItemHolder
import jp.pelvofen.kotlin.view.binder.salon.search.conditions.CityItem
import jp.pelvofen.kotlin.view.binder.salon.search.conditions.CityItemHolder
import jp.pelvofen.kotlin.view.binder.salon.search.conditions.DisplayAll
import jp.pelvofen.kotlin.view.binder.salon.search.conditions.DisplayAllHolder
import jp.pelvofen.kotlin.view.binder.salon.search.conditions.GpsItem
import jp.pelvofen.kotlin.view.binder.salon.search.conditions.GpsItemHolder
import jp.pelvofen.kotlin.view.binder.salon.search.conditions.MajorCityItem
import jp.pelvofen.kotlin.view.binder.salon.search.conditions.MajorCityItemHolder
import jp.pelvofen.kotlin.view.binder.salon.search.conditions.PrefectureCity
import jp.pelvofen.kotlin.view.binder.salon.search.conditions.PrefectureItemHolder
import jp.pelvofen.kotlin.view.binder.salon.search.conditions.PrefectureRefinement
import jp.pelvofen.kotlin.view.binder.salon.search.conditions.PrefectureRefinementHolder
import jp.pelvofen.kotlin.view.binder.salon.search.conditions.PrefectureStation
import jp.pelvofen.kotlin.view.binder.salon.search.conditions.RegionChildHolder
import jp.pelvofen.kotlin.view.binder.salon.search.conditions.RegionChildItem
import jp.pelvofen.kotlin.view.binder.salon.search.conditions.RegionHolder
import jp.pelvofen.kotlin.view.binder.salon.search.conditions.RegionItem
import jp.pelvofen.kotlin.view.binder.salon.search.conditions.SpecificLineStation
import jp.pelvofen.kotlin.view.binder.salon.search.conditions.SpecificLineStationHolder
import jp.pelvofen.kotlin.view.binder.salon.search.conditions.StationItem
import jp.pelvofen.kotlin.view.binder.salon.search.conditions.StationItemHolder
import jp.pelvofen.kotlin.view.binder.salon.search.conditions.TrainLineItem
import jp.pelvofen.kotlin.view.binder.salon.search.conditions.TrainLineItemHolder
import jp.pelvofen.view.MyEditTextView
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.view.annotation.NBClick

/**
 * The dialog instance owns all per-screen models, so their selection and open/closed state last as
 * long as the dialog and carry over between screens.
 */
class ChooseAreaDialog : AbstractListModelDialog(), RetryUIDelegate by RetryUIEntity() {

    @ById(R.id.progress)
    lateinit var progress: View

    @ById(R.id.tool_bar)
    lateinit var toolbar: Toolbar

    /**
     * Shown only on the CITY, TRAIN_LINE and STATION screens, where the recycler's bottom margin
     * is raised to match; footerShadow always copies its visibility.
     */
    @ById(R.id.footer)
    lateinit var footer: View

    @ById(R.id.view_footer_shadow)
    lateinit var footerShadow: View

    @ById(R.id.btn_decision)
    lateinit var btnDecision: NbButton

    /**
     * Keyword filter for the station list; it is visible and has stationTextWatcher attached only
     * after a STATION screen is built.
     */
    @ById(R.id.edit_keyword)
    lateinit var editKeyword: MyEditTextView

    @ById(R.id.app_bar)
    lateinit var appBar: NBAppBarLayout

    override val layoutResourceId: Int
        get() = R.layout.dialog_area

    override val forceDismissEnabled: Boolean = false

    override val fullScreenEnabled: Boolean = true

    override val animationEnabled: Boolean = true

    /**
     * Steps back one level on any loaded screen other than the region list and returns false. On
     * the region list, or before anything has loaded, the base class decides. For example, from
     * STATION, goBack loads PREFECTURE.
     */
    override fun homeUp(): Boolean {
        if (!originModel.hasRegion) {
            originModel.goBack()
            return false
        }
        return super.homeUp()
    }

    /**
     * The adapter reads its rows from exModel, the expanded form of originModel, not from
     * originModel itself.
     */
    override fun createAdapter(): AbstractRecyclerAdapter {
        return AbstractRecyclerAdapter(holderGenerator, exModel)
    }

    /**
     * Every row class that addExpandedItems adds is registered here. PrefectureCity and
     * PrefectureStation share PrefectureItemHolder.
     */
    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<DialogFragment>) {
        manager.register(GpsItem::class.java, GpsItemHolder)
        manager.register(RegionItem::class.java, RegionHolder)
        manager.register(RegionChildItem::class.java, RegionChildHolder)
        manager.register(DisplayAll::class.java, DisplayAllHolder)
        manager.register(PrefectureRefinement::class.java, PrefectureRefinementHolder)
        manager.register(PrefectureCity::class.java, PrefectureItemHolder)
        manager.register(PrefectureStation::class.java, PrefectureItemHolder)
        manager.register(StationItem::class.java, StationItemHolder)
        manager.register(SpecificLineStation::class.java, SpecificLineStationHolder)
        manager.register(MajorCityItem::class.java, MajorCityItemHolder)
        manager.register(CityItem::class.java, CityItemHolder)
        manager.register(TrainLineItem::class.java, TrainLineItemHolder)
        manager.register(AreaListItem::class.java, AreaListItemHolder)
        manager.register(Underline::class.java, UnderlineHolder)
        manager.register(Section::class.java, SectionHolder)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        initRetryView(itemView)
        // Retry repeats the most recently requested reload. A failed load leaves the old screen in
        // place, so this can differ from the screen currently shown.
        addRetryClickListener { originModel.retry() }

        toolbar.title = "エリアを選択"
        toolbar.setNavigationOnClickListener { homeUp() }

        // Shared by the city, station and train-line models. When their selection changes, the
        // decision button is enabled only if the current screen has something picked, and all rows
        // are re-bound. REGION, PREFECTURE and AREA_LIST have no multi-select, so they always
        // disable it. Before the first successful load the origin list is empty and nothing
        // happens.
        val modelObserver = AbstractObserver(this) {
            val originItem = originModel.firstOrNull() ?: return@AbstractObserver
            val enabled = when (originItem.type) {
                ListType.REGION -> false
                ListType.PREFECTURE -> false
                ListType.CITY -> cityModel.decisionEnabled
                ListType.STATION -> stationModel.selectedStations.isNotEmpty()
                ListType.TRAIN_LINE -> trainLineModel.selectedStation.isNotEmpty()
                ListType.AREA_LIST -> false
            }
            btnDecision.update(enabled)
            notifyAdapter()
        }
        cityModel.registerObserver(modelObserver)
        stationModel.registerObserver(modelObserver)
        trainLineModel.registerObserver(modelObserver)

        // Every dialog opens on the region list, with the progress view shown until this load
        // ends.
        originModel.reload(ListType.REGION)
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        cityModel.unregisterAllObserver()
    }

    @NBClick(R.id.font_clear)
    fun onClickClear(v: View) {
        // Clears the multi-select state of the screen shown. The other screens have no such state,
        // so their branches are empty. first() expects a screen to have loaded.
        when (originModel.first().type) {
            ListType.REGION -> {
            }
            ListType.PREFECTURE -> {
            }
            ListType.CITY -> cityModel.reset()
            ListType.STATION -> stationModel.reset()
            ListType.TRAIN_LINE -> trainLineModel.reset()
            ListType.AREA_LIST -> {
            }
        }
        notifyAdapter()
    }

    @NBClick(R.id.btn_decision)
    fun onClickDecision(v: View) {
        // Commits the current screen's multi-select through onSelect, each time adding the current
        // prefecture. It does nothing when nothing is picked, which is the same test modelObserver
        // uses to enable the button.
        when (originModel.first().type) {
            ListType.REGION -> {
            }
            ListType.PREFECTURE -> {
            }
            ListType.CITY -> if (cityModel.decisionEnabled) {
                onSelect {
                    it.cityIds.putAll(cityModel.selectedCities)
                    it.majorCityIds.putAll(cityModel.selectedMajorCities)
                    it.prefectureIds[prefectureModel.safeValue.id] = prefectureModel.safeValue.name
                }
            }
            ListType.STATION -> if (stationModel.selectedStations.isNotEmpty()) {
                onSelect {
                    it.stationIds.putAll(stationModel.selectedStations)
                    it.prefectureIds[prefectureModel.safeValue.id] = prefectureModel.safeValue.name
                }
            }
            // Selected station keys are parsed with toInt and looked up across the stations of
            // every loaded line to get their names. A key with no matching station is skipped. For
            // example, keys "101" and "999" where only 101 is loaded add one station. A key that
            // is not a number makes toInt throw.
            ListType.TRAIN_LINE -> if (trainLineModel.selectedStation.isNotEmpty()) {
                onSelect {
                    for (stationId in trainLineModel.selectedStation.keys) {
                        val id = stationId.toInt()
                        val station = trainLineModel.trainLineWithStations.values.flatten().firstOrNull { s -> s.id == id } ?: continue

                        it.stationIds[id] = station.name
                    }
                    it.prefectureIds[prefectureModel.safeValue.id] = prefectureModel.safeValue.name
                }
            }
            ListType.AREA_LIST -> {
            }
        }
    }

    /**
     * Re-binds all rows after a selection change rather than working out which ones changed.
     */
    private fun notifyAdapter() {
        recyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * The conditions passed to show(). show() may store null, and when the argument is missing or
     * is not a SalonSearchConditions an empty one is used. onSelect writes into this instance in
     * place.
     */
    private val conditions by lazy { safeArguments.getSerializable(EXTRA_CONDITIONS) as? SalonSearchConditions ?: SalonSearchConditions() }

    private val originModel = OriginModel()

    /**
     * Must be initialised after originModel, because ExpandedModel wraps the instance passed here.
     */
    private val exModel = ExpandedModel(originModel)

    /**
     * Per-screen data and selection state. The current value in prefectureModel supplies the id
     * for the CITY, TRAIN_LINE, STATION and AREA_LIST loads, and onClickDecision and the AREA_LIST
     * rows add it to the result.
     */
    val regionModel = RegionModel()
    val prefectureModel = PrefectureModel()
    val stationModel = StationModel()
    val cityModel = CityModel()
    val trainLineModel = TrainLineModel()
    val cityOrStationMode = CityOrStationModel()

    /**
     * Receives the chosen conditions. The default does nothing, so a caller wanting a result sets
     * it on the instance returned by show().
     */
    var onSelected: (SalonSearchConditions) -> Unit = {}

    /**
     * Order matters: resetArea on conditions, then the setter writes onto it, then set copies it
     * into a fresh SalonSearchConditions. The listener gets that fresh object, not the argument
     * instance. onSelected is read once before the setter runs. The dialog is dismissed even when
     * the setter adds nothing.
     */
    fun onSelect(setter: (SalonSearchConditions) -> Unit) {
        conditions.resetArea()
        val doSelected = onSelected
        val newConditions = SalonSearchConditions()
        setter.invoke(conditions)
        newConditions.set(conditions)
        doSelected.invoke(newConditions)

        dismiss()
    }

    /**
     * Only names the screen; the data shown comes from the models.
     */
    private inner class OriginItem(val type: ListType) : Observable()

    private inner class OriginModel : ListModel<OriginItem>() {

        /**
         * True on the region screen and also while the list is empty, so homeUp leaves the dialog
         * to the base class before anything has loaded.
         */
        val hasRegion: Boolean
            get() {
                return (firstOrNull()?.type ?: ListType.REGION) == ListType.REGION
            }

        /**
         * Type of the most recent reload request, set on every reload and read by retry.
         */
        private var nextListType: ListType? = null

        /**
         * Shows progress and starts the load for type. On success the list is replaced by one
         * OriginItem(type), which changes the screen. On failure the list is left as it is, so the
         * previous screen stays and the retry view appears.
         */
        fun reload(type: ListType) {
            progress.visibility = View.VISIBLE
            nextListType = type

            val callback = object : AbstractCallback() {
                override fun onSuccess() {
                    progress.visibility = View.GONE
                    hideRetry()
                    this@OriginModel.clear()
                    this@OriginModel.add(OriginItem(type))
                }

                override fun onFailure() {
                    progress.visibility = View.GONE
                    showRetry()
                }
            }
            // Hidden before every load other than STATION, and detached before every load. Only
            // the STATION branch of addExpandedItems shows it and adds the watcher again.
            // Detaching first keeps the same watcher from being added twice, which would make it
            // fire once per registration.
            if (type != ListType.STATION) editKeyword.visibility = View.GONE
            editKeyword.removeTextChangedListener(stationTextWatcher)
            // The four prefecture sub-screens load with the prefecture currently in
            // prefectureModel, so it has to be set from a region row first.
            when (type) {
                ListType.REGION -> regionModel.reload(callback)
                ListType.PREFECTURE -> prefectureModel.reload(callback)
                ListType.CITY -> cityModel.reload(prefectureModel.safeValue.id, callback)
                ListType.TRAIN_LINE -> trainLineModel.reload(prefectureModel.safeValue.id, callback)
                ListType.STATION -> stationModel.reload(prefectureModel.safeValue.id, callback)
                ListType.AREA_LIST -> cityOrStationMode.reload(prefectureModel.safeValue.id, callback)
            }
        }

        /**
         * Does nothing while no reload has been requested.
         */
        fun retry() {
            val next = nextListType ?: return
            reload(next)
        }

        fun goBack() {
            // Maps each screen to its parent. REGION stays REGION, PREFECTURE goes to REGION, and
            // CITY, TRAIN_LINE, STATION and AREA_LIST go to PREFECTURE for the same prefecture.
            // first() expects a loaded screen; homeUp calls this only when one is loaded and it is
            // not REGION.
            val resultType = when (first().type) {
                ListType.REGION -> ListType.REGION
                ListType.PREFECTURE -> ListType.REGION
                ListType.CITY -> ListType.PREFECTURE
                ListType.TRAIN_LINE -> ListType.PREFECTURE
                ListType.STATION -> ListType.PREFECTURE
                ListType.AREA_LIST -> ListType.PREFECTURE
            }

            reload(resultType)
        }

        /**
         * Takes the model, dialog and type explicitly. Progress is hidden in finish instead of in
         * both outcome branches.
         */
        inner class ReloadCallback(
            private val model: OriginModel,
            private val dialog: ChooseAreaDialog,
            private val type: ListType
        ) : AbstractCallback(dialog) {
            override fun success() {
                // Replace the list with a single origin item for the loaded type
                synchronized(model) {
                    model.clear()
                    model.add(dialog.OriginItem(type))
                    // With nextListType cleared, retry() does nothing until the next reload.
                    model.nextListType = null
                    model.notifyUpdate()
                }
            }
            override fun failure() = dialog.showRetry()
            override fun finish() {
                dialog.progress.visibility = View.GONE
            }
        }
    }

    /**
     * On the STATION screen, every text change stores the text as the station filter and reloads
     * the station list, so each keystroke starts a load. reload detaches this watcher and the
     * STATION build attaches it again, so a successful rebuild leaves exactly one registration.
     */
    private val stationTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) = Unit

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Text changes while another screen is shown are ignored.
            if (originModel.firstOrNull()?.type != ListType.STATION) return
            stationModel.filterKeyword = s.toString()
            originModel.reload(ListType.STATION)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    }

    /**
     * Expands the one OriginItem into its screen's rows, then sets the footer, keyword field and
     * scroll to match. oldListType starts at REGION, so the first region screen does not trigger
     * the scroll to the top.
     */
    private inner class ExpandedModel(origin: OriginModel) : ExpandedListModel<Any, OriginItem>(origin, handlerToAudible) {
        private var oldListType: ListType = ListType.REGION

        override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: OriginItem) {
            when (originItem.type) {
                // A GPS row comes first, then each region. An open region is followed by one row
                // per prefecture and an Underline. A new toggle model is made on every build,
                // seeded from regionModel.openIds, so open state survives rebuilds through openIds
                // only.
                ListType.REGION -> {
                    adder.add(GpsItem())
                    for ((id, region) in regionModel) {
                        val toggleModel = BooleanModel(regionModel.openIds.contains(id.id))
                        val observer = AbstractObserver {
                            if (toggleModel.isTrue) {
                                regionModel.openIds.add(id.id)
                            } else {
                                regionModel.openIds.remove(id.id)
                            }
                            // Toggling rebuilds the region screen through a reload rather than
                            // inserting or removing child rows in place.
                            originModel.reload(ListType.REGION)
                        }
                        toggleModel.registerObserver(observer)

                        val regionItem = RegionItem(id, region, toggleModel)
                        adder.add(regionItem)

                        if (regionItem.toggle.isTrue) {
                            for (pref in regionItem.prefs) {
                                // The prefecture is stored in prefectureModel before loading,
                                // because the PREFECTURE build and the later sub-screen loads read
                                // it from there.
                                val action = {
                                    prefectureModel.value = pref
                                    originModel.reload(ListType.PREFECTURE)
                                }
                                adder.add(RegionChildItem(pref, action))
                            }
                            adder.add(Underline())
                        }
                    }
                }
                // Rows in order: show-all for the whole prefecture, a refine section with
                // train-line, station and city entries, major stations with a link to the full
                // station list, then major cities with a link to the full city list. Direct picks
                // commit at once through onSelect; the others reload another screen.
                ListType.PREFECTURE -> {
                    // Captured once, so every action below commits the prefecture this screen was
                    // built for.
                    val pref = prefectureModel.safeValue

                    val allTitle = pref.name + "のサロンを全て表示"
                    val allClick = {
                        onSelect { it.prefectureIds[pref.id] = pref.name }
                    }
                    adder.add(DisplayAll(R.drawable.ic_itemization, allTitle, allClick))

                    adder.add(Section("さらに絞り込む"))

                    val refineRouteTitle = pref.name + "の路線から探す"
                    val refineRouteClick = { originModel.reload(ListType.TRAIN_LINE) }
                    adder.add(PrefectureRefinement(refineRouteTitle, refineRouteClick))
                    val refineStationTitle = pref.name + "の駅名から探す"
                    val refineStationClick = { originModel.reload(ListType.STATION) }
                    adder.add(PrefectureRefinement(refineStationTitle, refineStationClick))
                    val refineCityTitle = pref.name + "の市区町村から探す"
                    val refineCityClick = { originModel.reload(ListType.CITY) }
                    adder.add(PrefectureRefinement(refineCityTitle, refineCityClick))

                    val majorCities = prefectureModel.majorCity
                    val majorStations = prefectureModel.majorStations

                    adder.add(Section(pref.name + "の主要な駅から探す"))
                    for (majorStation in majorStations) {
                        val majorStationClick = {
                            onSelect {
                                it.stationIds[majorStation.id] = majorStation.name
                                it.prefectureIds[pref.id] = pref.name
                            }
                        }
                        adder.add(PrefectureStation(majorStation, majorStationClick))
                    }
                    val allStationsTitle = pref.name + "の駅を全て表示"
                    val allStationsClick = { originModel.reload(ListType.STATION) }
                    adder.add(DisplayAll(R.drawable.icon_train, allStationsTitle, allStationsClick))

                    adder.add(Section(pref.name + "の主要な市区町村から探す"))
                    for (majorCity in majorCities) {
                        val majorCityClick = {
                            onSelect {
                                it.cityIds[majorCity.id] = majorCity.name
                                it.prefectureIds[pref.id] = pref.name
                            }
                        }
                        adder.add(PrefectureCity(majorCity, majorCityClick))
                    }
                    val allCitiesTitle = pref.name + "の市区町村を全て表示"
                    val allCitiesClick = { originModel.reload(ListType.CITY) }
                    adder.add(DisplayAll(R.drawable.ic_search_area, allCitiesTitle, allCitiesClick))
                }
                ListType.TRAIN_LINE -> {
                    // Holds the incoming conditions' station ids that appear on any loaded line.
                    // For example, conditions with stations 1, 2 and 9, where only 1 and 2 are on
                    // loaded lines, give {1, 2}. trainLineModel.init starts from this set.
                    val selectedTrainLineIDs = conditions.stationIds.keys
                            .filter { id -> trainLineModel.trainLineWithStations.values.any { it.any { s -> s.id == id } } }
                            .toSet()
                    trainLineModel.init(selectedTrainLineIDs)

                    val trainLineItems = mutableListOf<TrainLineItem>()
                    for (compline in trainLineModel) {
                        trainLineModel.trainLineWithStations
                        for (line in compline.lines) {
                            // A line's salon count is the sum over its stations, or 0 if the line
                            // has no key in trainLineWithStations. For example, stations with 3, 5
                            // and 0 salons give 8.
                            val salonCount = trainLineModel.trainLineWithStations
                                    .keys.firstOrNull { it.id == line.id }
                                    ?.let { trainLineModel.trainLineWithStations.getValue(it).sumBy { l -> l.salonCount } }
                                    ?: 0

                            // Open state lives in trainLineModel.openIds. Toggling reloads the
                            // train-line screen, which rebuilds all rows with fresh toggle models.
                            val toggleModel = BooleanModel(trainLineModel.openIds.contains(line.id))
                            val observer = AbstractObserver(this@ChooseAreaDialog) {
                                if (toggleModel.isTrue) {
                                    trainLineModel.openIds.add(line.id)
                                } else {
                                    trainLineModel.openIds.remove(line.id)
                                }
                                originModel.reload(ListType.TRAIN_LINE)
                            }
                            toggleModel.registerObserver(observer)
                            trainLineItems.add(TrainLineItem(line, compline.company, salonCount, toggleModel))
                        }
                    }
                    // Lines from all companies are merged and ordered by salon count, highest
                    // first. sortByDescending is stable, so equal counts keep company order:
                    // counts 8, 12, 8 become 12, 8, 8.
                    trainLineItems.sortByDescending { it.salonCount }

                    for (trainLineItem in trainLineItems) {
                        adder.add(trainLineItem)
                        // Only open lines get their stations listed beneath them. An open line
                        // missing from trainLineWithStations gets none.
                        if (!trainLineItem.toggle.isTrue) continue

                        val openLine = trainLineModel.trainLineWithStations.keys.firstOrNull { it.id == trainLineItem.value.id }
                                ?: continue

                        val stations = trainLineModel.trainLineWithStations.getValue(openLine)
                        for (station in stations) {
                            adder.add(SpecificLineStation(station))
                        }
                    }
                }
                ListType.CITY -> {
                    // Incoming city and major-city picks are kept only if they exist among this
                    // prefecture's loaded cities, and cityModel.init starts from them.
                    val selectedCityIDs = conditions.cityIds

                    val cityMap = mutableMapOf<String, String>()
                    selectedCityIDs.forEach {
                        if (cityModel.any { c -> c.id == it.key }) {
                            cityMap[it.key] = it.value
                        }
                    }
                    val selectedMajorCityIDs = conditions.majorCityIds

                    val majorCityMap = mutableMapOf<Int, String>()
                    selectedMajorCityIDs.forEach {
                        if (cityModel.any { c -> c.majorCityId == it.key }) {
                            majorCityMap[it.key] = it.value
                        }
                    }

                    cityModel.init(cityMap, majorCityMap)

                    // Cities are grouped by majorCityId. Each key above zero becomes a
                    // MajorCityItem header followed by its cities, with headers in ascending key
                    // order and cities sorted by id. Key 0 cities follow without a header. Cities
                    // with a majorCityId below zero match neither filter and get no row.
                    val cityItemMap = cityModel.groupBy { it.majorCityId }

                    val majorCities = cityItemMap
                            .filterKeys { it > 0 }
                            .toSortedMap() { key: Int, other: Int -> key.compareTo(other) }
                    for ((id, value) in majorCities) {
                        value.map { CityItem(it, true) }
                                .sortedBy { it.value.id }
                                .let { items ->
                                    val majorCity = cityModel.getMajorCity(id)!!
                                    adder.add(MajorCityItem(majorCity, items))
                                    for (item in items) {
                                        adder.add(item)
                                    }
                                }
                    }

                    val fakeCities = cityItemMap.filterKeys { it == 0 }
                    for ((_, value) in fakeCities) {
                        // Built with false, where the grouped cities above use true.
                        value.map { CityItem(it, false) }
                                .sortedBy { it.value.id }
                                .let { items ->
                                    for (item in items) {
                                        adder.add(item)
                                    }
                                }
                    }
                }
                ListType.STATION -> {
                    // Incoming station picks are kept only if the station is in this list. A
                    // Section header goes in front of the first station of each index value.
                    // Stations sharing an index must be adjacent to sit under one header. Indexes
                    // already in stationModel.sections get no header.
                    val selectedMap = mutableMapOf<Int, String>()
                    conditions.stationIds.forEach {
                        if (stationModel.any { s -> s.id == it.key }) {
                            selectedMap[it.key] = it.value
                        }
                    }
                    stationModel.init(selectedMap)

                    val items = stationModel.map { StationItem(it) }
                    for (stationItem in items) {
                        if (!stationModel.sections.contains(stationItem.index)) {
                            stationModel.sections.add(stationItem.index)
                            adder.add(Section(stationItem.index, ViewUtil.getColor(R.color.secondary_100)))
                        }
                        adder.add(stationItem)
                    }
                }
                ListType.AREA_LIST -> {
                    // Cities come first, then stations. Each row commits that one city or station
                    // together with the current prefecture. Station titles get a fixed suffix,
                    // while the stored name stays bare.
                    for (cityOrStation in cityOrStationMode.cities) {
                        val title = cityOrStation.name
                        val action = {
                            onSelect {
                                it.cityIds[cityOrStation.id] = cityOrStation.name
                                it.prefectureIds[prefectureModel.safeValue.id] = prefectureModel.safeValue.name
                            }
                        }
                        adder.add(AreaListItem(title, action))
                    }
                    for (cityOrStation in cityOrStationMode.stations) {
                        val title = "${cityOrStation.name}駅"
                        val action = {
                            onSelect {
                                it.stationIds[cityOrStation.id] = cityOrStation.name
                                it.prefectureIds[prefectureModel.safeValue.id] = prefectureModel.safeValue.name
                            }
                        }
                        adder.add(AreaListItem(title, action))
                    }
                }
            }
            // Screens with a multi-select show the footer and lift the list by px(58); the others
            // hide it and reset the margin. STATION also shows the keyword field again and
            // re-attaches the watcher that reload detached.
            when (originItem.type) {
                ListType.CITY -> {
                    footer.visibility = View.VISIBLE
                    (recyclerView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = px(58)
                }
                ListType.TRAIN_LINE -> {
                    footer.visibility = View.VISIBLE
                    (recyclerView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = px(58)
                }
                ListType.STATION -> {
                    editKeyword.visibility = View.VISIBLE
                    editKeyword.addTextChangedListener(stationTextWatcher)
                    footer.visibility = View.VISIBLE
                    (recyclerView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = px(58)
                }
                else -> {
                    footer.visibility = View.GONE
                    (recyclerView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = 0
                }
            }
            footerShadow.visibility = footer.visibility
            // On a screen change the app bar is expanded and the list scrolls to the top. Rebuilds
            // of the same screen, such as toggles or filtering, keep the position.
            if (oldListType != originItem.type) {
                open(appBar)
                recyclerView.smoothScrollToPosition(0)
            }
            oldListType = originItem.type
        }
    }

    /**
     * Callable form of the region row's prefecture action: it stores the prefecture, then loads
     * that prefecture's screen.
     */
    class SelectPrefectureAction(
        private val dialog: ChooseAreaDialog,
        private val pref: Prefecture
    ) : () -> Unit {
        override fun invoke() {
            dialog.prefectureModel.value = pref
            dialog.originModel.reload(ListType.PREFECTURE)
        }
    }

    /**
     * Same toggle logic as the region observer built in addExpandedItems, keyed by region.id.
     */
    class ToggleRegionObserver(
        private val toggleModel: BooleanModel,
        private val dialog: ChooseAreaDialog,
        private val region: Region
    ) : (AbstractObserver) -> Unit {
        override fun invoke(observer: AbstractObserver) {
            if (toggleModel.isTrue()) {
                dialog.regionModel.openIds.add(region.id)
            } else {
                dialog.regionModel.openIds.remove(region.id)
            }
            dialog.originModel.reload(ListType.REGION)
        }
    }

    /**
     * Commits only the prefecture; onSelect then dismisses the dialog.
     */
    class PrefectureSelectAction(
        private val dialog: ChooseAreaDialog,
        private val pref: Prefecture
    ) : () -> Unit {
        override fun invoke() {
            dialog.onSelect(PrefectureConditionSetter(pref))
        }
    }

    class PrefectureConditionSetter(
        private val pref: Prefecture
    ) : (SalonSearchConditions) -> Unit {
        override fun invoke(it: SalonSearchConditions) {
            it.prefectureIds.put(pref.id, pref.name)
        }
    }

    class ToggleTrainLineObserver(
        private val toggleModel: BooleanModel,
        private val dialog: ChooseAreaDialog,
        private val trainLine: TrainLine
    ) : (AbstractObserver) -> Unit {
        override fun invoke(observer: AbstractObserver) {
            if (toggleModel.isTrue()) {
                dialog.trainLineModel.openIds.add(trainLine.id)
            } else {
                dialog.trainLineModel.openIds.remove(trainLine.id)
            }
            dialog.originModel.reload(ListType.TRAIN_LINE)
        }
    }

    class CitySelectAction(
        private val dialog: ChooseAreaDialog,
        private val city: City
    ) : () -> Unit {
        override fun invoke() {
            dialog.onSelect(CityConditionSetter(city))
        }
    }

    /**
     * Adds just the city, without the prefecture that onClickDecision and the AREA_LIST rows add.
     */
    class CityConditionSetter(
        private val city: City
    ) : (SalonSearchConditions) -> Unit {
        override fun invoke(it: SalonSearchConditions) {
            it.cityIds.put(city.id, city.name)
        }
    }

    class StationSelectAction(
        private val dialog: ChooseAreaDialog,
        private val station: Station
    ) : () -> Unit {
        override fun invoke() {
            dialog.onSelect(StationConditionSetter(station))
        }
    }

    /**
     * Stores the name with the station suffix appended, whereas the station picks built in
     * addExpandedItems and onClickDecision store the bare name.
     */
    class StationConditionSetter(
        private val station: Station
    ) : (SalonSearchConditions) -> Unit {
        override fun invoke(it: SalonSearchConditions) {
            it.stationIds.put(station.id, "${station.name}駅")
        }
    }

    class ReloadCityAction(
        private val dialog: ChooseAreaDialog
    ) : () -> Unit {
        override fun invoke() {
            dialog.originModel.reload(ListType.CITY)
        }
    }

    class ReloadStationAction(
        private val dialog: ChooseAreaDialog
    ) : () -> Unit {
        override fun invoke() {
            dialog.originModel.reload(ListType.STATION)
        }
    }

    class ReloadTrainLineAction(
        private val dialog: ChooseAreaDialog
    ) : () -> Unit {
        override fun invoke() {
            dialog.originModel.reload(ListType.TRAIN_LINE)
        }
    }

    /**
     * Behaves the same as StationSelectAction.
     */
    class StationSelectAction2(
        private val dialog: ChooseAreaDialog,
        private val station: Station
    ) : () -> Unit {
        override fun invoke() {
            dialog.onSelect(StationConditionSetter2(station))
        }
    }

    class StationConditionSetter2(
        private val station: Station
    ) : (SalonSearchConditions) -> Unit {
        override fun invoke(it: SalonSearchConditions) {
            it.stationIds.put(station.id, "${station.name}駅")
        }
    }

    /**
     * Behaves the same as CitySelectAction.
     */
    class CitySelectAction2(
        private val dialog: ChooseAreaDialog,
        private val city: City
    ) : () -> Unit {
        override fun invoke() {
            dialog.onSelect(CityConditionSetter2(city))
        }
    }

    class CityConditionSetter2(
        private val city: City
    ) : (SalonSearchConditions) -> Unit {
        override fun invoke(it: SalonSearchConditions) {
            it.cityIds.put(city.id, city.name)
        }
    }

    /**
     * Sets cityOrStationMode to STATION before the AREA_LIST reload; ShowCityListAction does the
     * same with CITY.
     */
    class ShowStationListAction(
        private val dialog: ChooseAreaDialog
    ) : () -> Unit {
        override fun invoke() {
            dialog.cityOrStationMode.listType = CityOrStationModel.ListType.STATION
            dialog.originModel.reload(ListType.AREA_LIST)
        }
    }

    class ShowCityListAction(
        private val dialog: ChooseAreaDialog
    ) : () -> Unit {
        override fun invoke() {
            dialog.cityOrStationMode.listType = CityOrStationModel.ListType.CITY
            dialog.originModel.reload(ListType.AREA_LIST)
        }
    }

    /**
     * Orders CityItem rows by value.id, ascending. Any other element type fails the cast with
     * ClassCastException.
     */
    class CityIdComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            o1 as CityItem
            o2 as CityItem
            return compareValues(o1.value.id, o2.value.id)
        }
    }

    /**
     * Identical to CityIdComparator.
     */
    class CityIdComparator2<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            o1 as CityItem
            o2 as CityItem
            return compareValues(o1.value.id, o2.value.id)
        }
    }

    // Sorts by salon count, highest first
    class TrainLineSalonCountComparator<T> : Comparator<T> {
        /**
         * The arguments are swapped in compareValues, which gives the descending order. Anything
         * but a TrainLineItem fails the cast.
         */
        override fun compare(o1: T, o2: T): Int {
            o1 as TrainLineItem
            o2 as TrainLineItem
            return compareValues(o2.salonCount, o1.salonCount)
        }
    }

    /**
     * The dialog's screens. goBack defines their parents and the addExpandedItems branches define
     * their rows.
     */
    private enum class ListType {
        REGION,
        PREFECTURE,
        CITY,
        TRAIN_LINE,
        STATION,
        AREA_LIST
    }

    companion object {
        private const val EXTRA_CONDITIONS = "salon_conditions"

        @JvmStatic
        fun show(parent: DialogParent, conditions: SalonSearchConditions?): ChooseAreaDialog {
            val dialog = ChooseAreaDialog()
            val args = Bundle()
            args.putSerializable(EXTRA_CONDITIONS, conditions)
            dialog.arguments = args
            AbstractDialog.show(dialog, parent)

            return dialog
        }
    }
}
