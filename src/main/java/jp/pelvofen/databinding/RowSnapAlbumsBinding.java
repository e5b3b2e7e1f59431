/*
 * Binds row_snap_albums, a RelativeLayout row with a title, divider, RecyclerView, progress bar
 * and retry button. The inflate overloads create the view and pass it to bind, which checks the
 * five children in a fixed order and throws at the first absent one. The finished binding exposes
 * each child as a final field for the code that fills the row.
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

public final class RowSnapAlbumsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NbButton btnRetry;

  @NonNull
  public final View divider;

  /**
   * Progress indicator and retry button sit in the same row as the list, so all three are
   * reachable from one binding.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView txtTitle;

  private RowSnapAlbumsBinding(@NonNull RelativeLayout rootView, @NonNull NbButton btnRetry,
      @NonNull View divider, @NonNull ProgressBar progress, @NonNull RecyclerView recyclerview,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.divider = divider;
    this.progress = progress;
    this.recyclerview = recyclerview;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSnapAlbumsBinding inflate(@NonNull LayoutInflater inflater) {
    // The row comes back unattached, without layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSnapAlbumsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done separately so bind receives
    // the row root, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.row_snap_albums, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSnapAlbumsBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so a missing recyclerview breaks out with id equal to
    // R.id.recyclerview and txt_title is not checked.
    missingId: {
      id = R.id.btn_retry;
      NbButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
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

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or the cast throws ClassCastException.
      return new RowSnapAlbumsBinding((RelativeLayout) rootView, btnRetry, divider, progress,
          recyclerview, txtTitle);
    }
    // The thrown message names the missing view by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
