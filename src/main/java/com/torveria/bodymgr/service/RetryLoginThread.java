/*
 * Retries UserService.syncDeviceToken with the stored name and key, pausing one second between
 * attempts, and ends only when a call returns true.
 */
package com.torveria.bodymgr.service;

import android.content.Context;

class RetryLoginThread extends Thread
{
    final SDKMsgReceiver receiver;

    private final Context context;
    private final String name;
    private final String key;

    RetryLoginThread(SDKMsgReceiver receiver, Context context, String name, String key)
    {
        this.receiver = receiver;
        this.context = context;
        this.name = name;
        this.key = key;
    }

    @Override
    public void run()
    {
        while (true)
        {
            if (UserService.getInstance(context).syncDeviceToken(name, key))
            {
                return;
            }

            // There is no limit on attempts. An interrupt during the pause is only printed, and
            // the loop keeps going.
            try
            {
                sleep(1000);
            } catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
    }
}
