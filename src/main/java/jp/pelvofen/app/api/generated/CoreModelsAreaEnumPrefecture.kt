/*
 * Maps each of the 47 prefectures to its integer code and plugs that mapping into
 * kotlinx.serialization through the companion object, which the class annotation names as the
 * serializer.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

/**
 * 都道府県の JIS X 0401 準拠コード（1〜47）。
 */
@Serializable(with = CoreModelsAreaEnumPrefecture.Serializer::class)
public enum class CoreModelsAreaEnumPrefecture(public override val label: Int) : IntEnum {
  /**
   * Entries are listed out of code order, so TOKYO has ordinal 0 but code 13 and HOKKAIDO has code
   * 1; look entries up by label, never by ordinal.
   */
  TOKYO(label = 13),

  KANAGAWA(label = 14),

  SAITAMA(label = 11),

  CHIBA(label = 12),

  IBARAKI(label = 8),

  TOCHIGI(label = 9),

  GUNMA(label = 10),

  OSAKA(label = 27),

  HYOGO(label = 28),

  KYOTO(label = 26),

  NARA(label = 29),

  SHIGA(label = 25),

  WAKAYAMA(label = 30),

  AICHI(label = 23),

  GIFU(label = 21),

  SHIZUOKA(label = 22),

  MIE(label = 24),

  NIIGATA(label = 15),

  TOYAMA(label = 16),

  ISHIKAWA(label = 17),

  FUKUI(label = 18),

  YAMANASHI(label = 19),

  NAGANO(label = 20),

  HOKKAIDO(label = 1),

  MIYAGI(label = 4),

  FUKUSHIMA(label = 7),

  AOMORI(label = 2),

  IWATE(label = 3),

  AKITA(label = 5),

  YAMAGATA(label = 6),

  HIROSHIMA(label = 34),

  OKAYAMA(label = 33),

  YAMAGUCHI(label = 35),

  TOTTORI(label = 31),

  SHIMANE(label = 32),

  EHIME(label = 38),

  KAGAWA(label = 37),

  TOKUSHIMA(label = 36),

  KOCHI(label = 39),

  FUKUOKA(label = 40),

  SAGA(label = 41),

  NAGASAKI(label = 42),

  KUMAMOTO(label = 43),

  OITA(label = 44),

  MIYAZAKI(label = 45),

  KAGOSHIMA(label = 46),

  OKINAWA(label = 47),
  ;

  /**
   * The companion doubles as the serializer the annotation points at, so renaming it breaks that
   * reference.
   */
  public companion object Serializer : IntEnum.Companion.Serializer<CoreModelsAreaEnumPrefecture>(CoreModelsAreaEnumPrefecture::class)
}
