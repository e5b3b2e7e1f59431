/*
 * Wraps one inflated row_search_conditions_toggle_items layout, exposing its RelativeLayout root
 * and three child views looked up by ID so callers read fields instead of searching the tree.
 * Control runs inflate, then bind, then the private constructor. inflate builds the view tree.
 * bind looks up each required child in turn and either builds the holder or throws, naming the
 * first ID it could not find.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import jp.pelvofen.R;

/**
 * Every field is final and set once in the constructor, so each inflated row needs its own
 * instance.
 */
public final class RowSearchConditionsToggleItemsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FlexboxLayout flexbox;

  @NonNull
  public final AppCompatTextView txtName;

  @NonNull
  public final LinearLayoutCompat viewFrame;

  private RowSearchConditionsToggleItemsBinding(@NonNull RelativeLayout rootView,
      @NonNull FlexboxLayout flexbox, @NonNull AppCompatTextView txtName,
      @NonNull LinearLayoutCompat viewFrame) {
    this.rootView = rootView;
    this.flexbox = flexbox;
    this.txtName = txtName;
    this.viewFrame = viewFrame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSearchConditionsToggleItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSearchConditionsToggleItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while still returning root itself; the attachToParent branch does any adding.
    View root = inflater.inflate(R.layout.row_search_conditions_toggle_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSearchConditionsToggleItemsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup jumps out of this labelled block with id still holding the ID that was
    // not found. For example, if txt_name is absent, id equals R.id.txt_name when the block exits.
    missingId: {
      id = R.id.flexbox;
      FlexboxLayout flexbox = ViewBindings.findChildViewById(rootView, id);
      if (flexbox == null) {
        break missingId;
      }

      id = R.id.txt_name;
      AppCompatTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.view_frame;
      LinearLayoutCompat viewFrame = ViewBindings.findChildViewById(rootView, id);
      if (viewFrame == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout; any other root type
      // throws ClassCastException here.
      return new RowSearchConditionsToggleItemsBinding((RelativeLayout) rootView, flexbox, txtName,
          viewFrame);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message says which
    // view is absent rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
