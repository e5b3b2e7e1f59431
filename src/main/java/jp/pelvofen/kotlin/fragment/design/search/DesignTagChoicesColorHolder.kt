/*
 * Binds one tag choice to a cell in the color grid: the tag name, a circular check frame, a tinted
 * check mark and the tag's color image. Each put registers a binder for one view id that receives
 * the row model. The cell width is fixed so that Column cells fill the window width.
 */
package jp.pelvofen.kotlin.fragment.design.search

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class DesignTagChoicesColorHolder : AbstractDesignTagChoicesLimitedHolder {
    
    constructor(parent: ViewGroup, inflater: LayoutInflater) :
        super(inflater.inflate(R.layout.row_tag_choices_color, parent, false)) {
        put(R.id.txt_name) {
            view.text = it.tag.name
        }
        // Tag 19 always shows its check frame, drawn in gray instead of white
        put(R.id.layout_icon_check) { model ->
            setVisible(model.isSelected.isTrue || model.tag.id == 19)
            view.background = ViewUtil.getDrawable(
                if (model.tag.id == 19) R.drawable.bg_circle_stroke_gray else R.drawable.bg_circle_stroke_white)
        }
        // The check mark shows only for selected tags, while the frame above can show without it.
        // SRC_IN keeps the icon's shape and replaces its color with the chosen tint.
        put(R.id.icon_check) { model ->
            setVisible(model.isSelected.isTrue)
            view.setColorFilter(
                ViewUtil.getColor(if (model.tag.id == 19) R.color.secondary_300 else R.color.light),
                PorterDuff.Mode.SRC_IN
            )
        }
        // Loads the tag icon at the 128 size width, using the q85 URL for that same size.
        put(R.id.img_color) { view.set(it.tag.icon, NBImage.Size._128.width, this@DesignTagChoicesColorHolder, { image -> image.get_q85_Url(NBImage.Size._128) }) }
        
        // Integer division, so 1080 px gives 216 px per cell, and a 1082 px window leaves 2 px
        // unused.
        itemView.layoutParams.width = windowWidth / Column
    }
    
    companion object : HolderFactory<DesignTagChoicesColorHolder> {
        
        /**
         * The fragment also uses this value for its grid span count, so changing it changes both
         * the cell width and the number of columns.
         */
        const val Column = 5
        
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DesignTagChoicesColorHolder =
            DesignTagChoicesColorHolder(viewGroup, inflater)
    }
    
}
