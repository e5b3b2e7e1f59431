/*
 * Binds the row_debug_url_select layout, whose root is a FrameLayout wrapping a LinearLayout
 * background and three TextViews. bind resolves layout_background, txt_api_url, txt_desc and
 * txt_server in that order and stores them as final fields, and each inflate overload ends in bind
 * so every instance holds all four views.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowDebugUrlSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutBackground;

  @NonNull
  public final TextView txtApiUrl;

  @NonNull
  public final TextView txtDesc;

  @NonNull
  public final TextView txtServer;

  private RowDebugUrlSelectBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout layoutBackground, @NonNull TextView txtApiUrl,
      @NonNull TextView txtDesc, @NonNull TextView txtServer) {
    this.rootView = rootView;
    this.layoutBackground = layoutBackground;
    this.txtApiUrl = txtApiUrl;
    this.txtDesc = txtDesc;
    this.txtServer = txtServer;
  }

  /**
   * Returns the root typed as FrameLayout, unlike the RelativeLayout roots of the other rows.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDebugUrlSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDebugUrlSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is built detached so the returned view is its FrameLayout root, then added to parent
    // only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.row_debug_url_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDebugUrlSelectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.layout_background;
      LinearLayout layoutBackground = ViewBindings.findChildViewById(rootView, id);
      if (layoutBackground == null) {
        break missingId;
      }

      // Once layout_background is found, id moves on; for example, a missing txt_api_url breaks
      // with id set to it, leaving txt_desc and txt_server unsearched.
      id = R.id.txt_api_url;
      TextView txtApiUrl = ViewBindings.findChildViewById(rootView, id);
      if (txtApiUrl == null) {
        break missingId;
      }

      id = R.id.txt_desc;
      TextView txtDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtDesc == null) {
        break missingId;
      }

      id = R.id.txt_server;
      TextView txtServer = ViewBindings.findChildViewById(rootView, id);
      if (txtServer == null) {
        break missingId;
      }

      // Casting to FrameLayout throws ClassCastException for any other root type.
      return new RowDebugUrlSelectBinding((FrameLayout) rootView, layoutBackground, txtApiUrl,
          txtDesc, txtServer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
