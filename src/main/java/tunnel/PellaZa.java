/*
 * Runs upload work on a dedicated handler thread and routes numbered messages to the channels of a
 * ChannelSet. The constructor starts the thread and, in onReady, builds the ConfigManager, the
 * ChannelSet and the HandlerWrapper, then publishes the wrapper as sink. send may be called at any
 * time: before sink exists, messages are queued in pending under lock and replayed in order once
 * the thread is ready. MessageHandler then serves types 10 to 15, which route data, react to
 * status changes, launch commands, shut down, pause and resume.
 */
package tunnel;

import com.amap.api.col._3sl.fd_2;

import app.context.AppContext;
import bundle.ConfigBundle;
import cell.CellInfoService;
import command.Command;
import command.CommandWithPayload;
import engine.CallbackContext;
import engine.CollectEngine;
import engine.EngineCallback;
import engine.EngineReadyCallback;
import thread.handler.HandlerThreadWrapper;
import thread.handler.HandlerWrapper;
import log.Logger;
import manager.ConfigManager;
import scheduler.UploadManager;
import app.state.StatusListener;
import status.StatusService;
import count.upload.CountTunnel;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public final class PellaZa {
    public CallbackContext connection;
    /**
     * Volatile so send can read it without the lock; it stays null until onReady runs, and the
     * shown code sets it only there.
     */
    public volatile CollectEngine sink;
    public ChannelSet channels;
    /**
     * Guards sink publication and the pending list; the zero-length array serves only as a
     * monitor.
     */
    public final byte[] lock = new byte[0];
    public ConfigManager session;
    /**
     * Holds messages sent before the worker thread is ready, in arrival order.
     */
    public ArrayList<PendingMessage> pending = new ArrayList<>();
    public boolean started = false;
    public StatusListener timeListener = new StatusListener() {
        @Override
        public final void onStatus(long actionId, JSONObject data) {
            // Only action id 4 matters; it is turned into a type 11 message so the channels react
            // on the worker thread and not on the caller's.
            if (actionId != 4) {
                return;
            }
            ((HandlerWrapper) PellaZa.this.sink).sendMessage(11);
        }

        @Override
        public final long getActionId() {
            return 4L;
        }
    };

    /**
     * Captures the four arguments of a send call made before the handler exists.
     */
    public static final class PendingMessage {
        public int type;
        public int arg1;
        public int arg2;
        public Object payload;

        public PendingMessage(int type, int arg1, int arg2, Object payload) {
            this.type = type;
            this.arg1 = arg1;
            this.arg2 = arg2;
            this.payload = payload;
        }
    }

    public PellaZa(final ConfigBundle configBundle) {
        // Everything else is built in onReady, which receives the worker's CallbackContext; until
        // then sink is null and send queues.
        new HandlerThreadWrapper("PellaZaWorkThread", 0, new EngineReadyCallback() {
            @Override
            public final void onReady(CallbackContext callbackContext) {
                // Replaying pending and assigning sink under the lock keeps send callers blocked,
                // so no new message can jump ahead of queued ones or be added to pending after the
                // replay.
                synchronized (PellaZa.this.lock) {
                    PellaZa.this.session = new ConfigManager(1);
                    PellaZa pellaZa = PellaZa.this;
                    pellaZa.connection = callbackContext;
                    HandlerWrapper handlerWrapper = new HandlerWrapper(pellaZa.connection, new MessageHandler());
                    PellaZa.this.channels = new ChannelSet();
                    // Channels are set up before queued messages are handed over, since
                    // MessageHandler dereferences channels for every message type it serves.
                    PellaZa.this.channels.setup(PellaZa.this.session, configBundle, PellaZa.this.connection);
                    // Deliver the messages queued before the worker thread was ready
                    Iterator it = PellaZa.this.pending.iterator();
                    while (it.hasNext()) {
                        PendingMessage pendingMessage = (PendingMessage) it.next();
                        handlerWrapper.sendMessageWithArgsAndObject(pendingMessage.type, pendingMessage.arg1, pendingMessage.arg2, pendingMessage.payload);
                    }
                    // Publishing sink only after the replay keeps the unlocked fast path in send
                    // from overtaking queued messages.
                    PellaZa.this.sink = handlerWrapper;
                    ((StatusService) AppContext.stateProvider.getStatusSource()).addListener(PellaZa.this.timeListener, PellaZa.this.connection);
                    PellaZa.this.pending.clear();
                }
            }
        }).start();
    }

    public final void send(int type, int arg1, int arg2, Object payload) {
        // Reading sink once into a local makes the null check and the call see the same value.
        CollectEngine collectEngine = this.sink;
        if (collectEngine != null) {
            ((HandlerWrapper) collectEngine).sendMessageWithArgsAndObject(type, arg1, arg2, payload);
            return;
        }
        // The check is repeated under the lock because onReady may have published sink between the
        // unlocked read and here.
        synchronized (this.lock) {
            CollectEngine lockedEngine = this.sink;
            if (lockedEngine != null) {
                ((HandlerWrapper) lockedEngine).sendMessageWithArgsAndObject(type, arg1, arg2, payload);
            } else {
                this.pending.add(new PendingMessage(type, arg1, arg2, payload));
            }
        }
    }

    public final class MessageHandler implements EngineCallback {
        /**
         * Set by type 13; every message handled after that returns at once.
         */
        public boolean closed;

        public MessageHandler() {
        }

        @Override
        public final void handleMessage(int type, int arg1, int arg2, Object payload) {
            if (this.closed) {
                return;
            }
            // Type 10 carries data. arg1 selects the channel, and the payload must be a String for
            // arg1 4 and a byte array for 2, 3 and 5. An unknown arg1 or a channel that was never
            // created drops the payload.
            if (type == 10) {
                // Route the payload to the channel selected by arg1
                ChannelSet channelSet = PellaZa.this.channels;
                if (arg1 != 1) {
                    if (arg1 != 2) {
                        if (arg1 != 3) {
                            if (arg1 != 4) {
                                if (arg1 == 5 && channelSet.gpsChannel != null) {
                                    channelSet.gpsChannel.offer((byte[]) payload);
                                }
                            } else if (channelSet.baseChannel != null) {
                                channelSet.baseChannel.offer(((String) payload).getBytes(ChannelSet.charset));
                            }
                        } else if (channelSet.bluetoothChannel != null) {
                            channelSet.bluetoothChannel.offer((byte[]) payload);
                        }
                    } else if (channelSet.wifiChannel != null) {
                        channelSet.wifiChannel.offer((byte[]) payload);
                    }
                } else if (channelSet.locationChannel != null) {
                    CountTunnel countTunnel = channelSet.locationChannel;
                    // Counts one more event under key arg2: a missing entry counts as 0, so the
                    // first event for key 7 stores 1 and the second stores 2.
                    countTunnel.pendingValues.put(arg2, Integer.valueOf((countTunnel.pendingValues.get(Integer.valueOf(arg2)) == null ? 0 : ((Integer) countTunnel.pendingValues.get(Integer.valueOf(arg2))).intValue()) + 1));
                    countTunnel.config.sync();
                    countTunnel.storeManager.post(CountTunnel.DefaultPriority.instance);
                }
            } else if (type == 11) {
                // Type 11 follows a status action 4 from timeListener.
                ChannelSet channelSet = PellaZa.this.channels;
                int cellCount;
                // The cell count is read while holding the ConfigManager's monitor, so the read is
                // serialized with any other block synchronized on the same ConfigManager.
                synchronized (channelSet.context) {
                    cellCount = ((CellInfoService) AppContext.stateProvider.getCellSource()).getCellCount();
                }
                // A count of -1 skips the location reschedule, but the other channels still
                // receive -1 through onCellCountChanged.
                if (channelSet.locationChannel != null && cellCount != -1) {
                    CountTunnel countTunnel = channelSet.locationChannel;
                    countTunnel.config.sync();
                    countTunnel.uploader.schedule(20000L);
                }
                if (channelSet.wifiChannel != null) {
                    channelSet.wifiChannel.onCellCountChanged(cellCount);
                }
                if (channelSet.bluetoothChannel != null) {
                    channelSet.bluetoothChannel.onCellCountChanged(cellCount);
                }
                if (channelSet.baseChannel != null) {
                    channelSet.baseChannel.onCellCountChanged(cellCount);
                }
                if (channelSet.gpsChannel != null) {
                    channelSet.gpsChannel.onCellCountChanged(cellCount);
                }
            } else if (type == 12) {
                // Only CommandWithPayload instances are acted on, each run on its own new thread
                // named command_thread so the worker thread is not held up.
                Command command = (Command) payload;
                ChannelSet channelSet = PellaZa.this.channels;
                if (command instanceof CommandWithPayload) {
                    int cellCount;
                    synchronized (channelSet.context) {
                        cellCount = ((CellInfoService) AppContext.stateProvider.getCellSource()).getCellCount();
                    }
                    // A cell count of exactly 0 cancels the command; -1 or any positive count lets
                    // it run.
                    if (cellCount == 0) {
                        return;
                    }
                    CommandWithPayload commandWithPayload = (CommandWithPayload) command;
                    new Thread(new fd_2(channelSet.context, commandWithPayload), "command_thread").start();
                }
            } else if (type == 13) {
                // Shut down all channels and quit the worker thread
                this.closed = true;
                ((HandlerWrapper) PellaZa.this.sink).removeAllCallbacks();
                // Because closed was set before teardown, any message delivered afterwards returns
                // immediately instead of touching the channels being closed here.
                ChannelSet channelSet = PellaZa.this.channels;
                if (channelSet.locationChannel != null) {
                    CountTunnel countTunnel = channelSet.locationChannel;
                    countTunnel.storeManager.stop();
                    countTunnel.uploader.cancel();
                }
                if (channelSet.wifiChannel != null) {
                    channelSet.wifiChannel.close();
                }
                if (channelSet.bluetoothChannel != null) {
                    channelSet.bluetoothChannel.close();
                }
                if (channelSet.baseChannel != null) {
                    channelSet.baseChannel.close();
                }
                if (channelSet.gpsChannel != null) {
                    channelSet.gpsChannel.close();
                }
                ((StatusService) AppContext.stateProvider.getStatusSource()).removeListener(PellaZa.this.timeListener);
                ((HandlerWrapper) PellaZa.this.sink).post(new Runnable() {
                    @Override
                    public final void run() {
                        // Quitting from a posted task lets the thread leave only after this
                        // teardown message has finished; a failure is passed to Logger.report and
                        // not rethrown.
                        try {
                            ((HandlerWrapper) PellaZa.this.sink).thread.quit();
                        } catch (Throwable th) {
                            Logger.report(th);
                        }
                    }
                });
            } else if (type == 14) {
                ((StatusService) AppContext.stateProvider.getStatusSource()).removeListener(PellaZa.this.timeListener);
                // Type 14 pauses work: the status listener is dropped so no type 11 arrives while
                // paused, the counter uploader is suspended and each other channel is paused.
                ChannelSet channelSet = PellaZa.this.channels;
                if (channelSet.locationChannel != null) {
                    CountTunnel countTunnel = channelSet.locationChannel;
                    if (countTunnel.uploader != null) {
                        countTunnel.uploader.suspend();
                    }
                }
                if (channelSet.wifiChannel != null) {
                    channelSet.wifiChannel.pause();
                }
                if (channelSet.gpsChannel != null) {
                    channelSet.gpsChannel.pause();
                }
                if (channelSet.bluetoothChannel != null) {
                    channelSet.bluetoothChannel.pause();
                }
                if (channelSet.baseChannel != null) {
                    channelSet.baseChannel.pause();
                }
            } else if (type == 15) {
                ((StatusService) AppContext.stateProvider.getStatusSource()).addListener(PellaZa.this.timeListener, PellaZa.this.connection);
                // Type 15 undoes type 14, re-adding the status listener on the same connection.
                ChannelSet channelSet = PellaZa.this.channels;
                if (channelSet.locationChannel != null) {
                    CountTunnel countTunnel = channelSet.locationChannel;
                    if (countTunnel.uploader != null) {
                        UploadManager uploadManager = countTunnel.uploader;
                        // running is cleared before scheduling, and the restart uses a 20 ms delay
                        // rather than the 20000 ms used elsewhere.
                        uploadManager.running = false;
                        uploadManager.schedule(20L);
                    }
                }
                if (channelSet.wifiChannel != null) {
                    channelSet.wifiChannel.resume();
                }
                if (channelSet.gpsChannel != null) {
                    channelSet.gpsChannel.resume();
                }
                if (channelSet.bluetoothChannel != null) {
                    channelSet.bluetoothChannel.resume();
                }
                if (channelSet.baseChannel != null) {
                    channelSet.baseChannel.resume();
                }
            }
        }
    }
}
