/*
 * Binds the row_lottery_draw_result layout, a LinearLayout root, to exit and search buttons, an
 * amount container and an amount text view. The inflate overloads build the root and delegate to
 * bind. bind resolves each child in a fixed order and throws naming the first one missing. The
 * references are final, so a binding keeps pointing at the tree it was created from.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NbButton;

public final class RowLotteryDrawResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NbButton buttonExit;

  @NonNull
  public final NbButton buttonSearch;

  /**
   * A LinearLayout found by id under the root, separate from textAmount, which is looked up
   * separately under its own id.
   */
  @NonNull
  public final LinearLayout layoutAmount;

  @NonNull
  public final TextView textAmount;

  private RowLotteryDrawResultBinding(@NonNull LinearLayout rootView,
      @NonNull NbButton buttonExit, @NonNull NbButton buttonSearch,
      @NonNull LinearLayout layoutAmount, @NonNull TextView textAmount) {
    this.rootView = rootView;
    this.buttonExit = buttonExit;
    this.buttonSearch = buttonSearch;
    this.layoutAmount = layoutAmount;
    this.textAmount = textAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLotteryDrawResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLotteryDrawResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so attaching happens only through addView below. A true attachToParent
    // with a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.row_lottery_draw_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLotteryDrawResultBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id to report it.
    int id;
    // id changes before each search. If button_search is absent, button_exit passes, id equals
    // R.id.button_search at the break, and the two amount views are never looked up.
    missingId: {
      id = R.id.button_exit;
      NbButton buttonExit = ViewBindings.findChildViewById(rootView, id);
      if (buttonExit == null) {
        break missingId;
      }

      id = R.id.button_search;
      NbButton buttonSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearch == null) {
        break missingId;
      }

      id = R.id.layout_amount;
      LinearLayout layoutAmount = ViewBindings.findChildViewById(rootView, id);
      if (layoutAmount == null) {
        break missingId;
      }

      id = R.id.text_amount;
      TextView textAmount = ViewBindings.findChildViewById(rootView, id);
      if (textAmount == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a LinearLayout.
      return new RowLotteryDrawResultBinding((LinearLayout) rootView, buttonExit, buttonSearch,
          layoutAmount, textAmount);
    }
    // Turns the failing id into a resource name of the form package:id/layout_amount for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
