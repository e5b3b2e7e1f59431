/*
 * Wraps the album-list dialog layout so that callers get typed references to its views instead of
 * looking each one up by ID. Both inflate methods build the view tree and end in bind. Callers can
 * also pass an already inflated root straight to bind. bind looks up each required child in a
 * fixed order and throws on the first one it cannot find. Otherwise it builds an instance whose
 * fields are final. The included empty-state view is wrapped in its own EmptyStateBinding, so its
 * children are reached through includeEmptyState.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.MySwipeRefresh;

public final class DialogMyAlbumListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnCreate;

  /**
   * Holds a nested binding rather than a View: bind finds the include's root by ID and passes it
   * to EmptyStateBinding.bind.
   */
  @NonNull
  public final EmptyStateBinding includeEmptyState;

  @NonNull
  public final FrameLayout layoutEmptyView;

  @NonNull
  public final LinearLayout layoutHeader;

  /**
   * Not a separate child: bind casts rootView itself into this field, so it is the same object
   * that getRoot() returns.
   */
  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final MySwipeRefresh swipeRefresh;

  @NonNull
  public final RelativeLayout viewAnimationTarget;

  private DialogMyAlbumListBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnCreate,
      @NonNull EmptyStateBinding includeEmptyState, @NonNull FrameLayout layoutEmptyView,
      @NonNull LinearLayout layoutHeader, @NonNull RelativeLayout layoutParent,
      @NonNull RecyclerView mainList, @NonNull MySwipeRefresh swipeRefresh,
      @NonNull RelativeLayout viewAnimationTarget) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.includeEmptyState = includeEmptyState;
    this.layoutEmptyView = layoutEmptyView;
    this.layoutHeader = layoutHeader;
    this.layoutParent = layoutParent;
    this.mainList = mainList;
    this.swipeRefresh = swipeRefresh;
    this.viewAnimationTarget = viewAnimationTarget;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMyAlbumListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is attached nowhere,
    // so the caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMyAlbumListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent is still passed so that the root's
    // layout params are built for it. Attaching happens only through the addView below, so the
    // root is added at most once.
    View root = inflater.inflate(R.layout.dialog_my_album_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMyAlbumListBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a failed lookup, it still holds the ID
    // that was not found; the code after the block turns that ID into the error message.
    int id;
    // A failed lookup breaks out of this block instead of returning. The block's last statement
    // returns, so the code after the block runs only when a view is missing.
    missingId: {
      id = R.id.btn_create;
      TextView btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.include_empty_state;
      View includeEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (includeEmptyState == null) {
        break missingId;
      }
      // The nested bind runs as soon as the include is found, so a view missing inside the
      // included layout raises its own exception before the later IDs here are checked.
      EmptyStateBinding binding_includeEmptyState = EmptyStateBinding.bind(includeEmptyState);

      id = R.id.layout_empty_view;
      FrameLayout layoutEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyView == null) {
        break missingId;
      }

      id = R.id.layout_header;
      LinearLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      // No lookup for this one: rootView is cast directly, so a root that is not a RelativeLayout
      // fails with ClassCastException rather than the missing-view exception.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

      id = R.id.main_list;
      RecyclerView mainList = ViewBindings.findChildViewById(rootView, id);
      if (mainList == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      MySwipeRefresh swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.view_animation_target;
      RelativeLayout viewAnimationTarget = ViewBindings.findChildViewById(rootView, id);
      if (viewAnimationTarget == null) {
        break missingId;
      }

      return new DialogMyAlbumListBinding((RelativeLayout) rootView, btnCreate,
          binding_includeEmptyState, layoutEmptyView, layoutHeader, layoutParent, mainList,
          swipeRefresh, viewAnimationTarget);
    }
    // Example: if main_list is absent, id still holds R.id.main_list, and getResourceName returns
    // a name ending in id/main_list, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
