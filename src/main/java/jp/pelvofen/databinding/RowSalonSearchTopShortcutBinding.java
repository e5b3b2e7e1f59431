/*
 * Binds the row_salon_search_top_shortcut layout, exposing its bookmarked and history shortcut
 * containers. inflate creates the view tree and passes its root to bind, which looks up both
 * children and fails fast if either is absent.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowSalonSearchTopShortcutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayoutCompat btnBookmarked;

  @NonNull
  public final LinearLayoutCompat btnHistory;

  private RowSalonSearchTopShortcutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayoutCompat btnBookmarked, @NonNull LinearLayoutCompat btnHistory) {
    this.rootView = rootView;
    this.btnBookmarked = btnBookmarked;
    this.btnHistory = btnHistory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSalonSearchTopShortcutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSalonSearchTopShortcutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout parameters
    // while returning the root itself; addView then attaches it when asked.
    View root = inflater.inflate(R.layout.row_salon_search_top_shortcut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSalonSearchTopShortcutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so breaking out of this block leaves the id of the
    // first missing view for the error message.
    missingId: {
      id = R.id.btn_bookmarked;
      LinearLayoutCompat btnBookmarked = ViewBindings.findChildViewById(rootView, id);
      if (btnBookmarked == null) {
        break missingId;
      }

      id = R.id.btn_history;
      LinearLayoutCompat btnHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnHistory == null) {
        break missingId;
      }

      return new RowSalonSearchTopShortcutBinding((RelativeLayout) rootView, btnBookmarked,
          btnHistory);
    }
    // getResourceName turns the int id into a readable name; for example, a missing history button
    // yields a message ending in id/btn_history.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
