/*
 * Calls BodyDataService.pollNewMessages on a separate thread, using the application context of the
 * activity held by the submit task. It is started after a successful profile submit.
 */
package com.torveria.bodymgr.activity.login;

import com.torveria.bodymgr.service.BodyDataService;

class SyncThread extends Thread
{
    final ProfileSubmitTask submitTask;

    SyncThread(ProfileSubmitTask submitTask) {this.submitTask = submitTask;}

    @Override
    public void run()
    {
        BodyDataService.getInstance(this.submitTask.activity.getApplicationContext()).pollNewMessages();
    }
}
