/*
 * Shows a salon's station label as small single-line text with a left icon: a train icon when the
 * salon has stations, a pin otherwise. All three constructors apply the same styling. Each update
 * overload turns one salon record type into a label plus a has-station flag and passes them to the
 * core update.
 */
package jp.pelvofen.app.view.salon

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity

import androidx.appcompat.widget.AppCompatTextView

import jp.pelvofen.R
import jp.pelvofen.app.api.generated.ServicesSalonsRecordBaseBaseSalonRecord
import jp.pelvofen.app.api.generated.ServicesSalonsRecordBaseSimpleSalonRecord
import jp.pelvofen.app.api.generated.ServicesSalonsRecordSalonRecord
import jp.pelvofen.app.model.salon.NBSalon
import jp.pelvofen.app.model.salon.Salon
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.initSingleLine
import jp.pelvofen.app.util.setLeftDrawable

class StationView : AppCompatTextView {

    /**
     * Styling here matches the other two constructors line for line, so inflated and code-created
     * views look alike only while all three stay in step.
     */
    constructor(context: Context) : super(context) {
        initSingleLine()
        setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dimension(R.dimen.text_size_small, isInEditMode))
        setTextColor(ViewUtil.getColor(R.color.secondary_500, isInEditMode))
        includeFontPadding = false
        // Sets the gap between the icon and the label, 4 converted through AppUtils.px.
        compoundDrawablePadding = AppUtils.px(4, isInEditMode)
        gravity = Gravity.CENTER_VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initSingleLine()
        setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dimension(R.dimen.text_size_small, isInEditMode))
        setTextColor(ViewUtil.getColor(R.color.secondary_500, isInEditMode))
        includeFontPadding = false
        compoundDrawablePadding = AppUtils.px(4, isInEditMode)
        gravity = Gravity.CENTER_VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initSingleLine()
        setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dimension(R.dimen.text_size_small, isInEditMode))
        setTextColor(ViewUtil.getColor(R.color.secondary_500, isInEditMode))
        includeFontPadding = false
        compoundDrawablePadding = AppUtils.px(4, isInEditMode)
        gravity = Gravity.CENTER_VERTICAL
    }

    /**
     * This is the core update the other overloads funnel into. The icon depends only on
     * hasAnyStation, not on the label text; for example, a " - " label with stations still shows
     * the train icon.
     */
    fun update(label: String, hasAnyStation: Boolean) {
        text = label
        setLeftDrawable(if (hasAnyStation) R.drawable.icon_train else R.drawable.ic_icon_pin, 12, 0, R.color.secondary_500)
    }

    fun update(salon: Salon) {
        // The label and flag come from Intermediary and the Salon model, not from a stations list.
        update(Intermediary.ForSalon.stationLabel(salon.value), salon.hasAnyStation)
    }

    fun update(salon: ServicesSalonsRecordBaseSimpleSalonRecord) {
        // When no near-station text is found, " - " is shown, while the icon still follows whether
        // the stations list is empty.
        update(with(Intermediary.ForSalon) { salon.getAllNearStation() } ?: " - ", salon.stations.isNotEmpty())
    }

    fun update(salon: ServicesSalonsRecordBaseBaseSalonRecord) {
        update(with(Intermediary.ForSalon) { salon.getAllNearStation() } ?: " - ", salon.stations.isNotEmpty())
    }

    fun update(salon: ServicesSalonsRecordSalonRecord) {
        update(with(Intermediary.ForSalon) { salon.getAllNearStation() } ?: " - ", salon.stations.isNotEmpty())
    }

    fun update(salon: NBSalon) {
        // Each non-null member triggers its own update in order, so if several are set,
        // salonRecord wins. If all are null, the view keeps its previous text and icon.
        salon.salon?.let { update(it) }
        salon.simpleSalon?.let { update(it) }
        salon.salonRecord?.let { update(it) }
    }
}
