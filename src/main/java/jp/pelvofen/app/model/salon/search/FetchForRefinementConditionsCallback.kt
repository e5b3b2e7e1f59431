/*
 * Turns the selected refinement IDs into display names using the search-condition master response,
 * writes each name into the matching map of the shared conditions object, and then tells the
 * wrapped callback it succeeded. Only the keys of the eight ID maps are read, and their values are
 * ignored. An ID missing from the master gets no entry in conditions, so it is not added with an
 * empty name. On failure the conditions are left as they are and the failure is passed on.
 */
package jp.pelvofen.app.model.salon.search

import jp.pelvofen.app.api.generated.ServicesSalonsSearchMasterSearchConditionMasterRecord
import jp.pelvofen.app.api.generated.ServicesSalonsSearchShared_conditionPaymentMethodSpecialTag
import jp.pelvofen.app.model.common.AbstractCallback
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.Intermediary

/**
 * 絞り込み検索の項目のIDから、表示可能な文字列を割り振る
 */
class FetchForRefinementConditionsCallback(
        private val budgetIds:         Map<Int, String>,
        private val paymentMethodIds:  Map<Int, String>,
        private val featureIds:        Map<Int, String>,
        private val menuCategoryIds:   Map<Int, String>,
        private val gelIds:            Map<Int, String>,
        private val experienceIds:     Map<Int, String>,
        private val specialtyIds:      Map<Int, String>,
        private val certificationIds:  Map<Int, String>,
        private val callback: AbstractCallback,
        private val conditions: CommonConditionsToSalons
): ResultCallback<ServicesSalonsSearchMasterSearchConditionMasterRecord>() {

    /**
     * Every lookup writes into conditions before notifySuccess runs, so the callback always sees
     * the resolved names.
     */
    override fun success(response: ServicesSalonsSearchMasterSearchConditionMasterRecord) {

        // For example, budgetIds {3 -> ""} and a master budget with id 3 named X put 3 -> X into
        // conditions.budgets; if no budget has id 3, nothing is put.
        budgetIds.forEach { (key, _) ->
            response
                    .budgets
                    .find { it.id == key }
                    ?.also {
                        conditions.budgets.put(key, it.name)
                    }
        }

        // 特別扱いの支払い方法タグを優先し、該当しなければマスタから探す
        paymentMethodIds.forEach { (key, _) ->
            ServicesSalonsSearchShared_conditionPaymentMethodSpecialTag
                    .values()
                    .find { it.label == key }
                    ?.apply {
                        // A special tag's name comes from Intermediary.ForSalon.displayName, not
                        // from the master, even when the master has the same id.
                        conditions.paymentMethods.put(key, Intermediary.ForSalon.displayName(this))
                    }
                    ?: kotlin.run {
                        response
                                .paymentMethods
                                .find { it.id == key }
                                ?.also {
                                    conditions.paymentMethods.put(key, it.name)
                                }
                    }
        }

        featureIds.forEach { (key, _) ->
            response
                    .features
                    .find { it.id == key }
                    ?.also {
                        conditions.features.put(key, it.name)
                    }
        }

        menuCategoryIds.forEach { (key, _) ->
            response
                    .menuCategories
                    .find { it.id == key }
                    ?.also {
                        conditions.menuCategories.put(key, it.name)
                    }
        }

        gelIds.forEach { (key, _) ->
            response
                    .gels
                    .find { it.id == key }
                    ?.also {
                        conditions.gels.put(key, it.name)
                    }

        }

        experienceIds.forEach { (key, _) ->
            response
                    .experiences
                    .find { it.id == key }
                    ?.also {
                        conditions.experiences.put(key, it.name)
                    }

        }

        specialtyIds.forEach { (key, _) ->
            response
                    .specialties
                    .find { it.id == key }
                    ?.also {
                        conditions.specialties.put(key, it.name)
                    }
        }

        certificationIds.forEach { (key, _) ->
            response
                    .certifications
                    .find { it.id == key }
                    ?.also {
                        conditions.certifications.put(key, it.name)
                    }
        }

        // This is reached even when no ID matched anything, so success does not mean any name was
        // found.
        callback.notifySuccess()
    }

    override fun failure() {
        // No partial results are written here, so conditions keep whatever they held before.
        callback.notifyFailure()
    }
}
