/*
 * Builds a RelativeLayout-based button whose child views and look are fixed once, in the
 * constructor, by the nb_button_style XML attribute. The constructor reads the NbButton attributes
 * and maps the style integer to a Style through Style.lookup. It then builds one of three layouts:
 * a single centered text view, a centered row of optional icon, text and optional icon from
 * initLayoutWithIcon, or a lone icon for Favorite. It then calls the style's apply to set colors,
 * background, padding and enabled state. The style, textView, leftIcon and rightIcon fields are
 * shared by the constructor, the Style entries and the public setters, and apply(Style) and
 * apply(Boolean) later restyle those existing views without rebuilding them.
 */
package jp.pelvofen.app.view.common

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import jp.pelvofen.R
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCircle
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.editStroke
import jp.pelvofen.app.util.setPadding
import jp.pelvofen.app.util.setSafeForeground

/**
 * Open for subclassing; the one- and two-argument constructors both end in the three-argument one,
 * which does all the setup.
 */
open class NbButton : RelativeLayout {

    /**
     * Set in the constructor from the XML attribute and afterwards only by apply(Style); the text
     * accessors read it to skip Favorite, which has no text view.
     */
    private lateinit var style: Style

    /**
     * Hold the icon views built by initLayoutWithIcon, or for Favorite its single icon in
     * leftIcon; they stay null when no icon was built, so style code and setIcon reach them only
     * through safe calls.
     */
    private var leftIcon: AppCompatImageView? = null
    private var rightIcon: AppCompatImageView? = null

    /**
     * Assigned by every constructor branch except Favorite; reading it on a Favorite button would
     * throw, which is why each text accessor returns early for that style.
     */
    private lateinit var textView: AppCompatTextView

    /**
     * Each entry's index is the integer the nb_button_style attribute carries, and lookup maps it
     * back. Overrides of apply only restyle child views that the constructor already created; they
     * never add views.
     */
    enum class Style(private val index: Int) {
        /**
         * Filled and enabled; PrimaryInvalid below keeps the same shape with a pink_200 fill and
         * isEnabled false, which the touch listener then uses to swallow touches.
         */
        Primary(0) {
            override fun apply(view: NbButton) {

                view.textView.setTextColor(ViewUtil.getColor(R.color.text_white, view.isInEditMode))
                view.setPadding(26, 14)

                view.editAppearance {
                    editCorner(6, R.color.primary_middle)
                }
                // Needed because apply(Boolean) switches between this entry and PrimaryInvalid;
                // without resetting it, a button made active again would stay disabled.
                view.isEnabled = true
            }
        },
        PrimaryInvalid(1) {
            override fun apply(view: NbButton) {

                view.textView.setTextColor(ViewUtil.getColor(R.color.text_white, view.isInEditMode))
                view.setPadding(26, 14)

                view.editAppearance {
                    editCorner(6, R.color.pink_200)
                }
                view.isEnabled = false
            }
        },

        /**
         * Outlined variant: white fill with a primary_light stroke, and the inactive partner swaps
         * both text and stroke to pink_200 and disables the view.
         */
        Secondary(2) {
            override fun apply(view: NbButton) {

                view.textView.setTextColor(ViewUtil.getColor(R.color.primary_middle, view.isInEditMode))
                view.setPadding(26, 14)

                view.editAppearance {
                    editCorner(6, R.color.white)
                    editStroke(R.color.primary_light)
                }
                view.isEnabled = true
            }
        },
        SecondaryInactive(3) {
            override fun apply(view: NbButton) {

                view.textView.setTextColor(ViewUtil.getColor(R.color.pink_200, view.isInEditMode))
                view.setPadding(26, 14)

                view.editAppearance {
                    editCorner(6, R.color.white)
                    editStroke(R.color.pink_200)
                }
                view.isEnabled = false
            }
        },

