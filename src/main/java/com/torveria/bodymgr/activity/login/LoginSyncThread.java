/*
 * Background thread started after a successful login; it asks BodyDataService, built from the
 * login activity's application context, to poll for new messages.
 */
package com.torveria.bodymgr.activity.login;

import com.torveria.bodymgr.service.BodyDataService;

class LoginSyncThread extends Thread {

    final LoginTask task;

    LoginSyncThread(LoginTask task) {
        this.task = task;
    }

    @Override
    public void run() {

        BodyDataService.getInstance(task.activity.getApplicationContext()).pollNewMessages();
    }

}
