/*
 * Draws one column-count option row in the timeline preferences. The icon and title come from the
 * column count, the check mark follows the selected flag, and the extra message appears only for
 * the 2-column row. Tapping the row stores the count in prefs and reloads the parent fragment's
 * model.
 */
package jp.pelvofen.app.fragment.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowPreferenceTimelineBinding

class TimelineColumnHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<TimelineColumn, RowPreferenceTimelineBinding, TimelinePreferencesFragment>(
    RowPreferenceTimelineBinding.inflate(inflater, viewGroup, false)) {
  companion object: HolderFactory<TimelineColumnHolder> {
    override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): TimelineColumnHolder {
      return TimelineColumnHolder(viewGroup, inflater)
    }
  }

  init {
    register(binding.imgIcon) { v, model ->
      v.view.setImageBitmap(
          ViewUtil.getVectorDrawableBitmap(
              if (model.column == 3) R.drawable.ic_column_3 else R.drawable.ic_column_2)
      )
    }

    register(binding.txtTitle) { v, model ->
      v.view.text =
          if (model.column == 3) "3列表示" else "2列表示"
    }

    register(binding.imgCheck) { v, model ->
      v.setVisible(model.isTrue)
    }

    register(binding.txtMessage) { v, model ->
      v.setVisible(model.column == 2)
    }

    register(binding.viewColumn) { v, model ->
      v.view.setOnClickListener {
        // Tapping the option that is already selected changes nothing, and no reload happens.
        if (prefs.designTimelineColumn != model.column) {
          prefs.designTimelineColumn = model.column
          parent.model.reload()
        }
      }
    }

  }
}
