/*
 * Binds row_share_button: a FrameLayout kept as btnShare and an AppCompatTextView txtShare under a
 * RelativeLayout root. inflate creates the tree, and bind resolves btn_share, then txt_share,
 * building the holder once both exist.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowShareButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a FrameLayout container, so its own children are not exposed through this field;
   * txtShare is bound separately by its own ID.
   */
  @NonNull
  public final FrameLayout btnShare;

  @NonNull
  public final AppCompatTextView txtShare;

  private RowShareButtonBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout btnShare,
      @NonNull AppCompatTextView txtShare) {
    this.rootView = rootView;
    this.btnShare = btnShare;
    this.txtShare = txtShare;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowShareButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowShareButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the row root is returned rather than parent; addView below does any
    // attaching.
    View root = inflater.inflate(R.layout.row_share_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowShareButtonBinding bind(@NonNull View rootView) {
    int id;
    // btn_share is looked up before txt_share, and id records the first one that is absent.
    missingId: {
      id = R.id.btn_share;
      FrameLayout btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.txt_share;
      AppCompatTextView txtShare = ViewBindings.findChildViewById(rootView, id);
      if (txtShare == null) {
        break missingId;
      }

      // The unchecked cast requires a RelativeLayout root.
      return new RowShareButtonBinding((RelativeLayout) rootView, btnShare, txtShare);
    }
    // A missing child is reported as NullPointerException naming its ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
