package jp.pelvofen.kotlin.fragment.dialog

import android.view.View
import java.util.Comparator
import jp.pelvofen.kotlin.model.SalonSearchConditions
import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.model.common.BooleanModel
import jp.pelvofen.kotlin.model.salon.master.City
import jp.pelvofen.kotlin.model.salon.master.Prefecture
import jp.pelvofen.kotlin.model.salon.master.Region
import jp.pelvofen.kotlin.model.salon.master.Station
import jp.pelvofen.kotlin.model.salon.master.TrainLine
import jp.pelvofen.kotlin.model.salon.search.CityOrStationModel
import jp.pelvofen.kotlin.view.binder.salon.search.conditions.CityItem
import jp.pelvofen.kotlin.view.binder.salon.search.conditions.TrainLineItem

class ChooseAreaDialog {
    
    class OriginModel {
        
        inner class ReloadCallback(
            private val model: OriginModel,
            private val dialog: ChooseAreaDialog,
            private val type: ListType
        ) : AbstractCallback(dialog) {
            override fun success() {
                // Replace the list with a single origin item for the loaded type
                synchronized(model) {
                    // Clearing and re-adding happen under the model's lock, so code that also
                    // locks on the model never sees the empty list between the two steps.
                    model.clear()
                    model.add(dialog.OriginItem(type))
                    // Reset inside the same lock as the list rebuild, so the list contents and
                    // nextListType change together for any code holding the lock.
                    model.nextListType = null
                    model.notifyUpdate()
                }
            }
            /**
             * A failed load shows the retry option and keeps the current list.
             */
            override fun failure() = dialog.showRetry()
            override fun finish() {
                // The progress indicator is hidden here. success and failure leave it alone.
                dialog.progress.visibility = View.GONE
            }
        }

    }
    
    class ExpandedModel {
        
        class SelectPrefectureAction(
            private val dialog: ChooseAreaDialog,
            private val pref: Prefecture
        ) : () -> Unit {
            override fun invoke() {
                // The selected prefecture is stored before the reload, so the PREFECTURE list is
                // rebuilt with the new selection.
                dialog.prefectureModel.value = pref
                dialog.originModel.reload(ListType.PREFECTURE)
            }
        }
        
        class ToggleRegionObserver(
            private val toggleModel: BooleanModel,
            private val dialog: ChooseAreaDialog,
            private val region: Region
        ) : (AbstractObserver) -> Unit {
            override fun invoke(observer: AbstractObserver) {
                // The toggle's current state is copied into openIds before the reload, so the
                // rebuilt REGION list expands or collapses this region.
                if (toggleModel.isTrue()) {
                    dialog.regionModel.openIds.add(region.id)
                } else {
                    dialog.regionModel.openIds.remove(region.id)
                }
                dialog.originModel.reload(ListType.REGION)
            }
        }
        
        class PrefectureSelectAction(
            private val dialog: ChooseAreaDialog,
            private val pref: Prefecture
        ) : () -> Unit {
            override fun invoke() {
                // onSelect receives a setter that writes the prefecture into the search
                // conditions, not the conditions themselves.
                dialog.onSelect(PrefectureConditionSetter(pref))
            }
        }
        
        class PrefectureConditionSetter(
            private val pref: Prefecture
        ) : (SalonSearchConditions) -> Unit {
            override fun invoke(it: SalonSearchConditions) {
                // Keyed by prefecture id, so selecting the same prefecture again replaces its name
                // instead of adding a second entry.
                it.prefectureIds.put(pref.id, pref.name)
            }
        }
        
        class ToggleTrainLineObserver(
            private val toggleModel: BooleanModel,
            private val dialog: ChooseAreaDialog,
            private val trainLine: TrainLine
        ) : (AbstractObserver) -> Unit {
            override fun invoke(observer: AbstractObserver) {
                // The toggle's current state is copied into openIds before the reload, so the
                // rebuilt TRAIN_LINE list reflects this line's state.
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
        
        class StationConditionSetter(
            private val station: Station
        ) : (SalonSearchConditions) -> Unit {
            override fun invoke(it: SalonSearchConditions) {
                // The station's name gets the 駅 suffix to form its label. Keyed by station id, so
                // selecting the same station again only replaces the label.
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
        
        class ShowStationListAction(
            private val dialog: ChooseAreaDialog
        ) : () -> Unit {
            override fun invoke() {
                // The list type must be set before the reload, so the rebuilt AREA_LIST uses the
                // station mode rather than the previous mode.
                dialog.cityOrStationMode.listType = CityOrStationModel.ListType.STATION
                dialog.originModel.reload(ListType.AREA_LIST)
            }
        }
        
        class ShowCityListAction(
            private val dialog: ChooseAreaDialog
        ) : () -> Unit {
            override fun invoke() {
                // Same ordering as the station action: set the mode first, then rebuild AREA_LIST.
                dialog.cityOrStationMode.listType = CityOrStationModel.ListType.CITY
                dialog.originModel.reload(ListType.AREA_LIST)
            }
        }
        
        /**
         * Casts both arguments to CityItem, so sorting a list holding any other element type
         * throws ClassCastException. Items are ordered by city id, ascending.
         */
        class CityIdComparator<T> : Comparator<T> {
            override fun compare(o1: T, o2: T): Int {
                o1 as CityItem
                o2 as CityItem
                return compareValues(o1.value.id, o2.value.id)
            }
        }
        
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
             * Passing o2 before o1 reverses the natural order of salonCount, which gives the
             * highest-first ordering.
             */
            override fun compare(o1: T, o2: T): Int {
                o1 as TrainLineItem
                o2 as TrainLineItem
                return compareValues(o2.salonCount, o1.salonCount)
            }
        }
        
    }
    
}
