/*
 * Binds one text message row of the talk screen. Each register call pairs a row view with a lambda
 * that receives the message model, and an attached initializer sets that view's starting state.
 * Alignment, bubble colour and widths depend on isMe: own messages sit at the parent's end without
 * an avatar, and others sit after the avatar. After the base binding runs, notifyItemChanged calls
 * fetchDesign, which loads design photos asynchronously into a lazily built swiping gallery and
 * shows a retry button when the fetch returns null.
 */
package jp.pelvofen.app.view.salon.talk

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout

import jp.pelvofen.R
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.api.generated.CoreModelsSalonsBasicSalonContactKind
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.fragment.common.NBFragment
import jp.pelvofen.app.model.ImageSwipeItem
import jp.pelvofen.app.model.photo.Photo
import jp.pelvofen.app.model.salon.talk.TextMessage
import jp.pelvofen.app.util.GoToURLSpan
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.launch
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.ImageSwipingHolder
import jp.pelvofen.databinding.FragmentTalkBinding
import jp.pelvofen.databinding.RowMessageTextBinding

class TextEventHolder(
    viewGroup: ViewGroup,
    inflater: LayoutInflater
)
    : AbstractEventHolder<TextMessage, RowMessageTextBinding>(
    RowMessageTextBinding.inflate(inflater, viewGroup, false)
) {
    /**
     * Lets holder creation go through HolderFactory, given only the parent ViewGroup and an
     * inflater.
     */
    companion object: HolderFactory<TextEventHolder> {
        override fun generate(
            viewGroup: ViewGroup,
            inflater: LayoutInflater
        ): TextEventHolder = TextEventHolder(viewGroup, inflater)
    }

    override val mainContentId: Int
        get() = R.id.layout_comment

    init {
        register(binding.imgUser) { model ->
            view.set(
                model.author.icon,
                NBImage.Size._480.width,
                this@TextEventHolder
            ) { it.get_q85_Url(NBImage.Size._480) }
            // The avatar is shown only for other people's messages.
            setVisible(conditions = *booleanArrayOf(!isMe))
        }
        register(binding.layoutShare) { model ->
            view.removeAllViews()
            setVisible(model.urls.isNotEmpty())

            model.urls.forEach {
                NbShareUrlHolder(inflater).also { h ->
                    h.maxWidth = windowWidth - (if (isMe) px(96) else px(48 + 96))
                    h.parentTraceable = parentTraceable

                    view.addView(h.itemView)
                    h.notifyItemChanged(it)
                }
            }
        }
        register(binding.layoutComment) {
            view.editAppearance {
                editCorner(
                    24,
                    if (isMe) R.color.secondary_300 else R.color.light
                )
            }

            view.layoutParams.apply {
                (this as RelativeLayout.LayoutParams).also {
                    // Both rules are cleared before one is added back, because a recycled row may
                    // still carry the rule for the other side.
                    it.removeRule(RelativeLayout.ALIGN_PARENT_END)
                    it.removeRule(RelativeLayout.END_OF)

                    if (isMe) {
                        it.addRule(RelativeLayout.ALIGN_PARENT_END)
                    } else {
                        it.addRule(RelativeLayout.END_OF, R.id.img_user)
                    }
                }
            }
        }.initializer {
            // Starts the bubble with the colour used for other people's messages.
            view.editAppearance { editCorner(24, R.color.light) }
        }

        register(binding.txtLabel) { model ->
            setVisible(model.contact != null)
            // With no contact, the label stays hidden and the rest of the binding is skipped.
            val contact = model.contact ?: return@register

            // The when is used as an expression, so it must cover every contact kind.
            val(color, text) = when(contact.kind) {
                CoreModelsSalonsBasicSalonContactKind.GENERAL -> R.color.yellow to "お問い合わせ"
                CoreModelsSalonsBasicSalonContactKind.BOOKING_REQUEST -> R.color.red to "予約希望"
            }
            view.setBackgroundColor(ViewUtil.getColor(color))
            view.text = text
        }.initializer {
            state = BinderState.Gone
        }
        register(binding.txtComment) { model ->
            view.text = GoToURLSpan.generate(model.message, {
                HomeActivity.postScheme(parent.safeActivity, it, false)
            })
            // Without this movement method, the clickable URL spans would not react to taps.
            view.movementMethod = LinkMovementMethod.getInstance()
            view.maxWidth = windowWidth - (if (isMe) px(96) else px(48 + 96))

            // The cast relies on GoToURLSpan.generate having produced Spannable text.
            ViewUtil.removeUnderLine(view.text as Spannable)
            view.setOnLongClickListener {
                ViewUtil.hideKeybord(parent.binding.editInput)
                // Returning false leaves the long click unconsumed, so the view's own long-press
                // handling still runs.
                false
            }
        }

        initTimeAndReadView(binding.includeRowTimeAndRead)

        register(binding.layoutDesignImage) {
            view.layoutParams.also {
                it.width = windowWidth - (if (isMe) px(96) else px(48 + 96))
                // Makes the design area square, with the same width rule as the text bubble.
                it.height = it.width
            }
        }

        register(binding.includeButtonRetry.btnRetry) { model ->
            view.gone()
            // Tapping retry hides the button again and restarts the fetch for the same model.
            view.setOnClickListener {
                view.gone()
                fetchDesign(model)
            }
        }
    }

    override fun notifyItemChanged(model: TextMessage)  {
        // The base binding runs first, so fetchDesign's visibility changes are applied on top of
        // it.
        super.notifyItemChanged(model)
        fetchDesign(model)
    }

    /**
     * Built on first use and cast from the parent, so the parent must be an
     * NBFragment<FragmentTalkBinding>.
     */
    private val imageSwipingHolder by lazy {
        ImageSwipingHolder(
            binding.includeLayoutImageSwiping,
            (parent as NBFragment<FragmentTalkBinding>)
        )
    }

    /**
     * Outcomes: no design ids hides the area; a null result shows retry and hides the gallery; an
     * empty list hides the area; otherwise the gallery is reloaded.
     */
    private fun fetchDesign(model: TextMessage) {
        if (model.hasDesignIds) {
            binding.progress.visible()
            binding.layoutDesignImage.visible()
            imageSwipingHolder.itemView.visible()
            binding.includeButtonRetry.btnRetry.gone()

            launch<List<Photo>?>({
                model.fetchDesign()
            }) {
                binding.progress.gone()
                if (it == null) {
                    imageSwipingHolder.itemView.gone()
                    binding.includeButtonRetry.btnRetry.visible()
                    return@launch
                }
                if (it.isEmpty()) {
                    binding.layoutDesignImage.gone()
                    return@launch
                }
                imageSwipingHolder.reload(it) { photo ->
                    ImageSwipeItem(
                        photo.value.id,
                        photo.value.images.first(),
                        (windowWidth / 1.5).toInt()
                    )
                }
            }
        } else {
            binding.layoutDesignImage.gone()
        }
    }
}
