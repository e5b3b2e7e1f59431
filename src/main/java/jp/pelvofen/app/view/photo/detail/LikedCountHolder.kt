/*
 * Design detail row that shows how many users liked the photo, reading the count from the
 * LikedCount model's photo each time the row is bound.
 */
package jp.pelvofen.app.view.photo.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.fragment.design.DesignDetailFragment
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowDesignDetailLikedCountBinding

/**
 * Row with the number of likes of the photo.
 */
class LikedCountHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
  NBHolder<LikedCount, RowDesignDetailLikedCountBinding, DesignDetailFragment<*>>(RowDesignDetailLikedCountBinding.inflate(inflater, viewGroup, false)) {

  init {
    // Unlike DesignHolder, which shortens counts with formatSI, this row shows the full number
    // inserted with %d.
    register(binding.txtLikedCount) { model ->
      view.text = String.format("%d人がいいね！しています", model.photo.likeCount)
    }
  }

  companion object : HolderFactory<LikedCountHolder> {
    override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = LikedCountHolder(viewGroup, inflater)
  }
}
