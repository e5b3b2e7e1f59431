/*
 * Holds typed references to the views of the dialog_share layout, whose root is a RelativeLayout.
 * The inflate methods build the tree and pass its root to bind. bind finds the ten required
 * children by id in a fixed order, then uses the root itself for viewParent. The private
 * constructor stores all of them in final fields. An instance exists only when every lookup has
 * succeeded.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class DialogShareBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; bind requires the given view to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as RelativeLayout, as are btnInstagramStory, btnOther and btnSalon, so callers get
   * layout containers rather than Button widgets.
   */
  @NonNull
  public final RelativeLayout btnInstagram;

  @NonNull
  public final RelativeLayout btnInstagramStory;

  @NonNull
  public final RelativeLayout btnOther;

  @NonNull
  public final RelativeLayout btnSalon;

  @NonNull
  public final ImageView iconInstagram;

  @NonNull
  public final ImageView iconInstagramStory;

  @NonNull
  public final TextView txtInstagram;

  @NonNull
  public final TextView txtInstagramStory;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final RelativeLayout viewItems;

  /**
   * The same object as the root, filled by a cast in bind, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout viewParent;

  /**
   * Only bind calls this, after each required view has been found.
   */
  private DialogShareBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnInstagram, @NonNull RelativeLayout btnInstagramStory,
      @NonNull RelativeLayout btnOther, @NonNull RelativeLayout btnSalon,
      @NonNull ImageView iconInstagram, @NonNull ImageView iconInstagramStory,
      @NonNull TextView txtInstagram, @NonNull TextView txtInstagramStory,
      @NonNull TextView txtTitle, @NonNull RelativeLayout viewItems,
      @NonNull RelativeLayout viewParent) {
    this.rootView = rootView;
    this.btnInstagram = btnInstagram;
    this.btnInstagramStory = btnInstagramStory;
    this.btnOther = btnOther;
    this.btnSalon = btnSalon;
    this.iconInstagram = iconInstagram;
    this.iconInstagramStory = iconInstagramStory;
    this.txtInstagram = txtInstagram;
    this.txtInstagramStory = txtInstagramStory;
    this.txtTitle = txtTitle;
    this.viewItems = viewItems;
    this.viewParent = viewParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only shapes the layout params; attaching is done by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id, so a break leaves id naming the first missing view. For
    // example, if all views up to txt_title are found but view_items is not, the message names
    // view_items.
    missingId: {
      id = R.id.btn_instagram;
      RelativeLayout btnInstagram = ViewBindings.findChildViewById(rootView, id);
      if (btnInstagram == null) {
        break missingId;
      }

      id = R.id.btn_instagram_story;
      RelativeLayout btnInstagramStory = ViewBindings.findChildViewById(rootView, id);
      if (btnInstagramStory == null) {
        break missingId;
      }

      id = R.id.btn_other;
      RelativeLayout btnOther = ViewBindings.findChildViewById(rootView, id);
      if (btnOther == null) {
        break missingId;
      }

      id = R.id.btn_salon;
      RelativeLayout btnSalon = ViewBindings.findChildViewById(rootView, id);
      if (btnSalon == null) {
        break missingId;
      }

      id = R.id.icon_instagram;
      ImageView iconInstagram = ViewBindings.findChildViewById(rootView, id);
      if (iconInstagram == null) {
        break missingId;
      }

      id = R.id.icon_instagram_story;
      ImageView iconInstagramStory = ViewBindings.findChildViewById(rootView, id);
      if (iconInstagramStory == null) {
        break missingId;
      }

      id = R.id.txt_instagram;
      TextView txtInstagram = ViewBindings.findChildViewById(rootView, id);
      if (txtInstagram == null) {
        break missingId;
      }

      id = R.id.txt_instagram_story;
      TextView txtInstagramStory = ViewBindings.findChildViewById(rootView, id);
      if (txtInstagramStory == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.view_items;
      RelativeLayout viewItems = ViewBindings.findChildViewById(rootView, id);
      if (viewItems == null) {
        break missingId;
      }

      // The root is cast here after all lookups succeed, so a root that is not a RelativeLayout
      // fails with a ClassCastException, not with the missing-view message.
      RelativeLayout viewParent = (RelativeLayout) rootView;

      return new DialogShareBinding((RelativeLayout) rootView, btnInstagram, btnInstagramStory,
          btnOther, btnSalon, iconInstagram, iconInstagramStory, txtInstagram, txtInstagramStory,
          txtTitle, viewItems, viewParent);
    }
    // Reached only by a break; the message carries the full resource name of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
