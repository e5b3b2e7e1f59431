/*
 * Binds the nearby-salons row: a horizontal list of salon cards from the NearbySalons model,
 * surrounded by progress, empty text, retry, link and disabled-overlay views. Whether the list or
 * the overlay shows depends on location permission, the network provider and cached results. Each
 * bind that shows the list reloads the model, keeping the holder registered with it until the load
 * finishes, and installs a fresh adapter on success. The snapped scroll position is saved to and
 * restored from the parent fragment's safeArguments.
 */
package jp.pelvofen.app.view.salon.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.fragment.salon.search.SalonSearchFragment
import jp.pelvofen.app.model.common.AbstractCallback
import jp.pelvofen.app.model.salon.search.NearbySalons
import jp.pelvofen.app.util.Const
import jp.pelvofen.app.util.NBLocationManager
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.setJustRightSnapHelper
import jp.pelvofen.app.util.setRightDrawable
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.view.common.AnimationDisabledLinearLayoutManager
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.model.salon.search.SimpleSalonCard
import jp.pelvofen.app.view.salon.NearbySalonHolder
import jp.pelvofen.databinding.RowNearBySalonsBinding

class NearbySalonsHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : NBHolder<NearbySalons, RowNearBySalonsBinding, SalonSearchFragment>(RowNearBySalonsBinding.inflate(inflater, viewGroup, false)) {

    /**
     * A getter rather than a stored field, so every bind reads the current location state.
     */
    private val manager get() = NBLocationManager.instance()

    init {
        val holder = this
        with(binding) {
            // These start hidden; the recyclerview binder shows them according to each load
            // result.
            progress.gone()
            txtEmpty.gone()

            // Retry starts hidden. Clicking it resets the model and asks for this item to be
            // rebound, which runs the recyclerview binder again and so reloads.
            register(btnRetry) { binder, model ->
                binder.view.gone()
                binder.view.setOnClickListener {
                    model.reset()
                    holder.notifyItemChanged(model)
                }
            }

            register(recyclerview) { binder, model ->
                // 位置情報が利用可能、またはキャッシュがあり一覧が空でなければ表示する
                binder.setVisible(
                        (manager.permissionGranted && manager.networkProviderEnabled)
                                || (manager.hasCache && model.timelineIsNotEmpty)
                )

                // 以降の処理は表示状態なら続行
                if (binder.state == BinderState.Gone) return@register
                // 以降の処理は改めて配信を受け取る度に実行する
                progress.visible()
                // Result views from the previous load are cleared before a new load starts.
                btnRetry.gone()
                txtEmpty.gone()
                txtLink.gone()
                // The holder stays registered with the model until finish unregisters it.
                holder.register(model)
                model.reload(false, object : AbstractCallback(holder) {
                    override fun success() {
                        // An empty result shows the empty text and retry, and sets no new adapter.
                        if (!model.timelineIsNotEmpty) {
                            txtEmpty.visible()
                            btnRetry.visible()
                            return
                        } else {
                            txtLink.visible()
                            binder.view.apply {
                                // A new adapter is built on each successful load and renders
                                // SimpleSalonCard items with NearbySalonHolder.
                                adapter = AbstractRecyclerAdapter(RecyclerItemHolderGenerator(inflater, holder.parentTraceable).apply {
                                    register(SimpleSalonCard::class.java, NearbySalonHolder.Companion)
                                }, model.getSalons())
                                // This restores the position that the snap helper callback stored
                                // under the same key, so the list returns to the last snapped
                                // card.
                                scrollToPosition(holder.parent.safeArguments.getInt("near_by_salons_current_position"))
                            }
                        }
                    }

                    override fun failure() {
                        // On failure only retry appears; the empty text stays hidden.
                        btnRetry.visible()
                    }

                    // Progress is hidden here so that it clears after success and after failure
                    // alike.
                    override fun finish() {
                        holder.unregister(model)
                        progress.gone()
                    }
                })
            }.initializer { binder ->
                binder.view.layoutManager = AnimationDisabledLinearLayoutManager(holder.context, RecyclerView.HORIZONTAL, false)
                // Each snap writes the new position into the parent's arguments, and the success
                // branch reads it back.
                binder.view.setJustRightSnapHelper {
                    holder.parent.safeArguments.putInt("near_by_salons_current_position", it) // 位置を保持させる
                }
            }

            // The two conditions negate the two halves of the list's visibility rule, so whenever
            // both are true the list itself is hidden.
            register(viewDisabled) { binder, model ->
                binder.setVisible(
                        conditions = *booleanArrayOf(
                                !manager.hasCache || !model.timelineIsNotEmpty,
                                !manager.permissionGranted || !manager.networkProviderEnabled
                        )
                )
            }.initializer { binder ->
                binder.state = BinderState.Gone
            }

            // Opens the search screen with the model's conditions.
            register(txtLink) { binder, model ->
                binder.view.setOnClickListener {
                    holder.parent.homeFragment.replaceForSearch(model.conditions)
                }
            }.initializer { binder ->
                binder.view.setRightDrawable(R.drawable.ic_arrow_right, 12, colorRes = R.color.link_middle)
                // The link stays hidden until a load returns a non-empty list.
                binder.view.gone()
            }

            register(btnPermission) { binder, model ->
                binder.view.setOnClickListener {
                    // Builds a scheme URI ending in nail-salon/search#geo and hands it to the home
                    // activity.
                    HomeActivity.postScheme(holder.parent.homeActivity, Const.pelvofenScheme + "" + "://" + "nail-salon/search#geo")
                }
            }
        }
    }

    companion object : HolderFactory<NearbySalonsHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = NearbySalonsHolder(viewGroup, inflater)
    }
}
