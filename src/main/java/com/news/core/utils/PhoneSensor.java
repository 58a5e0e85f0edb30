/*
 * Keeps the latest gyroscope, magnetometer, accelerometer and battery readings, updated by a
 * sensor listener and a broadcast receiver and read through getters. Construct it, call init() to
 * look up the sensors, then registerListener(); without init all three sensor fields stay null and
 * no sensor is registered. unRegisterListener() undoes both registrations. Before the first events
 * the arrays are null and the string getters return "". The compass value appears only once both
 * accelerometer and magnetic values exist.
 */
package com.news.core.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.BatteryManager;

/**陀螺仪，电池电压温度*/
public class PhoneSensor{
	private Context context;
	private SensorManager mSensorManager = null;
	private Sensor gyroscope=null;
	private Sensor magnetic = null;
	private Sensor accelerometer=null;
	/**
	 * Each array holds the values array of the sensor's latest event, set by the listener below.
	 */
	private float[] gyroscopeValue;
	private float[] magneticValue;
	private float[] accelerometerValue;
	private float[] compassValue;
	private int voltage;
	private int temperature;
	private int status;
	public PhoneSensor(Context context){
		this.context = context;
	}
	public PhoneSensor init(){
		initSensor();
		return this;
	}
	/**陀螺仪感应器*/
	public float[] getGyroscope(){
		return gyroscopeValue;
	}
	
	/**陀螺仪感应器*/
	public String getGyroscopeStr(){
		// Joins the three axis values with commas, as in "0.1,0.0,-0.2".
		return gyroscopeValue == null ? "" : gyroscopeValue[0]+","+gyroscopeValue[1]+","+gyroscopeValue[2];
	}
	
	/**电子罗盘*/
	public float[] getMagnetic(){
		return magneticValue;
	}
	
	/**电子罗盘*/
	public String getMagneticStr(){
		return magneticValue == null ? "" : magneticValue[0]+","+magneticValue[1]+","+magneticValue[2];
	}
	
	/**电子罗盘*/
	public float[] getCompass(){
		return compassValue;
	}
	
	/**电子罗盘*/
	public String getCompassStr(){
		return compassValue == null ? "" : compassValue[0]+","+compassValue[1]+","+compassValue[2];
	}
	
	/**电池温度*/
	public int getBatteryTemperature(){
		return temperature;
	}
	
	/**初始化传感器*/
	private void initSensor(){
		//获取传感器管理服务
		mSensorManager=(SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
		//陀螺仪
		gyroscope=mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
		//电子罗盘
		magnetic = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		//加速度
		accelerometer=mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		
	}

	/**
	 * Dispatches by sensor type; only an accelerometer event recomputes the compass, using the
	 * magnetic values last stored.
	 */
	private final SensorEventListener mSensorEventListener=new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {
			if(event.sensor.getType()==Sensor.TYPE_GYROSCOPE){
				gyroscopeValue=event.values;
			}else if(event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD){
				magneticValue = event.values;
			}else if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER){
				//加速度和电子罗盘组合成正确的方向
				accelerometerValue=event.values;
				calculateOrientation();
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}
	};
	
	private BroadcastReceiver myBatteryReceiver = new BroadcastReceiver() { 
        @Override 
        public void onReceive(Context context, Intent intent) { 
        	// Missing extras give 0; temperature is divided by 10 with integer division, so 253
        	// becomes 25.
        	voltage = intent.getIntExtra("level", 0); 
        	temperature = intent.getIntExtra("temperature", 0)/10; 
        	status = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN); 
        } 
    }; 

	/**注册陀螺仪*/
	public void registerListener(){
		LogUtil.info("<传感器>注册监听");
		//注册
		if(gyroscope == null){
			LogUtil.info("gyroscope 传感器为空");
		}else{
			mSensorManager.registerListener(mSensorEventListener, gyroscope, SensorManager.SENSOR_DELAY_NORMAL);
		}
		
		if(magnetic == null){
			LogUtil.info("magnetic 传感器为空");
		}else{
			mSensorManager.registerListener(mSensorEventListener, magnetic, SensorManager.SENSOR_DELAY_NORMAL);
		}
		
		if(accelerometer == null){
			LogUtil.info("accelerometer 传感器为空");
		}else{
			mSensorManager.registerListener(mSensorEventListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
		}
		
		registerBattery();
	}

	/**取消注册*/
	public void unRegisterListener(){
		LogUtil.info("<传感器>注销监听");
		if(gyroscope!=null){
			mSensorManager.unregisterListener(mSensorEventListener, gyroscope);
		}
		if(magnetic!=null){
			mSensorManager.unregisterListener(mSensorEventListener, magnetic);
		}
		if(accelerometer!=null){
			mSensorManager.unregisterListener(mSensorEventListener, accelerometer);
		}
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, so this must follow registerListener.
		context.unregisterReceiver(myBatteryReceiver);
	}
	
	public void registerBattery() {
		// ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current battery state right
		// after registering.
		context.registerReceiver(myBatteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)); 
	}
	
	/**加速度和电子罗盘组合成正确的偏转角度
	 * 输出三个值：绕x轴旋转，绕y轴旋转，绕z轴旋转
	 * 当前逻辑：绕z轴旋转获取方向*/
	private void calculateOrientation() {
		if(accelerometerValue!=null&&magneticValue!=null){
			float[] values = new float[3];
			float[] R = new float[9];
			// R is filled as a 3x3 rotation matrix from the gravity and field vectors, and
			// getOrientation turns it into three angles in radians, converted to degrees below:
			// pi/2 becomes 90.
			SensorManager.getRotationMatrix(R, null, accelerometerValue, magneticValue);
			SensorManager.getOrientation(R, values);
			values[0]=(float) Math.toDegrees(values[0]);//绕z轴转动的角度
			values[1]=(float) Math.toDegrees(values[1]);//绕x轴转动的角度
			values[2]=(float) Math.toDegrees(values[2]);//绕y轴转动的角度
			compassValue=values;
		}
	}
}
