/*
 * Binds row_section_search_history: a TextView kept as btnClear and a section TextView under a
 * RelativeLayout root. bind resolves btn_clear, then txt_section. inflate only creates the tree,
 * optionally attaches it, and passes it to bind.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowSectionSearchHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as TextView here, while the search input row binds the same btn_clear ID as an
   * ImageView; each class casts to its own layout's type.
   */
  @NonNull
  public final TextView btnClear;

  @NonNull
  public final TextView txtSection;

  private RowSectionSearchHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnClear, @NonNull TextView txtSection) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.txtSection = txtSection;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSectionSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSectionSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the inflater returns the row root; the attachToParent branch
    // adds it to parent.
    View root = inflater.inflate(R.layout.row_section_search_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSectionSearchHistoryBinding bind(@NonNull View rootView) {
    int id;
    // btn_clear is checked first, so when both children are absent the message names btn_clear.
    missingId: {
      id = R.id.btn_clear;
      TextView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.txt_section;
      TextView txtSection = ViewBindings.findChildViewById(rootView, id);
      if (txtSection == null) {
        break missingId;
      }

      // Requires a RelativeLayout root; another root type fails this cast with ClassCastException.
      return new RowSectionSearchHistoryBinding((RelativeLayout) rootView, btnClear, txtSection);
    }
    // The resource name, not the raw integer ID, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
