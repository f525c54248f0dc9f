/*
 * Binds the views of the fragment_system_info layout into typed final fields, so callers can reach
 * them without their own lookups. A caller gets an instance from inflate, which inflates the
 * layout and hands its root to bind, or by calling bind directly on a view that is already
 * inflated. bind resolves every required id in a fixed order and calls the private constructor
 * only once all of them are found. The first id that is absent stops the process with a
 * NullPointerException naming that id. The root must be a ConstraintLayout, because bind casts it
 * to that type.
 */
package com.braveria.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveria.player.R;

public final class FragmentSystemInfoBinding implements ViewBinding {
  /**
   * Root of the layout exactly as bind received it, cast to ConstraintLayout; getRoot returns this
   * same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each field is assigned once in the constructor and never replaced, so it keeps pointing at the
   * view bind found for the whole life of this binding.
   */
  @NonNull
  public final TextView interfaceNameTextView;

  @NonNull
  public final TextView interfaceNameTitleTextView;

  @NonNull
  public final TextView ipTextView;

  @NonNull
  public final TextView ipTitleTextView;

  @NonNull
  public final TextView localeTextView;

  @NonNull
  public final TextView localeTitleTextView;

  @NonNull
  public final TextView macTextView;

  @NonNull
  public final TextView manufacturerTextView;

  @NonNull
  public final TextView manufacturerTitleTextView;

  @NonNull
  public final TextView maqcTitleTextView;

  @NonNull
  public final TextView modelTextView;

  @NonNull
  public final TextView modelTitleTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView nameTitleTextView;

  @NonNull
  public final TextView platformTextView;

  @NonNull
  public final TextView platformTitleTextView;

  @NonNull
  public final TextView resolutionTextView;

  @NonNull
  public final TextView resolutionTitleTextView;

  /**
   * The only public field that is not a TextView; it is looked up under the same rule as the
   * others, so a layout without R.id.scrollView also makes bind fail.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView serialTextView;

  @NonNull
  public final TextView serialTitleTextView;

  /**
   * Looked up by R.id.system_versionTextView; the field name drops the underscore, so searching
   * the layout for this field's exact name will not find the id.
   */
  @NonNull
  public final TextView systemVersionTextView;

  @NonNull
  public final TextView totalTextView;

  @NonNull
  public final TextView totalTitleTextView;

  @NonNull
  public final TextView versionTextView;

  @NonNull
  public final TextView versionTitleTextView;

