/*
 * Binds the row_nb_store_link layout, which exposes one LinearLayoutCompat, btnLink, under a
 * RelativeLayout root. inflate expands the layout and hands the root to bind. bind throws a
 * NullPointerException naming btn_link if that view is absent.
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

public final class RowNbStoreLinkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as LinearLayoutCompat; if btn_link is some other view class, the typed lookup in bind
   * fails with ClassCastException rather than the missing-view message.
   */
  @NonNull
  public final LinearLayoutCompat btnLink;

  private RowNbStoreLinkBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayoutCompat btnLink) {
    this.rootView = rootView;
    this.btnLink = btnLink;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNbStoreLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNbStoreLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only supplies layout params, and attaching below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.row_nb_store_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNbStoreLinkBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_link;
      LinearLayoutCompat btnLink = ViewBindings.findChildViewById(rootView, id);
      if (btnLink == null) {
        break missingId;
      }

      // There is only one lookup, so reaching here means btn_link was found; the root must still
      // be a RelativeLayout for the cast to succeed.
      return new RowNbStoreLinkBinding((RelativeLayout) rootView, btnLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
