/*
 * A Runnable that, when run, clears the given DrawerActivity's back-pressed-once flag by passing
 * false to setBackPressedOnce.
 */
package app.drawer;

import cu.jaco.datamax.DrawerActivity;

public final class DrawerDismissTask implements Runnable {
  public final DrawerActivity activity;

  @Override
  public final void run() {
    this.activity.setBackPressedOnce(false);
  }

  public DrawerDismissTask(DrawerActivity current) {
    this.activity = current;
  }
}
