/*
 * Runs the Android service that keeps a Bluetooth LE link to a wrist device: connect opens GATT,
 * GattCallback discovers services, enables notifications on three characteristics and posts timed
 * setup tasks, and a disconnect with a saved address starts a new scan. Notifications take three
 * paths: sensor batches are analyzed into steps and heart details while l_handler watches for the
 * batch to end, control replies are reassembled in resData and dispatched by parsePacket, and
 * status samples are filtered into a waveform. Commands sent here go through writeBytes, which
 * refuses to send while command_do_complete is false. StateReceiver follows phone calls and
 * Bluetooth power changes.
 */
package com.melrenia.zhbraceletsdk.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.ContactsContract;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.appcompat.app.l_2;
import androidx.collection.d_2;

import com.amap.api.col._3sl.z9_2;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import listener.BraceletListener;
import listener.StateListener;

import app.bracelet.sensor.AlarmHandler;
import app.bracelet.sensor.BraceletProtocol;
import app.bracelet.sensor.DeviceSettings;
import app.bracelet.sensor.NotifyFlagsTask;
import app.bracelet.sensor.PairValuesTask;
import app.bracelet.sensor.PpgState;
import app.bracelet.sensor.PulseDetector;
import app.bracelet.sensor.PulseDetectorLite;
import core.ScanStopTask;
import app.bracelet.sensor.TimeSyncTask;
import app.bracelet.sensor.UserProfileTask;
import app.bracelet.sensor.VoiceLanguageTask;

import model.HeartRateResult;
import model.SleepDetail;
import model.StepSummary;

import log.Logger;

