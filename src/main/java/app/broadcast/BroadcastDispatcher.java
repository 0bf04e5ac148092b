/*
 * Keeps a registry of BroadcastReceivers for the whole process, indexed both by receiver and by
 * intent action, and delivers queued broadcasts to them on the main thread. Registering and
 * unregistering update both maps together under the receiverRecords monitor, which also guards the
 * pending queue. The Handler drains that queue in batches and calls onReceive outside the lock. A
 * ReceiverRecord is shared by both maps and by any queued PendingBroadcast, so its dead flag is
 * how unregistering reaches broadcasts that were already queued.
 */
package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

public final class BroadcastDispatcher {

  public static final Object lock = new Object();

  public static BroadcastDispatcher instance;

  private static final int MSG_SEND = 1;

  public final Context context;

  /**
   * Holds one record per registerReceiver call for each receiver; unregisterReceiver uses these
   * records to find which action lists to clean.
   */
  public final HashMap<BroadcastReceiver, ArrayList<ReceiverRecord>> receiverRecords;

  /**
   * Maps each action to every live record whose filter lists it; an entry is dropped once its list
   * becomes empty.
   */
  public final HashMap<String, ArrayList<ReceiverRecord>> actionRecords;

  public final ArrayList<PendingBroadcast> pendingBroadcasts;

  public final Handler handler;

  public BroadcastDispatcher(Context context) {
    receiverRecords = new HashMap<>();
    actionRecords = new HashMap<>();
    pendingBroadcasts = new ArrayList<>();
    this.context = context;
    // Bound to the main looper, so onReceive runs on the main thread whichever thread queued the
    // broadcast.
    handler = new Handler(context.getMainLooper()) {
      @Override
      public final void handleMessage(Message msg) {
        if (msg.what == MSG_SEND) {
          // Loops because onReceive may queue more broadcasts; the method returns only when it
          // finds the queue empty.
          while (true) {
            int size;
            PendingBroadcast[] array;
            synchronized (receiverRecords) {
              size = pendingBroadcasts.size();
              if (size <= 0) {
                return;
              }
              // The queue is copied and cleared while the lock is held, so delivery below runs
              // unlocked and does not block registration.
              array = new PendingBroadcast[size];
              pendingBroadcasts.toArray(array);
              pendingBroadcasts.clear();
            }
            for (int i = 0; i < size; i++) {
              PendingBroadcast broadcast = array[i];
              int count = broadcast.receivers.size();
              for (int j = 0; j < count; j++) {
                ReceiverRecord record = broadcast.receivers.get(j);
                // A record unregistered after the batch was copied is skipped here instead of
                // being removed from the batch.
                if (!record.dead) {
                  record.receiver.onReceive(context, broadcast.intent);
                }
              }
            }
          }
        }
        // Reached only for codes other than MSG_SEND, since that branch always leaves through the
        // empty-queue return.
        super.handleMessage(msg);
      }
    };
  }

  public static BroadcastDispatcher getInstance(Context context) {
    synchronized (lock) {
      if (instance == null) {
        // Stores the application context, not the caller's, so the singleton does not hold on to
        // an Activity.
        instance = new BroadcastDispatcher(context.getApplicationContext());
      }
      return instance;
    }
  }

  public final void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
    synchronized (receiverRecords) {
      // A receiver registered twice gets two records, and each is added to the lists of its own
      // actions.
      ReceiverRecord record = new ReceiverRecord(filter, receiver);
      ArrayList<ReceiverRecord> array = receiverRecords.get(receiver);
      if (array == null) {
        array = new ArrayList<>(1);
        receiverRecords.put(receiver, array);
      }
      array.add(record);
      for (int i = 0; i < filter.countActions(); i++) {
        String action = filter.getAction(i);
        ArrayList<ReceiverRecord> array2 = actionRecords.get(action);
        if (array2 == null) {
          array2 = new ArrayList<>(1);
          actionRecords.put(action, array2);
        }
        array2.add(record);
      }
    }
  }

  public final void unregisterReceiver(BroadcastReceiver receiver) {
    synchronized (receiverRecords) {
      ArrayList<ReceiverRecord> array = receiverRecords.remove(receiver);
      if (array == null) {
        return;
      }
      for (int i = array.size() - 1; i >= 0; i--) {
        ReceiverRecord record = array.get(i);
        record.dead = true;
        for (int j = 0; j < record.filter.countActions(); j++) {
          String action = record.filter.getAction(j);
          ArrayList<ReceiverRecord> array2 = actionRecords.get(action);
          if (array2 != null) {
            // Iterates backwards so that remove(k) does not shift entries not yet visited;
            // matching is by receiver identity, so records from every registration of this
            // receiver are dropped.
            for (int k = array2.size() - 1; k >= 0; k--) {
              ReceiverRecord record2 = array2.get(k);
              if (record2.receiver == receiver) {
                record2.dead = true;
                array2.remove(k);
              }
            }
            if (array2.size() <= 0) {
              actionRecords.remove(action);
            }
          }
        }
      }
    }
  }

  public static final class ReceiverRecord {

    public final IntentFilter filter;
    public final BroadcastReceiver receiver;
    public boolean dead;
    public boolean registered;

    public ReceiverRecord(IntentFilter filter, BroadcastReceiver receiver) {
      this.filter = filter;
      this.receiver = receiver;
    }

    @Override
    public final String toString() {
      StringBuilder sb = new StringBuilder(128);
      sb.append("Receiver{");
      sb.append(receiver);
      sb.append(" filter=");
      sb.append(filter);
      if (dead) {
        sb.append(" DEAD");
      }
      sb.append("}");
      return sb.toString();
    }
  }

  public static final class PendingBroadcast {

    public final Intent intent;
    public final ArrayList<ReceiverRecord> receivers;

    public PendingBroadcast(Intent intent, ArrayList<ReceiverRecord> receivers) {
      this.intent = intent;
      this.receivers = receivers;
    }
  }
}
