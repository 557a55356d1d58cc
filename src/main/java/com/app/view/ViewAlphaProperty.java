package com.app.view;

import android.view.View;

import com.nineoldandroids.util.FloatProperty;
import com.nineoldandroids.view.animation.AnimatorProxy;

/**
 * Reads and writes a View's alpha through AnimatorProxy instead of calling the View directly.
 */
class ViewAlphaProperty extends FloatProperty<View> {

  ViewAlphaProperty(String name) {
    super(name);
  }

  @Override
  public void setValue(View view, float alpha) {
    AnimatorProxy.wrap(view).setAlpha(alpha);
  }

  @Override
  public Float get(View view) {
    return AnimatorProxy.wrap(view).getAlpha();
  }
}
