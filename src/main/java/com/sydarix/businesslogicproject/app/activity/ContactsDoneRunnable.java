/*
 * Posted once the contact map is filled; it loads page 0 of the second list on the handler's
 * thread.
 */
package com.sydarix.businesslogicproject.app.activity;

final class ContactsDoneRunnable
  implements Runnable
{
  final ContactsReadRunnable task;

  ContactsDoneRunnable(ContactsReadRunnable paramContactsReadRunnable)
  {
    this.task = paramContactsReadRunnable;
  }

  public final void run()
  {
    this.task.activity.loadSecondList(0);
  }
}
