/*
 * A BaseHandler whose every override does nothing useful: it is never enabled, returns false from
 * pane and view setup, and reports a count of zero.
 */
package com.mivorio.dev691939.app733867;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class EmptyHandler extends BaseHandler {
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
