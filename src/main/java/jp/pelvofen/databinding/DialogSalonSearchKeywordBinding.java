/*
 * Holds typed references to the views of the dialog_salon_search_keyword layout, whose root is a
 * RelativeLayout. The inflate methods build that layout and hand the root to bind. bind looks up
 * each of the six required children by id, in declaration order. It either returns a fully
 * populated instance or throws, naming the first id it could not find.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class DialogSalonSearchKeywordBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind casts the given view to RelativeLayout when
   * building the instance.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final EditText editKeyword;

  @NonNull
  public final LinearLayoutCompat layoutHeader;

  @NonNull
  public final RelativeLayout layoutMain;

  @NonNull
  public final ProgressBar progressKeyword;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * Only bind calls this, after all six lookups succeed, so every public field is non-null.
   */
  private DialogSalonSearchKeywordBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnCancel, @NonNull EditText editKeyword,
      @NonNull LinearLayoutCompat layoutHeader, @NonNull RelativeLayout layoutMain,
      @NonNull ProgressBar progressKeyword, @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.editKeyword = editKeyword;
    this.layoutHeader = layoutHeader;
    this.layoutMain = layoutMain;
    this.progressKeyword = progressKeyword;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching.
   */
  @NonNull
  public static DialogSalonSearchKeywordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSalonSearchKeywordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets bind receive the layout's own root; when attaching,
    // addView needs a non-null parent, or it throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_salon_search_keyword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A view of the wrong type under a matching id is cast by findChildViewById's generic return, so
   * it fails with a ClassCastException at that assignment, not with the missing-view message.
   */
  @NonNull
  public static DialogSalonSearchKeywordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id being looked up, so a break out of this block leaves it naming the
    // first absent view. For example, with btn_cancel present but edit_keyword absent, the message
    // names edit_keyword.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.edit_keyword;
      EditText editKeyword = ViewBindings.findChildViewById(rootView, id);
      if (editKeyword == null) {
        break missingId;
      }

      id = R.id.layout_header;
      LinearLayoutCompat layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layout_main;
      RelativeLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.progress_keyword;
      ProgressBar progressKeyword = ViewBindings.findChildViewById(rootView, id);
      if (progressKeyword == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // The cast runs only after every child was found, so a root that is not a RelativeLayout
      // fails here with a ClassCastException.
      return new DialogSalonSearchKeywordBinding((RelativeLayout) rootView, btnCancel, editKeyword,
          layoutHeader, layoutMain, progressKeyword, recyclerview);
    }
    // Builds the message from the full resource name of the id that triggered the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
