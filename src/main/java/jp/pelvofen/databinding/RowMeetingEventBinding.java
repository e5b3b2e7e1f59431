/*
 * Wraps the row_meeting_event layout in a binding that holds its RelativeLayout root, an image,
 * two text views, a data container and the binding of an included loading layout. inflate creates
 * the tree and passes the root to bind. bind finds each required child by id in a fixed order and
 * either builds the binding or throws, naming the first id it could not find.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBImageDraweeView;

public final class RowMeetingEventBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NBImageDraweeView img;

  /**
   * This holds the binding of the included loading layout rather than a plain view, so that
   * layout's children are reached through it.
   */
  @NonNull
  public final LayoutLoadingBinding includeLayoutLoading;

  @NonNull
  public final LinearLayoutCompat layoutData;

  @NonNull
  public final AppCompatTextView txtState;

  @NonNull
  public final AppCompatTextView txtTitle;

  private RowMeetingEventBinding(@NonNull RelativeLayout rootView,
      @NonNull NBImageDraweeView img, @NonNull LayoutLoadingBinding includeLayoutLoading,
      @NonNull LinearLayoutCompat layoutData, @NonNull AppCompatTextView txtState,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.img = img;
    this.includeLayoutLoading = includeLayoutLoading;
    this.layoutData = layoutData;
    this.txtState = txtState;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMeetingEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMeetingEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_meeting_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMeetingEventBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this labeled block leaves id
    // holding the absent one. For example, if img and the include are present but layout_data is
    // missing, id is R.id.layout_data when control reaches the message below.
    missingId: {
      id = R.id.img;
      NBImageDraweeView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.include_layout_loading;
      View includeLayoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutLoading == null) {
        break missingId;
      }
      // The include's root is bound with its own binding class at once, before the remaining
      // lookups run.
      LayoutLoadingBinding binding_includeLayoutLoading = LayoutLoadingBinding.bind(includeLayoutLoading);

      id = R.id.layout_data;
      LinearLayoutCompat layoutData = ViewBindings.findChildViewById(rootView, id);
      if (layoutData == null) {
        break missingId;
      }

      id = R.id.txt_state;
      AppCompatTextView txtState = ViewBindings.findChildViewById(rootView, id);
      if (txtState == null) {
        break missingId;
      }

      id = R.id.txt_title;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast requires the layout's root to be a
      // RelativeLayout.
      return new RowMeetingEventBinding((RelativeLayout) rootView, img,
          binding_includeLayoutLoading, layoutData, txtState, txtTitle);
    }
    // getResourceName turns the int id into its readable package:id/name form, such as one ending
    // in id/layout_data, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
