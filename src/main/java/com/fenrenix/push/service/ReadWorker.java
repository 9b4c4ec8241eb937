/*
 * Connection loop run on the "t-read" thread while the manager's running flag is set. It connects
 * through PushCore, attaches the connection to the socket client, and reads until running is
 * cleared; the client is closed on exit. Errors bump a counter shared through SharedCounter. Each
 * pass ends with a sleep from PushUtil.getBackoffInterval, based on the retry count and network
 * state.
 */
package com.fenrenix.push.service;

import com.fenrenix.push.upload.PushConnection;
import com.fenrenix.push.upload.PushCore;
import com.fenrenix.push.util.Logger;
import com.fenrenix.push.util.NetworkStatus;
import com.fenrenix.push.util.PushUtil;
import com.fenrenix.push.util.SharedCounter;

class ReadWorker implements Runnable {
    final PushSdkManager manager;
    /**
     * Attempts since the last successful connection; it grows on every online pass, resets to 0
     * once connected, and drives the backoff delay.
     */
    private int retryCount;
    private PushConnection connection;
    /**
     * When false, the existing connection object is reused instead of calling PushCore.connect
     * again; an error with the network still up sets it false.
     */
    private boolean needConnect;
    /**
     * Counts passes that reuse the old connection; it resets to 0 when a reconnect is forced or a
     * connection succeeds.
     */
    private int failCount;

    ReadWorker(PushSdkManager sdkManager) {
        this.manager = sdkManager;
        this.retryCount = 0;
        this.connection = null;
        this.needConnect = true;
        this.failCount = 0;
    }

    @Override
    public void run() {
        Logger.debug(PushSdkManager.TAG, "ReadWorker start read");
        while (manager.running) {
            boolean networkConnected = NetworkStatus.isConnected(manager.context);
            if (networkConnected) {
                try {

                    retryCount += 1;

                    // after three failed attempts with the old connection, connect anew
                    if(!needConnect){
                        failCount++;
                        if(failCount>2){
                            needConnect = true;
                            failCount = 0;
                            Logger.debug(PushSdkManager.TAG, "connet failed up to 3...");
                        }
                    }

                    if(connection==null || needConnect){
                        connection = PushCore.connect(manager.context);
                    }else{
                        Logger.info(PushSdkManager.TAG, "not need syncConnect now");
                    }

                    if (connection.isConnected()) {

                        manager.client.attach(connection);

                        retryCount = 0;
                        failCount = 0;
                        // Stays in this inner loop while running is set. An exception from read
                        // drops to the catch, and the outer loop then sleeps and decides whether
                        // to reconnect.
                        while (manager.running) {
                            manager.client.read();
                            Logger.debug(PushSdkManager.TAG, "client.read()");
                        }
                    }else{
                        Logger.warn(PushSdkManager.TAG, "ReadWorker loc failed");
                    }
                }catch (Throwable ex){
                    // Only an error while the network is still up switches to reusing the
                    // connection; errors while offline leave needConnect unchanged.
                    if(NetworkStatus.isConnected(manager.context)){
                        needConnect = false;
                    }
                    int sharedErrorCount = SharedCounter.get(
                            "mpush_shared_line_error", 0).intValue();
                    sharedErrorCount++;
                    SharedCounter.put("mpush_shared_line_error",
                            Integer.valueOf(sharedErrorCount));

                    Logger.error(PushSdkManager.TAG, "ReadWorker read err :"+ex.getMessage());
                }
            } else {
                Logger.warn(PushSdkManager.TAG, "ReadWorker Network is not connected");
            }
            // An interrupted sleep is printed and the loop continues; only clearing running ends
            // it.
            if (manager.running) {
                try {
                    int connetDelayTime = PushUtil.getBackoffInterval(retryCount,networkConnected);
                    Logger.info(PushSdkManager.TAG, "getConnetDelayTime == " + connetDelayTime);
                    Thread.sleep(connetDelayTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        manager.client.close();
    }
}
