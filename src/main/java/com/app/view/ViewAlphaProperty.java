package com.app.view;

import android.view.View;

import com.anim.util.NamedProperty;
import com.anim.view.proxy.ViewProxy;

/**
 * Reads and writes a View's alpha through ViewProxy instead of calling the View directly.
 */
class ViewAlphaProperty extends NamedProperty<View> {

  ViewAlphaProperty(String name) {
    super(name);
  }

  @Override
  public void setAlpha(View view, float alpha) {
    ViewProxy.of(view).setAlpha(alpha);
  }

  @Override
  public Float getAlpha(View view) {
    return ViewProxy.of(view).getAlpha();
  }
}
