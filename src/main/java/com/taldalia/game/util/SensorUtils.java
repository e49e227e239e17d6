/*
 * Adds up gyroscope angular velocity over time into total angles and publishes them in whole
 * degrees as "(x,y,z)" in the static sensorData. Each sensorChanged call registers another
 * listener, and all of them add into the same mAngle array.
 */
package com.taldalia.game.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 陀螺仪传感器数据
 */
public class SensorUtils {
    private static SensorUtils sensorUtils;
    /**
     * Stays "" until a gyroscope event with a known previous timestamp has arrived.
     */
    public static String sensorData = "";

    private SensorUtils() {
    }

    public static SensorUtils getInstance() {
        if (sensorUtils == null) {
            synchronized (SensorUtils.class) {
                if (sensorUtils == null) {
                    sensorUtils = new SensorUtils();
                }
            }
        }
        return sensorUtils;
    }

    // 保存最终的角度
    private float[] mAngle = new float[3];

    // 纳秒到秒的转换
    private static final float NS2S = 1.0f / 1000000000.0f;

    public void sensorChanged(Context context) {
        try {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            SensorEventListener lsn = new SensorEventListener() {
                // 0 until the first event arrives, so the first event adds no angle.
                private long timestamp;

                @Override
                public void onSensorChanged(SensorEvent sensorEvent) {
                    if (sensorEvent.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                        // Example: events 20,000,000 ns apart give dT = 0.02 s, so a rate of 1.5
                        // rad/s adds 0.03 rad.
                        final float dT = timestamp == 0 ? 0 : (sensorEvent.timestamp - timestamp) * NS2S;
                        timestamp = sensorEvent.timestamp;
                        // 累加绕 X、Y、Z 轴的角速度乘以时间间隔
                        mAngle[0] += sensorEvent.values[0] * dT;
                        mAngle[1] += sensorEvent.values[1] * dT;
                        mAngle[2] += sensorEvent.values[2] * dT;
                        // Converts radians to degrees and truncates toward zero. Example: 0.03 rad
                        // is about 1.7 degrees, which becomes 1.
                        int anglex = (int) Math.toDegrees(mAngle[0]);
                        int angley = (int) Math.toDegrees(mAngle[1]);
                        int anglez = (int) Math.toDegrees(mAngle[2]);
                        String sensor = "(" + anglex + "," + angley + "," + anglez + ")";
                        sensorData = sensor;
                    }

                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int i) {

                }
            };
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);

            sensorManager.registerListener(lsn, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception e) {

        }
    }
}
