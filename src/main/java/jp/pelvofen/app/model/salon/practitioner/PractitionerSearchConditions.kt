/*
 * Extends the shared salon search conditions with a photo preference flag and a list of
 * practitioner ids. Constructors that take no order use OrderManager's practitioner default order.
 * The copy constructor starts from that default and then calls set. set copies the base fields
 * first, and copies the practitioner fields only from a source of this same type.
 */
package jp.pelvofen.app.model.salon.practitioner

import jp.pelvofen.app.model.Order
import jp.pelvofen.app.model.salon.search.CommonConditionsToSalons
import jp.pelvofen.app.util.OrderManager

/**
 * セラピスト検索画面
 */
class PractitionerSearchConditions :
    CommonConditionsToSalons {
    /** 写真にこだわる：true */
    var interestedPhotos = false
    /** セラピストIDのリスト */
    val practitionerIds: MutableList<Int> = ArrayList()

    constructor() : super(
        OrderManager.instance()
            .practitionerDefaultOrder(OrderManager.ListKind.PractitionerDefault)
    )

    constructor(defaultOrder: Order) : super(defaultOrder)

    constructor(defaultOrder: Order, uri: String) : super(defaultOrder, uri)

    constructor(uriStr: String)
            : this(OrderManager.instance().practitionerDefaultOrder(OrderManager.ListKind.PractitionerDefault), uriStr)

    /**
     * The order is set to the default first, and then every field is overwritten from origin.
     */
    constructor(origin: PractitionerSearchConditions) : this() {
        set(origin)
    }

    override fun isEmpty(): Boolean {
        return super.isEmpty() && certifications.isEmpty()
    }

    override val hasOtherThanAreaAreSet: Boolean
        get() = super.hasOtherThanAreaAreSet || certifications.isNotEmpty()

    /**
     * 検索条件をセットする
     *
     * @param newConditions 新しい検索条件
     */
    override fun <T : CommonConditionsToSalons> set(newConditions: T) {
        super.set(newConditions)

        // A source of another conditions type leaves this object's ids, certifications and photo
        // flag unchanged.
        if (newConditions !is PractitionerSearchConditions) {
            return
        }

        // Clearing first makes set replace these collections rather than merge into them, so an
        // empty source leaves them empty.
        practitionerIds.clear()
        certifications.clear()
        practitionerIds.addAll(newConditions.practitionerIds)
        certifications.putAll(newConditions.certifications)
        interestedPhotos = newConditions.interestedPhotos
    }

    /** リクエスト用のURI文字列を取得する
     *
     * @param queryOnly URIは含まない文字列を生成する
     * @param forPv PVカウント用の特殊文字を含んでいいURI文字列を生成する
     * @return URI文字列
     */
    fun toUriFormat(queryOnly: Boolean = false, forPv: Boolean = false): String {
        // An empty path prefix yields only the query part.
        return toUriFormat(if (queryOnly) "" else "salon/search/practitioner/result", forPv)
            .toString()
    }

    /** ユーザ用の表示用絞込条件テキストを取得する
     *
     * @return 絞込項目
     */
    fun displayForOther(): String {
        // Every display category is switched on, and the resulting items are joined with the
        // default comma separator.
        return display(
            true, true, true, true, true, true, true, true, true,
            true, true, true, true, true, true, true, true, true
        )
            .joinToString()
    }

}
