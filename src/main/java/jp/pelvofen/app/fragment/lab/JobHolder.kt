/*
 * Row holder that shows one Salon's job post in JobPostFragment's list. Each field is filled by a
 * register callback that receives the row's model: a square thumbnail, the salon name, the post's
 * catchphrase and the city as the duty station. Tapping the row logs an analytics event and opens
 * the salon's job page on the server externally, with a token.
 */
package jp.pelvofen.app.fragment.lab

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.model.salon.Salon
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.ServerUrl
import jp.pelvofen.app.util.openExternallyWithToken
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowJobBinding

/**
 * Holder of a salon's job post
 */
class JobHolder(
    viewGroup: ViewGroup,
    inflater: LayoutInflater
) : NBHolder<Salon, RowJobBinding, JobPostFragment>(
    binding = RowJobBinding.inflate(inflater, viewGroup, false)
) {

    init {
        binding.image.register { model ->
            view.layoutParams.apply {
                // The thumbnail is a square one quarter of the window wide, so a 1080 px window
                // gives a 270 × 270 image.
                width = windowWidth / 4
                height = width
            }
            view.set(
                model.value.image,
                view.layoutParams.width / 2,
                this@JobHolder
            ) {
                // Requests the image URL variant that matches the view's width.
                it.get_q85_Url(width = view.layoutParams.width)
            }
        }

        binding.textName.register {
            view.text = it.value.name
        }

        binding.textCatchphrase.register {
            // A salon without a job post shows an empty catchphrase.
            view.text = it.value.jobPost?.catchPhrase ?: ""
        }

        binding.textDutyStation.apply {
            setLeftDrawable(R.drawable.ic_icon_pin, 12, colorRes = R.color.icon_gray)
            // The prefecture and city names are joined with no separator, and the row shows "-"
            // when there is no city.
            register { model ->
                view.text = model.value.city?.let { "${it.prefecture.name}${it.name}" } ?: "-"
            }
        }
    }

    override fun onHolderClick(model: Salon) {
        FirebaseManager.Event.DISPLAY_LAB_JOB_DETAIL.send(model.value.id)
        parent.homeActivity.openExternallyWithToken("${ServerUrl.url}nail-salon/${model.value.id}/job/", true)
    }

    companion object : HolderFactory<JobHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): JobHolder {
            return JobHolder(viewGroup, inflater)
        }
    }
}
