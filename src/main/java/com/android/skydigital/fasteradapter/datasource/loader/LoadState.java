/*
 * Holds a load request (start and direction), the known total and an idle or loading flag.
 * beginLoad overwrites the request, so the newest one wins. snapshot copies the request and sets
 * this state back to idle in one locked step, so each request reaches at most one task. The total
 * count is read and written without the lock.
 */
package com.android.skydigital.fasteradapter.datasource.loader;

public final class LoadState {
    private int startPosition;
    private int totalCount = 0;
    private int LOADING = 0;
    private int IDLE = 1;
    private int state;
    /**
     * Empty array used only as a monitor.
     */
    private byte[] lock;
    private int direction;

    public LoadState() {
        this.lock = new byte[0];
        this.state = IDLE;
    }

    public boolean isIdle() {
        return (IDLE == state);
    }

    public void beginLoad(int loadstartPosition, int loadDirection) {
        synchronized (this.lock) {
            this.startPosition = loadstartPosition;
            this.direction = loadDirection;
            this.state = this.LOADING;
        }
    }

    public LoadState snapshot() {
        LoadState snapshotState = new LoadState();
        synchronized (this.lock) {
            // The new snapshot is not yet visible to other threads, so taking its lock never has
            // to wait.
            synchronized (snapshotState.lock) {
                snapshotState.totalCount = this.totalCount;
                snapshotState.startPosition = this.startPosition;
                snapshotState.direction = this.direction;

                snapshotState.totalCount = this.totalCount;
                // the loader snapshot was been get by task
                snapshotState.state = this.state;
                this.state = IDLE;
            }
        }
        return snapshotState;
    }

    public void markIdle() {
        synchronized (this.lock) {
            this.state = IDLE;
        }
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    public void setTotalCount(int total) {
        this.totalCount = total;
    }

    public int getDirection() {
        return this.direction;
    }

    public int getStartPosition() {
        return this.startPosition;
    }
}
