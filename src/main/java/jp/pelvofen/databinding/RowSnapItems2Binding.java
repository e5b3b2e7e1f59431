/*
 * Binds the row_snap_items2 layout, a RelativeLayout root holding a retry button, a progress bar
 * and a RecyclerView. Both inflate overloads inflate the row and hand it to bind. bind resolves
 * btn_retry, progress and recyclerview in that order. The first ID not found ends the lookup with
 * a NullPointerException naming it. A returned holder therefore always has all three views.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NbButton;

public final class RowSnapItems2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NbButton btnRetry;

  @NonNull
  public final ProgressBar progress;

  /**
   * This RecyclerView is found by ID only. Its adapter and layout manager are not set here.
   */
  @NonNull
  public final RecyclerView recyclerview;

  private RowSnapItems2Binding(@NonNull RelativeLayout rootView, @NonNull NbButton btnRetry,
      @NonNull ProgressBar progress, @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.progress = progress;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSnapItems2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSnapItems2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the RelativeLayout root, which bind expects. The
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.row_snap_items2, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, so parent must be non-null in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSnapItems2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.btn_retry;
      // NbButton is the type required under btn_retry. A view of another type under that ID throws
      // a ClassCastException here instead of returning null.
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
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // All three children were found; the root must be a RelativeLayout for this cast to succeed.
      return new RowSnapItems2Binding((RelativeLayout) rootView, btnRetry, progress, recyclerview);
    }
    // id holds the ID of the lookup that returned null. For example, a layout lacking only
    // recyclerview produces a message naming recyclerview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
