/*
 * A BaseHandler with no behaviour: every override returns false or zero, so it is never enabled,
 * adds nothing to a pane, sets up no view and counts nothing.
 */
package com.mivorio.dev691939.app733867;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NullHandler extends BaseHandler {
  @Override
  protected final boolean isEnabled() {
    return false;
  }

  @Override
  public final boolean addToPane(Activity activity, ViewGroup pane, int position) {
    return false;
  }

  @Override
  protected final boolean setUpView(Activity activity, View root) {
    return false;
  }

  @Override
  protected final int getCount() {
    return 0;
  }
}
