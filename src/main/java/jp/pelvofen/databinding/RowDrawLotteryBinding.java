/*
 * Wraps row_draw_lottery, a LinearLayout row holding one NbButton, so callers reach the button
 * through buttonDraw. Inflation ends in bind. bind finds the button by id and throws
 * NullPointerException naming button_draw if it is absent.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NbButton;

public final class RowDrawLotteryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NbButton buttonDraw;

  private RowDrawLotteryBinding(@NonNull LinearLayout rootView, @NonNull NbButton buttonDraw) {
    this.rootView = rootView;
    this.buttonDraw = buttonDraw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDrawLotteryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDrawLotteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false keeps the returned root as the row itself. The row is attached
    // only by addView, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.row_draw_lottery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDrawLotteryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.button_draw;
      NbButton buttonDraw = ViewBindings.findChildViewById(rootView, id);
      if (buttonDraw == null) {
        break missingId;
      }

      // With a single child, the failure case always names button_draw. A root that is not a
      // LinearLayout fails this cast with ClassCastException instead.
      return new RowDrawLotteryBinding((LinearLayout) rootView, buttonDraw);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