  /**
   * Private, so every instance comes from bind, and every argument has already passed a null check
   * there; the constructor itself only stores what it is given and checks nothing.
   */
  private FragmentSystemInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView interfaceNameTextView, @NonNull TextView interfaceNameTitleTextView,
      @NonNull TextView ipTextView, @NonNull TextView ipTitleTextView,
      @NonNull TextView localeTextView, @NonNull TextView localeTitleTextView,
      @NonNull TextView macTextView, @NonNull TextView manufacturerTextView,
      @NonNull TextView manufacturerTitleTextView, @NonNull TextView maqcTitleTextView,
      @NonNull TextView modelTextView, @NonNull TextView modelTitleTextView,
      @NonNull TextView nameTextView, @NonNull TextView nameTitleTextView,
      @NonNull TextView platformTextView, @NonNull TextView platformTitleTextView,
      @NonNull TextView resolutionTextView, @NonNull TextView resolutionTitleTextView,
      @NonNull ScrollView scrollView, @NonNull TextView serialTextView,
      @NonNull TextView serialTitleTextView, @NonNull TextView systemVersionTextView,
      @NonNull TextView totalTextView, @NonNull TextView totalTitleTextView,
      @NonNull TextView versionTextView, @NonNull TextView versionTitleTextView) {
    this.rootView = rootView;
    this.interfaceNameTextView = interfaceNameTextView;
    this.interfaceNameTitleTextView = interfaceNameTitleTextView;
    this.ipTextView = ipTextView;
    this.ipTitleTextView = ipTitleTextView;
    this.localeTextView = localeTextView;
    this.localeTitleTextView = localeTitleTextView;
    this.macTextView = macTextView;
    this.manufacturerTextView = manufacturerTextView;
    this.manufacturerTitleTextView = manufacturerTitleTextView;
    this.maqcTitleTextView = maqcTitleTextView;
    this.modelTextView = modelTextView;
    this.modelTitleTextView = modelTitleTextView;
    this.nameTextView = nameTextView;
    this.nameTitleTextView = nameTitleTextView;
    this.platformTextView = platformTextView;
    this.platformTitleTextView = platformTitleTextView;
    this.resolutionTextView = resolutionTextView;
    this.resolutionTitleTextView = resolutionTitleTextView;
    this.scrollView = scrollView;
    this.serialTextView = serialTextView;
    this.serialTitleTextView = serialTitleTextView;
    this.systemVersionTextView = systemVersionTextView;
    this.totalTextView = totalTextView;
    this.totalTitleTextView = totalTitleTextView;
    this.versionTextView = versionTextView;
    this.versionTitleTextView = versionTitleTextView;
  }

  /**
   * Returns the same object that was passed into bind, typed as ConstraintLayout; this is the view
   * to place in the hierarchy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container
   * until some caller adds it.
   */
  @NonNull
  public static FragmentSystemInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSystemInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root itself; a non-null parent is still
    // used to build the root's layout params, and any attaching is done just below instead.
    View root = inflater.inflate(R.layout.fragment_system_info, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException; the root is attached before bind runs, so if an id is missing the
    // exception comes after the view is already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup must succeed before the binding is built, so a returned binding never holds a
   * null field. Lookups run in the same order as the fields, and only the first missing id is
   * reported even when several are absent.
   */
  @NonNull
  public static FragmentSystemInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any break leaves this block with id still holding the id that failed, skipping the return
    // and falling through to the throw below. For example, if ipTitleTextView is absent, the first
    // three lookups succeed, id is set to R.id.ipTitleTextView, the null check breaks, and the
    // message names that id.
    missingId: {
      id = R.id.interfaceNameTextView;
      TextView interfaceNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (interfaceNameTextView == null) {
        break missingId;
      }

      id = R.id.interfaceNameTitleTextView;
      TextView interfaceNameTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (interfaceNameTitleTextView == null) {
        break missingId;
      }

      id = R.id.ipTextView;
      TextView ipTextView = ViewBindings.findChildViewById(rootView, id);
      if (ipTextView == null) {
        break missingId;
      }

      id = R.id.ipTitleTextView;
      TextView ipTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (ipTitleTextView == null) {
        break missingId;
      }

      id = R.id.localeTextView;
      TextView localeTextView = ViewBindings.findChildViewById(rootView, id);
      if (localeTextView == null) {
        break missingId;
      }

      id = R.id.localeTitleTextView;
      TextView localeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (localeTitleTextView == null) {
        break missingId;
      }

      id = R.id.macTextView;
      TextView macTextView = ViewBindings.findChildViewById(rootView, id);
      if (macTextView == null) {
        break missingId;
      }

      id = R.id.manufacturerTextView;
      TextView manufacturerTextView = ViewBindings.findChildViewById(rootView, id);
      if (manufacturerTextView == null) {
        break missingId;
      }

      id = R.id.manufacturerTitleTextView;
      TextView manufacturerTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (manufacturerTitleTextView == null) {
        break missingId;
      }

      id = R.id.maqcTitleTextView;
      TextView maqcTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (maqcTitleTextView == null) {
        break missingId;
      }

      id = R.id.modelTextView;
      TextView modelTextView = ViewBindings.findChildViewById(rootView, id);
      if (modelTextView == null) {
        break missingId;
      }

      id = R.id.modelTitleTextView;
      TextView modelTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (modelTitleTextView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.nameTitleTextView;
      TextView nameTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTitleTextView == null) {
        break missingId;
      }

      id = R.id.platformTextView;
      TextView platformTextView = ViewBindings.findChildViewById(rootView, id);
      if (platformTextView == null) {
        break missingId;
      }

      id = R.id.platformTitleTextView;
      TextView platformTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (platformTitleTextView == null) {
        break missingId;
      }

      id = R.id.resolutionTextView;
      TextView resolutionTextView = ViewBindings.findChildViewById(rootView, id);
      if (resolutionTextView == null) {
        break missingId;
      }

      id = R.id.resolutionTitleTextView;
      TextView resolutionTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (resolutionTitleTextView == null) {
        break missingId;
      }

      // The result is assigned to a ScrollView variable; if the view with this id has a different
      // type, the assignment fails with ClassCastException instead of being reported as a missing
      // view.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.serialTextView;
      TextView serialTextView = ViewBindings.findChildViewById(rootView, id);
      if (serialTextView == null) {
        break missingId;
      }

      id = R.id.serialTitleTextView;
      TextView serialTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (serialTitleTextView == null) {
        break missingId;
      }

      id = R.id.system_versionTextView;
      TextView systemVersionTextView = ViewBindings.findChildViewById(rootView, id);
      if (systemVersionTextView == null) {
        break missingId;
      }

      id = R.id.totalTextView;
      TextView totalTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalTextView == null) {
        break missingId;
      }

      id = R.id.totalTitleTextView;
      TextView totalTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalTitleTextView == null) {
        break missingId;
      }

      id = R.id.versionTextView;
      TextView versionTextView = ViewBindings.findChildViewById(rootView, id);
      if (versionTextView == null) {
        break missingId;
      }

      id = R.id.versionTitleTextView;
      TextView versionTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (versionTitleTextView == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the layout's root is not a ConstraintLayout, and
      // that check happens only here, after every child lookup has passed.
      return new FragmentSystemInfoBinding((ConstraintLayout) rootView, interfaceNameTextView,
          interfaceNameTitleTextView, ipTextView, ipTitleTextView, localeTextView,
          localeTitleTextView, macTextView, manufacturerTextView, manufacturerTitleTextView,
          maqcTitleTextView, modelTextView, modelTitleTextView, nameTextView, nameTitleTextView,
          platformTextView, platformTitleTextView, resolutionTextView, resolutionTitleTextView,
          scrollView, serialTextView, serialTitleTextView, systemVersionTextView, totalTextView,
          totalTitleTextView, versionTextView, versionTitleTextView);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows the
    // id by name instead of by number.
    String missingId = rootView.getResources().getResourceName(id);
    // The method is declared @NonNull, so a failed lookup is signalled only by this exception and
    // never by returning null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
