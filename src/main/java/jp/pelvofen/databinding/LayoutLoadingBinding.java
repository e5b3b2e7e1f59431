/*
 * Gives typed access to the layout_loading layout: a ProgressBar and a TextView under a
 * RelativeLayout root. bind requires both children and returns a binding whose layoutLoading field
 * is the same view as the private root returned by getRoot().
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class LayoutLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, exposed under the layout's own id name; it is not a child view.
   */
  @NonNull
  public final RelativeLayout layoutLoading;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView txtMessage;

  private LayoutLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutLoading, @NonNull ProgressBar loading,
      @NonNull TextView txtMessage) {
    this.rootView = rootView;
    this.layoutLoading = layoutLoading;
    this.loading = loading;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_loading, parent, false);
    // attachToParent true with a null parent fails on this call, so callers that attach must also
    // pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Taken before any lookup and without setting id, since the root always exists. A root that
      // is not a RelativeLayout throws ClassCastException here, not the missing-view exception.
      RelativeLayout layoutLoading = (RelativeLayout) rootView;

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // Reaching this line means the ProgressBar was found. If txt_message is missing, it is
      // reported by its own id because id was just reassigned.
      id = R.id.txt_message;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      return new LayoutLoadingBinding((RelativeLayout) rootView, layoutLoading, loading,
          txtMessage);
    }
    // id can only hold loading or txt_message here, because the root assignment above never sets
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
