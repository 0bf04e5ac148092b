/*
 * Runs a loop that takes batches from a BatchStore and uploads them one at a time, with every step
 * driven by messages on a handler. tryCollect checks the store, the current cell count and the
 * byte budgets, then takes a batch and starts a CollectTask along with a 20-second timeout.
 * CollectTask.run reports back through onCollectResult, which posts a success, failure or
 * rate-limit message for dispatch to handle. Failures and most early exits go to scheduleRetry,
 * which queues another collect about five minutes later until failCount reaches MAX_FAIL_COUNT.
 * The read-write lock guards the handler reference: posting paths hold the read lock, and release
 * holds the write lock while it closes and nulls the handler.
 */
package app.upload;

import android.os.Looper;
import android.os.SystemClock;

import app.context.AppContext;
import thread.handler.HandlerWrapper;
import log.Logger;
import java.lang.ref.WeakReference;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class UploadController
{
    /**
     * These message codes are handled by dispatch and posted by tryCollect, onCollectResult,
     * scheduleCollect, scheduleRetry and release.
     */
    static final int WHAT_COLLECT = 101;
    static final int WHAT_COLLECT_TIMEOUT = 102;
    static final int WHAT_COLLECT_SUCCESS = 103;
    static final int WHAT_COLLECT_FAILURE = 104;
    static final int WHAT_SERVER_ERROR = 105;
    static final int WHAT_CLOSE = 106;
    static final int WHAT_FREQ_LIMITED = 107;
    /**
     * Once failCount reaches this value, scheduleRetry stops queuing collects; only a WHAT_COLLECT
     * with arg1 == 1 clears the count.
     */
    static final int MAX_FAIL_COUNT = 5;

    /**
     * One-shot flags, so each of the two reports is sent at most once per controller.
     */
    public boolean reportedNoData;
    public boolean reportedGiveUp;
    /**
     * Holds the elapsedRealtime of the last non-null takeBatch; an undersized batch is allowed
     * only five minutes after it.
     */
    public long lastCollectTime;

    /**
     * Counts timeouts and failed uploads; success does not clear it.
     */
    public int failCount;
    /**
     * Starts at 0; release proceeds only from STATE_ACTIVE and sets STATE_CLOSED, so a repeated
     * release does nothing.
     */
    public int state = 0;
    /**
     * The read lock is held around every use of handler; the write lock is taken only in release,
     * which nulls handler.
     */
    public ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public HandlerWrapper handler;

    public boolean paused;
    public BatchStore store;
    /**
     * While this is non-null, tryCollect returns at once, and any result message whose task is not
     * this exact object is ignored.
     */
    public CollectTask activeTask;

    static final int STATE_ACTIVE = 1;
    static final int STATE_CLOSED = 2;

    /**
     * tryCollect calls the store in a fixed order: isEmpty, prepare, isSupported, getCooldown,
     * getAvailableBytes, getBatchLimit, takeBatch, then rollback or beginCollect.
     */
    public interface BatchStore
    {
        void prepare();
        long getRetryDelay();
        boolean isEmpty();
        void reset();
        boolean isSupported(int sequence);
        long getCooldown(int sequence);
        long getAvailableBytes();
        long getBatchLimit(int sequence);
        Object takeBatch(long limitBytes);
        void rollback();
        void recordAttempt();
        void beginCollect();
        UploadResult uploadBatch(Object batch);
        void markUploaded(int sequence, Object batch);
        void discardBatch(Object batch);
        void commit();
        void close();
    }

    /**
     * Weak references let the controller and store be collected while the task is pending; in that
     * case run simply returns without reporting.
     */
    public static final class CollectTask implements Runnable
    {
        public WeakReference<UploadController> controllerRef;
        public WeakReference<BatchStore> storeRef;
        public Object batch;
        /**
         * Set on timeout or close and read in run; a task seen as cancelled reports nothing.
         */
        public volatile boolean cancelled;
        public final int sequence;

        public CollectTask(UploadController controller, BatchStore store, Object batch, int sequence)
        {
            this.controllerRef = new WeakReference<>(controller);
            this.storeRef = new WeakReference<>(store);
            this.batch = batch;
            this.sequence = sequence;
        }

        @Override
        public final void run()
        {
            if (cancelled)
            {
                return;
            }
            UploadController controller = controllerRef.get();
            BatchStore store = storeRef.get();
            if (controller == null || store == null)
            {
                return;
            }
            // If the cell count has dropped below the count captured when the batch was taken, the
            // upload is skipped and reported as a failure.
            if (AppContext.cellService.get().getCellCount() < sequence)
            {
                onCollectResult(controller, this, UploadResult.FAILURE);
                return;
            }
            // An upload that throws is logged and treated as FAILURE.
            UploadResult result = UploadResult.FAILURE;
            try
            {
                result = store.uploadBatch(this.batch);
            }
            catch (Throwable e)
            {
                Logger.error("UploadController", e);
            }

            // Checked again after the upload, because a timeout or close may have cancelled the
            // task in the meantime.
            if (cancelled)
            {
                return;
            }
            onCollectResult(controller, this, result);
        }
    }

    /**
     * Turns an UploadResult into a handler message that carries the task, holding the read lock so
     * release cannot null the handler during the post. A null result, a status other than 1, 0 or
     * -1, or an already released handler posts nothing.
     */
    public static void onCollectResult(UploadController controller, CollectTask task, UploadResult result)
    {
        try
        {
            controller.lock.readLock().lock();

            if (controller.handler == null)
            {
                return;
            }

            if (result == null)
            {
                return;
            }
            if (result.status == UploadResult.SUCCESS.status)
            {
                controller.handler.sendMessageWithObject(WHAT_COLLECT_SUCCESS, task);
            }
            else if (result.status == UploadResult.FAILURE.status)
            {
                controller.handler.sendMessageWithObject(WHAT_COLLECT_FAILURE, task);
            }
            else if (result.status == -1)
            {
                // the requested delay is capped at one hour
                int limit = result.delayMillis > 3600000 ? 3600000 : (int) result.delayMillis;
                // arg1 carries the status -1 and arg2 the capped delay; for example, a 5000000 ms
                // request becomes 3600000.
                controller.handler.sendMessageWithArgsAndObject(WHAT_FREQ_LIMITED, result.status, limit, task);
            }
        }
        finally
        {
            controller.lock.readLock().unlock();
        }
    }

    /**
     * Result messages are matched to activeTask by identity, so a late result from a timed-out or
     * replaced task is dropped.
     */
    public static void dispatch(UploadController controller, int what, int arg1, int arg2, Object obj)
    {
        switch (what)
        {
        case WHAT_COLLECT:
        {
            // scheduleCollect posts arg1 1, which clears failCount; scheduleRetry posts arg1 0,
            // which keeps it.
            if (arg1 == 1)
            {
                controller.failCount = 0;
            }
            controller.tryCollect();
            break;
        }
        case WHAT_COLLECT_TIMEOUT:
        {
            // On timeout the batch is marked, the task is cancelled so its late result is dropped,
            // and the attempt counts as a failure.
            controller.store.markUploaded(controller.activeTask.sequence, controller.activeTask.batch);
            controller.activeTask.cancelled = true;
            controller.activeTask = null;
            controller.failCount++;
            controller.store.commit();
            controller.scheduleRetry();
            break;
        }
        case WHAT_COLLECT_SUCCESS:
        {
            Logger.info("UploadController", "collection upload success");
            CollectTask task = (CollectTask) obj;
            if (obj != controller.activeTask)
            {
                break;
            }
            controller.activeTask = null;
            try
            {
                controller.lock.readLock().lock();
                if (controller.handler != null)
                {
                    // Removes the pending 20-second timeout, since the task has finished.
                    controller.handler.removeMessages(WHAT_COLLECT_TIMEOUT);
                }
            }
            finally
            {
                controller.lock.readLock().unlock();
            }
            // The batch is marked, discarded and committed, and the next collect is attempted at
            // once without any delay.
            controller.store.markUploaded(task.sequence, task.batch);
            controller.store.discardBatch(task.batch);
            controller.store.commit();
            controller.tryCollect();
            break;
        }
        case WHAT_COLLECT_FAILURE:
        {
            Logger.info("UploadController", "collection upload fail");
            if (obj != controller.activeTask)
            {
                break;
            }
            // Unlike success, a failed batch is not discarded, and the next attempt waits for
            // scheduleRetry.
            CollectTask task = controller.activeTask;
            controller.store.markUploaded(task.sequence, task.batch);
            controller.activeTask = null;
            try
            {
                controller.lock.readLock().lock();
                if (controller.handler != null)
                {
                    controller.handler.removeMessages(WHAT_COLLECT_TIMEOUT);
                }
            }
            finally
            {
                controller.lock.readLock().unlock();
            }
            controller.failCount++;
            controller.store.commit();
            controller.scheduleRetry();
            break;
        }
        case WHAT_SERVER_ERROR:
        {
            controller.store.close();
            break;
        }
        case WHAT_CLOSE:
        {
            // Posted by release when it runs off the worker's looper; it matches release's inline
            // branch.
            if (controller.activeTask != null)
            {
                controller.activeTask.cancelled = true;
            }
            controller.store = null;
            controller.activeTask = null;
            break;
        }
        case WHAT_FREQ_LIMITED:
        {
            Logger.info("UploadController", "collection upload limit：" + arg1 + "," + arg2);
            if (obj != controller.activeTask)
            {
                break;
            }
            controller.activeTask = null;
            try
            {
                controller.lock.readLock().lock();
                if (controller.handler != null)
                {
                    controller.handler.removeMessages(WHAT_COLLECT_TIMEOUT);
                }
            }
            finally
            {
                controller.lock.readLock().unlock();
            }
            // One second is added to the capped delay, so arg2 3600000 schedules the next collect
            // in 3601000 ms; that collect carries arg1 1 and resets failCount.
            int limitMillis = arg2 + 1000;
            if (arg1 == -1)
            {
                controller.scheduleCollect(limitMillis);
            }
            break;
        }
        default:
        {
            break;
        }
        }
    }

    /**
     * Shuts down under the write lock. It removes all queued callbacks, then drops store and
     * activeTask directly when already on the worker's looper, and otherwise posts WHAT_CLOSE for
     * the worker to do it. Nulling handler afterwards stops every read-lock path from posting.
     */
    public final void release()
    {
        try
        {
            lock.writeLock().lock();
            if (state != STATE_ACTIVE)
            {
                return;
            }
            state = STATE_CLOSED;
            handler.removeAllCallbacks();
            if (Looper.myLooper() == handler.worker.getLooper())
            {
                if (activeTask != null)
                {
                    activeTask.cancelled = true;
                }
                store = null;
                activeTask = null;
            }
            else
            {
                handler.sendMessage(WHAT_CLOSE);
            }
            handler = null;
        }
        finally
        {
            lock.writeLock().unlock();
        }
    }

    /**
     * Replaces any pending WHAT_COLLECT with one that fires after delayMillis; its arg1 of 1
     * clears failCount when handled.
     */
    public final void scheduleCollect(long delayMillis)
    {
        try
        {
            lock.readLock().lock();
            if (handler != null)
            {
                handler.removeMessages(WHAT_COLLECT);
                handler.sendDelayedMessageWithObject(WHAT_COLLECT, 1, null, delayMillis);
            }
        }
        finally
        {
            lock.readLock().unlock();
        }
    }

    /**
     * Each failed check ends in scheduleRetry, except for a running task or a pause, which return
     * without scheduling anything.
     */
    public final void tryCollect()
    {
        if (activeTask != null)
        {
            return;
        }

        if (paused)
        {
            return;
        }

        if (store.isEmpty())
        {
            scheduleRetry();
            return;
        }
        store.prepare();

        // The cell count is read here and again after takeBatch; a count of zero retries later.
        int sequence = AppContext.cellService.get().getCellCount();
        if (sequence == 0)
        {
            scheduleRetry();
            return;
        }

        if (!store.isSupported(sequence))
        {
            scheduleRetry();
            return;
        }

        // The cooldown also caps batchSize below; a non-positive value retries and sends the
        // reportedNoData report once.
        long cooldown = store.getCooldown(sequence);
        if (cooldown <= 0)
        {
            scheduleRetry();
            if (!reportedNoData)
            {
                reportedNoData = true;
                androidx.collection.d_2.f(100803);
            }
            return;
        }

        long available = store.getAvailableBytes();
        if (available <= 0)
        {
            scheduleRetry();
            return;
        }

        // For example, a batch limit of 200000 and a cooldown of 50000 give a batchSize of 50000;
        // with only 30000 available, the batch is taken only if five minutes have passed since
        // lastCollectTime.
        long batchSize = Math.min(store.getBatchLimit(sequence), cooldown);
        if (available < batchSize)
        {
            long now = SystemClock.elapsedRealtime();
            long elapsed = now - lastCollectTime;
            store.recordAttempt();

            if (elapsed < 5 * 60 * 1000)
            {
                scheduleRetry();
                return;
            }
        }

        Object batch = store.takeBatch(batchSize);
        if (batch == null)
        {
            scheduleRetry();
            return;
        }
        lastCollectTime = SystemClock.elapsedRealtime();

        // If the cell count changed during takeBatch, rollback returns the batch to the store and
        // the attempt is retried.
        if (sequence != AppContext.cellService.get().getCellCount())
        {
            store.rollback();
            scheduleRetry();
            return;
        }

        try
        {
            // The task, beginCollect and the timeout are created only while the handler is still
            // set; a throw is logged and schedules no retry.
            lock.readLock().lock();
            if (handler != null)
            {
                Logger.info("UploadController", "begin collect:" + batchSize);
                activeTask = new CollectTask(this, store, batch, sequence);
                com.amap.location.support.util.a_2.a(activeTask);
                store.beginCollect();
                // If no result arrives within 20 seconds, WHAT_COLLECT_TIMEOUT cancels the task
                // and counts a failure.
                handler.sendDelayedMessage(WHAT_COLLECT_TIMEOUT, 20 * 1000);
            }
        }
        catch (Throwable e)
        {
            Logger.error("UploadController", e);
            return;
        }
        finally
        {
            lock.readLock().unlock();
        }
    }

    /**
     * Queues a WHAT_COLLECT with arg1 0 after five minutes plus getRetryDelay, for example 330000
     * ms for a 30000 ms delay, unless one is already pending. Once failCount has reached
     * MAX_FAIL_COUNT, it sends the give-up report once and queues nothing.
     */
    public final void scheduleRetry()
    {
        try
        {
            lock.readLock().lock();
            if (handler == null)
            {
                return;
            }
            store.reset();
            int fails = failCount;
            store.reset();
            if (fails >= MAX_FAIL_COUNT)
            {
                if (!reportedGiveUp)
                {
                    reportedGiveUp = true;
                    androidx.collection.d_2.f(100804);
                }
                return;
            }

            if (!handler.hasMessage(WHAT_COLLECT))
            {
                store.recordAttempt();
                long retry = store.getRetryDelay();
                handler.sendDelayedMessageWithObject(WHAT_COLLECT, 0, null, 5 * 60 * 1000 + retry);
            }

            if (!reportedGiveUp)
            {
                store.reset();
                fails = failCount;
                store.reset();
                if (fails >= MAX_FAIL_COUNT)
                {
                    reportedGiveUp = true;
                    androidx.collection.d_2.f(100804);
                }
            }
        }
        finally
        {
            lock.readLock().unlock();
        }
    }
}