@SuppressLint({"DefaultLocale"})
public class BraceletService extends Service {
    // Column order matters: the contact loop reads index 0 as the display name and index 1 as the
    // phone number.
    public static final String[] CONTACT_PROJECTION = {"display_name", "data1", "photo_id", "contact_id"};
    public StateReceiver phoneReceiver;
    // Maps each raw phone number to its contact name. It is rebuilt from the contacts provider on
    // every call state change, and a later row overwrites an earlier one that has the same number.
    public HashMap contactMap;
    public ArrayList mListHeart;
    public PpgState analysisState;
    public BluetoothGattCharacteristic mControlCharacteristic;
    public BluetoothGattCharacteristic mDataCharacteristic;
    public BluetoothGattCharacteristic mStatusCharacteristic;
    public ArrayList<BraceletListener> mListeners;
    public ArrayList<StateListener> mStateListeners;
    public MediaPlayer mediaPlayer;
    public DeviceSettings mUserSettings;
    public GattCallback gattCallback;
    public BluetoothManager mBluetoothManager;
    public BluetoothAdapter mBluetoothAdapter;
    public BluetoothGatt mBluetoothGatt;
    public PpgState ppgState;
    public BluetoothGattService mCommandService = null;
    public BluetoothGattService mDataService = null;
    public BluetoothGattService mMeasureService = null;
    public Handler mHandler = new Handler();
    public AlarmHandler mAlarmHandler = null;
    public int state = 0;
    public final LocalBinder mBinder = new LocalBinder();
    // Reassembly buffer for control replies. A frame that would run past its 400 bytes is dropped,
    // and parsePacket reads the frame from this buffer in place.
    public byte[] resData = new byte[400];
    public byte[] tempData = new byte[400];
    // Set to 1 while a control reply spans several notifications and more bytes are awaited. At 0,
    // the next notification must start a new frame with 0xAB.
    public int replyCommand = 0;
    // Number of bytes of the current frame already copied into resData, which is also the offset
    // where the next fragment goes.
    public int expectedLen = 0;
    // Bytes of the current frame still missing; the frame counts as complete once this drops to
    // zero or below.
    public int contentLen = 0;
    // Set when resData holds a complete frame, and cleared just before parsePacket runs so that
    // each frame is parsed once.
    public boolean isSave = false;
    // Value written to the h_number preference when a command 9 reply passes its check.
    public int distance = 72;
    // This field and the next five hold 0 or 1 copies of boolean preferences, reloaded in
    // onConnectionStateChange each time the link comes up.
    public int taiwanMode = 0;
    public int wristTurnEnabled = 0;
    public int heartMeasureEnabled = 0;
    public int doNotDisturb = 0;
    public int clockType = 0;
    public int metricUnits = 0;
    // Time of the last handled incoming ring, used to ignore further rings that arrive within 5000
    // ms.
    public long call_time = 0L;
    // These totals come from the latest analyzed sensor packet of the current batch. Each packet
    // replaces them rather than adding to them, and a batch header zeroes them.
    public int runStep = 0;
    public int runCalorie = 0;
    public int runDistance = 0;
    // Sensor packets still expected in the current batch; set from the batch header and counted
    // down once per data packet.
    public int runCount = 0;
    // Watchdog ticks left before l_handler ends a batch regardless of further notifications; each
    // batch header resets it to 25.
    public int timeDelay = 25;
    // False while a sensor batch is being received; writeBytes refuses to send until it is true
    // again.
    public boolean command_do_complete = true;
    // Watchdog for sensor batches that ticks once a second on message 1. Each busy tick sets
    // command_do_complete back to true and re-arms itself, and each data notification sets it
    // false again. A tick that finds the flag still true therefore means no packet came for a
    // second, and commandCompleted runs. After 25 busy ticks commandCompleted runs anyway; the
    // tick already posted then finds the flag true and the loop stops.
    public Handler l_handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 1) {
                if (!BraceletService.this.command_do_complete) {
                    BraceletService braceletService = BraceletService.this;
                    braceletService.timeDelay--;
                    BraceletService.this.command_do_complete = true;
                    BraceletService.this.l_handler.sendEmptyMessageDelayed(1, 1000L);
                    if (BraceletService.this.timeDelay < 1) {
                        BraceletService.this.commandCompleted();
                        return;
                    }
                    return;
                }
                BraceletService.this.commandCompleted();
            }
        }
    };

    // Passed to startLeScan, so LE scan results arrive in ScanCallback2.onLeScan.
    @SuppressLint({"NewApi"})
    public ScanCallback2 mLeScanCallback = new ScanCallback2();

    // Binder handed to bound clients by onBind.
    public final class LocalBinder extends Binder {
    }

    // Handles the two broadcasts registered in onCreate. The first phone state broadcast installs
    // one call listener with the TelephonyManager, and a Bluetooth adapter change to STATE_ON
    // starts a scan.
    public final class StateReceiver extends BroadcastReceiver {
        public PhoneStateListener callListener;

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.intent.action.PHONE_STATE")) {
                // The listener is created once. Later phone state broadcasts return here, and the
                // listener itself receives further call changes.
                if (this.callListener != null) {
                    return;
                }
                // The listener is registered with flag 32, LISTEN_CALL_STATE, so
                // onCallStateChanged receives each call state change until onDestroy removes it.
                this.callListener = new PhoneStateListener() {
                    public int lastState = 0;

                    @Override
                    public final void onCallStateChanged(int callState, String number) {
                        // Every call state change, idle included, reloads every phone contact, so
                        // a contact added since the last call can be found.
                        BraceletService service = BraceletService.this;
                        Cursor cursor = service.getApplicationContext().getContentResolver()
                                .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, BraceletService.CONTACT_PROJECTION, null, null, null);
                        service.contactMap = new HashMap<>();
                        HashMap normalizedContacts = new HashMap<>();
                        if (cursor != null) {
                            while (cursor.moveToNext()) {
                                String phoneNumber = cursor.getString(1);
                                if (TextUtils.isEmpty(phoneNumber)) {
                                    continue;
                                }
                                String displayName = cursor.getString(0);
                                cursor.getLong(3);
                                cursor.getLong(2);
                                service.contactMap.put(phoneNumber, displayName);
                            }
                            cursor.close();
                            // The normalized copy strips spaces and a +86 prefix from numbers and
                            // strips spaces from names, so +86 10 1234 becomes 101234. A match
                            // needs the incoming number in that same form.
                            for (Map.Entry entry : (Set<Map.Entry>) service.contactMap.entrySet()) {
                                normalizedContacts.put(((String) entry.getKey()).replace(" ", "").replace("+86", ""),
                                        ((String) entry.getValue()).trim().replace(" ", ""));
                            }
                        }
                        // An unknown number yields a null name here, and the raw number is sent
                        // instead.
                        String contactName = (String) normalizedContacts.get(number);
                        // State 1 is CALL_STATE_RINGING. A ring closer than 5000 ms to the last
                        // handled one is ignored. call_time is updated even when the reminde_call
                        // preference is off, so the debounce holds either way.
                        if (callState == 1) {
                            if (System.currentTimeMillis() - BraceletService.this.call_time > 5000L) {
                                if (BraceletService.this.mUserSettings.getSharedPreferences().getBoolean("reminde_call", false)) {
                                    if (TextUtils.isEmpty(contactName)) {
                                        BraceletService.this.refuseCall(number);
                                    } else {
                                        BraceletService.this.refuseCall(contactName);
                                    }
                                }
                                BraceletService.this.call_time = System.currentTimeMillis();
                            }
                        }
                        if (this.lastState == 1 && callState == 0) {
                            this.lastState = callState;
                        }
                    }
                };
                ((TelephonyManager) context.getSystemService("phone")).listen(this.callListener, 32);
                return;
            }
            if (intent.getAction().equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
                BraceletService.this.mBluetoothAdapter.getState();
                // 12 is BluetoothAdapter.STATE_ON, so scanning restarts when Bluetooth is switched
                // back on.
                if (BraceletService.this.mBluetoothAdapter.getState() == 12) {
                    BraceletService.this.startScan();
                }
            }
        }
    }

    // Sends the given caller name or number to the device as the bytes built by z9_2.n. Like every
    // write through writeBytes, it is not sent while a sensor batch is in progress.
    public final void refuseCall(String str) {
        try {
            if (false) {
                throw (UnsupportedEncodingException) null;
            }
            writeBytes(z9_2.n(str, this));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    // Starts a new GATT connection to the device at the given address and closes any previous one
    // first. A true result only means connectGatt was called; the outcome arrives in
    // GattCallback.onConnectionStateChange. getRemoteDevice throws IllegalArgumentException for a
    // string that is not a valid Bluetooth address.
    public final boolean connect(String str) {
        if (this.mBluetoothGatt != null) {
            this.mBluetoothGatt.close();
            closeGatt();
        }
        if (this.mBluetoothAdapter == null) {
            return false;
        }
        if (this.mBluetoothGatt != null) {
            return this.mBluetoothGatt.connect();
        }
        BluetoothDevice remoteDevice = this.mBluetoothAdapter.getRemoteDevice(str);
        if (remoteDevice == null) {
            return false;
        }
        this.mBluetoothGatt = remoteDevice.connectGatt(this, false, this.gattCallback);
        return true;
    }

    // Clears the saved address before disconnecting. The disconnect callback then sees no address
    // and does not scan again, and reconnectSavedDevice does nothing.
    public void disconnect() {
        this.mUserSettings.saveBleAddress("");
        if (this.mBluetoothGatt != null) {
            this.mBluetoothGatt.disconnect();
        }
    }

    // Does nothing when no GATT is held, so it can be called again after a close.
    public final void closeGatt() {
        if (this.mBluetoothGatt == null) {
            return;
        }
        this.mBluetoothGatt.close();
        this.mBluetoothGatt = null;
    }

    // Turns on notifications for one characteristic, first the local flag and then the client
    // configuration descriptor on the device. It returns the result of writeDescriptor, which only
    // reports that the write was started. It returns false when the GATT or the characteristic is
    // null.
    public static boolean enableNotification(BraceletService braceletService, BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        boolean descriptorWritten = false;
        if (bluetoothGatt != null && bluetoothGattCharacteristic != null) {
            bluetoothGatt.setCharacteristicNotification(bluetoothGattCharacteristic, true);
            BluetoothGattDescriptor descriptor = bluetoothGattCharacteristic.getDescriptor(BraceletProtocol.descriptorUuid);
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            descriptorWritten = bluetoothGatt.writeDescriptor(descriptor);
        }
        return descriptorWritten;
    }

    // Sends data in chunks to the dataUuid characteristic of the command service. It returns false
    // when a sensor batch is in progress, when no GATT is open, or when the service or
    // characteristic is missing. Otherwise it returns the result of the last write. An empty array
    // writes nothing and returns false.
    public final boolean writeBytes(byte[] data) {
        if (!this.command_do_complete || this.mBluetoothGatt == null) {
            return false;
        }
        BluetoothGattService service = this.mBluetoothGatt.getService(BraceletProtocol.commandUuid);
        if (service == null) {
            return false;
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(BraceletProtocol.dataUuid);
        if (characteristic == null) {
            return false;
        }
        int length = data.length;
        int offset = 0;
        boolean written = false;
        // The characteristic takes at most 20 bytes per write
        while (length > 0) {
            // For 45 bytes the loop writes 20, then 20, then the last 5, taken from offsets 0, 20
            // and 40.
            if (length < 20) {
                byte[] chunk = new byte[length];
                for (int index = 0; index < length; index++) {
                    chunk[index] = data[index + offset];
                }
                characteristic.setValue(chunk);
                length = 0;
            } else {
                byte[] chunk = new byte[20];
                for (int index = 0; index < 20; index++) {
                    chunk[index] = data[index + offset];
                }
                int remaining = length - 20;
                characteristic.setValue(chunk);
                length = remaining;
            }
            // The 80 ms pause after each write blocks the calling thread, so 45 bytes take about
            // 240 ms. Offset moves by 20 even after a short final chunk, but the loop ends there
            // anyway.
            try {
                written = this.mBluetoothGatt.writeCharacteristic(characteristic);
                offset += 20;
                Thread.sleep(80L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return written;
    }

    // Checks a reassembled control frame. Byte 3 holds the length and byte 4 the expected
    // checksum, and the checksummed payload is length minus 5 bytes. With byte 3 equal to 10,
    // bytes 13 to 17 are covered. A length of 5 or less covers nothing, so byte 4 must then be 0.
    public final boolean checkPacket(byte[] packet) {
        byte expected = packet[4];
        int payloadLength = (packet[3] & 255) - 5;
        byte checksum = 0;
        // CRC-8 over the payload that starts at byte 13
        for (int index = 13; index < 13 + payloadLength; index++) {
            // Each byte is folded in and then shifted out bit by bit, XORing the constant whenever
            // the bit shifted out was set. The compound assignments keep the value within a byte.
            checksum ^= packet[index];
            for (int bit = 0; bit < 8; bit++) {
                int highBit = checksum & 0x80;
                checksum <<= 1;
                if (highBit != 0) {
                    checksum ^= 0xffffff97;
                }
            }
        }
        return expected == checksum;
    }

    // Dispatches a complete control frame from resData. It handles only frames with 0xAB in byte 0
    // and 3 in byte 8, and byte 10 selects the command; command values not listed are ignored.
    // Commands 2, 3, 5 and 13 are first checked with checkPacket and dropped silently on a
    // mismatch, and command 9 runs its own check.
    public static void parsePacket(BraceletService braceletService, byte[] packet) {
        if (packet[0] == -85 && packet[8] == 3) {
            switch (packet[10]) {
                case 2:
                    if (braceletService.checkPacket(packet)) {
                        UUID descriptorUuid = BraceletProtocol.descriptorUuid;
                        DeviceSettings deviceSettings = new DeviceSettings(braceletService);
                        d_2.d(packet);
                        // The low 5 bits of byte 16 give the count, 0 to 31, of big-endian 16-bit
                        // values starting at index 17. For count 3 and bytes 00 64 01 00 00 0A,
                        // the values are 100, 256 and 10, so 366 is stored.
                        int count = packet[16] & 31;
                        ArrayList<Integer> stepList = new ArrayList<>();
                        int totalSteps = 0;
                        int position = 17;
                        for (int index = 0; index < count; index++) {
                            int steps = (packet[position] & 255) << 8 | packet[position + 1] & 255;
                            stepList.add(Integer.valueOf(steps));
                            totalSteps += steps;
                            position += 2;
                        }
                        deviceSettings.getSharedPreferences().getInt("step_algorithm_type", 0);
                        deviceSettings.getStrideLength();
                        deviceSettings.getStepGoal();
                        deviceSettings.getStrideLength();
                        // A total of zero leaves the stored user_stpe value as it was. That stored
                        // total is later passed to BraceletProtocol.analyze for sensor packets.
                        if (totalSteps > 0) {
                            SharedPreferences.Editor editor = braceletService.mUserSettings.getSharedPreferences().edit();
                            editor.putInt("user_stpe", totalSteps);
                            editor.commit();
                        }
                        Iterator<StateListener> it = braceletService.mStateListeners.iterator();
                        while (it.hasNext()) {
                            it.next();
                        }
                        return;
                    }
                    return;
                case 3:
                    if (braceletService.checkPacket(packet)) {
                        UUID descriptorUuid = BraceletProtocol.descriptorUuid;
                        // Byte 15 is the record count, read as a signed byte, so a value above 127
                        // gives a negative count and no records.
                        byte sleepCount = packet[15];
                        ArrayList<SleepDetail> sleepList = new ArrayList<>();
                        String dateText = d_2.d(packet);
                        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        // A date text that does not parse only prints the exception, and the
                        // records below are still processed.
                        try {
                            Date date = simpleDateFormat.parse(dateText);
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(date);
                            calendar.add(5, 1);
                            simpleDateFormat.format(calendar.getTime());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Each time is packed in two bytes: the hour is the top 5 bits of the
                        // first byte, and the minute is its low 3 bits followed by the top 3 bits
                        // of the second byte. Bytes B9 43 give hour 23 and minute 8 + 2 = 10, that
                        // is 23:10.
                        int startHour = (packet[16] & 248) >> 3;
                        int startMinute = (packet[16] & 7) << 3 | (packet[17] & 224) >> 5;
                        // When the first record starts at 23:00 or later, or before 08:00, an
                        // entry of type 0 at 23:00 is placed ahead of the records.
                        if (startHour >= 23 || startHour < 8) {
                            SleepDetail sleepDetail = new SleepDetail("0", "23:00");
                            StringBuilder hourBuilder = new StringBuilder();
                            hourBuilder.append(startHour < 10 ? "0" : "");
                            hourBuilder.append(startHour);
                            String hourText = hourBuilder.toString();
                            StringBuilder minuteBuilder = new StringBuilder();
                            minuteBuilder.append(startMinute < 10 ? "0" : "");
                            minuteBuilder.append(startMinute);
                            String minuteText = minuteBuilder.toString();
                            sleepList.add(sleepDetail);
                            d_2.b("23:00", hourText + ":" + minuteText);
                        }
                        // Record i sits at 16 + 2i, so the first record shares bytes 16 and 17
                        // with the start time read above. Each record ends where the next one
                        // begins, and the last ends at its own start.
                        for (int index = 0; index < sleepCount; index++) {
                            int offset = index * 2 + 16;
                            int hour = (packet[offset] & 248) >> 3;
                            int minute = (packet[offset] & 7) << 3 | (packet[offset + 1] & 224) >> 5;
                            int nextHour;
                            int nextMinute;
                            if (index < sleepCount - 1) {
                                int nextOffset = (index + 1) * 2 + 16;
                                nextHour = (packet[nextOffset] & 248) >> 3;
                                nextMinute = (packet[nextOffset] & 7) << 3 | (packet[nextOffset + 1] & 224) >> 5;
                            } else {
                                nextMinute = minute;
                                nextHour = hour;
                            }
                            StringBuilder hourBuilder = new StringBuilder();
                            hourBuilder.append(hour < 10 ? "0" : "");
                            hourBuilder.append(hour);
                            String hourText = hourBuilder.toString();
                            StringBuilder minuteBuilder = new StringBuilder();
                            minuteBuilder.append(minute < 10 ? "0" : "");
                            minuteBuilder.append(minute);
                            String minuteText = minuteBuilder.toString();
                            StringBuilder nextHourBuilder = new StringBuilder();
                            nextHourBuilder.append(nextHour < 10 ? "0" : "");
                            nextHourBuilder.append(nextHour);
                            String nextHourText = nextHourBuilder.toString();
                            StringBuilder nextMinuteBuilder = new StringBuilder();
                            nextMinuteBuilder.append(nextMinute < 10 ? "0" : "");
                            nextMinuteBuilder.append(nextMinute);
                            String nextMinuteText = nextMinuteBuilder.toString();
                            // The type is the low 4 bits of the record's second byte; for bytes B9
                            // 43 it is 3.
                            int sleepType = packet[offset + 1] & 15;
                            sleepList.add(new SleepDetail(String.valueOf(sleepType), l_2.b(hourText, ":", minuteText)));
                            switch (sleepType) {
                                case 2:
                                    d_2.b(l_2.b(hourText, ":", minuteText), nextHourText + ":" + nextMinuteText);
                                    break;
                                case 3:
                                    d_2.b(l_2.b(hourText, ":", minuteText), nextHourText + ":" + nextMinuteText);
                                    break;
                            }
                        }
                        // A list of 1 to 9 entries is rejected when any type 3 entry runs 300
                        // minutes or more to the next entry; longer lists are not checked. With
                        // 23:10 followed by 04:30, the span is 1710 - 1390 = 320 minutes, so the
                        // list is invalid.
                        boolean valid = true;
                        if (sleepList.size() >= 1 && sleepList.size() < 10) {
                            for (int index = 0; index < sleepList.size() - 1; index++) {
                                if (sleepList.get(index).type.equals("3")) {
                                    int startMinutes = braceletService.timeToMinutes(sleepList.get(index).time);
                                    if (Integer.valueOf(String.valueOf(braceletService.timeToMinutes(sleepList.get(index + 1).time) - startMinutes)).intValue() >= 300) {
                                        valid = false;
                                    }
                                }
                            }
                        }
                        if (valid) {
                            Iterator<StateListener> it = braceletService.mStateListeners.iterator();
                            while (it.hasNext()) {
                                it.next();
                            }
                            return;
                        }
                        return;
                    }
                    return;
                // Answers with a fixed 13-byte frame: 0xAB, length 5 in byte 3, 1 in byte 8 and
                // command 33 in byte 10. Byte 4 stays 0, which matches checkPacket's rule because
                // a length of 5 leaves an empty payload.
                case 4: {
                    Iterator<StateListener> it = braceletService.mStateListeners.iterator();
                    while (it.hasNext()) {
                        it.next();
                    }
                    UUID descriptorUuid = BraceletProtocol.descriptorUuid;
                    byte[] reply = new byte[13];
                    reply[0] = -85;
                    reply[3] = 5;
                    reply[8] = 1;
                    reply[10] = 33;
                    reply[12] = 0;
                    braceletService.writeBytes(reply);
                    return;
                }
                case 5:
                    if (braceletService.checkPacket(packet)) {
                        UUID descriptorUuid = BraceletProtocol.descriptorUuid;
                        d_2.d(packet);
                        // The low 6 bits of byte 16 give how many bytes follow from index 17, and
                        // only even positions among them are kept; a count of 6 keeps bytes 17, 19
                        // and 21.
                        int count = packet[16] & 63;
                        ArrayList values = new ArrayList();
                        ArrayList positiveValues = new ArrayList();
                        ArrayList firstValues = new ArrayList();
                        // The minimums start from a nonzero sample of the first pass so that the
                        // less-than test in the second pass can lower them; starting at 0 would
                        // keep them at 0.
                        int firstMin = 0;
                        int allMin = 0;
                        for (int index = 0; index < count; index++) {
                            int value = packet[index + 17] & 255;
                            if (index % 2 == 0) {
                                values.add(Integer.valueOf(value));
                                if (value != 0) {
                                    if (index < 8) {
                                        firstMin = value;
                                    }
                                    allMin = value;
                                }
                            }
                        }
                        int firstMax = 0;
                        int allMax = 0;
                        // Only positive values are counted. Those among the first 8 kept values
                        // also feed the separate first-part maximum, minimum and list.
                        for (int index = 0; index < values.size(); index++) {
                            int value = Integer.valueOf(((Integer) values.get(index)).intValue()).intValue();
                            if (value > 0) {
                                if (index < 8) {
                                    firstValues.add(Integer.valueOf(value));
                                    if (value > firstMax) {
                                        firstMax = value;
                                    }
                                    if (value < firstMin) {
                                        firstMin = value;
                                    }
                                }
                                if (value > allMax) {
                                    allMax = value;
                                }
                                if (value < allMin) {
                                    allMin = value;
                                }
                                positiveValues.add(Integer.valueOf(value));
                            }
                        }
                        d_2.c(positiveValues);
                        d_2.c(firstValues);
                        Iterator<StateListener> it = braceletService.mStateListeners.iterator();
                        while (it.hasNext()) {
                            it.next();
                        }
                        return;
                    }
                    return;
                case 6:
                    // Handled only when the control_photo preference is set; otherwise the frame
                    // is ignored.
                    if (braceletService.isPhotoControlEnabled()) {
                        Iterator<StateListener> it = braceletService.mStateListeners.iterator();
                        while (it.hasNext()) {
                            it.next();
                        }
                    }
                    return;
                case 7: {
                    Iterator<StateListener> it = braceletService.mStateListeners.iterator();
                    while (it.hasNext()) {
                        it.next();
                    }
                    braceletService.mAlarmHandler.sendEmptyMessage(3);
                    braceletService.state = 5;
                    braceletService.mAlarmHandler.sendEmptyMessage(4);
                    return;
                }
                case 8: {
                    byte versionByte = packet[13];
                    byte majorVersion = packet[14];
                    byte minorVersion = packet[15];
                    String.valueOf((int) majorVersion);
                    String.valueOf((minorVersion / 10) + 1);
                    String.valueOf(minorVersion % 10);
                    Iterator<StateListener> it = braceletService.mStateListeners.iterator();
                    while (it.hasNext()) {
                        it.next();
                    }
                    int[] flags = new int[8];
                    byte flagByte = packet[16];
                    // The unsigned binary form of byte 16 is right-aligned into flags, so flags[i]
                    // holds bit 7 - i. For example, 0x05 gives "101" and sets flags[5] and
                    // flags[7]. A zero byte gives "0" and leaves every flag at 0.
                    String binary = new BigInteger(1, new byte[]{flagByte}).toString(2);
                    for (int index = binary.length() - 1; index >= 0; index--) {
                        flags[(index + 8) - binary.length()] = Integer.valueOf(binary.substring(index, index + 1));
                    }
                    // flags[1] (bit 6) and flags[2] (bit 5) choose the feature settings: 00 gives
                    // flag 1 and mode 0, 01 gives flag 1 and mode 1, 10 ends with flag 0 and mode
                    // 0, and 11 changes nothing.
                    if (flags[1] == 0 && flags[2] == 0) {
                        braceletService.mUserSettings.setFeatureFlag(1);
                        braceletService.mUserSettings.setFeatureMode(0);
                    } else if (flags[1] == 0 && flags[2] == 1) {
                        braceletService.mUserSettings.setFeatureFlag(1);
                        braceletService.mUserSettings.setFeatureMode(1);
                    } else if (flags[1] == 1 && flags[2] == 0) {
                        braceletService.mUserSettings.setFeatureFlag(0);
                        braceletService.mUserSettings.setFeatureMode(1);
                        braceletService.mUserSettings.setFeatureFlag(0);
                        braceletService.mUserSettings.setFeatureMode(0);
                    }
                    // Bit 1 sets step_algorithm_type and bit 0 sets notiface_type, each stored as
                    // 1 or 0. step_algorithm_type is the key that command 2 reads back.
                    if (flags[6] == 1) {
                        SharedPreferences.Editor editor = braceletService.mUserSettings.getSharedPreferences().edit();
                        editor.putInt("step_algorithm_type", 1);
                        editor.commit();
                    } else {
                        SharedPreferences.Editor editor = braceletService.mUserSettings.getSharedPreferences().edit();
                        editor.putInt("step_algorithm_type", 0);
                        editor.commit();
                    }
                    if (flags[7] == 1) {
                        SharedPreferences.Editor editor = braceletService.mUserSettings.getSharedPreferences().edit();
                        editor.putInt("notiface_type", 1);
                        editor.commit();
                        return;
                    }
                    SharedPreferences.Editor editor = braceletService.mUserSettings.getSharedPreferences().edit();
                    editor.putInt("notiface_type", 0);
                    editor.commit();
                    return;
                }
                case 9: {
                    // Uses the same checksum loop as checkPacket but a different XOR constant. A
                    // mismatch reports onValidationFailed to each listener and disconnects, which
                    // also clears the saved address so no new scan starts. A match stores distance
                    // as h_number.
                    byte expected = packet[4];
                    int payloadLength = (packet[3] & 255) - 5;
                    byte checksum = 0;
                    for (int index = 13; index < 13 + payloadLength; index++) {
                        checksum ^= packet[index];
                        for (int bit = 0; bit < 8; bit++) {
                            int highBit = checksum & 0x80;
                            checksum <<= 1;
                            if (highBit != 0) {
                                checksum ^= 0xffffff98;
                            }
                        }
                    }
                    if (expected != checksum) {
                        Iterator<BraceletListener> it = braceletService.mListeners.iterator();
                        while (it.hasNext()) {
                            it.next().onValidationFailed();
                        }
                        braceletService.disconnect();
                        return;
                    }
                    SharedPreferences.Editor editor = braceletService.mUserSettings.getSharedPreferences().edit();
                    editor.putInt("h_number", braceletService.distance);
                    editor.commit();
                    return;
                }
                default:
                    return;
                case 11: {
                    braceletService.mUserSettings.getHeight();
                    braceletService.mUserSettings.getWeight();
                    braceletService.mUserSettings.getAge();
                    UUID descriptorUuid = BraceletProtocol.descriptorUuid;
                    byte status = packet[13];
                    Iterator<StateListener> it = braceletService.mStateListeners.iterator();
                    while (it.hasNext()) {
                        it.next();
                    }
                    return;
                }
                case 12:
                    // Ends the current call by looking up a public no-argument endCall method on
                    // the object from Logger.getTelephony and invoking it. A null object does
                    // nothing, and any reflection failure is only printed.
                    try {
                        Object telephony = Logger.getTelephony(braceletService);
                        if (telephony != null) {
                            Method method = telephony.getClass().getMethod("endCall");
                            method.setAccessible(true);
                            method.invoke(telephony);
                            return;
                        }
                        return;
                    } catch (SecurityException | NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
                        e.printStackTrace();
                        return;
                    }
                case 13:
                    // Reads a fixed 288 bytes, indexes 17 to 304 of the 400-byte resData. The
                    // first 96 values form the separate first part, and zeros are skipped as in
                    // command 5.
                    if (braceletService.checkPacket(packet)) {
                        UUID descriptorUuid = BraceletProtocol.descriptorUuid;
                        d_2.d(packet);
                        ArrayList values = new ArrayList();
                        ArrayList positiveValues = new ArrayList();
                        ArrayList firstValues = new ArrayList();
                        int firstMin = 0;
                        int allMin = 0;
                        for (int index = 0; index < 288; index++) {
                            int value = packet[index + 17] & 255;
                            values.add(Integer.valueOf(value));
                            if (value != 0) {
                                if (index < 96) {
                                    firstMin = value;
                                }
                                allMin = value;
                            }
                        }
                        int firstMax = 0;
                        int allMax = 0;
                        for (int index = 0; index < values.size(); index++) {
                            int value = Integer.valueOf(((Integer) values.get(index)).intValue()).intValue();
                            if (value > 0) {
                                if (index < 96) {
                                    firstValues.add(Integer.valueOf(value));
                                    if (value > firstMax) {
                                        firstMax = value;
                                    }
                                    if (value < firstMin) {
                                        firstMin = value;
                                    }
                                }
                                if (value > allMax) {
                                    allMax = value;
                                }
                                if (value < allMin) {
                                    allMin = value;
                                }
                                positiveValues.add(Integer.valueOf(value));
                            }
                        }
                        d_2.c(positiveValues);
                        d_2.c(firstValues);
                        Iterator<StateListener> it = braceletService.mStateListeners.iterator();
                        while (it.hasNext()) {
                            it.next();
                        }
                        return;
                    }
                    return;
                case 19: {
                    Iterator<StateListener> it = braceletService.mStateListeners.iterator();
                    while (it.hasNext()) {
                        it.next();
                    }
                    return;
                }
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.mBinder;
    }

    @Override
    public final void onCreate() {
        // Lists, settings and handlers are created before the receiver is registered, because its
        // callbacks use mUserSettings and mBluetoothAdapter.
        this.mListeners = new ArrayList<>();
        this.mStateListeners = new ArrayList<>();
        this.mListHeart = new ArrayList<>();
        this.ppgState = new PpgState();
        this.analysisState = new PpgState();
        this.mUserSettings = new DeviceSettings(this);
        this.mAlarmHandler = new AlarmHandler(this);
        if (this.mBluetoothManager == null) {
            // mBluetoothAdapter stays null when the system has no Bluetooth service or adapter;
            // connect then returns false and startScan does nothing.
            this.mBluetoothManager = (BluetoothManager) getSystemService("bluetooth");
        }
        if (this.mBluetoothManager != null) {
            this.mBluetoothAdapter = this.mBluetoothManager.getAdapter();
            if (this.mBluetoothAdapter != null) {
                this.mBluetoothAdapter.getState();
                this.mBluetoothAdapter.getState();
            }
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PHONE_STATE");
        intentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        this.phoneReceiver = new StateReceiver();
        registerReceiver(this.phoneReceiver, intentFilter);
        this.gattCallback = new GattCallback();
        // Runs one pass of beat detection over ppgState. It examines the 12 samples after
        // processedOffset, and only when at least 22 more samples have already been written beyond
        // them.
        PpgState signal = this.ppgState;
        AlarmHandler alarmHandler = this.mAlarmHandler;
        double[] coefficients = PulseDetectorLite.firCoefficients;
        long offset = signal.processedOffset;
        long chunk = 12;
        long end = offset + chunk;
        if (end <= signal.writePos - 22L) {
            double[] samples = signal.samples;
            long bufferSize = 8000;
            // Positions are absolute counters, reduced modulo 8000 to index the sample ring.
            int from = (int) ((offset + bufferSize) % bufferSize);
            int to = (int) ((end + bufferSize) % bufferSize);
            long minIndex = from;
            double max = samples[from];
            double min = samples[from];
            long maxIndex = minIndex;
            // The sample buffer is a ring of 8000 entries; the range may wrap around
            if (from <= to) {
                for (; from < to; from++) {
                    if (samples[from] > max) {
                        max = samples[from];
                        maxIndex = from;
                    }
                    if (samples[from] < min) {
                        min = samples[from];
                        minIndex = from;
                    }
                }
            } else {
                // For offset 7995 the window runs from ring index 7995 to 7. Indices 0 to 6 after
                // the wrap are recorded as 8000 to 8006 so they stay after the earlier part.
                for (; from < 8000; from++) {
                    if (samples[from] > max) {
                        max = samples[from];
                        maxIndex = from;
                    }
                    if (samples[from] < min) {
                        min = samples[from];
                        minIndex = from;
                    }
                }
                for (int index = 0; index < to; index++) {
                    if (samples[index] > max) {
                        max = samples[index];
                        maxIndex = index + 8000;
                    }
                    if (samples[index] < min) {
                        min = samples[index];
                        minIndex = index + 8000;
                    }
                }
            }
            // Adds back the whole multiples of 8000 that the modulo removed: offset 16010 gives
            // base 16000, so ring index 15 becomes position 16015.
            long base = offset / bufferSize * bufferSize;
            if (base > 0L) {
                maxIndex += base;
                minIndex += base;
            }
            double[] currentSamples = signal.samples;
            int peakPos = (int) (maxIndex % bufferSize);
            // The widest peak and trough values seen so far are kept in static fields of PpgState,
            // shared by all instances.
            if (currentSamples[peakPos] > PpgState.maxSample) {
                PpgState.maxSample = currentSamples[peakPos];
            }
            int troughPos = (int) (minIndex % bufferSize);
            if (currentSamples[troughPos] < PpgState.minSample) {
                PpgState.minSample = currentSamples[troughPos];
            }
            boolean flatSignal;
            // The signal counts as flat when a previous peak exists, this window's peak-to-trough
            // swing is under 10% of the sample at that peak, and more than rateFactor * 125
            // samples have passed since the last beat. The window is then skipped, and both signal
            // and detector are reset.
            if (signal.prevPeak != -1L && Math.abs(currentSamples[peakPos] - currentSamples[troughPos]) < Math.abs(signal.samples[(int) (signal.prevPeak % bufferSize)]) * 0.1
                    && signal.processedOffset - signal.lastPeak > PulseDetectorLite.rateFactor * 125) {
                PulseDetectorLite.ready = true;
                PulseDetectorLite.reset();
                flatSignal = true;
            } else {
                flatSignal = false;
            }
            if (flatSignal) {
                signal.processedOffset += chunk;
                signal.reset();
            } else {
                boolean recovered;
                // After a flat spell, a swing above 50% of the previous peak's sample clears
                // ready. This window is then skipped, and detection resumes with the next one.
                if (PulseDetectorLite.ready && signal.prevPeak != -1L && Math.abs(signal.samples[peakPos] - signal.samples[troughPos]) > Math.abs(signal.samples[(int) (signal.prevPeak % bufferSize)]) * 0.5) {
                    PulseDetectorLite.ready = false;
                    recovered = true;
                } else {
                    recovered = false;
                }
                detection:
                {
                    if (!recovered) {
                        long current = signal.processedOffset;
                        // The result is treated as a maximum and a minimum position in the window,
                        // found against the offsetLow and offsetHigh thresholds, where -1 means
                        // none.
                        long[] found = PulseDetectorLite.findExtrema(signal.filtered, current, current + chunk, signal.offsetLow, signal.offsetHigh);
                        long foundMax = found[0];
                        long foundMin = found[1];
                        long pendingMax = signal.pendingMax;
                        // A beat needs both a maximum and a minimum, either found now or left
                        // pending from earlier windows. If either is lacking, the found pair
                        // replaces the pending pair below.
                        if (pendingMax != -1L || foundMax != -1L) {
                            long pendingMin = signal.pendingMin;
                            if (pendingMin != -1L || foundMin != -1L) {
                                // The merge keeps the higher of the pending and found maximum and
                                // the lower of the pending and found minimum, comparing their
                                // filtered values.
                                if (pendingMax != -1L) {
                                    if (foundMax == -1L) {
                                        foundMax = pendingMax;
                                    } else if (signal.filtered[(int) (pendingMax % bufferSize)] > signal.filtered[(int) (foundMax % bufferSize)]) {
                                        foundMax = pendingMax;
                                    }
                                }
                                if (pendingMin != -1L) {
                                    if (foundMin != -1L) {
                                        if (!(signal.filtered[(int) (pendingMin % bufferSize)] < signal.filtered[(int) (foundMin % bufferSize)])) {
                                            pendingMin = foundMin;
                                        }
                                    }
                                } else {
                                    pendingMin = foundMin;
                                }
                                // A maximum and minimum more than 12 samples apart are not one
                                // beat, so the later of the two stays pending and the other is
                                // dropped. A maximum at 1050 and a minimum at 1030 are 20 apart
                                // with the minimum first, so 1050 stays pending.
                                if (Math.abs(foundMax - pendingMin) > chunk) {
                                    if (pendingMin < foundMax) {
                                        signal.pendingMax = foundMax;
                                        signal.pendingMin = -1L;
                                    } else {
                                        signal.pendingMax = -1L;
                                        signal.pendingMin = pendingMin;
                                    }
                                    long lastPeak = signal.lastPeak;
                                    if (lastPeak != -1L) {
                                        long position = signal.processedOffset;
                                        // When no beat has been found for more than rateFactor *
                                        // 125 samples, scanRange searches from 37 samples after
                                        // the last beat with thresholds lowered to 60%. If that
                                        // search fails, both the state and the detector are reset.
                                        if (position - lastPeak > PulseDetectorLite.rateFactor * 125 && !PulseDetectorLite.scanRange(lastPeak + 37, position, signal.offsetLow * 0.6, signal.offsetHigh * 0.6, signal, alarmHandler)) {
                                            signal.reset();
                                            PulseDetectorLite.reset();
                                        }
                                    }
                                    break detection;
                                }
                                // The beat lies midway between the paired extremes: a maximum at
                                // 1044 and a minimum at 1038 give 1041.
                                long beat = (foundMax + pendingMin) / 2L;
                                long lastPeak;
                                if (signal.prevPeak != -1L && (lastPeak = signal.lastPeak) != -1L) {
                                    // The interval to the last beat is judged against
                                    // expectedPeriod. Under 0.4 of it, the beat is dropped; under
                                    // 1.66, it is accepted; up to rateFactor * 125 samples, the
                                    // gap is first searched for one missed beat. With period 100,
                                    // last beat 1000 and beat 1220, the interval 220 is long, so
                                    // 1044 to 1176 is searched.
                                    double interval = beat - lastPeak;
                                    double period = signal.expectedPeriod;
                                    if (!(interval < 0.4 * period)) {
                                        if (!(interval < period * 1.66)) {
                                            if (interval < PulseDetectorLite.rateFactor * 125) {
                                                double margin = interval * 0.2;
                                                long[] missed = PulseDetectorLite.findExtrema(signal.filtered, (long) (lastPeak + margin), (long) (beat - margin), signal.offsetLow * 0.6, signal.offsetHigh * 0.6);
                                                long missedMax = missed[0];
                                                long missedMin = missed[1];
                                                if (missedMax != -1L && missedMin != -1L) {
                                                    PulseDetectorLite.detectBeat((missedMax + missedMin) / 2L, signal);
                                                }
                                                PulseDetectorLite.detectBeat(beat, signal);
                                            }
                                        } else {
                                            PulseDetectorLite.detectBeat(beat, signal);
                                        }
                                    }
                                } else {
                                    // Until two beats exist there is no interval to judge, so the
                                    // beat is only recorded and the older one shifts into
                                    // prevPeak.
                                    signal.prevPeak = signal.lastPeak;
                                    signal.lastPeak = beat;
                                }
                                // After a beat the window advances here and the method returns, so
                                // the shared step below is not applied a second time. The extreme
                                // values restart from the next sample.
                                long next = signal.processedOffset + chunk;
                                PpgState.maxSample = PpgState.minSample = signal.samples[(int) (next % bufferSize)];
                                signal.pendingMax = -1L;
                                signal.pendingMin = -1L;
                                signal.processedOffset = next;
                                return;
                            }
                        }
                        // Without a complete pair, the found extremes become pending and replace
                        // any earlier pending ones, and the same long-gap check as above runs.
                        signal.pendingMin = foundMin;
                        signal.pendingMax = foundMax;
                        long lastPeak = signal.lastPeak;
                        if (lastPeak != -1L) {
                            long position = signal.processedOffset;
                            if (position - lastPeak > PulseDetectorLite.rateFactor * 125 && !PulseDetectorLite.scanRange(37 + lastPeak, position, signal.offsetLow * 0.6, signal.offsetHigh * 0.6, signal, alarmHandler)) {
                                signal.reset();
                                PulseDetectorLite.reset();
                            }
                        }
                    }
                }
                // Each path that did not return advances by one 12-sample window.
                signal.processedOffset += chunk;
            }
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.phoneReceiver);
        // Listening is stopped with flag 0, LISTEN_NONE, only if a call listener was ever created.
        if (this.phoneReceiver.callListener != null) {
            ((TelephonyManager) getSystemService("phone")).listen(this.phoneReceiver.callListener, 0);
        }
        closeGatt();
    }

    // Does nothing without an adapter. Scanning uses startLeScan with mLeScanCallback, and a
    // ScanStopTask is posted to run one second later.
    public final void startScan() {
        if (this.mBluetoothAdapter != null) {
            this.mBluetoothAdapter.startLeScan(this.mLeScanCallback);
            this.mHandler.postDelayed(new ScanStopTask(this), 1000L);
        }
    }

    // Writes the batch totals back to the device through writeBytes. It is called after
    // commandCompleted so that the write is not refused.
    public void sendRecord(StepSummary stepSummary) {
        writeBytes(BraceletProtocol.buildProfilePacket(stepSummary.steps, stepSummary.calories, stepSummary.distance));
    }

    // Reconnects only when a non-empty address was saved. disconnect clears the address, so a link
    // the user ended is not restored.
    public void reconnectSavedDevice() {
        String address = this.mUserSettings.getBleAddress();
        if (!(address == null || address.equals(""))) {
            connect(address);
        }
    }

    // Ends a sensor batch. Message 0 goes to l_handler, which acts only on message 1, and
    // command_do_complete becomes true so writeBytes accepts commands again.
    public final void commandCompleted() {
        this.l_handler.sendEmptyMessage(0);
        this.command_do_complete = true;
        Iterator<StateListener> it = this.mStateListeners.iterator();
        while (it.hasNext()) {
            it.next();
        }
    }

    public boolean isPhotoControlEnabled() {
        return this.mUserSettings.getSharedPreferences().getBoolean("control_photo", false);
    }

    // Converts "HH:MM" to minutes on a timeline that starts at 20:00. Hours 20 to 24 are kept and
    // others get 24 added, so early morning falls after late evening: "23:10" gives 1390 and
    // "04:30" gives 28 * 60 + 30 = 1710. A string without a colon throws
    // ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException.
    public final int timeToMinutes(String str) {
        String[] parts = str.split(":");
        return ((Integer.valueOf(parts[0]).intValue() < 20 || Integer.valueOf(parts[0]).intValue() > 24) ? Integer.valueOf(parts[0]).intValue() + 24 : Integer.valueOf(parts[0]).intValue()) * 60 + Integer.valueOf(parts[1]).intValue();
    }

    // Drives the connection from GATT events. Connecting sets up discovery and device settings,
    // service discovery enables notifications, and notifications are routed by characteristic UUID
    // to the sensor, control or status path.
    public final class GattCallback extends BluetoothGattCallback {
        @Override
        public final void onConnectionStateChange(BluetoothGatt bluetoothGatt, int status, int newState) {
            // 2 is STATE_CONNECTED. Services are discovered 500 ms later, and the address is saved
            // for later reconnects.
            if (newState == 2) {
                BraceletService.this.mBluetoothGatt = bluetoothGatt;
                BraceletService.this.mHandler.postDelayed(new DiscoverServicesTask(bluetoothGatt), 500L);
                BraceletService braceletService = BraceletService.this;
                bluetoothGatt.getDevice().getName();
                String address = bluetoothGatt.getDevice().getAddress();
                braceletService.mUserSettings.saveBleAddress(address);
                // Preference defaults differ: taiwan, colock_type and device_unit count as on when
                // never set, and the others count as off.
                if (braceletService.mUserSettings.getSharedPreferences().getBoolean("taiwan", true)) {
                    braceletService.taiwanMode = 1;
                } else {
                    braceletService.taiwanMode = 0;
                }
                if (braceletService.mUserSettings.getSharedPreferences().getBoolean("zhuanwan", false)) {
                    braceletService.wristTurnEnabled = 1;
                } else {
                    braceletService.wristTurnEnabled = 0;
                }
                if (braceletService.mUserSettings.getSharedPreferences().getBoolean("point_measurement_heart", false)) {
                    braceletService.heartMeasureEnabled = 1;
                } else {
                    braceletService.heartMeasureEnabled = 0;
                }
                if (braceletService.mUserSettings.getSharedPreferences().getBoolean("not_disturb", false)) {
                    braceletService.doNotDisturb = 1;
                } else {
                    braceletService.doNotDisturb = 0;
                }
                if (braceletService.mUserSettings.getSharedPreferences().getBoolean("colock_type", true)) {
                    braceletService.clockType = 1;
                } else {
                    braceletService.clockType = 0;
                }
                if (braceletService.mUserSettings.getSharedPreferences().getBoolean("device_unit", true)) {
                    braceletService.metricUnits = 1;
                } else {
                    braceletService.metricUnits = 0;
                }
                // Setup tasks run on mHandler in delay order: NotifyFlagsTask at 2000 ms,
                // PairValuesTask at 2300, UserProfileTask at 2600, VoiceLanguageTask at 2900 and
                // TimeSyncTask at 3000.
                braceletService.mHandler.postDelayed(new TimeSyncTask(braceletService), 3000L);
                braceletService.mHandler.postDelayed(new NotifyFlagsTask(braceletService), 2000L);
                braceletService.mHandler.postDelayed(new PairValuesTask(braceletService), 2300L);
                braceletService.mHandler.postDelayed(new UserProfileTask(braceletService), 2600L);
                braceletService.mHandler.postDelayed(new VoiceLanguageTask(braceletService), 2900L);
                Iterator<BraceletListener> it = BraceletService.this.mListeners.iterator();
                while (it.hasNext()) {
                    it.next().onConnected();
                }
                return;
            }
            // 0 is STATE_DISCONNECTED, and listeners hear of it first. A saved address means the
            // link was not ended through disconnect, so scanning starts again; an empty address
            // only closes the GATT.
            if (newState == 0) {
                BraceletService.this.mBluetoothGatt.close();
                Iterator<BraceletListener> it = BraceletService.this.mListeners.iterator();
                while (it.hasNext()) {
                    it.next().onDisconnected();
                }
                String address = BraceletService.this.mUserSettings.getBleAddress();
                if (address == null || address.equals("")) {
                    bluetoothGatt.close();
                    BraceletService.this.closeGatt();
                    return;
                } else {
                    bluetoothGatt.close();
                    BraceletService.this.closeGatt();
                    BraceletService.this.startScan();
                    return;
                }
            }
        }

        @Override
        public final void onServicesDiscovered(BluetoothGatt bluetoothGatt, int status) {
            // 0 is GATT_SUCCESS; on any other status no characteristic is set up. Each service is
            // recognized by its UUID.
            if (status == 0) {
                BluetoothGatt currentGatt = BraceletService.this.mBluetoothGatt;
                List<BluetoothGattService> services = currentGatt == null ? null : currentGatt.getServices();
                boolean hasDataService = false;
                boolean hasCommandService = false;
                boolean hasMeasureService = false;
                for (BluetoothGattService bluetoothGattService : services) {
                    if (bluetoothGattService.getUuid().equals(BraceletProtocol.serviceUuid)) {
                        BraceletService.this.mDataService = bluetoothGattService;
                        hasDataService = true;
                    } else if (bluetoothGattService.getUuid().equals(BraceletProtocol.commandUuid)) {
                        BraceletService.this.mCommandService = bluetoothGattService;
                        hasCommandService = true;
                    } else if (bluetoothGattService.getUuid().equals(BraceletProtocol.measureUuid)) {
                        BraceletService.this.mMeasureService = bluetoothGattService;
                        hasMeasureService = true;
                    }
                }
                // Android GATT handles one operation at a time, and a writeDescriptor issued while
                // another is pending is refused. The three enables are therefore spread over 0,
                // 700 and 1200 ms.
                if (hasDataService) {
                    BraceletService.this.mDataCharacteristic = BraceletService.this.mDataService.getCharacteristic(BraceletProtocol.sensorUuid);
                    BraceletService braceletService = BraceletService.this;
                    BraceletService.enableNotification(braceletService, bluetoothGatt, braceletService.mDataCharacteristic);
                }
                if (hasCommandService) {
                    BraceletService.this.mCommandService.getCharacteristic(BraceletProtocol.dataUuid);
                    BraceletService.this.mControlCharacteristic = BraceletService.this.mCommandService.getCharacteristic(BraceletProtocol.controlUuid);
                    BraceletService.this.mHandler.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            BraceletService braceletService = BraceletService.this;
                            BraceletService.enableNotification(braceletService, braceletService.mBluetoothGatt, braceletService.mControlCharacteristic);
                        }
                    }, 700L);
                }
                if (hasMeasureService) {
                    BraceletService.this.mStatusCharacteristic = BraceletService.this.mMeasureService.getCharacteristic(BraceletProtocol.statusUuid);
                    BraceletService.this.mHandler.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            BraceletService braceletService = BraceletService.this;
                            BraceletService.enableNotification(braceletService, braceletService.mBluetoothGatt, braceletService.mStatusCharacteristic);
                        }
                    }, 1200L);
                }
            }
        }

        @Override
        public final void onCharacteristicRead(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic, int status) {
        }

        @Override
        public final void onCharacteristicWrite(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic, int status) {
            if (status != 0) {
                if (status == 5) {
                    bluetoothGatt.getDevice().getBondState();
                }
            }
        }

        @Override
        public final void onDescriptorWrite(BluetoothGatt bluetoothGatt, BluetoothGattDescriptor descriptor, int status) {
        }

        @Override
        public final void onCharacteristicChanged(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic) {
            // Sensor notifications arrive in batches: a header, then data packets counted down by
            // runCount.
            if (bluetoothGattCharacteristic.getUuid().equals(BraceletProtocol.sensorUuid)) {
                byte[] value = bluetoothGattCharacteristic.getValue();
                BraceletService braceletService = BraceletService.this;
                // A header of four 0xAA bytes starts a new batch of records
                if ((value[0] & 255) == 170 && (value[1] & 255) == 170 && (value[2] & 255) == 170 && (value[3] & 255) == 170) {
                    // A header discards the previous batch's details and totals, and resets the
                    // analysis state and PulseDetector's static fields before the new batch.
                    braceletService.mListHeart = new ArrayList<>();
                    braceletService.runStep = 0;
                    braceletService.runCalorie = 0;
                    braceletService.runDistance = 0;
                    braceletService.runCount = 0;
                    braceletService.analysisState.reset();
                    PulseDetector.position = 0;
                    ArrayList peaks = PulseDetector.peakList = new ArrayList<>();
                    PulseDetector.peakCount = 0;
                    peaks.clear();
                    PulseDetector.maxValue = -1000.0;
                    PulseDetector.minValue = 1000.0;
                    // The timestamp is packed into bytes 4 to 7 as 6 bits of year, 4 of month, 5
                    // of day, 5 of hour, 6 of minute and 6 of second.
                    int year = (value[4] & 252) >> 2;
                    int month = ((value[4] & 3) << 2) | ((value[5] & 192) >> 6);
                    int day = (value[5] & 62) >> 1;
                    int hour = ((value[5] & 1) << 4) | ((value[6] & 240) >> 4);
                    int minute = ((value[6] & 15) << 2) | ((value[7] & 192) >> 6);
                    int second = value[7] & 63;
                    String.valueOf(year);
                    String.valueOf(month);
                    String.valueOf(day);
                    String.valueOf(hour);
                    String.valueOf(minute);
                    String.valueOf(second);
                    // Bytes 8 and 9 give the big-endian packet count, and one is subtracted, so a
                    // count of 4 makes the third data packet end the batch.
                    braceletService.runCount = (((value[8] & 255) << 8) | (value[9] & 255)) - 1;
                    // Restarts the watchdog: stale ticks are removed before the fresh one is sent,
                    // and command_do_complete becomes false so writes wait for the batch.
                    braceletService.l_handler.removeMessages(1);
                    braceletService.timeDelay = 25;
                    braceletService.l_handler.sendEmptyMessage(1);
                    braceletService.command_do_complete = false;
                    Iterator<StateListener> it = braceletService.mStateListeners.iterator();
                    while (it.hasNext()) {
                        it.next();
                    }
                } else {
                    boolean inverted = braceletService.mUserSettings.isSignalInverted();
                    int height = braceletService.mUserSettings.getHeight();
                    int weight = braceletService.mUserSettings.getWeight();
                    braceletService.mUserSettings.getAge();
                    int strideLength = braceletService.mUserSettings.getStrideLength();
                    int stepGoal = braceletService.mUserSettings.getStepGoal();
                    int userSteps = braceletService.mUserSettings.getSharedPreferences().getInt("user_stpe", 0);
                    // Each data packet is analyzed with the user's body and stride settings and
                    // the stored user_stpe total. The returned totals replace runStep, runCalorie
                    // and runDistance, and the details are appended.
                    HeartRateResult result = BraceletProtocol.analyze(value, braceletService.analysisState, braceletService.mAlarmHandler, inverted, height, weight, strideLength, stepGoal, userSteps);
                    braceletService.runStep = result.steps;
                    braceletService.runCalorie = result.calories;
                    braceletService.runDistance = result.distance;
                    List details = result.details;
                    for (int index = 0; index < details.size(); index++) {
                        braceletService.mListHeart.add(details.get(index));
                    }
                    // Zero ends the batch. commandCompleted must come before sendRecord, since
                    // writeBytes refuses while command_do_complete is false. A data packet with no
                    // header before it drives the count below zero and is only analyzed.
                    int remaining = braceletService.runCount - 1;
                    braceletService.runCount = remaining;
                    if (remaining == 0) {
                        Iterator<StateListener> it = braceletService.mStateListeners.iterator();
                        while (it.hasNext()) {
                            it.next();
                        }
                        braceletService.commandCompleted();
                        braceletService.sendRecord(new StepSummary(braceletService.runStep, braceletService.runCalorie, braceletService.runDistance));
                    } else if (remaining > 0) {
                        braceletService.command_do_complete = false;
                    }
                }
                return;
            }
            if (bluetoothGattCharacteristic.getUuid().equals(BraceletProtocol.controlUuid)) {
                byte[] value = bluetoothGattCharacteristic.getValue();
                for (byte b : value) {
                    Integer.toHexString(b & 255);
                }
                // Replies may span several notifications; collect them into resData
                if (value.length > 0) {
                    BraceletService braceletService = BraceletService.this;
                    // While replyCommand is 1, each notification is appended at expectedLen. One
                    // that would overflow the 400-byte resData, or a negative offset, abandons the
                    // frame.
                    if (braceletService.replyCommand != 0) {
                        if (braceletService.replyCommand == 1) {
                            if (braceletService.expectedLen < 0 || braceletService.expectedLen + value.length > braceletService.resData.length) {
                                braceletService.replyCommand = 0;
                                braceletService.expectedLen = 0;
                                braceletService.contentLen = 0;
                                braceletService.isSave = false;
                                return;
                            }
                            System.arraycopy(value, 0, braceletService.resData, braceletService.expectedLen, value.length);
                            braceletService.expectedLen += value.length;
                            braceletService.contentLen -= value.length;
                            if (braceletService.contentLen > 0) {
                                braceletService.isSave = false;
                            } else {
                                braceletService.replyCommand = 0;
                                braceletService.isSave = true;
                            }
                        }
                    } else if (value[0] == -85) {
                        // A new frame starts with 0xAB and must hold at least the 4 bytes that
                        // carry its length. A notification that starts any other way while no
                        // frame is pending is ignored.
                        if (value.length < 4 || value.length > braceletService.resData.length) {
                            braceletService.expectedLen = 0;
                            braceletService.isSave = false;
                            return;
                        }
                        braceletService.expectedLen = 0;
                        // The first 100 bytes of resData are overwritten from tempData before the
                        // new frame is copied in.
                        System.arraycopy(braceletService.tempData, 0, braceletService.resData, 0, 100);
                        System.arraycopy(value, 0, braceletService.resData, braceletService.expectedLen, value.length);
                        braceletService.expectedLen = value.length;
                        // The total frame size is the big-endian length in bytes 2 and 3 plus 8. A
                        // 20-byte first part with length 30 expects 38 bytes, so contentLen is 18,
                        // and an 18-byte second notification completes the frame. When byte 2 is
                        // 0, checkPacket's payload of length minus 5 bytes from index 13 ends at
                        // the frame's last byte.
                        braceletService.contentLen = (((value[2] & 255) << 8) | (value[3] & 255)) + 8 - value.length;
                        if (braceletService.contentLen > 0) {
                            braceletService.replyCommand = 1;
                            braceletService.isSave = false;
                        } else {
                            braceletService.replyCommand = 0;
                            braceletService.expectedLen = 0;
                            braceletService.isSave = true;
                        }
                    }
                }
                BraceletService braceletService = BraceletService.this;
                // A complete frame is parsed straight from resData within this callback.
                if (braceletService.isSave) {
                    braceletService.isSave = false;
                    BraceletService.parsePacket(braceletService, braceletService.resData);
                }
                return;
            }
            // Each status notification carries 9 samples and yields 45 waveform points.
            if (bluetoothGattCharacteristic.getUuid().equals(BraceletProtocol.statusUuid)) {
                byte[] value = bluetoothGattCharacteristic.getValue();
                BraceletService braceletService = BraceletService.this;
                boolean inverted = braceletService.mUserSettings.isSignalInverted();
                UUID descriptorUuid = BraceletProtocol.descriptorUuid;
                int[] rawSamples = new int[9];
                // Samples are big-endian signed 16-bit values because the high byte is shifted
                // without a mask: 01 2C gives 300, and FF 38 gives -200. The notification must
                // hold at least 18 bytes.
                for (int index = 0; index < 18; index += 2) {
                    byte[] pair = {value[index], value[index + 1]};
                    rawSamples[index / 2] = pair[1] & 255 | pair[0] << 8;
                }
                ArrayList waveform = new ArrayList();
                for (int sample = 0; sample < 9; sample++) {
                    // calibrationB keeps the previous filtered output so that the points below can
                    // be interpolated from it.
                    BraceletProtocol.calibrationB = BraceletProtocol.calibrationA;
                    // The scaled input runs through a recursive filter whose history lives in the
                    // static envelopeA, holding past outputs, and envelopeB, holding past inputs.
                    // Both are shared by every call.
                    double input = rawSamples[sample] * 3300.0 / 1.638E06;
                    double[] outputs = PulseDetectorLite.envelopeA;
                    double sum = PulseDetectorLite.filterA1 * outputs[3];
                    sum = PulseDetectorLite.filterA2 * outputs[2] + sum;
                    sum = PulseDetectorLite.filterB1 * outputs[1] + sum;
                    sum = PulseDetectorLite.filterB2 * outputs[0] + sum + input;
                    double[] inputs = PulseDetectorLite.envelopeB;
                    sum = PulseDetectorLite.filterC1 * inputs[3] + sum;
                    sum = PulseDetectorLite.filterC2 * inputs[2] + sum;
                    sum = PulseDetectorLite.filterC0 * inputs[1] + sum;
                    double output = PulseDetectorLite.filterGain * inputs[0] + sum;
                    // The histories shift left, so index 3 holds the newest value.
                    outputs[0] = outputs[1];
                    outputs[1] = outputs[2];
                    outputs[2] = outputs[3];
                    outputs[3] = output;
                    inputs[0] = inputs[1];
                    inputs[1] = inputs[2];
                    inputs[2] = inputs[3];
                    inputs[3] = input;
                    double[] window = PulseDetectorLite.samplesA;
                    int count = PulseDetectorLite.windowCount;
                    window[count % 55] = output;
                    double detrended;
                    // Subtract the running median of the last 55 samples
                    if ((PulseDetectorLite.windowCount = count + 1) >= 55) {
                        // Once 55 samples exist, a copy is bubble-sorted and its middle element,
                        // index 27, is the median. The median is subtracted from the sample 27
                        // positions back, the middle of the window, so the output lags by 27
                        // samples. Before that, 0 is used.
                        for (int index = 0; index < 55; index++) {
                            PulseDetectorLite.samplesB[index] = PulseDetectorLite.samplesA[index];
                        }
                        for (int pass = 0; pass < 54; pass++) {
                            for (int index = 0; index < 54 - pass; index++) {
                                double[] sorted = PulseDetectorLite.samplesB;
                                if (sorted[index] > sorted[index + 1]) {
                                    double swap = sorted[index];
                                    sorted[index] = sorted[index + 1];
                                    sorted[index + 1] = swap;
                                }
                            }
                        }
                        detrended = PulseDetectorLite.samplesA[(PulseDetectorLite.windowCount - 28) % 55] - PulseDetectorLite.samplesB[27];
                    } else {
                        detrended = 0.0;
                    }
                    PulseDetectorLite.smoothBuffer[PulseDetectorLite.bufferPos] = detrended;
                    double smoothed = 0.0;
                    // A 31-tap FIR runs over the ring smoothBuffer: coefficient k meets the value
                    // written k + 1 steps ago, and coefficient 30 meets the newest.
                    for (int index = 0; index < 31; index++) {
                        int bufferIndex = (PulseDetectorLite.bufferPos - index + 30) % 31;
                        smoothed = PulseDetectorLite.firCoefficients[index] * PulseDetectorLite.smoothBuffer[bufferIndex] + smoothed;
                    }
                    if (++PulseDetectorLite.bufferPos > 30) {
                        PulseDetectorLite.bufferPos = 0;
                    }
                    // The sum is rounded to float precision, and its sign is flipped when the user
                    // setting marks the signal inverted.
                    double filteredValue = (float) smoothed;
                    if (inverted) {
                        filteredValue = -filteredValue;
                    }
                    BraceletProtocol.calibrationA = filteredValue;
                    double previous = BraceletProtocol.calibrationB;
                    double[] interpolated = new double[5];
                    // Five evenly spaced points lead from the previous output to the new one; from
                    // 0.0 to 1.0 they are 0.2, 0.4, 0.6, 0.8 and 1.0.
                    double stepSize = (filteredValue - previous) / 5.0;
                    double first = previous + stepSize;
                    double second = stepSize + first;
                    double third = stepSize + second;
                    interpolated[0] = first;
                    interpolated[1] = second;
                    interpolated[2] = third;
                    interpolated[3] = stepSize + third;
                    interpolated[4] = filteredValue;
                    for (int index = 0; index < 5; index++) {
                        waveform.add(Double.valueOf(interpolated[index]));
                    }
                }
                Iterator<StateListener> it = braceletService.mStateListeners.iterator();
                while (it.hasNext()) {
                    it.next();
                }
            }
        }
    }
}
