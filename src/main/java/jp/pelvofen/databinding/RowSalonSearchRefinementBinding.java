/*
 * Wraps the row_salon_search_refinement layout in a holder of typed view references. inflate
 * builds the tree from that layout and passes its root to bind. bind looks up sixteen children by
 * ID: four dividers, four switches, the checkbox, six text views and the inner frame. It then
 * stores them with the root in public final fields. The constructor is private, so a binding
 * exists only after bind has found every child; the first child that is absent aborts it with an
 * exception.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

import jp.pelvofen.R;

public final class RowSalonSearchRefinementBinding implements ViewBinding {
  /**
   * The view given to bind, kept as a RelativeLayout because bind casts it; callers reach it only
   * through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View dividerBookmark;

  @NonNull
  public final View dividerCanPayOnline;

  @NonNull
  public final View dividerCheckIn;

  @NonNull
  public final View dividerReservable;

  @NonNull
  public final AppCompatCheckBox instantCheckbox;

  @NonNull
  public final SwitchMaterial switchBookmark;

  @NonNull
  public final SwitchMaterial switchCanPayOnline;

  @NonNull
  public final SwitchMaterial switchCheckIn;

  @NonNull
  public final SwitchMaterial switchReservable;

  @NonNull
  public final AppCompatTextView txtBookmarkTitle;

  @NonNull
  public final AppCompatTextView txtCanPayOnline;

  @NonNull
  public final AppCompatTextView txtCheckbox;

  @NonNull
  public final AppCompatTextView txtName;

  @NonNull
  public final AppCompatTextView txtReservableCheckIn;

  @NonNull
  public final AppCompatTextView txtReservableTitle;

  @NonNull
  public final RelativeLayout viewFrame;

  private RowSalonSearchRefinementBinding(@NonNull RelativeLayout rootView,
      @NonNull View dividerBookmark, @NonNull View dividerCanPayOnline,
      @NonNull View dividerCheckIn, @NonNull View dividerReservable,
      @NonNull AppCompatCheckBox instantCheckbox, @NonNull SwitchMaterial switchBookmark,
      @NonNull SwitchMaterial switchCanPayOnline, @NonNull SwitchMaterial switchCheckIn,
      @NonNull SwitchMaterial switchReservable, @NonNull AppCompatTextView txtBookmarkTitle,
      @NonNull AppCompatTextView txtCanPayOnline, @NonNull AppCompatTextView txtCheckbox,
      @NonNull AppCompatTextView txtName, @NonNull AppCompatTextView txtReservableCheckIn,
      @NonNull AppCompatTextView txtReservableTitle, @NonNull RelativeLayout viewFrame) {
    this.rootView = rootView;
    this.dividerBookmark = dividerBookmark;
    this.dividerCanPayOnline = dividerCanPayOnline;
    this.dividerCheckIn = dividerCheckIn;
    this.dividerReservable = dividerReservable;
    this.instantCheckbox = instantCheckbox;
    this.switchBookmark = switchBookmark;
    this.switchCanPayOnline = switchCanPayOnline;
    this.switchCheckIn = switchCheckIn;
    this.switchReservable = switchReservable;
    this.txtBookmarkTitle = txtBookmarkTitle;
    this.txtCanPayOnline = txtCanPayOnline;
    this.txtCheckbox = txtCheckbox;
    this.txtName = txtName;
    this.txtReservableCheckIn = txtReservableCheckIn;
    this.txtReservableTitle = txtReservableTitle;
    this.viewFrame = viewFrame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the very object bind received, so views added to it or changed through the fields
    // show up here too.
    return rootView;
  }

  @NonNull
  public static RowSalonSearchRefinementBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no LayoutParams from a container and is not attached; the
    // caller must add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSalonSearchRefinementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false still lets the inflater build LayoutParams of parent's type
    // from the layout's layout_ attributes. Attaching here would make inflate return parent
    // instead of the row, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.row_salon_search_refinement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end in the same bind, so a layout that lacks a child fails here as it
    // would for a view inflated elsewhere.
    return bind(root);
  }

  @NonNull
  public static RowSalonSearchRefinementBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // id is set before each search, so after a break it names exactly the child that was not
    // found. The checks follow field order: if both switch_bookmark and txt_name are absent,
    // switch_bookmark is reported.
    missingId: {
      id = R.id.divider_bookmark;
      View dividerBookmark = ViewBindings.findChildViewById(rootView, id);
      if (dividerBookmark == null) {
        break missingId;
      }

      id = R.id.divider_can_pay_online;
      View dividerCanPayOnline = ViewBindings.findChildViewById(rootView, id);
      if (dividerCanPayOnline == null) {
        break missingId;
      }

      id = R.id.divider_check_in;
      View dividerCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (dividerCheckIn == null) {
        break missingId;
      }

      id = R.id.divider_reservable;
      View dividerReservable = ViewBindings.findChildViewById(rootView, id);
      if (dividerReservable == null) {
        break missingId;
      }

      id = R.id.instant_checkbox;
      // The generic return type takes the variable's class, so a view of another class holding
      // this ID throws ClassCastException instead of yielding null.
      AppCompatCheckBox instantCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (instantCheckbox == null) {
        break missingId;
      }

      id = R.id.switch_bookmark;
      SwitchMaterial switchBookmark = ViewBindings.findChildViewById(rootView, id);
      if (switchBookmark == null) {
        break missingId;
      }

      id = R.id.switch_can_pay_online;
      SwitchMaterial switchCanPayOnline = ViewBindings.findChildViewById(rootView, id);
      if (switchCanPayOnline == null) {
        break missingId;
      }

      id = R.id.switch_check_in;
      SwitchMaterial switchCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (switchCheckIn == null) {
        break missingId;
      }

      id = R.id.switch_reservable;
      SwitchMaterial switchReservable = ViewBindings.findChildViewById(rootView, id);
      if (switchReservable == null) {
        break missingId;
      }

      id = R.id.txt_bookmark_title;
      AppCompatTextView txtBookmarkTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtBookmarkTitle == null) {
        break missingId;
      }

      id = R.id.txt_can_pay_online;
      AppCompatTextView txtCanPayOnline = ViewBindings.findChildViewById(rootView, id);
      if (txtCanPayOnline == null) {
        break missingId;
      }

      id = R.id.txt_checkbox;
      AppCompatTextView txtCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (txtCheckbox == null) {
        break missingId;
      }

      id = R.id.txt_name;
      AppCompatTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_reservable_check_in;
      AppCompatTextView txtReservableCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (txtReservableCheckIn == null) {
        break missingId;
      }

      id = R.id.txt_reservable_title;
      AppCompatTextView txtReservableTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtReservableTitle == null) {
        break missingId;
      }

      id = R.id.view_frame;
      RelativeLayout viewFrame = ViewBindings.findChildViewById(rootView, id);
      if (viewFrame == null) {
        break missingId;
      }

      // The root cast runs only after all sixteen children are found, so a layout whose root is
      // not a RelativeLayout fails with ClassCastException, not with the missing-view error.
      return new RowSalonSearchRefinementBinding((RelativeLayout) rootView, dividerBookmark,
          dividerCanPayOnline, dividerCheckIn, dividerReservable, instantCheckbox, switchBookmark,
          switchCanPayOnline, switchCheckIn, switchReservable, txtBookmarkTitle, txtCanPayOnline,
          txtCheckbox, txtName, txtReservableCheckIn, txtReservableTitle, viewFrame);
    }
    // Gives the full resource name, for example "jp.pelvofen:id/switch_check_in" when that switch
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Control reaches here only through a break, so id is never left unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
