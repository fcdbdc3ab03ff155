/*
 * Runs on the service executor and reports the server's channel key and id as they are when the
 * task runs, not when it was submitted.
 */
package com.obbetia.sepg.service.support;

final class HeartBeatTask implements Runnable {
    final HeartBeatServerHandler owner;

    HeartBeatTask(final HeartBeatServerHandler outer) {
        owner = outer;
    }

    @Override
    public void run() {
        owner.owner.heartBeatRequester.reportPlaying(owner.owner.channelKey, owner.owner.channelId);
    }

}
