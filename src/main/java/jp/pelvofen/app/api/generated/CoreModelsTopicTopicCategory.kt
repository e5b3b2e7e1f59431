/*
 * Enumerates topic categories with integer labels for IntEnum, serialized by kotlinx.serialization
 * through the companion Serializer built from this class.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable(with = CoreModelsTopicTopicCategory.Serializer::class)
public enum class CoreModelsTopicTopicCategory(
    public override val label: Int,
) : IntEnum {
    /**
     * Labels are distinct but neither contiguous nor in declaration order, so ordinal cannot stand
     * in for label: INFORMATION has ordinal 0 and label 11.
     */
    INFORMATION(11),
    NEW_MAGAZINE(18),
    EC_NEWS(24),
    NEW_MESSAGE(12),
    NEW_BOOKING(25),
    BOOKING_CHANGED(26),
    BEFORE_BOOKING_AUTO_STATUS_CHANGE(27),
    AFTER_BOOKING_AUTO_STATUS_CHANGE(28),
    ONLINE_BOOKING_ACCEPTANCE_REQUEST(29),
    REVIEW_AUTHORIZED(30),
    NEW_FOLLOWER(13),
    NEW_COMMENT(14),
    NEW_LIKE(15),
    PHOTO_AUTO_IMPORT(23),
    SALON_BOOKMARKED(17),
    RANKED_IN(16),
    ALBUM_BOOKMARKED(19),
    PICKED_INTO_ALBUM(20),
    BOOKMARKED_ALBUM_UPDATED(21),
    EC_ORDER(22),
    BOARD_COMMENTED(31),
    BOARD_REPLIED(32),
    /**
     * IMPORTANT_NOTICE is declared last yet has the smallest label, 1, and no constant uses the
     * labels 2 to 10.
     */
    IMPORTANT_NOTICE(1);

    public companion object Serializer :
        IntEnum.Companion.Serializer<CoreModelsTopicTopicCategory>(
            CoreModelsTopicTopicCategory::class,
        )
}
