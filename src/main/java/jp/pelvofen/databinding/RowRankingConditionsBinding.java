/*
 * Binds the row_ranking_conditions layout, a RelativeLayout holding four NbButton views and a
 * LinearLayoutCompat header, to final typed fields. inflate creates the tree and forwards its root
 * to bind. bind checks each of the five ids in turn and throws with the first missing one's name
 * rather than returning a partly filled binding.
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
import jp.pelvofen.app.view.common.NbButton;

public final class RowRankingConditionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NbButton btnCategory;

  @NonNull
  public final NbButton btnDate;

  @NonNull
  public final NbButton btnPrefecture;

  @NonNull
  public final NbButton btnSpan;

  @NonNull
  public final LinearLayoutCompat layoutHeader;

  private RowRankingConditionsBinding(@NonNull RelativeLayout rootView,
      @NonNull NbButton btnCategory, @NonNull NbButton btnDate, @NonNull NbButton btnPrefecture,
      @NonNull NbButton btnSpan, @NonNull LinearLayoutCompat layoutHeader) {
    this.rootView = rootView;
    this.btnCategory = btnCategory;
    this.btnDate = btnDate;
    this.btnPrefecture = btnPrefecture;
    this.btnSpan = btnSpan;
    this.layoutHeader = layoutHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRankingConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the root's layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRankingConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept false so the result is the row root, not parent; attaching, when asked, happens on the
    // next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.row_ranking_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRankingConditionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and record id first; if btn_date and btn_span are both absent,
    // only btn_date is reported because the block is left at the first failure.
    missingId: {
      id = R.id.btn_category;
      NbButton btnCategory = ViewBindings.findChildViewById(rootView, id);
      if (btnCategory == null) {
        break missingId;
      }

      id = R.id.btn_date;
      NbButton btnDate = ViewBindings.findChildViewById(rootView, id);
      if (btnDate == null) {
        break missingId;
      }

      id = R.id.btn_prefecture;
      NbButton btnPrefecture = ViewBindings.findChildViewById(rootView, id);
      if (btnPrefecture == null) {
        break missingId;
      }

      id = R.id.btn_span;
      NbButton btnSpan = ViewBindings.findChildViewById(rootView, id);
      if (btnSpan == null) {
        break missingId;
      }

      id = R.id.layout_header;
      LinearLayoutCompat layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new RowRankingConditionsBinding((RelativeLayout) rootView, btnCategory, btnDate,
          btnPrefecture, btnSpan, layoutHeader);
    }
    // Converts the int id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
