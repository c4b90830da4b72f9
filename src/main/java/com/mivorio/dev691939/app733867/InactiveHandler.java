/*
 * A BaseHandler that stays inactive: isEnabled, addToPane and setUpView all return false, and
 * getCount returns zero, whatever activity, pane or view is passed.
 */
package com.mivorio.dev691939.app733867;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class InactiveHandler extends BaseHandler {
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
