/*
 * Moves from the welcome screen to LoginActivity when run, unless the welcome activity has been
 * flagged as stopped.
 */
package com.sydarix.androidbutler.app.activity;

import android.content.Intent;

final class WelcomeRedirectTask implements Runnable {
    WelcomeRedirectTask(WelcomeActivity welcomeactivity) {
    activity = welcomeactivity;
 }

 @Override
 public final void run()
 {
     // The check stops a delayed run from opening the login screen after the welcome activity has
     // stopped.
     if(!activity.stopped)
     {
         WelcomeActivity.openAndFinish(activity, new Intent(activity.getApplicationContext(), LoginActivity.class));
     }
 }

 final WelcomeActivity activity;
}
