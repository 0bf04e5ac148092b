/*
 * Runs GNSS measurement algorithms for requests that are registered by integer type, fed by a raw
 * measurement listener and a satellite status listener. Callers post messages through
 * postRequestAlgo, postRemoveAlgo or postMessage to the CollectEngine. MessageHandler then starts
 * or stops the measurement session (startRgm/stopRgm), stores requests in algoRequests and, on
 * message 4, tears everything down. Each new measurement batch calls runAlgorithms. It tries type
 * 3 first and returns if that runs; otherwise it runs exactly one of types 0, 2 or 1, in that
 * order of precedence. The static started flag, rtkStatus from native init and
 * gnssConfig.rtkNavStatus must all allow it before any algorithm runs.
 */
package app.gnss2;

import android.os.SystemClock;

import androidx.collection.StatsReporter;

import com.amap.api.col.core.GnssModel;
import com.amap.location.gnss.algo.core.AmapGnssMeasurementsEvent;
import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;
import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.security.gnssrtk.RtkSolM;
import com.amap.location.support.util.CloudSdkUtils;
import com.autonavi.jni.location.security.NativeCore;

import app.gnss5.AgnssAlgo;
import app.gnss5.GnssResult;
import gnss.algo.EphemerisLoader;
import gnss.algo.Gnss3dmaInput;
import gnss.algo.Gnss3dmaSolver;
import gnss.algo.GnssDataEncoder;
import gnss.algo.GnssResultListener;
import gnss.algo.SoftRgmReporter;
import app.util2.DeviceUtils;
import app.context.AppContext;
import device.AppConfig;
import engine.CallbackContext;
import engine.CollectEngine;
import engine.EngineCallback;
import ephemeris.EphemerisManager;
import gnss2.GnssMeasurementListener;
import gnss2.GnssStatusListener;
import thread.handler.HandlerThreadWrapper;
import log.Logger;
import app.gnss4.FeatureExtractor;
import app.gnss4.RotationSensor;
import sensor.SensorSampleTask;
import app.gnss4.StartSensorTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class GnssAlgoManager {
  /**
   * Guards the handler reference: postMessage holds the read lock while it reads handler and sends
   * through it.
   */
  public ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

  /**
   * Handler passed when the measurement and satellite status listeners are registered; it is quit
   * during the message 4 shutdown.
   */
  public CallbackContext sensorSession;

  /**
   * Engine that receives posted messages and the periodic stats task; when it is null, posts are
   * dropped silently.
   */
  public CollectEngine handler;

  /**
   * Static, so it is shared by every instance; startRgm sets it, stopRgm clears it, and
   * runAlgorithms does nothing while it is false.
   */
  public static boolean started;

  /**
   * The type 3 path needs this detector to be non-null, enabled and ready; onLocationUpdate also
   * feeds locations to its handler.
   */
  public ThreeDmaDetector locationSource;
  /**
   * Latest satellite list and the two clock readings taken when it arrived, all copied into type 3
   * requests.
   */
  public List<AmapSatellite> satellites;
  /**
   * Compared with measurement tick times in the 1200 ms type 3 freshness check.
   */
  public long satelliteElapsedTime;
  public long satelliteWallTime;

  /**
   * Created lazily on the first type 3 run.
   */
  public Gnss3dmaSolver resultSender;
  public SoftRgmReporter agnssState;

  public GnssDataEncoder rtkState;
  /**
   * Gate for postRequestAlgo and postRemoveAlgo; while false, requests and removals are ignored.
   */
  public volatile boolean enabled = false;
  public AppContext gnssSolver;


  /**
   * Used as each request's referenceLocation; the type 0 path requires its UTC time to be within
   * 10 s of now.
   */
  public AmapLocation lastLocation;
  public long lastTickTime;
  /**
   * Selects a 1 s or 5 s stats timer and base code 100780 or 100790, and is copied into
   * request.valid for types 1 and 2.
   */
  public boolean fastMode = false;
  /**
   * For type 2 a request is removed when this is more than 1200 ms old, and it must be within 500
   * ms of the newest event's wall time.
   */
  public long referenceTime;
  /**
   * Running total for the periodic task, reset to 0 whenever a type 1 request arrives.
   */
  public int timerCount;
  /**
   * Result of native RTK init; runAlgorithms proceeds only when it is 1.
   */
  public int rtkStatus;
  public boolean timerActive;
  /**
   * Set by onLocationUpdate; copied into requests as lastLocation.
   */
  public AmapLocation currentLocation;
  /**
   * Bounded history of measurement batches, newest at the end; requests receive this live list by
   * reference, not a copy.
   */
  public CopyOnWriteArrayList<AmapGnssMeasurementsEvent> measurementEvents = new
      CopyOnWriteArrayList<>();

  /**
   * One pending request per algorithm type; types 0 to 3 are handled.
   */
  public HashMap<Integer, Gnss3dmaInput> algoRequests = new HashMap<>();

  /**
   * Must be non-null before startRgm, which dereferences it without a check; runAlgorithms
   * requires its rtkNavStatus to be 1.
   */
  public EphemerisLoader gnssConfig;
  /**
   * Source of sensor samples for type 0; they are drained under its write lock, and its worker
   * thread is started lazily.
   */
  public RotationSensor rotationSensor;

  /**
   * Stats timer for type 1 that reschedules itself until timerActive is cleared; a run after
   * clearing returns without posting again.
   */
  public Runnable periodicTask = () -> {
    if (!timerActive) {
      return;
    }
    // The step matches the delay (1 per 1 s or 5 per 5 s), so timerCount grows roughly in seconds.
    int step = fastMode ? 1 : 5;
    int elapsed = timerCount + step;
    timerCount = elapsed;
    int code = fastMode ? 100780 : 100790;
    // Bucket by total. Slow mode: the first run gives elapsed 5, so 100790+3 = 100793. Fast mode:
    // the first run gives elapsed 1, so 100781.
    if (elapsed < 2) {
      ++code;
    } else if (elapsed < 5) {
      code += 2;
    } else if (elapsed < 30) {
      code += 3;
    } else if (elapsed < 60) {
      code += 4;
    } else {
      code += 5;
    }
    StatsReporter.addCount(code);
    // Reposts itself only while a handler exists; removeAlgo(1) removes the pending copy.
    if (GnssAlgoManager.this.handler != null) {
      CollectEngine engine = GnssAlgoManager.this.handler;
      Runnable task = GnssAlgoManager.this.periodicTask;
      engine.postDelayed(task, this.fastMode ? 1000L : 5000L);
    }

  };

  /**
   * 使用Measurement_callback获取系统gnss信息
   */
  public GnssMeasurementListener measurementCallback =
      new GnssMeasurementListener() {
        @Override
        public final void onMeasurements(
            List<AmapGnssMeasurement> measurements, AmapGnssClock clock) {
          // Wraps each batch with its clock, appends it, and drops the oldest entry when the list
          // exceeds the configured maximum.
          AmapGnssMeasurementsEvent event =
              new AmapGnssMeasurementsEvent(measurements, clock);
          measurementEvents.add(event);
          // Only one entry is removed per add, so the size stays at most the maximum plus nothing
          // once it has been reached.
          if (measurementEvents.size() > DeviceUtils.maxMeasurementEvents) {
            measurementEvents.remove(0);
          }

          // Runs synchronously on the thread of the listener callback, once per batch.
          runAlgorithms();
        }

        @Override
        public final void onStatusChanged(int i) {}
      };

  public GnssStatusListener satelliteCallback =
      new GnssStatusListener() {
        @Override
        public final void onSatelliteChanged(
            int satellites, float cn0, List<AmapSatellite> satellitesList) {
          // Records the list with both elapsed-realtime and wall-clock stamps; type 3 uses the
          // elapsed one for freshness.
          GnssAlgoManager.this.satellites = satellitesList;
          GnssAlgoManager.this.satelliteElapsedTime =
              SystemClock.elapsedRealtime();
          GnssAlgoManager.this.satelliteWallTime =
              System.currentTimeMillis();
        }

        @Override
        public final void onFirstFix(int i) {}

        @Override
        public final void onStarted() {}

        @Override
        public final void onStopped() {}
      };

  /**
   * 按已请求的算法类型运行gnss算法
   */
  public final void runAlgorithms() {
    // Nothing runs until startRgm has set started.
    if (!started) {
      return;
    }
    // Needs SDK 26 or later and a native init result of 1; it also returns early when there are no
    // requests or the ephemeris status is not 1.
    if (AppConfig.getSdkInt()
        >= 26
        && rtkStatus == 1) {
      if (algoRequests.size() == 0) {
        return;
      }
      if (gnssConfig.rtkNavStatus != 1) {
        return;
      }

      // 3DMA条件不满足时继续执行其他算法
      if (algoRequests.containsKey(3)) {
        ThreeDmaDetector detector = locationSource;
        // Type 3 needs the newest event's tickTime within 1200 ms of both lastTickTime and the
        // satellite stamp. For example, tick 10000, lastTick 9000 and satellite 8500 fail on the
        // 1500 ms gap, so control falls through to the other types.
        if (detector != null && detector.enabled && detector.ready) {
          AmapGnssMeasurementsEvent event = latestMeasurement();
          if (event != null && Math.abs(event.tickTime - lastTickTime) <= 1200L
              && Math.abs(event.tickTime - satelliteElapsedTime) <= 1200L) {
            Gnss3dmaInput algorithmRequest = algoRequests.get(3);
            if (algorithmRequest != null) {
              // Shared state is copied into the stored request on every run, overwriting values
              // from the previous batch.
              algorithmRequest.measurements = measurementEvents;
              algorithmRequest.referenceLocation = lastLocation;
              algorithmRequest.lastRequestTime = referenceTime;
              algorithmRequest.tickTime = lastTickTime;
              algorithmRequest.lastLocation = currentLocation;
              ThreeDmaDetector.FenceInfo fenceInfo =
                  (ThreeDmaDetector.FenceInfo) locationSource.fenceClient.fenceInfo;
              // An empty tag is used when the fence client has no fence info.
              algorithmRequest.sourceTag = fenceInfo != null ? fenceInfo.md5Id : "";
              algorithmRequest.satellites = satellites;
              algorithmRequest.clockBias = satelliteElapsedTime;
              algorithmRequest.timeNanos = satelliteWallTime;

              if (resultSender == null) {
                resultSender = new Gnss3dmaSolver();
              }
              resultSender.run3dma(algorithmRequest);
            }
            // Once freshness passes, the other types are skipped for this batch, even if no type 3
            // request object is stored.
            return;
          }
        }
      }

      // Types 0, 2 and 1 are mutually exclusive per batch, and type 0 wins when several are
      // registered.
      if (algoRequests.containsKey(0)) {
        Gnss3dmaInput algorithmRequest = algoRequests.get(0);
        if (algorithmRequest != null) {
          algorithmRequest.measurements = measurementEvents;
          algorithmRequest.referenceLocation = lastLocation;
          algorithmRequest.lastRequestTime = referenceTime;
          algorithmRequest.tickTime = lastTickTime;
          algorithmRequest.lastLocation = currentLocation;

          // 取出已采集的传感器数据
          RotationSensor sensor = rotationSensor;
          // The samples are taken and cleared under the sensor's write lock, so each run gets only
          // samples collected since the previous run.
          ArrayList satInfoSamples = new ArrayList<>();
          if (sensor.active) {
            sensor.lock.writeLock().lock();
            try {
              satInfoSamples.addAll(sensor.samples);
              sensor.samples.clear();
            } finally {
              sensor.lock.writeLock().unlock();
            }
          }
          algorithmRequest.satelliteInfos = satInfoSamples;

          // Created once; on creation with modelType 1, it checks for sensor type 15 and either
          // reports its absence or starts the sensor thread once.
          if (rtkState == null) {
            rtkState = new GnssDataEncoder();
            if (DeviceUtils.modelType == 1) {
              if (AppContext.providers.getSensorManager().getDefaultSensor(15) == null) {
                StatsReporter.report(100225, "no grv".getBytes());
              } else {
                Logger.info("gnssalgo",
                    "\u6a21\u578b\u52a0\u8f7d\u7c7b\u578b:" + DeviceUtils.modelType);
                if (rotationSensor.executor == null || rotationSensor.handler == null) {
                  // 开启传感器采集线程
                  (rotationSensor.executor = new HandlerThreadWrapper("GameRotationVectorSensor", 10,
                      new StartSensorTask(rotationSensor))).start();
                }
              }
            }
          }
          // Queues a fresh sampling task on each run while the sensor is active.
          if (rotationSensor.active) {
            rotationSensor.handler.post(new SensorSampleTask(rotationSensor));
          }

          if (AppConfig.getSdkInt() < 26) {
            algorithmRequest.resultListener.onResult(0, null);
          } else {
            long nowTime = System.currentTimeMillis();
            AmapLocation referenceLocation = algorithmRequest.referenceLocation;
            // A missing or older-than-10-s reference location yields result 4 without throttling
            // or encoding.
            if (referenceLocation == null
                || nowTime - referenceLocation.getLocationUtcTime()
                > 10000L) {
              algorithmRequest.resultListener.onResult(4, null);
            } else {
              // Throttle: with rtkInterval 1000, runs within 900 ms of the last report return 0.
              // reportTime advances only when a run proceeds.
              if ((nowTime - rtkState.reportTime) < DeviceUtils.rtkInterval * 0.9) {
                algorithmRequest.resultListener.onResult(0, null);
              } else {
                rtkState.reportTime = nowTime;
                try {
                  List<AmapGnssMeasurementsEvent> measurements = algorithmRequest.measurements;
                  // Only the newest batch is evaluated.
                  if (measurements != null && measurements.size() > 0) {
                    AmapGnssMeasurementsEvent gnssEvent = measurements.get(measurements.size() - 1);
                    if (gnssEvent == null) {
                      algorithmRequest.resultListener.onResult(0, null);
                    } else {
                      // 提取卫星观测信息和时钟信息
                      List<AmapGnssMeasurement> measurementList = gnssEvent.measurementList;
                      AmapGnssClock clock = gnssEvent.clock;

                      // Reset each run so stale values are not reused when runRtk is skipped;
                      // runRtk replaces them when it runs.
                      rtkState.driftBuffer = new double[6];
                      // runRtk的状态变量
                      rtkState.stateBuffer = new int[2];

                      double[] sppImuSolution = new double[]{30.0};
                      RtkSolM rtkSolution = new RtkSolM();
                      int measurementCount = gnssEvent.measurementList.size();
                      int rtkCode;
                      int prediction;

                      // modelType 1 builds a 32-slot feature vector. The layout is RTK fix flag,
                      // used ratio, four solution values, 7 signal features, 17 measurement
                      // features and 2 position features; the maximum, 6+7+17+2, is exactly 32.
                      if (DeviceUtils.modelType == 1) {
                        // 模型输入
                        rtkState.pseudorangeBuffer = new double[32];

                        // 检测模型配置
                        if (GnssModel.featureCount
                            > 31) {
                          // Switching modelType makes later batches take the other branches; this
                          // batch returns 0.
                          DeviceUtils.modelType = 2;
                          StatsReporter.report(100225,
                              ("modle size error:" + GnssModel.featureCount).getBytes());
                          algorithmRequest.resultListener.onResult(0, null);
                          return;
                        }
                        int offset;
                        if (DeviceUtils.modelFeatures[0] == 1) {
                          GnssResult rtkResult = AgnssAlgo.runRtk(0, nowTime, gnssEvent, null, null, 0,
                              sppImuSolution);
                          int[] status = rtkResult.status;
                          rtkCode = status[0];
                          rtkState.driftBuffer = AgnssAlgo.solutionState;
                          rtkState.stateBuffer = status;
                          rtkSolution = AgnssAlgo.rtkSolution;

                          // RTK codes -2 and -3 give result 0, and -9 gives result 3; each returns
                          // before the hysteresis and encoding steps.
                          if (rtkCode == -2 || rtkCode == -3) {
                            algorithmRequest.resultListener.onResult(0, null);
                            return;
                          }
                          if (rtkCode == -9) {
                            algorithmRequest.resultListener.onResult(3, null);
                            return;
                          }

                          if (rtkCode == 1) {
                            rtkState.pseudorangeBuffer[0] = 1.0;
                          } else {
                            rtkState.pseudorangeBuffer[0] = 0.0;
                          }

                          // For example, 12 used of 20 measurements gives 0.6.
                          rtkState.pseudorangeBuffer[1] = rtkResult.usedCount * 1.0 / measurementList.size();

                          System.arraycopy(rtkState.driftBuffer, 0, rtkState.pseudorangeBuffer, 2,
                                           4);
                          offset = 6;
                        } else {
                          // With the RTK block off, slot 0 stays 0.0, so the position features
                          // below are also skipped.
                          rtkCode = -1;
                          offset = 0;
                        }
                        if (DeviceUtils.modelFeatures[1] == 1) {
                          System.arraycopy(AppContext.computeSignalFeatures(measurementList,
                                                                             algorithmRequest.defaultBias), 0,
                                           rtkState.pseudorangeBuffer, offset, 7);
                          offset = offset + 7;
                        }
                        if (DeviceUtils.modelFeatures[2] == 1) {
                          System.arraycopy(FeatureExtractor.buildFeatures(measurementList, clock,
                                                                          rtkState.state,
                                                                          referenceLocation,
                                                                          rtkState.biasBuffer), 0,
                                           rtkState.pseudorangeBuffer, offset, 17);
                          offset = offset + 17;
                        }
                        // Position features are added only when the RTK run reported code 1.
                        if (DeviceUtils.modelFeatures[3] == 1 && rtkState.pseudorangeBuffer[0] == 1.0) {
                          double[] posChangePlusSat =
                              rtkState.encoderBuilder.buildPositionFeatures(rtkSolution, rtkState.reportTime,
                                                                            algorithmRequest.satelliteInfos);
                          System.arraycopy(posChangePlusSat, 0, rtkState.pseudorangeBuffer, offset,
                                           2);
                        }
                        prediction = GnssModel.predict(rtkState.pseudorangeBuffer);
                      } else if (algorithmRequest.solveCount == 0) {
                        int[] status =
                            AgnssAlgo.runRtk(0, nowTime, gnssEvent, null, null, 0, sppImuSolution).status;
                        rtkCode = status[0];
                        rtkState.driftBuffer = AgnssAlgo.solutionState;
                        rtkState.stateBuffer = status;

                        if (rtkCode == -2 || rtkCode == -3) {
                          algorithmRequest.resultListener.onResult(0, null);
                          return;
                        }
                        if (rtkCode == -9) {
                          algorithmRequest.resultListener.onResult(3, null);
                          return;
                        }
                        if (rtkCode == 1) {
                          double position = rtkState.driftBuffer[0];
                          double velocity = rtkState.driftBuffer[1];
                          double accel = rtkState.driftBuffer[3];
                          prediction =
                              (accel <= 22.14 && position <= 9.5 && accel > 19.74)
                                  || (accel > 49.26 && position <= 18.5 && accel <= 3882.36)
                                  || (accel > 433681.86 && position <= 18.5)
                                  || (accel > 108.21 && position > 18.5 && accel <= 18766.16)
                                  || (position > 18.5 && accel > 18766.16 && velocity <= -149840.56)
                              ? 1 : 0;
                        } else {
                          // -1 marks an invalid prediction, handled by the invalid streak counter
                          // below.
                          prediction = -1;
                        }
                      } else if (AppConfig.getSdkInt() >= 26) {
                        // Classifies each measurement that reports AGC (MAX_VALUE means none) by
                        // agc + 30 - 0.75*cn0. For cn0 40 and agc 0 the sum is 0, so it is strong;
                        // for cn0 44 it is -3, so it is weak.
                        Iterator<AmapGnssMeasurement> iterator = measurementList.iterator();
                        int strongCount = 0;
                        int weakCount = 0;

                        while (iterator.hasNext()) {
                          AmapGnssMeasurement measurement = iterator.next();
                          double agcLevel = measurement.automaticGainControlLevelDb;
                          if (agcLevel != Double.MAX_VALUE) {
                            if (measurement.cn0DbHz * -0.75 + agcLevel + 30.0 >= 0.0) {
                              ++strongCount;
                            } else {
                              ++weakCount;
                            }
                          }
                        }

                        int total = strongCount + weakCount;
                        rtkCode = -1;
                        // Prediction is 1 when at least 30% are weak (3 of 10 gives 1) and -1 when
                        // no measurement reports AGC.
                        if (total == 0) {
                          prediction = -1;
                        } else if (weakCount * 1.0 / total >= 0.3) {
                          prediction = 1;
                        } else {
                          prediction = 0;
                        }
                      } else {
                        rtkCode = -1;
                        prediction = 0;
                      }

                      int state;
                      // Invalid predictions count up a streak; reaching maxInvalidCount returns
                      // result 3 with no encoding, otherwise the state is 0 and encoding still
                      // runs with the -1.
                      if (prediction != 0 && prediction != 1) {
                        if (++rtkState.reportCount >= DeviceUtils.maxInvalidCount) {
                          algorithmRequest.resultListener.onResult(3, null);
                          return;
                        }
                        state = 0;
                      } else {
                        // satelliteCount counts consecutive identical predictions. The state
                        // changes only when the count equals the threshold exactly: enterThreshold
                        // while not pending, exitThreshold while pending.
                        if (prediction != rtkState.locationFlags) {
                          rtkState.satelliteCount = 0;
                        }
                        rtkState.satelliteCount =
                            rtkState.satelliteCount + 1;

                        int threshold = !rtkState.hasPendingReport ?
                            DeviceUtils.enterThreshold :
                            DeviceUtils.exitThreshold;
                        // With enterThreshold 3, predictions 1,1,1 give counts 1,2,3; the third
                        // sets pending and returns state 2, and a fourth 1 gives count 4, so state
                        // 0.
                        if (rtkState.satelliteCount == threshold) {
                          if (prediction != 0) {
                            rtkState.hasPendingReport = true;
                          } else {
                            rtkState.hasPendingReport = false;
                          }
                          state = rtkState.hasPendingReport
                              ? 2
                              : 1;
                        } else {
                          state = 0;
                        }
                        rtkState.locationFlags = prediction;
                        // A valid prediction ends any invalid streak.
                        rtkState.reportCount = 0;
                      }
                      algorithmRequest.resultListener.onResult(state, null);

                      // Encoding runs after the listener has been told the state, using the raw
                      // prediction and the rtkCode, which is -1 when RTK did not run.
                      rtkState.encodeAndSend(prediction, measurementCount, rtkCode, measurementList, clock,
                                             referenceLocation, algorithmRequest.lastRequestTime,
                                             algorithmRequest.tickTime, algorithmRequest.lastLocation,
                                             algorithmRequest.solveCount, algorithmRequest.sourceTag,
                                             algorithmRequest.satelliteInfos);

                    }
                  }
                } catch (Exception ex) {
                  // An exception skips the result for this batch, but reportTime has already
                  // advanced, so the throttle still applies.
                  Logger.error("gnssalgo", ex);
                }
              }
            }
          }
        }
      }

      else if (algoRequests.containsKey(2)) {
        // Runs only when no type 0 request exists.
        Gnss3dmaInput algorithmRequest = algoRequests.get(2);
        if (algorithmRequest != null) {
          algorithmRequest.measurements = measurementEvents;
          algorithmRequest.referenceLocation = lastLocation;
          algorithmRequest.valid = fastMode;
          algorithmRequest.lastRequestTime = referenceTime;
          algorithmRequest.tickTime = lastTickTime;

          if (gnssSolver == null) {
            gnssSolver = new AppContext();
          }

          // A request whose referenceTime is over 1200 ms old is removed, which may also stop the
          // session.
          if ((algorithmRequest.lastRequestTime != 0L
              && System.currentTimeMillis()
              - referenceTime
              > 1200L)) {
            removeAlgo(2);
            return;
          }

          AmapGnssMeasurementsEvent event = latestMeasurement();
          // Solves only when the newest batch's wall time is within 500 ms of referenceTime; a
          // 1000 ms gap skips this batch.
          if (event != null && Math.abs(event.unixTimeMillis - referenceTime) < 500L) {
            gnssSolver.solve(algorithmRequest);
          }
        }
      }

      else if (algoRequests.containsKey(1)) {
        // Runs only when neither type 0 nor type 2 is registered.
        Gnss3dmaInput algorithmRequest = algoRequests.get(1);
        if (algorithmRequest != null) {
          algorithmRequest.measurements = measurementEvents;
          algorithmRequest.referenceLocation = lastLocation;
          algorithmRequest.lastLocation = currentLocation;
          algorithmRequest.lastRequestTime = referenceTime;
          algorithmRequest.tickTime = lastTickTime;
          algorithmRequest.valid = fastMode;

          if (agnssState == null) {
            agnssState = new SoftRgmReporter();
          }

          SoftRgmReporter agnssProcessor = agnssState;

          if (!(AppConfig.getSdkInt() >= 26)) {
            return;
          }
          long nowTime = System.currentTimeMillis();
          // Runs when no location has been produced yet or softRgmInterval has passed; the time is
          // stamped before the attempt.
          if (agnssProcessor.lastLocation == null
              || !(nowTime - agnssProcessor.lastReportTime < DeviceUtils.softRgmInterval)) {
            agnssProcessor.lastReportTime = nowTime;
            try {
              List<AmapGnssMeasurementsEvent> measurements = algorithmRequest.measurements;
              if (measurements != null && measurements.size() > 0) {
                CloudSdkUtils.addCount("request_agnss_soft_count");
                AmapLocation location = algorithmRequest.referenceLocation;
                AmapLocation lastLocation = algorithmRequest.lastLocation;
                boolean pending = agnssProcessor.reportPending = algorithmRequest.valid;
                int mode = DeviceUtils.softRgmMode;
                GnssResult algoResult;
                // Mode 6 is used only after at least 5 stable counts; before that, mode 4 is used.
                if (mode == 6) {
                  agnssProcessor.updateStableCount(measurements);
                  if (agnssProcessor.stableCount >= 5) {
                    algoResult = AgnssAlgo.locate(DeviceUtils.softRgmMode, agnssProcessor.lastReportTime,
                                                  measurements, location, lastLocation,
                                                  agnssProcessor.reportPending);
                  } else {
                    algoResult = AgnssAlgo.locate(4, agnssProcessor.lastReportTime, measurements, location,
                                                  lastLocation, agnssProcessor.reportPending);
                  }
                } else {
                  algoResult = AgnssAlgo.locate(mode, agnssProcessor.lastReportTime, measurements, location,
                                                lastLocation, pending);
                }

                if (algoResult != null) {
                  int[] status = algoResult.status;
                  boolean reportPending = agnssProcessor.reportPending;
                  double[] solutionState = AgnssAlgo.solutionState;
                  // Stats code example: status {-2, 3} while not pending gives 100300 + 3 + 20 =
                  // 100323.
                  int codeOffset = Math.abs(status[0]) * 10;
                  StatsReporter.addCount((reportPending ? 100400 : 100300) + (Math.abs(status[1]) + codeOffset));

                  boolean fatal = AgnssAlgo.isFatalStatus(algoResult.status);
                  int uploadMode = DeviceUtils.uploadMode;
                  // Uploads when uploadMode is non-zero or the status is fatal. Measurements are
                  // attached only in mode 2 or when fatal, and lastLocation only when
                  // lastLocationFlag is 1.
                  if (uploadMode != 0 || fatal) {
                    GnssModel.upload(nowTime, algoResult, uploadMode == 2 || fatal ? measurements : null,
                                     agnssProcessor.reportPending, location,
                                     algorithmRequest.lastRequestTime, algorithmRequest.tickTime,
                                     algoResult.lastLocationFlag == 1 ? lastLocation : null);
                  }

                  agnssProcessor.reportSoftRgm();
                  // A location is delivered with result code -1 and tagged softGnssType 1. It is
                  // kept as lastLocation only when a listener exists, so without one the interval
                  // throttle never starts.
                  if (algoResult.location != null) {
                    StatsReporter.addCount((agnssProcessor.reportPending ? 100547 : 100525) +
                                           algoResult.resultCode);
                    GnssResultListener resultListener = algorithmRequest.resultListener;
                    if (resultListener != null) {
                      CloudSdkUtils.addCount("agnss_soft_count");
                      if (AppConfig.buildType == 8) {
                        algoResult.location.putOptAttr("eventUnixTime",
                                                       algorithmRequest.measurements.get(algorithmRequest.measurements.size() - 1).unixTimeMillis);
                        algoResult.location.putOptAttr("eventTickTime",
                                                       algorithmRequest.measurements.get(algorithmRequest.measurements.size() - 1).tickTime);
                      }
                      algoResult.location.putOptAttr("softGnssType", 1);
                      resultListener.onResult(-1, algoResult.location);
                      agnssProcessor.lastLocation = algoResult.location;
                    }
                  }
                }
              }
            } catch (Exception ex) {
              Logger.error("gnssalgo", ex);
            }
          }
        }
      }
    }
  }

  /**
   * 获取最新的卫星观测数据
   */
  public final AmapGnssMeasurementsEvent latestMeasurement() {
    // Returns null on an empty list; otherwise it returns the last entry, the newest, since
    // batches are appended at the end.
    if (measurementEvents == null || measurementEvents.size() == 0) {
      return null;
    }

    return measurementEvents.get(measurementEvents.size() - 1);
  }

  /**
   * Runs on the engine thread. Messages: 0 starts the session, 1 stops it, 2 registers a request
   * under arg1, 3 removes type arg1, and 4 shuts everything down.
   */
  public final class MessageHandler implements EngineCallback {
    @Override
    public final void handleMessage(int what, int arg1, int arg2, Object obj) {

      switch (what) {
        case 0: {
          startRgm();
          break;
        }
        case 1: {
          stopRgm();
          break;
        }
        case 2: {
          if (obj == null) {
            return;
          }

          Gnss3dmaInput gnss3dmaInput = (Gnss3dmaInput) obj;
          // The session is started before the request is stored; startRgm does nothing if already
          // started.
          startRgm();
          algoRequests.put(arg1, gnss3dmaInput);

          // Only type 3 needs satellite status, so its listener is attached here and detached in
          // removeAlgo.
          if (arg1 == 3) {
            AppContext.providers.getGnssManager().addGnssStatusListener(
                satelliteCallback, sensorSession);
          }

          Logger.info("gnssalgo", "request gnss algo type is : " + arg1);
          // A type 1 request restarts the stats timer from 0 and removes any pending copy, so only
          // one chain runs.
          if (arg1 == 1 && handler != null) {
            timerCount = 0;
            timerActive = true;
            handler.removeCallback(periodicTask);
            handler.postDelayed(periodicTask, fastMode ? 1000L : 5000L);
          }

          // Type 2 runs immediately, without waiting for a batch, unless type 0 would take
          // precedence.
          if (!algoRequests.containsKey(0) && arg1 == 2) {
            runAlgorithms();
          }
          break;
        }
        case 3: {
          removeAlgo(arg1);
          break;
        }
        case 4:
          // 关闭rgm
          stopRgm();
          AppContext.providers.getGnssManager()
              .removeGnssStatusListener(satelliteCallback);

          try {
            // Throwable is caught so a native failure does not abort the remaining teardown steps.
            NativeCore.destroy3DMA();
          } catch (Throwable t) {
            Logger.error("a", t);
          }

          // Ephemeris is unregistered only if registered; resetting rtkNavStatus makes
          // runAlgorithms return early.
          if (gnssConfig != null && gnssConfig.ephemerisLoaded) {
            EphemerisManager.getInstance().unregister(
                gnssConfig.ephemerisCallback);
            gnssConfig.rtkNavStatus = 0;
            gnssConfig.ephemerisLoaded = false;
          }

          // 关闭传感器定时监听线程
          if (rotationSensor != null) {
            try {
              // The sensor thread is stopped only if it was started; its queued tasks are removed
              // before quit.
              if (rotationSensor.executor != null &&
                  rotationSensor.handler != null) {
                rotationSensor.handler.removeAllCallbacks();
                rotationSensor.executor.quit();
              }
            } catch (Exception ex) {
              Logger.error("gnssalgo", ex);
            }
          }

          if (sensorSession != null) {
            sensorSession.quit();
          }

          break;
      }
    }
  }

  /**
   * Removes the request and detaches the satellite listener for type 3. The session stops once no
   * requests remain, unless either keep-alive flag is set; type 1 also stops the stats timer.
   */
  public final void removeAlgo(int algoType) {
    // 取消算法
    algoRequests.remove(algoType);
    Logger.info("gnssalgo", "remove gnss algo type is : " + algoType);

    if (algoType == 3) {
      AppContext.providers.getGnssManager()
          .removeGnssStatusListener(satelliteCallback);
    }

    // 算法都取消了,关闭rgm
    if (algoRequests.size() == 0 && (!DeviceUtils.keepGnssAlive) && (!DeviceUtils.keepRtkAlive)) {
      stopRgm();
    }
    if (algoType == 1 && handler != null) {
      handler.removeCallback(periodicTask);
      timerActive = false;
    }
  }

  /**
   * Overwrites the given location's UTC time with now, stores it, and forwards it to the 3DMA
   * detector's handler when one exists.
   */
  public final void onLocationUpdate(AmapLocation location) {
    currentLocation = location;
    location.setLocationUtcTime(System.currentTimeMillis());

    ThreeDmaDetector detector = locationSource;
    if (detector != null && detector.handler != null) {
      detector.handler.post(new LocationFeedTask(detector, location));
    }
  }

  /**
   * Idempotent. On the first call it registers the measurement listener (SDK 26+), registers
   * ephemeris once and runs native init; a thrown init leaves rtkStatus 0, so runAlgorithms stays
   * idle.
   */
  public final void startRgm() {
    if (!started) {
      if (AppConfig.getSdkInt()
          >= 26) {
        AppContext.providers.getGnssManager().addMeasurementListenerWithHandler(
            measurementCallback, sensorSession);
      }
      if ((!gnssConfig.ephemerisLoaded)) {
        EphemerisManager.getInstance().register(
            gnssConfig.ephemerisCallback, gnssConfig.navProvider);
        gnssConfig.ephemerisLoaded = true;
      }

      // 初始化rtk native模块
      int initStatus;
      try {
        initStatus = NativeCore.rtkNativeInit();
      } catch (Throwable e) {
        Logger.error("a", e);
        initStatus = 0;
      }
      rtkStatus = initStatus;

      Logger.info("gnssalgo", "rgm start");
    }
    // Set even when native init failed or the SDK is below 26, so later calls do not retry.
    started = true;
  }

  /**
   * Mirrors startRgm: it detaches the measurement listener and uninitializes native RTK; ephemeris
   * registration is left in place.
   */
  public final void stopRgm() {
    if (started) {
      if (AppConfig.getSdkInt()
          >= 26) {
        AppContext.providers.getGnssManager().removeMeasurementListener(
            measurementCallback);
      }

      try {
        NativeCore.rtkNativeUnInit();
      } catch (Throwable e) {
        Logger.error("a", e);
      }

      rtkStatus = 0;

      Logger.info("gnssalgo", "rgm stop");
    }
    started = false;
  }

  /**
   * Ignored while enabled is false; otherwise it queues message 3 for the engine thread.
   */
  public final void postRemoveAlgo(int algoType) {
    if (!enabled) {
      return;
    }

    postMessage(3, algoType, null);
  }

  public final void postRequestAlgo(int algoType, Gnss3dmaInput request) {
    if (!enabled) {
      return;
    }

    postMessage(2, algoType, request);
  }

  /**
   * arg2 is always 0; the message is dropped when no handler is set.
   */
  public final void postMessage(int what, int arg, Object object) {
    lock.readLock().lock();
    try {
      if (handler != null) {
        handler.sendMessageWithArgsAndObject(what, arg, 0, object);
      }
    } finally {
      lock.readLock().unlock();
    }
  }
}
