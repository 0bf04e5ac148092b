/*
 * Binding-variable ids, numbered from 0 upward in alphabetical order of their names. Screens pass
 * one of them as their variable id: ECGActivity uses 11 (ecg) and HeartRateActivity uses 14
 * (heartRate).
 */
package com.caldenex.child;

/**
 * Binding-variable ids of this app (normally generated), the same ids and names as
 * DataBinderMapperImpl.InnerBrLookup.
 */
public class BR {
  /**
   * In data binding, 0 is the id that stands for every property at once.
   */
  public static final int _all = 0;
  public static final int bloodLipid = 1;
  public static final int bloodLipidEntity = 2;
  public static final int bloodPressure = 3;
  public static final int bloodPressureAdapter = 4;
  public static final int bloodPressureEntity = 5;
  public static final int bloodPressureTable = 6;
  public static final int bloodSugar = 7;
  public static final int bloodSugarEntity = 8;
  public static final int bloodSugarTable = 9;
  public static final int drawer = 10;
  public static final int ecg = 11;
  public static final int ecgAdapter = 12;
  public static final int ecgEntity = 13;
  public static final int heartRate = 14;
  public static final int heartRateAdapter = 15;
  public static final int heartRateEntity = 16;
  public static final int main = 17;
  public static final int mainHealModel = 18;
  public static final int urineTest = 19;
  public static final int urineTestEntity = 20;
  public static final int vm = 21;
  public static final int vmMsgGroup = 22;
}
