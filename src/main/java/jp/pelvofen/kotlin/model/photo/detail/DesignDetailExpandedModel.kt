/*
 * Builds the rows shown when a Photo in a design detail list is expanded. addExpandedItems pushes
 * view binders into the adder in a fixed order: masked-user notice, images, owner, salons, owner
 * comment, likers and the poster's analysis. After those come either a "more" action or the full
 * menu, tag and comment sections, then pickup albums and two recommendation timelines. State comes
 * from originModel (detailInfoDisplayed, designAnalysisModel, assembleModel) and from singletons
 * for session, prefs, tag categories, album dictionary and timeline cache. Subclasses supply
 * parent, which the click handlers use to open the comment screen.
 */
package jp.pelvofen.kotlin.model.photo.detail

import jp.pelvofen.R
import jp.pelvofen.adapter.core.ExpandedItemAdder
import jp.pelvofen.kotlin.fragment.design.DesignCommentFragment
import jp.pelvofen.kotlin.fragment.design.DesignDetailFragment
import jp.pelvofen.kotlin.model.DividerDisabledSection
import jp.pelvofen.kotlin.model.album.DesignAlbumsDictionary
import jp.pelvofen.kotlin.model.album.ExpandedPickupDesignAlbums
import jp.pelvofen.kotlin.model.album.PickupDesignAlbums
import jp.pelvofen.kotlin.model.common.ExpandedListModel
import jp.pelvofen.kotlin.model.common.Underline
import jp.pelvofen.kotlin.model.photo.NeighboringTimelineModel
import jp.pelvofen.kotlin.model.photo.Photo
import jp.pelvofen.kotlin.model.photo.UserPostedDesignTimelineModel
import jp.pelvofen.kotlin.model.salon.Tax
import jp.pelvofen.kotlin.model.session.PelvofenSession
import jp.pelvofen.kotlin.util.HandlerToAudible
import jp.pelvofen.kotlin.util.NBPrefs
import jp.pelvofen.kotlin.util.PhotoTagManager
import jp.pelvofen.kotlin.util.cache.DesignTimelineCache
import jp.pelvofen.kotlin.view.adapter.binder.Divider
import jp.pelvofen.kotlin.view.binder.MaskedUser
import jp.pelvofen.kotlin.view.binder.MoreAction
import jp.pelvofen.kotlin.view.binder.SectionWithAction
import jp.pelvofen.kotlin.view.binder.photo.detail.DesignColorTag
import jp.pelvofen.kotlin.view.binder.photo.detail.DesignDetailPrice
import jp.pelvofen.kotlin.view.binder.photo.detail.DesignTag
import jp.pelvofen.kotlin.view.binder.photo.detail.DesignTimelineProgressItem
import jp.pelvofen.kotlin.view.binder.photo.detail.ImageItems
import jp.pelvofen.kotlin.view.binder.photo.detail.LikedUsers
import jp.pelvofen.kotlin.view.binder.photo.detail.OtherComment
import jp.pelvofen.kotlin.view.binder.photo.detail.OwnerComment
import jp.pelvofen.kotlin.view.binder.photo.detail.OwnerItem
import jp.pelvofen.kotlin.view.binder.photo.detail.SalonMenuHeader
import jp.pelvofen.kotlin.view.binder.photo.detail.SalonMenuItem
import jp.pelvofen.kotlin.view.binder.photo.detail.SendComment
import jp.pelvofen.kotlin.view.binder.photo.detail.UserFooter
import jp.pelvofen.kotlin.view.binder.salon.SmallSalon

