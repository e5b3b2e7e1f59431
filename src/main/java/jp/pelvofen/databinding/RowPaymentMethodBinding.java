/*
 * Binds the payment-method section into one object with typed fields. It is a RelativeLayout
 * containing a radio group with two radio buttons and their messages, card and button containers,
 * a progress bar, an included retry-button layout and several text views. Both inflate overloads
 * load row_payment_method and delegate to bind. bind walks fifteen child ids in field order and
 * stops at the first missing one, throwing with its resource name. Otherwise it passes all fifteen
 * children and the root to the constructor.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnAddCard;

  @NonNull
  public final AppCompatRadioButton btnRadio1;

  @NonNull
  public final AppCompatRadioButton btnRadio2;

  /**
   * Unlike the other fields, this one holds a nested binding for the included retry layout rather
   * than a view. That binding is built in bind from the view found under include_button_retry.
   */
  @NonNull
  public final ButtonRetryBinding includeButtonRetry;

  @NonNull
  public final LinearLayoutCompat layoutButton;

  @NonNull
  public final LinearLayoutCompat layoutCard;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView radio1Message;

  @NonNull
  public final TextView radio2Message;

  @NonNull
  public final TextView txtEmptyCard;

  @NonNull
  public final TextView txtLocalPaymentMethods;

  @NonNull
  public final TextView txtNotes;

  @NonNull
  public final TextView txtPointsAnnounce;

  @NonNull
  public final TextView txtPointsEarned;

  /**
   * The radio group is bound separately from btnRadio1 and btnRadio2, and bind looks it up last
   * even though the buttons were found earlier.
   */
  @NonNull
  public final RadioGroup viewRadio;

  /**
   * The constructor only stores its sixteen arguments and performs no lookup or check. Being
   * private, it is reached only through bind after every child was found.
   */
  private RowPaymentMethodBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnAddCard,
      @NonNull AppCompatRadioButton btnRadio1, @NonNull AppCompatRadioButton btnRadio2,
      @NonNull ButtonRetryBinding includeButtonRetry, @NonNull LinearLayoutCompat layoutButton,
      @NonNull LinearLayoutCompat layoutCard, @NonNull ProgressBar progress,
      @NonNull TextView radio1Message, @NonNull TextView radio2Message,
      @NonNull TextView txtEmptyCard, @NonNull TextView txtLocalPaymentMethods,
      @NonNull TextView txtNotes, @NonNull TextView txtPointsAnnounce,
      @NonNull TextView txtPointsEarned, @NonNull RadioGroup viewRadio) {
    this.rootView = rootView;
    this.btnAddCard = btnAddCard;
    this.btnRadio1 = btnRadio1;
    this.btnRadio2 = btnRadio2;
    this.includeButtonRetry = includeButtonRetry;
    this.layoutButton = layoutButton;
    this.layoutCard = layoutCard;
    this.progress = progress;
    this.radio1Message = radio1Message;
    this.radio2Message = radio2Message;
    this.txtEmptyCard = txtEmptyCard;
    this.txtLocalPaymentMethods = txtLocalPaymentMethods;
    this.txtNotes = txtNotes;
    this.txtPointsAnnounce = txtPointsAnnounce;
    this.txtPointsEarned = txtPointsEarned;
    this.viewRadio = viewRadio;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root gets no parent layout parameters and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here. With attachToParent true it must be non-null,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.row_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPaymentMethodBinding bind(@NonNull View rootView) {
    // A missing child view ends the lookup; id then names the missing view.
    int id;
    missingId: {
      id = R.id.btn_add_card;
      TextView btnAddCard = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCard == null) {
        break missingId;
      }

      id = R.id.btn_radio_1;
      AppCompatRadioButton btnRadio1 = ViewBindings.findChildViewById(rootView, id);
      if (btnRadio1 == null) {
        break missingId;
      }

      id = R.id.btn_radio_2;
      AppCompatRadioButton btnRadio2 = ViewBindings.findChildViewById(rootView, id);
      if (btnRadio2 == null) {
        break missingId;
      }

      id = R.id.include_button_retry;
      // The include is first found as a plain View under the include's id, then wrapped in its own
      // binding on the next line.
      View includeButtonRetry = ViewBindings.findChildViewById(rootView, id);
      if (includeButtonRetry == null) {
        break missingId;
      }
      // The nested binding is built right after its root is found and before layout_button is
      // checked. It is therefore created even when a later child turns out to be missing and the
      // whole bind throws.
      ButtonRetryBinding binding_includeButtonRetry = ButtonRetryBinding.bind(includeButtonRetry);

      id = R.id.layout_button;
      LinearLayoutCompat layoutButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }

      id = R.id.layout_card;
      LinearLayoutCompat layoutCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutCard == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Each radio button has a matching message text, and both pairs are required, so a layout
      // carrying only one option fails bind.
      id = R.id.radio_1_message;
      TextView radio1Message = ViewBindings.findChildViewById(rootView, id);
      if (radio1Message == null) {
        break missingId;
      }

      id = R.id.radio_2_message;
      TextView radio2Message = ViewBindings.findChildViewById(rootView, id);
      if (radio2Message == null) {
        break missingId;
      }

      id = R.id.txt_empty_card;
      TextView txtEmptyCard = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyCard == null) {
        break missingId;
      }

      id = R.id.txt_local_payment_methods;
      TextView txtLocalPaymentMethods = ViewBindings.findChildViewById(rootView, id);
      if (txtLocalPaymentMethods == null) {
        break missingId;
      }

      id = R.id.txt_notes;
      TextView txtNotes = ViewBindings.findChildViewById(rootView, id);
      if (txtNotes == null) {
        break missingId;
      }

      id = R.id.txt_points_announce;
      TextView txtPointsAnnounce = ViewBindings.findChildViewById(rootView, id);
      if (txtPointsAnnounce == null) {
        break missingId;
      }

      id = R.id.txt_points_earned;
      TextView txtPointsEarned = ViewBindings.findChildViewById(rootView, id);
      if (txtPointsEarned == null) {
        break missingId;
      }

      id = R.id.view_radio;
      // The lookups do not depend on each other, so their order only decides which id is reported
      // when several views are missing.
      RadioGroup viewRadio = ViewBindings.findChildViewById(rootView, id);
      if (viewRadio == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Many of them share the
      // type TextView, so a swapped pair would still compile but would fill the wrong fields.
      return new RowPaymentMethodBinding((RelativeLayout) rootView, btnAddCard, btnRadio1,
          btnRadio2, binding_includeButtonRetry, layoutButton, layoutCard, progress, radio1Message,
          radio2Message, txtEmptyCard, txtLocalPaymentMethods, txtNotes, txtPointsAnnounce,
          txtPointsEarned, viewRadio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if txt_notes is absent, the first eleven lookups succeed and id is R.id.txt_notes
    // at the break. txt_points_announce, txt_points_earned and view_radio are never searched, and
    // the message names txt_notes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
