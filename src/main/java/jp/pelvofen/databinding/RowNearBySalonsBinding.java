/*
 * Binds the row_near_by_salons layout. Under the RelativeLayout root it holds two NbButtons, a
 * ProgressBar, a RecyclerView, three TextViews and a RelativeLayout. inflate expands the layout
 * and passes the root to bind, which looks up the eight ids in a fixed order. bind either builds
 * an instance holding all of them or throws with the name of the first missing id. The binding
 * only holds references; it sets no visibility, text or listeners on these views.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NbButton;

public final class RowNearBySalonsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NbButton btnPermission;

  @NonNull
  public final NbButton btnRetry;

  @NonNull
  public final ProgressBar progress;

  /**
   * Only the RecyclerView itself is bound; its adapter and item views are not set up by this
   * binding.
   */
  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView txtDisabledMessage;

  @NonNull
  public final TextView txtEmpty;

  @NonNull
  public final TextView txtLink;

  /**
   * viewDisabled and txtDisabledMessage are found by separate lookups, and the binding does not
   * relate one to the other.
   */
  @NonNull
  public final RelativeLayout viewDisabled;

  private RowNearBySalonsBinding(@NonNull RelativeLayout rootView,
      @NonNull NbButton btnPermission, @NonNull NbButton btnRetry, @NonNull ProgressBar progress,
      @NonNull RecyclerView recyclerview, @NonNull TextView txtDisabledMessage,
      @NonNull TextView txtEmpty, @NonNull TextView txtLink,
      @NonNull RelativeLayout viewDisabled) {
    this.rootView = rootView;
    this.btnPermission = btnPermission;
    this.btnRetry = btnRetry;
    this.progress = progress;
    this.recyclerview = recyclerview;
    this.txtDisabledMessage = txtDisabledMessage;
    this.txtEmpty = txtEmpty;
    this.txtLink = txtLink;
    this.viewDisabled = viewDisabled;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNearBySalonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNearBySalonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only provides layout params, and attaching below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.row_near_by_salons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNearBySalonsBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing view.
    int id;
    missingId: {
      // Lookups run btn_permission, btn_retry, progress, recyclerview, txt_disabled_message,
      // txt_empty, txt_link, view_disabled; if progress and txt_link are both missing, progress is
      // the one reported.
      id = R.id.btn_permission;
      NbButton btnPermission = ViewBindings.findChildViewById(rootView, id);
      if (btnPermission == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      NbButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      // Each typed lookup is cast on assignment, so an id that names a different view class fails
      // with ClassCastException here rather than with the missing-view message.
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.txt_disabled_message;
      TextView txtDisabledMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtDisabledMessage == null) {
        break missingId;
      }

      id = R.id.txt_empty;
      TextView txtEmpty = ViewBindings.findChildViewById(rootView, id);
      if (txtEmpty == null) {
        break missingId;
      }

      id = R.id.txt_link;
      TextView txtLink = ViewBindings.findChildViewById(rootView, id);
      if (txtLink == null) {
        break missingId;
      }

      id = R.id.view_disabled;
      RelativeLayout viewDisabled = ViewBindings.findChildViewById(rootView, id);
      if (viewDisabled == null) {
        break missingId;
      }

      // All eight lookups succeeded by this point; the cast needs a RelativeLayout root.
      return new RowNearBySalonsBinding((RelativeLayout) rootView, btnPermission, btnRetry,
          progress, recyclerview, txtDisabledMessage, txtEmpty, txtLink, viewDisabled);
    }
    // Resolves the id to its resource name, for example one ending in id/view_disabled, so the
    // message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
