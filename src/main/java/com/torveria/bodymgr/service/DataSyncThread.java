/*
 * Runs one call to BodyDataService.pollNewMessages on its own thread and then ends.
 */
package com.torveria.bodymgr.service;

class DataSyncThread extends Thread
{
    final SDKMsgReceiver receiver;

    private final BodyDataService service;

    DataSyncThread(SDKMsgReceiver receiver, BodyDataService service)
    {
        this.receiver = receiver;
        this.service = service;
    }

    @Override
    public void run()
    {
        service.pollNewMessages();
    }
}
