/*
 * Lists the node kinds of article content, each paired with the string label used on the wire.
 * Every label is its constant's name in lowercase: LINK_BUTTON becomes link_button, and S3IMAGE
 * becomes s3image.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

/**
 * Naming the companion here replaces the default enum serializer, which would write constant names
 * such as LINK_BUTTON.
 */
@Serializable(with = CoreArticlesNodesKind.Serializer::class)
enum class CoreArticlesNodesKind(override val label: String) : StringEnum {

    TEXT("text"),
    LINEBREAK("linebreak"),
    STRONG("strong"),
    EMPHASIS("emphasis"),
    COLOR("color"),
    LINK("link"),
    S3IMAGE("s3image"),
    PARAGRAPH("paragraph"),
    HEADER1("header1"),
    HEADER2("header2"),
    HEADER3("header3"),
    QUOTE("quote"),
    CAPTION("caption"),
    FRAGMENT("fragment"),
    ERROR("error"),
    LINK_BUTTON("link_button"),
    BOX("box"),
    BOX_IMAGE("box_image"),
    LABELED_BOX("labeled_box"),
    HTML("html"),
    COMMENT("comment"),
    INCLUDE("include"),
    EXCLUDE("exclude"),
    RENDER("render"),
    TEMPLATE("template"),
    SHARE_WIDGET("share_widget"),
    PHOTO_WIDGET("photo_widget"),
    PHOTO_ALBUM_WIDGET("photo_album_widget"),
    USER_WIDGET("user_widget"),
    SALON_WIDGET("salon_widget"),
    SALON_MENUS_WIDGET("salon_menus_widget"),
    MENU_WIDGET("menu_widget"),
    ANCHOR("anchor"),
    PHOTO_LIST_WIDGET("photo_list_widget"),
    PHOTO_SEARCH_WIDGET("photo_search_widget"),
    EC_PRODUCT_WIDGET("ec_product_widget"),
    EC_PRODUCT_LIST_WIDGET("ec_product_list_widget"),
    IMAGE_GRID("image_grid"),
    YOUTUBE("youtube");

    /**
     * The companion object is the serializer named on the annotation, built from the class
     * reference alone, so a new kind needs only a new constant with its label.
     */
    companion object Serializer : StringEnum.Companion.Serializer<CoreArticlesNodesKind>(
        CoreArticlesNodesKind::class
    )
}
