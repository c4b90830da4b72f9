/*
 * Wraps a context and an intent as a Runnable so starting the activity can be handed off and run
 * later; each run calls startActivity again.
 */
package com.mivorio.dev691939.app733867;

import android.content.Context;
import android.content.Intent;

public final class ActivityStarter implements Runnable {
  private final Context context;
  private final Intent intent;

  public ActivityStarter(Context context, Intent intent) {
    this.context = context;
    this.intent = intent;
  }

  @Override
  public void run() {
    context.startActivity(intent);
  }
}
