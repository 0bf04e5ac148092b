package collect;

import thread.handler.HandlerWrapper;

public final class CollectScheduler {
    public CollectConfig config;
    public CollectionManager task;
    public boolean running = false;
    public boolean restartPending = false;

    /**
     * Does nothing unless running. Synchronized so two restarts cannot both replace task at once.
     */
    public final synchronized void restart() {
        if (this.running) {
            CollectionManager oldTask = this.task;
            // Stop the current task, or mark it stopped if its handler is not ready yet
            synchronized (oldTask.lock) {
                if (oldTask.handler != null) {
                    ((HandlerWrapper) oldTask.handler).sendMessage(1);
                } else {
                    oldTask.stopped = true;
                }
            }
            // The old task is only signalled, never waited for, so both may briefly run together.
            this.task = new CollectionManager(this.config);
            this.task.start();
        }
    }
}
