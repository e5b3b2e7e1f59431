/*
 * Binds the footer_salon_reservation_select_menu layout to typed fields: a LinearLayout root
 * holding a next NbButton, a FrameLayout with id btn_question, and a contact icon and title. The
 * inflate overloads inflate the layout and call bind. bind searches the four children in field
 * order before calling the private constructor, so no field of a built binding is null.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NbButton;

public final class FooterSalonReservationSelectMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NbButton btnNext;

  /**
   * Declared as FrameLayout, so the lookup result is cast to FrameLayout on assignment, and a view
   * of another type with this id would fail that cast.
   */
  @NonNull
  public final FrameLayout btnQuestion;

  @NonNull
  public final ImageView imgContactIcon;

  @NonNull
  public final TextView txtContactTitle;

  private FooterSalonReservationSelectMenuBinding(@NonNull LinearLayout rootView,
      @NonNull NbButton btnNext, @NonNull FrameLayout btnQuestion, @NonNull ImageView imgContactIcon,
      @NonNull TextView txtContactTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnQuestion = btnQuestion;
    this.imgContactIcon = imgContactIcon;
    this.txtContactTitle = txtContactTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterSalonReservationSelectMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterSalonReservationSelectMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach. addView does so on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.footer_salon_reservation_select_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterSalonReservationSelectMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, with btn_next and btn_question present but img_contact_icon absent, id is
    // R.id.img_contact_icon at the break and txt_contact_title is left unsearched.
    missingId: {
      id = R.id.btn_next;
      NbButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_question;
      FrameLayout btnQuestion = ViewBindings.findChildViewById(rootView, id);
      if (btnQuestion == null) {
        break missingId;
      }

      id = R.id.img_contact_icon;
      ImageView imgContactIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgContactIcon == null) {
        break missingId;
      }

      id = R.id.txt_contact_title;
      TextView txtContactTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtContactTitle == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, throwing ClassCastException for any other root type.
      return new FooterSalonReservationSelectMenuBinding((LinearLayout) rootView, btnNext,
          btnQuestion, imgContactIcon, txtContactTitle);
    }
    // Reached only through a break. Reports the first missing child by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