        /**
         * Same look as Secondary, but also tints whichever icons exist; a side built without an
         * icon is skipped by the safe calls.
         */
        SecondaryWithIcon(4) {
            override fun apply(view: NbButton) {

                view.textView.setTextColor(ViewUtil.getColor(R.color.primary_middle, view.isInEditMode))
                view.setPadding(26, 14)

                view.editAppearance {
                    editCorner(6, R.color.white)
                    editStroke(R.color.primary_light)
                }

                view.leftIcon?.drawable?.setTint(ViewUtil.getColor(R.color.primary_light))
                view.rightIcon?.drawable?.setTint(ViewUtil.getColor(R.color.primary_light))

                view.isEnabled = true
            }
        },

        SecondaryWithIconInactive(5) {
            override fun apply(view: NbButton) {

                view.textView.setTextColor(ViewUtil.getColor(R.color.pink_200, view.isInEditMode))
                view.setPadding(26, 14)

                view.editAppearance {
                    editCorner(6, R.color.white)
                    editStroke(R.color.pink_200)
                }

                view.leftIcon?.drawable?.setTint(ViewUtil.getColor(R.color.pink_200))
                view.rightIcon?.drawable?.setTint(ViewUtil.getColor(R.color.pink_200))

                view.isEnabled = false
            }
        },

        /**
         * Normalize, WithIcon and WithIconAtEnd never touch isEnabled, so the view keeps its
         * default enabled state and these styles differ only in text color and padding.
         */
        Normalize(6) {
            override fun apply(view: NbButton) {

                view.textView.setTextColor(ViewUtil.getColor(R.color.primary_middle, view.isInEditMode))
                view.setPadding(26, 14)

                view.editAppearance {
                    editCorner(6, R.color.surface_light_gray)
                }
            }
        },
        WithIcon(7) {
            override fun apply(view: NbButton) {

                view.textView.setTextColor(ViewUtil.getColor(R.color.primary_middle, view.isInEditMode))
                view.setPadding(26, 12)

                view.editAppearance {
                    editCorner(6, R.color.surface_light_gray)
                }
            }
        },
        WithIconAtEnd(8) {
            override fun apply(view: NbButton) {

                view.textView.setTextColor(ViewUtil.getColor(R.color.text_middle, view.isInEditMode))
                view.setPadding(16, 12)

                view.editAppearance {
                    editCorner(6, R.color.surface_light_gray)
                }
            }
        },
        /**
         * The Switch styles use a 32 corner radius and never change isEnabled, so an inactive
         * switch stays clickable; its state shows only through colors, stroke and typeface.
         */
        SwitchInactive(9) {
            override fun apply(view: NbButton) {

                view.textView.setTextColor(ViewUtil.getColor(R.color.text_middle, view.isInEditMode))
                view.setPadding(20, 9)

                view.editAppearance {
                    editCorner(32, R.color.surface_white)
                    editStroke(R.color.divider)
                }

                // setTextStyle returns early only for Favorite, so here it always reaches the text
                // view built by the Switch branch.
                view.setTextStyle(Typeface.NORMAL)
            }
        },
        SwitchActive(10) {
            override fun apply(view: NbButton) {

                view.textView.setTextColor(ViewUtil.getColor(R.color.primary_dark, view.isInEditMode))
                view.setPadding(20, 9)

                view.editAppearance {
                    editCorner(32, R.color.pink_25)
                    editStroke(R.color.primary_light)
                }

                view.setTextStyle(Typeface.BOLD)
            }
        },
        SwitchIconInactive(11) {
            override fun apply(view: NbButton) {
                view.textView.setTextColor(ViewUtil.getColor(R.color.text_middle, view.isInEditMode))
                view.setPadding(24, 16)

                view.editAppearance {
                    editCorner(32, R.color.surface_white)
                    editStroke(R.color.divider)
                }

                view.leftIcon?.drawable?.setTint(ViewUtil.getColor(R.color.gray_300))
                view.rightIcon?.drawable?.setTint(ViewUtil.getColor(R.color.gray_300))

                view.setTextStyle(Typeface.NORMAL)
            }
        },
        SwitchIconActive(12) {
            override fun apply(view: NbButton) {
                view.textView.setTextColor(ViewUtil.getColor(R.color.primary_dark, view.isInEditMode))
                view.setPadding(24, 16)

                view.editAppearance {
                    editCorner(32, R.color.pink_25)
                    editStroke(R.color.primary_light)
                }

                view.leftIcon?.drawable?.setTint(ViewUtil.getColor(R.color.primary_light))
                view.rightIcon?.drawable?.setTint(ViewUtil.getColor(R.color.primary_light))

                view.setTextStyle(Typeface.BOLD)
            }
        },

