/*
 * Binds the row_narrow_by_prefecture layout. bind looks up a FlexboxLayout, a LinearLayout and a
 * title TextView under the RelativeLayout root. It returns an instance only when all three lookups
 * succeed; otherwise it throws with the name of the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import jp.pelvofen.R;

public final class RowNarrowByPrefectureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Only the flexbox container is bound; views placed inside it are not reachable through this
   * binding.
   */
  @NonNull
  public final FlexboxLayout flexboxPreferences;

  @NonNull
  public final LinearLayout layoutNarrowByPrefecture;

  @NonNull
  public final TextView textTitle;

  private RowNarrowByPrefectureBinding(@NonNull RelativeLayout rootView,
      @NonNull FlexboxLayout flexboxPreferences, @NonNull LinearLayout layoutNarrowByPrefecture,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.flexboxPreferences = flexboxPreferences;
    this.layoutNarrowByPrefecture = layoutNarrowByPrefecture;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNarrowByPrefectureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNarrowByPrefectureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only contributes layout params;
    // attachment happens below when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.row_narrow_by_prefecture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNarrowByPrefectureBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing view.
    int id;
    missingId: {
      // Lookups run flexbox_preferences, layout_narrow_by_prefecture, then text_title, and the
      // first one that fails is the one reported.
      id = R.id.flexbox_preferences;
      FlexboxLayout flexboxPreferences = ViewBindings.findChildViewById(rootView, id);
      if (flexboxPreferences == null) {
        break missingId;
      }

      id = R.id.layout_narrow_by_prefecture;
      LinearLayout layoutNarrowByPrefecture = ViewBindings.findChildViewById(rootView, id);
      if (layoutNarrowByPrefecture == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root must be a RelativeLayout, or this
      // cast throws ClassCastException.
      return new RowNarrowByPrefectureBinding((RelativeLayout) rootView, flexboxPreferences,
          layoutNarrowByPrefecture, textTitle);
    }
    // Resolves the id to its resource name, for example one ending in id/text_title, so the
    // message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
