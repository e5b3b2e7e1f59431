/*
 * Shows a photo's access statistics in one list row, fetching them on every bind. Each bind hides
 * the stats layout and the not-found and retry views, shows the progress indicator, and asks the
 * model to reload. On success the layout is revealed and the record is passed to the inner
 * DataHolder, which fills in the counts. On failure either the not-found message or the retry
 * button is shown, and progress is hidden again in finish. Both holders share one binding, so they
 * write into the same row's views.
 */
package jp.pelvofen.app.view.photo.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.api.generated.ServicesPhotosAnalysisPhotoAnalysisRecord
import jp.pelvofen.app.fragment.design.DesignDetailFragment
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.photo.DesignAnalysisModel
import jp.pelvofen.app.util.Dates
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.invisible
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowDesignDetailV2AnalysisBinding

class DesignAnalysisHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<DesignAnalysisModel, RowDesignDetailV2AnalysisBinding, DesignDetailFragment<*>>(
        RowDesignDetailV2AnalysisBinding.inflate(inflater, viewGroup, false)
    ) {
    companion object : HolderFactory<DesignAnalysisHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) =
            DesignAnalysisHolder(viewGroup, inflater)
    }

    /**
     * Built on the outer binding, so its binders fill views in this same row rather than in a
     * separate layout.
     */
    private val dataHolder = DataHolder(binding)

    init {
        with(binding) {
            arrayOf(
                txtAccessYesterdayTitle,
                txtAccessWeekTitle,
                txtAccessTotalTitle,
                txtTotalCountAlbumCount,
            ).forEach {
                it.editAppearance {
                    editCorner(12, R.color.secondary_300)
                }
            }

            // Invisible rather than gone, so the layout keeps its space while loading.
            layoutAnalysis.invisible()

            // A retry click rebinds the same model, which reruns the whole load-and-show sequence
            // in notifyItemChanged. The button starts hidden and appears only after a failure that
            // is not a not-found error.
            register(btnRetry) { model ->
                view.setOnClickListener {
                    notifyItemChanged(model)
                }
            }.initializer {
                state = BinderState.Gone
            }

            progress.gone()
        }
    }

    override fun notifyItemChanged(model: DesignAnalysisModel) {
        super.notifyItemChanged(model)

        with(binding) {
            // Each state view is reset first, so output from an earlier bind or a failed attempt
            // never lingers while the new load runs.
            layoutAnalysis.invisible()
            txtNotFound.gone()
            btnRetry.gone()
            progress.visible()

            // Paired with the unregister in finish, bracketing the reload of this model.
            register(model)
            model.reload(object :
                ResultCallback<ServicesPhotosAnalysisPhotoAnalysisRecord>(this@DesignAnalysisHolder) {
                override fun success(response: ServicesPhotosAnalysisPhotoAnalysisRecord) {
                    layoutAnalysis.visible()
                    // Copied just before notifyItemChanged so DataHolder shares this row's parent
                    // context when its binders run. The txtMessage binder reads the current photo
                    // through parent.
                    dataHolder.parentTraceable = parentTraceable
                    dataHolder.notifyItemChanged(response)
                }

                override fun failure(error: ResponseError) {
                    // The not-found message is shown if any field item has this code; every other
                    // error falls through to the retry button.
                    if (error.data.field.items.firstOrNull {
                            it.code == "photo_analysis_not_found"
                        } != null) {
                        txtNotFound.visible()
                        txtNotFound.text = error.message
                    } else {
                        btnRetry.visible()
                    }
                }

                override fun finish() {
                    unregister(model)
                    progress.gone()
                }
            })
        }
    }

    private class DataHolder(binding: RowDesignDetailV2AnalysisBinding) :
        NBHolder<ServicesPhotosAnalysisPhotoAnalysisRecord, RowDesignDetailV2AnalysisBinding, DesignDetailFragment<*>>(
            binding
        ) {
        init {
            with(binding) {
                viewFrame.editAppearance {
                    editCorner(4, R.color.secondary_100)
                }

                register(txtAccessDay) { model ->
                    view.text = "${model.pvInLastDate}"
                }

                register(txtAccessWeek) { model ->
                    view.text = "${model.pvInLastWeek}"
                }

                register(txtAccessTotal) { model ->
                    view.text = "${model.totalPv}"
                }

                register(txtAlbumTotal) { model ->
                    view.text = "${model.totalAlbumCount}"
                }

                // The date is kept only when it is later than the photo's creation time. If the
                // photo or its date is missing, the Long.MAX_VALUE fallback makes the comparison
                // false and the message stays hidden. Example: with the photo created at 1000 ms
                // and a total-count start at 2000 ms, the message is shown.
                register(txtMessage) { model ->
                    // Only shown when the total count starts later than the photo's creation time
                    val date = Dates.parseIsoDate(model.minDateForTotalPv)
                        .takeIf { it.time > (parent.currentPhoto?.value?.createDatetime?.date?.time
                            ?: Long.MAX_VALUE) }

                    if (date == null) {
                        state = BinderState.Gone
                        return@register
                    }
                    state = BinderState.Visible

                    // The sentence shows the start date only to the year and month, formatted by
                    // Dates.format.
                    view.text = String.format(
                        "アクセス数の「累計」は %s 以降の数字です",
                        Dates.format("yyyy年M月", date)
                    )
                }.initializer {
                    state = BinderState.Gone
                }
            }
        }
    }
}