        /**
         * In this pair the inactive member has the filled look and the active member the outlined
         * one, the opposite of the Switch pair above.
         */
        SwitchFollowInactive(13) {
            override fun apply(view: NbButton) {

                view.textView.setTextColor(ViewUtil.getColor(R.color.text_white, view.isInEditMode))
                view.setPadding(12, 9)

                view.editAppearance {
                    editCorner(6, R.color.primary_middle)
                }

                view.setTextStyle(Typeface.NORMAL)
            }
        },
        SwitchFollowActive(14) {
            override fun apply(view: NbButton) {

                view.textView.setTextColor(ViewUtil.getColor(R.color.text_middle, view.isInEditMode))
                view.setPadding(12, 9)

                view.editAppearance {
                    editCorner(6, R.color.surface_white)
                    editStroke(R.color.divider)
                }

                view.setTextStyle(Typeface.BOLD)
            }
        },

        /**
         * Favorite and Text keep the default no-op apply; their look is set entirely in the
         * constructor branches.
         */
        Favorite(15),

        Text(16),
        /**
         * The Text pair only changes text color and enabled state; the constructor has already
         * removed the ripple foreground for them.
         */
        TextInactive(17) {
            override fun apply(view: NbButton) {
                view.textView.setTextColor(ViewUtil.getColor(R.color.text_light, view.isInEditMode))
                view.isEnabled = false
            }
        },
        TextActive(18) {
            override fun apply(view: NbButton) {
                view.textView.setTextColor(ViewUtil.getColor(R.color.link_middle, view.isInEditMode))
                view.isEnabled = true
            }
        },
        ;

        companion object {
            /**
             * Linear search over values(); an index with no entry, for example 19, throws
             * AssertionError rather than falling back. An absent attribute reads as 0 and so gives
             * Primary.
             */
            fun lookup(index: Int) =
                values().find { it.index == index} ?: throw AssertionError("not registered.($index)")
        }

        /**
         * Default does nothing; only entries that need styling override it.
         */
        open fun apply(view: NbButton) { }

    }

