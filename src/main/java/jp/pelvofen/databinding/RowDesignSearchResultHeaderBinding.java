/*
 * Holds typed references to the search-result header row from row_design_search_result_header: a
 * text view named btnArea, a divider, a count text, an order spinner, a header linear layout, and
 * the root again as layoutHeader. Inflation always ends in bind. bind looks up the five child
 * views by id in order and throws NullPointerException naming the first one it cannot find.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowDesignSearchResultHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnArea;

  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout layoutHeader;

  @NonNull
  public final TextView txtCount;

  @NonNull
  public final AppCompatSpinner txtOrder;

  @NonNull
  public final LinearLayout viewHeader;

  private RowDesignSearchResultHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnArea, @NonNull View divider, @NonNull RelativeLayout layoutHeader,
      @NonNull TextView txtCount, @NonNull AppCompatSpinner txtOrder,
      @NonNull LinearLayout viewHeader) {
    this.rootView = rootView;
    this.btnArea = btnArea;
    this.divider = divider;
    this.layoutHeader = layoutHeader;
    this.txtCount = txtCount;
    this.txtOrder = txtOrder;
    this.viewHeader = viewHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDesignSearchResultHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDesignSearchResultHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. attachToParent true calls addView on it, so it must
    // not be null then.
    View root = inflater.inflate(R.layout.row_design_search_result_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDesignSearchResultHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_area;
      TextView btnArea = ViewBindings.findChildViewById(rootView, id);
      if (btnArea == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // layoutHeader is taken from the root itself rather than looked up, so it can never be
      // missing and is the same object getRoot returns. A root that is not a RelativeLayout fails
      // this cast with ClassCastException before txt_count is checked.
      RelativeLayout layoutHeader = (RelativeLayout) rootView;

      id = R.id.txt_count;
      TextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txt_order;
      // The lookup result is assigned as an AppCompatSpinner, so a view of another class under
      // txt_order fails with ClassCastException at this line rather than with the missing-view
      // error.
      AppCompatSpinner txtOrder = ViewBindings.findChildViewById(rootView, id);
      if (txtOrder == null) {
        break missingId;
      }

      id = R.id.view_header;
      LinearLayout viewHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewHeader == null) {
        break missingId;
      }

      return new RowDesignSearchResultHeaderBinding((RelativeLayout) rootView, btnArea, divider,
          layoutHeader, txtCount, txtOrder, viewHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