abstract class DesignDetailExpandedModel (
    val originModel: DesignDetailModel,
    handler: HandlerToAudible
) : ExpandedListModel<Any, Photo>(originModel, handler) {

    /**
     * Every row is added inside the PelvofenSession.instance callback, so the rows are emitted
     * only when that callback runs.
     */
    override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: Photo) {
        PelvofenSession.instance { session ->

            val isLoggedUser = originItem.user.id == NBPrefs.instance().loggedUserId
            // The masked-user notice is only prepended; the image, owner and later rows are still
            // added after it.
            if (session.designTimelineMaskedUserIds.contains(originItem.user.id)) {
                adder.add(MaskedUser())
            }
            adder.add(ImageItems(originItem))
            adder.add(OwnerItem(originItem.user))

            originItem.salons.forEachIndexed { index, salon ->
                adder.add(SmallSalon(salon))
                // Spaces go only between salons: with three salons a space follows index 0 and 1
                // but not the last.
                if (index < originItem.salons.size - 1) {
                    adder.add(Underline.space(4))
                }
            }

            adder.add(OwnerComment(originItem))

            // Likers row is skipped when likeCount is zero or negative.
            if (originItem.likeCount > 0) {
                adder.add(LikedUsers(originItem))
            }

            if (isLoggedUser) {
                // The analysis model is refreshed only when it holds a different photo id, so
                // re-expanding the same photo reuses its data; the model object itself is added as
                // a row.
                if (originModel.designAnalysisModel.photoId != originItem.id)
                    originModel.designAnalysisModel.refresh(originItem.id)
                adder.add(originModel.designAnalysisModel)
                adder.add(Underline())
            }

            // 投稿者以外の場合
            if (!originModel.detailInfoDisplayed && !isLoggedUser) {
                // Passes true as the second argument to DesignCommentFragment.arguments, unlike
                // the comments-header action further down.
                adder.add(SendComment {
                    parent.replaceFragment(
                        DesignCommentFragment::class.java,
                        DesignCommentFragment.arguments(
                            parent.designDetailArguments(originItem.id),
                            true
                        )
                    )
                })
            }

            // For the poster this block always runs; for others only when the photo has menus,
            // tags or comments. While detailInfoDisplayed is false only a MoreAction that calls
            // openDetailInfo is added.
            if (isLoggedUser || originItem.menus.isNotEmpty() || originItem.tags.isNotEmpty() || originItem.comments.isNotEmpty()) {
                if (!originModel.detailInfoDisplayed) {
                    adder.add(MoreAction("詳細情報を見る") {
                        originModel.openDetailInfo()
                    })
                } else {
                    // メニュー
                    // 投稿に含まれるメニューで、何らかのサロンのページに紐づいていて、メニューが無効化されていないもの
                    val salonsWithMenus = originItem.salons.filter { salon ->
                        originItem.menus.any { menu ->
                            menu.salonId == salon.id && !menu.disable
                        }
                    }

                    // salonsWithMenus keeps the order of originItem.salons and keeps a salon only
                    // if an enabled menu carries its id. Example: salon A with only a disabled
                    // menu and salon B with an enabled one gives just B.
                    if (salonsWithMenus.isNotEmpty()) {
                        adder.add(Divider(24, R.color.light))
                        adder.add(DividerDisabledSection("このデザインができるメニュー"))

                        // With no stored tax rate the section header and divider are still added
                        // but no salon menus are listed.
                        NBPrefs.instance().taxRate?.let { taxRate ->
                            salonsWithMenus.forEach { salon ->
                                adder.add(SalonMenuHeader(SmallSalon(salon)))

                                val salonMenus = originItem.menus.filter { menu ->
                                    menu.salonId == salon.id && !menu.disable
                                }

                                // The last flag is set per salon: two menus give false, then true.
                                salonMenus.forEachIndexed { index, menu ->
                                    adder.add(
                                        SalonMenuItem(
                                            menu,
                                            Tax(salon.tax, taxRate),
                                            salon.booking,
                                            originItem,
                                            index == salonMenus.size - 1
                                        )
                                    )
                                }
                            }
                        }
                    }

                    // The details section appears when there are tags or the price is above zero.
                    if (originItem.tags.isNotEmpty() || originItem.price > 0) {
                        adder.add(Divider(24, R.color.light))
                        adder.add(DividerDisabledSection("デザインの詳細情報"))

                        val manager = PhotoTagManager.instance()
                        // Items are gathered into a list first so underlines can go only between
                        // them; tag codes whose category is unknown are dropped.
                        ArrayList<Any>().apply {
                            originItem.tags.forEach { (code, tagIds) ->
                                manager.category(code)?.let { category ->
                                    this += if (category.tagCategory == "color")
                                        // Categories whose tagCategory equals "color" use the
                                        // color binder; all others use DesignTag.
                                        DesignColorTag(category, tagIds)
                                    else
                                        DesignTag(category, tagIds)
                                }
                            }

                            // The price row always comes after every tag row.
                            if (originItem.price > 0) {
                                this += DesignDetailPrice(originItem.price)
                            }
                        }.apply {
                            forEachIndexed { index, item ->
                                adder.add(item)
                                if (index < size - 1) {
                                    adder.add(Underline())
                                }
                            }
                        }
                        // This closing divider is added only when the details section was shown.
                        adder.add(Divider(24, R.color.light))
                    }

                    if (originItem.comments.isNotEmpty()) {
                        // すべてのコメントを表示
                        adder.add(SectionWithAction("コメント(${originItem.comments.size})") {
                            parent.replaceFragment(
                                DesignCommentFragment::class.java,
                                parent.designDetailArguments(originItem.id)
                            )
                        })

                        originItem.comments.take(3).forEach {
                            adder.add(OtherComment(it))
                        }
                    } else {
                        // With no comments, a header without an action is still shown.
                        adder.add(DividerDisabledSection("コメント"))
                    }

                    // In expanded mode the send-comment row is added for every viewer, the poster
                    // included, after the comments.
                    adder.add(SendComment {
                        parent.replaceFragment(
                            DesignCommentFragment::class.java,
                            DesignCommentFragment.arguments(
                                parent.designDetailArguments(originItem.id),
                                true
                            )
                        )
                    })
                }
            }

            // ピックアップアルバム
            var expandedPickupDesignAlbums =
                DesignAlbumsDictionary.instance().get(
                    ExpandedPickupDesignAlbums.dictionaryKey(
                        originItem.user.id,
                        originItem.id
                    )
            ) as? PickupDesignAlbums

            // A miss, or an entry of another type under the key (the as? cast yields null),
            // creates a new PickupDesignAlbums for this user and photo. The new object is stored
            // in the dictionary, so later expansions can find it.
            if (expandedPickupDesignAlbums == null) {
                PickupDesignAlbums(originItem.user.id, originItem.id).let {
                    DesignAlbumsDictionary.instance().put(it)
                    expandedPickupDesignAlbums = it
                }
            }

            // The album row is added only when the albums report data.
            if (!expandedPickupDesignAlbums!!.emptyData) {
                adder.add(Divider(16, R.color.dark))
                adder.add(ExpandedPickupDesignAlbums(expandedPickupDesignAlbums!!))
            }

            // 他のデザイン
            originModel.assembleModel.apply {
                // Exactly two items are registered, in order: index 0 is the neighboring-designs
                // timeline and index 1 the poster's own designs, each fetched from the cache by
                // bundle. The second bundle's key is the user timeline id plus "." plus the photo
                // id: if id returns "x" and the photo id is 42, the key is "x.42".
                register(
                    arrayOf(
                        AssembleItem(
                            DesignTimelineCache.instance().get(
                                NeighboringTimelineModel.bundle(originItem.id)
                            ),
                            "このデザインもおすすめ"
                        ),
                        AssembleItem(
                            DesignTimelineCache.instance().get (
                                UserPostedDesignTimelineModel.bundle(
                                    originItem.user.id,
                                    String.format("%s.${originItem.id}", UserPostedDesignTimelineModel.id(originItem.user.id))
                                )
                            ),
                            "${originItem.user.name}さんのデザイン"
                        )
                    )
                )
                // All items held by assembleModel after registration are appended as rows.
                for (item in items)
                    adder.add(item)
            }

            // Relies on the two items registered above; the !! throws if either index is empty.
            val item0 = originModel.assembleModel.getItem(0)!!
            val item1 = originModel.assembleModel.getItem(1)!!

            // The progress row shows while either timeline still has pages. The footer appears
            // only when both have ended, so exactly one of the two is added.
            if (!item0.pageEnd || !item1.pageEnd)
                adder.add(DesignTimelineProgressItem(originModel.assembleModel))

            if (item0.pageEnd && item1.pageEnd) {
                adder.add(UserFooter(originItem.user))
                adder.add(Divider(16, R.color.dark))
            }
        }
    }

    /**
     * Read only inside click handlers, when a comment action is tapped, not while the rows are
     * built.
     */
    abstract val parent: DesignDetailFragment<*>
}