    /**
     * Buttons created in code pass null attrs, so every attribute falls back to its default and
     * the style resolves to Primary with empty text and no icons.
     */
    @SuppressLint("ClickableViewAccessibility")
    constructor(context: Context) : this(context, null)
    @SuppressLint("ClickableViewAccessibility")
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    @SuppressLint("ClickableViewAccessibility")
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr:Int) : super(context, attrs, defStyleAttr) {

        // Clickable and focusable on the container itself, so the whole button area takes the
        // click. Returning true from the touch listener consumes the event before onTouchEvent, so
        // a disabled button shows no ripple and fires no click.
        isClickable = true
        isFocusable = true
        // Swallow touches while disabled
        setOnTouchListener { _, _ -> !isEnabled }

        // The TypedArray is recycled in finally, so it is released even when lookup or a branch
        // throws AssertionError.
        context.theme.obtainStyledAttributes(attrs, R.styleable.NbButton, 0, 0).let { ta ->
          try {

            // text_size falls back to the text_size_medium dimension; getDimension yields pixels,
            // hence COMPLEX_UNIT_PX wherever the size is applied.
            val textSize =
                ta.getDimension(R.styleable.NbButton_text_size,
                    AppUtils.dimension(R.dimen.text_size_medium, isInEditMode)
                )
            // A missing button_text becomes an empty string, so the text views always get a
            // non-null label.
            val buttonText =
                ta.getString(R.styleable.NbButton_button_text) ?: ""


            // getResourceId returns the -1 default when the attribute is absent; takeIf turns
            // that, and also 0, into null, which later means no icon or no tint.
            val leftIconId = ta.getResourceId(R.styleable.NbButton_left_icon, -1)
                .takeIf { it > 0 }

            val leftIconColorId = ta.getResourceId(R.styleable.NbButton_left_icon_color, -1)
                .takeIf { it > 0 }

            // Icon sizes are read as plain integers with default 12 and converted by AppUtils.px;
            // the result is used for both width and height, so left_icon_size 16 gives a square of
            // AppUtils.px(16) on each side.
            val leftIconSize = AppUtils
                .px(ta.getInt(
                        R.styleable.NbButton_left_icon_size,
                        12
                    ),
                    isInEditMode
                )


            val rightIconId = ta.getResourceId(R.styleable.NbButton_right_icon, -1)
                .takeIf { it > 0 }

            val rightIconColorId = ta.getResourceId(R.styleable.NbButton_right_icon_color, -1)
                .takeIf { it > 0 }

            val rightIconSize = AppUtils
                .px(ta.getInt(
                        R.styleable.NbButton_right_icon_size,
                        12
                    ),
                    isInEditMode
                )


            // The favorite attributes are read for every style but used only by the Favorite
            // branch.
            val favoriteIconId = ta.getResourceId(R.styleable.NbButton_favorite_icon, -1)
                .takeIf { it > 0 }

            val favoriteIconColorId = ta.getResourceId(R.styleable.NbButton_favorite_icon_color, -1)
                .takeIf { it > 0 }

            val favoriteIconSize = AppUtils
                .px(ta.getInt(
                        R.styleable.NbButton_favorite_icon_size,
                        12
                    ),
                    isInEditMode
                )


            // Resolved before any view is built, because both the when below and the final
            // style.apply depend on it.
            style = Style.lookup(
                ta.getInt(
                    R.styleable.NbButton_nb_button_style,
                    0
                ))

            // Ripple foreground for every style at first; the Text branches replace it with null.
            setSafeForeground(ViewUtil.getDrawable(R.drawable.ripple, null, isInEditMode))

            // Every Style value has a branch, and each branch except Favorite assigns textView
            // before style.apply reads it.
            when(style) {
                Style.Primary, Style.PrimaryInvalid -> {
                    initLayoutWithIcon(
                        context,
                        textSize,
                        buttonText,
                        leftIconId,
                        leftIconSize,
                        leftIconColorId,
                        rightIconId,
                        rightIconSize,
                        rightIconColorId
                    )
                }

                // addView without params gives RelativeLayout's default WRAP_CONTENT params, which
                // is why the cast to LayoutParams holds and CENTER_IN_PARENT can be added
                // afterwards.
                Style.Secondary, Style.SecondaryInactive -> {
                    textView = AppCompatTextView(context).also { view ->
                        addView(view)
                        (view.layoutParams as LayoutParams).apply {
                            addRule(CENTER_IN_PARENT)
                        }

                        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                        view.text = buttonText
                    }
                }

                Style.SecondaryWithIcon, Style.SecondaryWithIconInactive -> {
                    initLayoutWithIcon(
                        context,
                        textSize,
                        buttonText,
                        leftIconId,
                        leftIconSize,
                        leftIconColorId,
                        rightIconId,
                        rightIconSize,
                        rightIconColorId
                    )
                }

                Style.Normalize -> {
                    textView = AppCompatTextView(context).also { view ->
                        addView(view)
                        (view.layoutParams as LayoutParams).apply {
                            addRule(CENTER_IN_PARENT)
                        }

                        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                        view.text = buttonText
                    }
                }

                Style.WithIcon -> {
                    initLayoutWithIcon(
                        context,
                        textSize,
                        buttonText,
                        leftIconId,
                        leftIconSize,
                        leftIconColorId,
                        rightIconId,
                        rightIconSize,
                        rightIconColorId
                    )
                }
                // Requires a right icon and no left icon, otherwise throws; the row built below is
                // then widened so the icon sits at the end.
                Style.WithIconAtEnd -> {

                    if (rightIconId == null || leftIconId != null)
                        throw AssertionError("illegal operation")

                    val layout = initLayoutWithIcon(
                        context,
                        textSize,
                        buttonText,
                        leftIconId,
                        leftIconSize,
                        leftIconColorId,
                        rightIconId,
                        rightIconSize,
                        rightIconColorId
                    )

                    // These new params replace the ones set in initLayoutWithIcon, dropping its
                    // CENTER_IN_PARENT rule, so the row spans the full width of the button.
                    layout.layoutParams = LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT
                    )

                    // Weight 1 lets the text take all the leftover width in the row, which pushes
                    // the right icon to the far end.
                    textView.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        weight = 1f
                    }
                }

                Style.SwitchInactive, Style.SwitchActive -> {
                    textView = AppCompatTextView(context).also { view ->
                        addView(view)
                        (view.layoutParams as LayoutParams).apply {
                            addRule(CENTER_IN_PARENT)
                        }

                        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                        view.text = buttonText
                    }
                }

                Style.SwitchIconInactive, Style.SwitchIconActive -> {
                    initLayoutWithIcon(
                        context,
                        textSize,
                        buttonText,

                        leftIconId,
                        leftIconSize,
                        leftIconColorId,

                        rightIconId,
                        rightIconSize,
                        rightIconColorId
                    )
                }
                Style.SwitchFollowInactive, Style.SwitchFollowActive -> {
                    textView = AppCompatTextView(context).also { view ->
                        addView(view)
                        (view.layoutParams as LayoutParams).apply {
                            addRule(CENTER_IN_PARENT)
                        }

                        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                        view.text = buttonText
                    }
                }

                // Builds only an image view, stored in leftIcon so that setIcon with its default
                // left side updates it; no textView is created for this style.
                Style.Favorite -> {
                    leftIcon = AppCompatImageView(context).also { view ->
                        view.layoutParams = LayoutParams(
                            favoriteIconSize,
                            favoriteIconSize
                        )

                        // The size params are set before addView so the view keeps the favorite
                        // size; the cast afterwards only adds centering.
                        addView(view)
                        (view.layoutParams as LayoutParams).apply {
                            addRule(CENTER_IN_PARENT)
                        }

                        // A missing favorite_icon throws, since the button would otherwise have no
                        // content.
                        favoriteIconId?.let {
                            view.setImageDrawable(
                                ViewUtil.getDrawable(
                                    it,
                                    favoriteIconColorId?.let { id -> ViewUtil.getColor(id) },
                                    isInEditMode
                                )
                            )
                        } ?: throw AssertionError("illegal operation.")

                    }

                    // Padding of AppUtils.px(12) on every side leaves room between the icon and
                    // the circular outline drawn below.
                    AppUtils.px(12, isInEditMode).let {
                        this.setPadding(it, it, it, it)
                    }

                    editAppearance {
                        editCircle(R.color.surface_white)
                        editStroke(R.color.divider)
                    }

                }

                // Plain text button with no background from a Style; the ripple is removed, and
                // only the label and its color are set here.
                Style.Text -> {
                    setSafeForeground(null)
                    textView = AppCompatTextView(context).also { view ->
                        addView(view)
                        (view.layoutParams as LayoutParams).apply {
                            addRule(CENTER_IN_PARENT)
                        }

                        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                        view.text = buttonText
                    }

                    // Default is text_middle, so without a text_color attribute the label still
                    // gets a color; takeIf only rejects a 0 id.
                    ta.getResourceId(
                        R.styleable.NbButton_text_color, R.color.text_middle
                    )
                        .takeIf { it > 0 }
                        ?.let {
                            textView.setTextColor(ViewUtil.getColor(it, isInEditMode))
                        }
                }

                // Color and enabled state for these two come from the style.apply call after the
                // when.
                Style.TextInactive, Style.TextActive -> {
                    setSafeForeground(null)
                    textView = AppCompatTextView(context).also { view ->
                        addView(view)
                        (view.layoutParams as LayoutParams).apply {
                            addRule(CENTER_IN_PARENT)
                        }

                        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                        view.text = buttonText
                    }
                }
            }

            // Must run after the views exist, because every override writes to textView or the
            // icon fields.
            style.apply(this)

          } finally {
            ta.recycle()
          }
        }

    }

    /**
     * Returns null when no icon id was given, so the caller skips that side; otherwise a square
     * image view of the given size, tinted only when colorId is set.
     */
    private fun initLeftIcon(
        iconId: Int?,
        context: Context,
        size: Int, colorId: Int?
    ) = iconId?.let {

        AppCompatImageView(context).let { view ->

            view.layoutParams = LayoutParams(
                size,
                size
            )

            view.setImageDrawable(
                ViewUtil.getDrawable(
                    it,
                    colorId?.let { id -> ViewUtil.getColor(id) },
                    isInEditMode
                )
            )

            view
        }

    }

    /**
     * Mirrors initLeftIcon for the right side, with the same null result when no icon id was
     * given.
     */
    private fun initRightIcon(iconId: Int?, context: Context, size: Int, colorId: Int?) = iconId?.let {

        AppCompatImageView(context).let { view ->

            view.layoutParams = LayoutParams(
                size,
                size
            )

            view.setImageDrawable(
                ViewUtil.getDrawable(
                    it,
                    colorId?.let { id -> ViewUtil.getColor(id) },
                    isInEditMode
                )
            )

            view
        }

    }

    /**
     * Builds the row used by the icon styles and by Primary: optional left icon, text, optional
     * right icon, in that order, centered in the button. It stores the text view and icons in the
     * fields and returns the row, which the WithIconAtEnd branch then resizes.
     */
    private fun initLayoutWithIcon(
        context: Context,
        textSize: Float,
        buttonText: String,

        leftIconId: Int?,
        leftIconSize: Int,
        leftIconColorId: Int?,

        rightIconId: Int?,
        rightIconSize: Int,
        rightIconColorId: Int?
    ) = AppCompatTextView(context).let { textView ->
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        textView.text = buttonText
        // Dropping font padding keeps the text's height close to its glyphs, so CENTER_VERTICAL
        // lines it up with the icons.
        textView.includeFontPadding = false
        // Stored in the field here because the callers use only the returned row, while
        // style.apply and the setters later need the text view.
        this.textView = textView


        LinearLayout(context).also { layout ->
            layout.layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )

            // Horizontal row with vertically centered children, so icons of a different height
            // from the text stay aligned.
            layout.orientation = LinearLayout.HORIZONTAL
            layout.gravity = Gravity.CENTER_VERTICAL


            val left = initLeftIcon(
                leftIconId, context, leftIconSize, leftIconColorId
            )

            val right = initRightIcon(
                rightIconId, context, rightIconSize, rightIconColorId
            )

            // The order of the addView calls sets the visual order: left icon, then text, then
            // right icon.
            left?.let { icon ->
                leftIcon = icon

                layout.addView(icon)

                (icon.layoutParams as MarginLayoutParams).apply {
                    // Margins are set after addView on the params the row keeps; AppUtils.px(4)
                    // separates each present icon from the text.
                    marginEnd = AppUtils.px(4, isInEditMode)
                }
            }

            layout.addView(textView)

            right?.let { icon ->
                rightIcon = icon

                layout.addView(icon)

                (icon.layoutParams as MarginLayoutParams).apply {
                    marginStart = AppUtils.px(4, isInEditMode)
                }
            }

            // The row is centered in the button in the same way as the single text view of the
            // plain styles.
            addView(layout)
            (layout.layoutParams as LayoutParams).apply {
                addRule(CENTER_IN_PARENT)
            }

        }
    }

    /**
     * Favorite has no text view, so reading text gives an empty string instead of touching the
     * uninitialized field.
     */
    var text: String
        get() = if (style == Style.Favorite) "" else textView.text.toString()
        /**
         * JvmName avoids a JVM signature clash between this property setter and the
         * setText(String) function below.
         */
        @JvmName("assignText")
        set(value) = setText(value)

    /**
     * Ignored for Favorite; for other styles it replaces only the label and leaves colors and
     * layout as they are.
     */
    fun setText(str: String) {

        if (style == Style.Favorite) return

        textView.text = str
    }

    fun setTextStyle(styleId: Int) {

        if (style == Style.Favorite)  return

        textView.setTypeface(Typeface.DEFAULT, styleId)
    }

    /**
     * colorId is a color resource id resolved through ViewUtil.getColor; a later apply(Style) or
     * apply(Boolean) overwrites it with the style's own color.
     */
    fun setTextColor(colorId: Int) {

        if (style == Style.Favorite)  return

        textView.setTextColor(ViewUtil.getColor(colorId))
    }


    /**
     * Only the icon styles are accepted and other styles return silently. For Favorite the icon
     * lives in leftIcon, so isLeft must stay true. If the chosen side had no icon at construction
     * nothing changes, since no view is created here.
     */
    fun setIcon(id: Int, colorId: Int? = null, isLeft: Boolean = true) {

        if (style != Style.SecondaryWithIcon
            && style != Style.SecondaryWithIconInactive
            && style != Style.WithIcon
            && style != Style.WithIconAtEnd
            && style != Style.SwitchIconInactive
            && style != Style.SwitchIconActive
            && style != Style.Favorite)
            return

        if (isLeft) {
            leftIcon?.setImageDrawable(
                ViewUtil.getDrawable(
                    id,
                    colorId?.let { ViewUtil.getColor(it) }
                )
            )
        }
        else {
            rightIcon?.setImageDrawable(
                ViewUtil.getDrawable(
                    id,
                    colorId?.let { ViewUtil.getColor(it) }
                )
            )
        }
    }

    /**
     * Restyles only when the current style belongs to one of the seven toggle pairs, and ignores
     * the call otherwise. The new style itself is not checked, and only its apply runs, on views
     * built for the original style.
     */
    fun apply(style: Style) {
        if (this.style == Style.Primary
            || this.style == Style.PrimaryInvalid

            || this.style == Style.Secondary
            || this.style == Style.SecondaryInactive

            || this.style == Style.SecondaryWithIcon
            || this.style == Style.SecondaryWithIconInactive

            || this.style == Style.SwitchInactive
            || this.style == Style.SwitchActive

            || this.style == Style.SwitchIconInactive
            || this.style == Style.SwitchIconActive

            || this.style == Style.SwitchFollowInactive
            || this.style == Style.SwitchFollowActive

            || this.style == Style.TextInactive
            || this.style == Style.TextActive) {
            // Updated before style.apply so the Favorite checks in the setters and any later
            // apply(Boolean) see the new value.
            this.style = style

            style.apply(this)
        }
    }

    /**
     * Maps the current pair to its active or inactive member, for example a SwitchInactive button
     * with apply(true) becomes SwitchActive, and the Primary pair maps false to PrimaryInvalid,
     * which also disables touches. Styles outside the pairs, such as Normalize, WithIcon, Text or
     * Favorite, are left unchanged.
     */
    fun apply(active: Boolean, ) {
        when(style) {
            Style.Primary, Style.PrimaryInvalid ->
                apply(if (active) Style.Primary else Style.PrimaryInvalid)

            Style.Secondary, Style.SecondaryInactive ->
                apply(if (active) Style.Secondary else Style.SecondaryInactive)

            Style.SecondaryWithIcon, Style.SecondaryWithIconInactive ->
                apply(if (active) Style.SecondaryWithIcon else Style.SecondaryWithIconInactive)

            Style.SwitchInactive, Style.SwitchActive ->
                apply(if (active) Style.SwitchActive else Style.SwitchInactive)

            Style.SwitchIconInactive, Style.SwitchIconActive ->
                apply(if (active) Style.SwitchIconActive else Style.SwitchIconInactive)

            Style.SwitchFollowInactive, Style.SwitchFollowActive ->
                apply(if (active) Style.SwitchFollowActive else Style.SwitchFollowInactive)

            Style.TextInactive, Style.TextActive ->
                apply(if (active) Style.TextActive else Style.TextInactive)

            else -> { }
        }
    }
}
