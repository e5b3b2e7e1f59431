/*
 * Binds the row_trend_words layout, a RelativeLayout root, to an object holding a RecyclerView and
 * two text views. Inflating goes through the three-argument inflate, which hands the row root to
 * bind, where the children are looked up by ID in order. Only after all three are found is the
 * private constructor called; otherwise a NullPointerException names the first missing ID.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowTrendWordsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtTitle;

  private RowTrendWordsBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView txtDate, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.txtDate = txtDate;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTrendWordsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the row stays unattached and its root layout_* attributes are not applied as
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTrendWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the row root while parent, when given, still
    // supplies layout params; addView below needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.row_trend_words, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTrendWordsBinding bind(@NonNull View rootView) {
    int id;
    // On any break, id still holds the ID of the lookup that failed, since each lookup sets it
    // before searching.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.txt_date;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Casting to RelativeLayout matches the declared root type returned by getRoot.
      return new RowTrendWordsBinding((RelativeLayout) rootView, recyclerView, txtDate, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If recycler_view is present but txt_date is missing, the break leaves id as R.id.txt_date
    // and the message names it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
