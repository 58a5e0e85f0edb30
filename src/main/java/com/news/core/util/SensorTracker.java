/*
 * Collects gyroscope, magnetic-field and accelerometer readings and battery broadcasts into fields
 * that other code reads directly. The constructor stores only the Context, so callers must assign
 * sensorManager and the sensor fields they want before calling registerSensors, which registers
 * every non-null sensor through sensorManager. registerSensors attaches one shared listener to
 * each sensor that is set and registers the battery receiver; unregisterSensors undoes both and
 * must come after a registerSensors call. Orientation angles are computed only when an
 * accelerometer event arrives after at least one magnetic event.
 */
package com.news.core.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.BatteryManager;

/**
 * 传感器获取传感器和电池信息
 */
public final class SensorTracker {
    public Context context;
    // 传感器
    public SensorManager sensorManager = null;
    public Sensor gyroSensor = null;		// 陀螺仪
    public Sensor magneticSensor = null;	// 磁力感应
    public Sensor accelSensor = null;		// 重力加速度

    // 传感器数据
    public float[] gyroValues;				// 陀螺仪值
    /**
     * The last raw magnetic reading, kept only so it can be paired with accelerometer data; it is
     * null until the first magnetic event.
     */
    float[] magneticValues;					// 磁力值
    float[] accelValues;					// 重力加速度值
    /**
     * Azimuth, pitch and roll in degrees; null until both magnetic and accelerometer readings have
     * been seen.
     */
    public float[] orientationDegrees;		// 地磁方位角值

    // 电池
    int batteryLevel;						// 当前电量
    public int batteryTemperature;			// 当前电池温度
    int batteryStatus;						// 充电状态

    public SensorTracker(Context context) {
        super();
        this.context = context;
    }

    // ===========================================================
    // 注册传感器监听
    // ===========================================================
    public final void registerSensors() {
        AppLog.logInfo("<传感器>注册监听");

        //注册陀螺仪
        if (gyroSensor == null) {
            AppLog.logInfo("gyroscope 传感器为空");
        } else {
            // All three sensors share one listener, which tells their events apart by
            // event.sensor.getType().
            sensorManager.registerListener(sensorListener, gyroSensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }

        //注册磁场感应
        if (magneticSensor == null) {
            AppLog.logInfo("magnetic 传感器为空");
        } else {
            sensorManager.registerListener(sensorListener, magneticSensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }

        //注册加速度感应
        if (accelSensor == null) {
            AppLog.logInfo("accelerometer 传感器为空");
        } else {
            sensorManager.registerListener(sensorListener, accelSensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }

        //注册电量被改变的广播
        registerBatteryReceiver();
    }

    // ===========================================================
    // 注销传感器监听
    // ===========================================================
    public final void unregisterSensors() {
        AppLog.logInfo("<传感器>注销监听");
        if (gyroSensor != null) {
            sensorManager.unregisterListener(sensorListener, gyroSensor);
        }
        if (magneticSensor != null) {
            sensorManager.unregisterListener(sensorListener, magneticSensor);
        }
        if (accelSensor != null) {
            sensorManager.unregisterListener(sensorListener, accelSensor);
        }
        // unregisterReceiver throws if batteryReceiver is not registered, so this call needs an
        // earlier registerSensors, and a second unregisterSensors without re-registering fails.
        context.unregisterReceiver(batteryReceiver);
    }

    // ===========================================================
    // 传感器变化监听
    // ===========================================================
    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public final void onSensorChanged(SensorEvent event) {
            //陀螺仪
            if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                //x,y,z上的分速度，顺时针为负，逆时针为正
                gyroValues = event.values;
            }

            //地磁场（电子指南针）
            else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                magneticValues = event.values;
            }

            //重力传感器
            else if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                accelValues = event.values;
                // Magnetic readings arrive in separate events, so orientation is computed only
                // after a magnetic reading exists; until then, accelerometer events only store
                // their raw values.
                if (accelValues != null && magneticValues != null) {
                    float[] values = new float[3];
                    float[] R = new float[9];
                    // Fills the 3x3 matrix R from the gravity and geomagnetic vectors, with null
                    // skipping the inclination matrix; getOrientation then writes azimuth, pitch
                    // and roll in radians into values.
                    SensorManager.getRotationMatrix(R, null, accelValues, magneticValues);
                    SensorManager.getOrientation(R, values);
                    // Converts radians to degrees; for example, an azimuth of 1.5708 rad becomes
                    // about 90.0.
                    values[0] = (float) Math.toDegrees(values[0]);
                    values[1] = (float) Math.toDegrees(values[1]);
                    values[2] = (float) Math.toDegrees(values[2]);
                    // A new array is assigned each time, so a reader that holds the previous
                    // reference never sees a partly updated set.
                    orientationDegrees = values;
                }
            }
        }

        @Override
        public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    // ===========================================================
    // 注册监听电量被改变的广播
    // ===========================================================
    private void registerBatteryReceiver() {
        //注册监听当前电量变化的广播
        context.registerReceiver(batteryReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so this receiver gets the current battery
     * state right after registration, not only on the next change.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Missing extras fall back to 0 for level and temperature and to
            // BATTERY_STATUS_UNKNOWN for status; level is stored as delivered, not scaled to a
            // percentage.
            batteryLevel = intent.getIntExtra("level", 0);
            // 电池温度
            int temperature = intent.getIntExtra("temperature", 0);
            // The temperature arrives in tenths of a degree, and integer division truncates it;
            // for example, 287 becomes 28.
            batteryTemperature = temperature / 10;

            batteryStatus = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN);
        }
    };
}
