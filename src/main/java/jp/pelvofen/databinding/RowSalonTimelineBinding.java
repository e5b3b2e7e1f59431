/*
 * Binds the row_salon_timeline layout: a CardView root with an included salon holder section and a
 * RecyclerView. bind finds the included view and binds it through RowSalonHolderBinding, so the
 * holder's own fields are reached through includeRowSalonHolder, then finds the list and builds
 * the binding.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowSalonTimelineBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RowSalonHolderBinding includeRowSalonHolder;

  @NonNull
  public final RecyclerView recyclerview;

  private RowSalonTimelineBinding(@NonNull CardView rootView,
      @NonNull RowSalonHolderBinding includeRowSalonHolder,
      @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.includeRowSalonHolder = includeRowSalonHolder;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSalonTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSalonTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_salon_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSalonTimelineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include_row_salon_holder;
      // The include is found as a plain View because its typed fields come from the nested binding
      // built next.
      View includeRowSalonHolder = ViewBindings.findChildViewById(rootView, id);
      if (includeRowSalonHolder == null) {
        break missingId;
      }
      // This nested bind runs before the recyclerview lookup, so anything it throws surfaces
      // before a missing list is reported.
      RowSalonHolderBinding binding_includeRowSalonHolder = RowSalonHolderBinding.bind(includeRowSalonHolder);

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // The root must be a CardView; the nested binding is stored, not the raw included view.
      return new RowSalonTimelineBinding((CardView) rootView, binding_includeRowSalonHolder,
          recyclerview);
    }
    // Example: without the recyclerview, id holds R.id.recyclerview and the message ends in
    // id/recyclerview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
