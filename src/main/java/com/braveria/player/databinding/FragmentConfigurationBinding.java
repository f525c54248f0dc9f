/*
 * Inflates the configuration layout, or takes one already inflated, and holds typed references to
 * its views so callers reach each one as a field instead of by id lookup. Both inflate overloads
 * funnel into bind, which looks up every required view beneath the root in a fixed order and
 * passes them to the private constructor, so bind is the only path that builds an instance. A
 * lookup that finds nothing aborts the whole bind with an exception naming that view's id, so a
 * returned binding never holds a null view. The object keeps no state besides these references,
 * each set once.
 */
package com.braveria.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.braveria.player.R;

public final class FragmentConfigurationBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot, which narrows the return
   * type to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView mqttErrorUrlResultText;

  @NonNull
  public final TextInputEditText mqttPasswordEdittext;

  @NonNull
  public final TextInputEditText mqttPortEdittext;

  @NonNull
  public final TextView mqttSuccessUrlResultText;

  @NonNull
  public final MaterialButton mqttTestButton;

  @NonNull
  public final TextInputEditText mqttUrlEdittext;

  @NonNull
  public final TextInputEditText mqttUsernameEdittext;

  @NonNull
  public final CircularProgressIndicator progressMqtt;

  @NonNull
  public final CircularProgressIndicator progressResource;

  @NonNull
  public final TextView resourceErrorUrlResultText;

  @NonNull
  public final TextView resourceSuccessUrlResultText;

  @NonNull
  public final TextInputEditText resourceUrlEdittext;

  @NonNull
  public final MaterialButton resourceUrlTestButton;

  @NonNull
  public final MaterialButton saveConfiguration;

  /**
   * Same object as rootView, because bind fills it by casting the root instead of by a child
   * lookup; it is a ScrollView only because the root is one.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextInputLayout textInputLayout;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentConfigurationBinding(@NonNull ScrollView rootView,
      @NonNull TextView mqttErrorUrlResultText, @NonNull TextInputEditText mqttPasswordEdittext,
      @NonNull TextInputEditText mqttPortEdittext, @NonNull TextView mqttSuccessUrlResultText,
      @NonNull MaterialButton mqttTestButton, @NonNull TextInputEditText mqttUrlEdittext,
      @NonNull TextInputEditText mqttUsernameEdittext,
      @NonNull CircularProgressIndicator progressMqtt,
      @NonNull CircularProgressIndicator progressResource,
      @NonNull TextView resourceErrorUrlResultText, @NonNull TextView resourceSuccessUrlResultText,
      @NonNull TextInputEditText resourceUrlEdittext, @NonNull MaterialButton resourceUrlTestButton,
      @NonNull MaterialButton saveConfiguration, @NonNull ScrollView scrollView,
      @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.mqttErrorUrlResultText = mqttErrorUrlResultText;
    this.mqttPasswordEdittext = mqttPasswordEdittext;
    this.mqttPortEdittext = mqttPortEdittext;
    this.mqttSuccessUrlResultText = mqttSuccessUrlResultText;
    this.mqttTestButton = mqttTestButton;
    this.mqttUrlEdittext = mqttUrlEdittext;
    this.mqttUsernameEdittext = mqttUsernameEdittext;
    this.progressMqtt = progressMqtt;
    this.progressResource = progressResource;
    this.resourceErrorUrlResultText = resourceErrorUrlResultText;
    this.resourceSuccessUrlResultText = resourceSuccessUrlResultText;
    this.resourceUrlEdittext = resourceUrlEdittext;
    this.resourceUrlTestButton = resourceUrlTestButton;
    this.saveConfiguration = saveConfiguration;
    this.scrollView = scrollView;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a parent
    // and the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching, so the parent serves only to build
    // layout params for the root. The add is done separately below, which keeps the returned root
    // the inflated layout rather than the parent.
    View root = inflater.inflate(R.layout.fragment_configuration, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfigurationBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its id.
    int id;
    // id is reassigned before each lookup, so when a break leaves this block it still holds the id
    // that failed. For example, if mqtt_port_edittext and save_configuration are both absent, the
    // lookups stop at the port field and only that id is reported.
    missingId: {
      id = R.id.mqttErrorUrlResultText;
      TextView mqttErrorUrlResultText = ViewBindings.findChildViewById(rootView, id);
      if (mqttErrorUrlResultText == null) {
        break missingId;
      }

      id = R.id.mqtt_password_edittext;
      TextInputEditText mqttPasswordEdittext = ViewBindings.findChildViewById(rootView, id);
      if (mqttPasswordEdittext == null) {
        break missingId;
      }

      id = R.id.mqtt_port_edittext;
      TextInputEditText mqttPortEdittext = ViewBindings.findChildViewById(rootView, id);
      if (mqttPortEdittext == null) {
        break missingId;
      }

      id = R.id.mqttSuccessUrlResultText;
      TextView mqttSuccessUrlResultText = ViewBindings.findChildViewById(rootView, id);
      if (mqttSuccessUrlResultText == null) {
        break missingId;
      }

      id = R.id.mqtt_test_button;
      MaterialButton mqttTestButton = ViewBindings.findChildViewById(rootView, id);
      if (mqttTestButton == null) {
        break missingId;
      }

      id = R.id.mqtt_url_edittext;
      TextInputEditText mqttUrlEdittext = ViewBindings.findChildViewById(rootView, id);
      if (mqttUrlEdittext == null) {
        break missingId;
      }

      id = R.id.mqtt_username_edittext;
      TextInputEditText mqttUsernameEdittext = ViewBindings.findChildViewById(rootView, id);
      if (mqttUsernameEdittext == null) {
        break missingId;
      }

      id = R.id.progressMqtt;
      CircularProgressIndicator progressMqtt = ViewBindings.findChildViewById(rootView, id);
      if (progressMqtt == null) {
        break missingId;
      }

      id = R.id.progressResource;
      CircularProgressIndicator progressResource = ViewBindings.findChildViewById(rootView, id);
      if (progressResource == null) {
        break missingId;
      }

      id = R.id.resourceErrorUrlResultText;
      TextView resourceErrorUrlResultText = ViewBindings.findChildViewById(rootView, id);
      if (resourceErrorUrlResultText == null) {
        break missingId;
      }

      id = R.id.resourceSuccessUrlResultText;
      TextView resourceSuccessUrlResultText = ViewBindings.findChildViewById(rootView, id);
      if (resourceSuccessUrlResultText == null) {
        break missingId;
      }

      id = R.id.resource_url_edittext;
      TextInputEditText resourceUrlEdittext = ViewBindings.findChildViewById(rootView, id);
      if (resourceUrlEdittext == null) {
        break missingId;
      }

      id = R.id.resource_url_test_button;
      MaterialButton resourceUrlTestButton = ViewBindings.findChildViewById(rootView, id);
      if (resourceUrlTestButton == null) {
        break missingId;
      }

      id = R.id.save_configuration;
      MaterialButton saveConfiguration = ViewBindings.findChildViewById(rootView, id);
      if (saveConfiguration == null) {
        break missingId;
      }

      // The root is the scroll view itself, so it is cast rather than searched for; a root of
      // another type throws ClassCastException here instead of the missing-view error.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView and scrollView receive the same object.
      return new FragmentConfigurationBinding((ScrollView) rootView, mqttErrorUrlResultText,
          mqttPasswordEdittext, mqttPortEdittext, mqttSuccessUrlResultText, mqttTestButton,
          mqttUrlEdittext, mqttUsernameEdittext, progressMqtt, progressResource,
          resourceErrorUrlResultText, resourceSuccessUrlResultText, resourceUrlEdittext,
          resourceUrlTestButton, saveConfiguration, scrollView, textInputLayout);
    }
    // Converts the numeric id to its resource name, of the form package:id/entry, so the message
    // names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
