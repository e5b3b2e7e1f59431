/*
 * Row holder that inflates the event-seminar header layout and wires up its two buttons. Both
 * buttons get rounded corners in the light color. Each click replaces the hosting fragment with
 * EventInformationFragment: btnMyEvent opens the Applied tab and btnBookmarked opens the
 * Bookmarked tab. The companion object acts as the HolderFactory that builds this holder.
 */
package jp.pelvofen.app.fragment.lab

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.fragment.event.EventInformationFragment
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowEventSeminarHeaderBinding

/**
 * Holder of Header
 */
class HeaderHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<Header, RowEventSeminarHeaderBinding, EventSeminarFragment>(
        binding = RowEventSeminarHeaderBinding.inflate(inflater, viewGroup, false)
    ) {
    init {
        binding.btnMyEvent.editAppearance {
            editCorner(8, R.color.light)
        }
        binding.btnMyEvent.register {
            // The parent is cast to HomeChildFragment when the button is clicked, so a host of any
            // other type throws ClassCastException here instead of navigating.
            view.setOnClickListener {
                (parent as HomeChildFragment<*, *>).replaceFragment(
                    EventInformationFragment::class.java,
                    EventInformationFragment.arguments(false, EventInformationFragment.Tab.Applied)
                )
            }
        }
        binding.btnBookmarked.editAppearance {
            editCorner(8, R.color.light)
        }
        binding.btnBookmarked.register {
            view.setOnClickListener {
                (parent as HomeChildFragment<*, *>).replaceFragment(
                    EventInformationFragment::class.java,
                    EventInformationFragment.arguments(false, EventInformationFragment.Tab.Bookmarked)
                )
            }
        }
    }

    /**
     * Lets list code create this holder through the HolderFactory interface rather than calling
     * the constructor.
     */
    companion object : HolderFactory<HeaderHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): HeaderHolder {
            return HeaderHolder(viewGroup, inflater)
        }
    }
}
