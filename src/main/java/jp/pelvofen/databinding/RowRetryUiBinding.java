/*
 * Binds the row_retry_ui layout, pairing its RelativeLayout root with an NbButton and a
 * ProgressBar. inflate loads the layout and calls bind. bind finds both children by ID and builds
 * the binding only if both exist.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NbButton;

public final class RowRetryUiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NbButton btnRetry;

  @NonNull
  public final ProgressBar progress;

  /**
   * Only bind constructs this, after both lookups succeed.
   */
  private RowRetryUiBinding(@NonNull RelativeLayout rootView, @NonNull NbButton btnRetry,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRetryUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRetryUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards means a null parent is allowed
    // only while attachToParent is false.
    View root = inflater.inflate(R.layout.row_retry_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRetryUiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btn_retry is searched first. If both views are missing, the exception names btn_retry, not
      // progress.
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

      return new RowRetryUiBinding((RelativeLayout) rootView, btnRetry, progress);
    }
    // id is whichever lookup broke out of the block, turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
