/*
 * Wraps the bottom_sheet_ranking layout, a LinearLayoutCompat root holding a divider, a flexbox
 * container, a title text and a knob view. The two inflate overloads build the tree and defer to
 * bind. bind looks up those four children by id in order and creates the binding through the
 * private constructor only after all of them are found. A missing child leads to a
 * NullPointerException naming its resource.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import jp.pelvofen.R;

public final class BottomSheetRankingBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Typed as plain View, so any view class with this id in the layout is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final FlexboxLayout flexbox;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final View viewKnob;

  private BottomSheetRankingBinding(@NonNull LinearLayoutCompat rootView, @NonNull View divider,
      @NonNull FlexboxLayout flexbox, @NonNull TextView txtTitle, @NonNull View viewKnob) {
    this.rootView = rootView;
    this.divider = divider;
    this.flexbox = flexbox;
    this.txtTitle = txtTitle;
    this.viewKnob = viewKnob;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameter resolution. Attachment, if requested, is done
    // by addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.bottom_sheet_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetRankingBinding bind(@NonNull View rootView) {
    // Each lookup first records its id, so after a failed lookup breaks out, id names the view
    // that was not found.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.flexbox;
      FlexboxLayout flexbox = ViewBindings.findChildViewById(rootView, id);
      if (flexbox == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.view_knob;
      View viewKnob = ViewBindings.findChildViewById(rootView, id);
      if (viewKnob == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a LinearLayoutCompat, matching the
      // type getRoot returns.
      return new BottomSheetRankingBinding((LinearLayoutCompat) rootView, divider, flexbox,
          txtTitle, viewKnob);
    }
    // The message holds the full package:type/entry name, e.g. ending in id/flexbox when the
    // divider was found but the flexbox was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
