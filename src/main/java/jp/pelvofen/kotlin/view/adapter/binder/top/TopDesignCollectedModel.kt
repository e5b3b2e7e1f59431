/*
 * Builds a short list of photos from another cached timeline, the "origin", which is found in
 * DesignTimelineCache by the origin kind saved in the model's bundle. onPaging fills the list at
 * most once. If the list already has items, it returns itself. If the origin has items, it copies
 * them at once. Otherwise it pages the origin first and then copies. Each copy clears the list and
 * then takes up to displaySize entries that have no adInfo.
 */
package jp.pelvofen.kotlin.view.adapter.binder.top

import android.os.Bundle
import jp.pelvofen.kotlin.model.common.PagingListModel
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.photo.DesignTimelineKind
import jp.pelvofen.kotlin.model.photo.DesignTimelineModel
import jp.pelvofen.kotlin.model.photo.Photo
import jp.pelvofen.kotlin.util.BundleParser
import jp.pelvofen.kotlin.util.cache.DesignTimelineCache

/**
 * - コレクションしたデザインを表示するモデル
 */
abstract class TopDesignCollectedModel<T : DesignTimelineModel> :
        DesignTimelineModel {

    companion object {
        // region constructor
        @JvmStatic
        fun topTimelineBundle(kind: DesignTimelineKind, originKind: DesignTimelineKind) = bundle(kind, "top_design_${kind.name}").apply {
            // The constructor reads this value back under the same key, so a bundle built without
            // it fails the cast to DesignTimelineKind.
            putSerializable(Key.ORIGIN_KIND, originKind)
        }
        // endregion
    }

    constructor(parser: BundleParser) : super(parser) {
        originKind = parser.getSerializable(Key.ORIGIN_KIND) as DesignTimelineKind
    }

    /** 表示件数. */
    protected open val displaySize = 9

    /** オリジンとなるタイムライン種別. */
    private val originKind: DesignTimelineKind

    /** 生成元cache用パラメータを返却する. */
    protected open val originBundle
        get() = bundle(originKind)

    /** 生成元Model. */
    private val origin: DesignTimelineModel get() = DesignTimelineCache.instance().get(originBundle)

    /** 生成元のtimelineBundle. */
    val originTimelineBundle: Bundle get() = origin.timelineBundle

    /**
     * Paging is offered only while the list is empty, so a filled list is never fetched again
     * through this path.
     */
    override val pagingEnabled: Boolean get() = isEmpty()

    override fun <Model : PagingListModel<Photo>?> onPaging(callback: ResultCallback<Model>) {
        when {
            // すでに更新済
            !isEmpty() -> callback.notifySuccess(this as Model)

            // 大本のモデルが空でなければ同期更新
            !origin.isEmpty() -> {
                synchronized(this) {
                    // Clearing before adding keeps a refill from holding the same photos twice.
                    this.clear()
                    // Ads are dropped before take, so an origin of 12 entries with 3 ads gives all
                    // 9 remaining photos at the default displaySize of 9.
                    origin.filter { it.adInfo == null }.take(displaySize).also { this.addAll(it) }
                    this.notifyUpdate()
                }
                callback.notifySuccess(this as Model)
            }

            // 大本のモデルを先にリロードしてから
            else -> origin.paging(object : ResultCallback<DesignTimelineModel>() {
                override fun success(response: DesignTimelineModel) {
                    // This locks the outer model, the same monitor as the direct branch, because
                    // inside the anonymous callback `this` is the callback itself.
                    synchronized(this@TopDesignCollectedModel) {
                        this@TopDesignCollectedModel.clear()
                        origin.filter { it.adInfo == null }.take(displaySize).also { this@TopDesignCollectedModel.addAll(it) }
                        callback.notifySuccess(this@TopDesignCollectedModel as Model)
                        this@TopDesignCollectedModel.notifyUpdate()
                    }
                }

                override fun failure() {
                    // On failure the list stays empty, so pagingEnabled stays true and a later
                    // paging call tries the origin again.
                    callback.notifyFailure()
                }
            })
        }
    }

    // region key
    private object Key {
        /** 表示対象元Model. */
        const val ORIGIN_KIND = "origin_kind"
    }
    // endregion
}
