/*
 * Drives the quick-stop screen shown while an alarm rings. It reads the alarm and settings from
 * its arguments, then, following the alarm's luce, movimento and torcia flags, registers a light
 * listener or accelerometer-plus-magnetometer listeners and turns the camera flash on as a torch.
 * The click listeners, sensor listeners and icon runnable are each built with this fragment, so
 * they can reach its package-private fields such as the angle arrays and light values. Stopping
 * goes through stopAlarm, which releases sensors before dismiss, and snoozing goes through
 * snoozeAlarm. Both end by calling the host activity through AlarmControlListener.
 */
package com.app.funnyalarm;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.lang.reflect.Field;

public class StopVeloceFragment extends Fragment {

    Thread iconThread;
    private Button stopButton;
    Camera camera;
    ImageView snoozeImage;
    Button torchButton;
    /**
     * This default instance is kept only when onCreate finds no arguments; otherwise it is
     * replaced by the "sveglia" entry.
     */
    Sveglia alarm = new Sveglia();
    Bitmap bitmap;
    SensorManager sensorManager;
    SensorEventListener lightListener = new StopVeloceSensorListener(this);
    SensorEventListener motionListener = new StopVeloceOrientationListener(this);
    int screenHeight;
    int screenWidth;
    int intensity;
    int moveOrSnooze;
    Activity activity;

    /**
     * The three-element arrays hold x, y, z readings or angles; the two 16-element matrices have
     * the 4x4 size that SensorManager.getRotationMatrix accepts.
     */
    float[] accelerometerValues = new float[3];
    float[] magnetometerValues = new float[3];
    float[] rotationMatrix = new float[16];
    float[] inclinationMatrix = new float[16];
    float[] orientationAngles = new float[3];
    float[] startAngles = new float[3];

    float lastLight;
    float requiredRise;
    float minLight;
    Thread workerThread;

    int minLightUpdates = 0;
    int startReadings = 0;

    private AlarmControlListener alarmListener;
    /**
     * The host must implement AlarmControlListener; any other activity makes attach fail with a
     * ClassCastException naming it, so snooze and dismiss can rely on alarmListener afterwards.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            alarmListener = (AlarmControlListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement AlarmControlListener");
        }
    }
    /**
     * Clears the support Fragment's private mChildFragmentManager by reflection; if that field
     * does not exist in the support library in use, detaching throws a RuntimeException.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Turns the torch off and stops the icon thread before telling the activity, so the fragment's
     * own resources are handled first.
     */
    private void snooze() {
        if (alarm.torcia == true) {
            turnOffTorch();
        }
        // iconThread is only created in onCreateView, so it can still be null here; the empty
        // catch covers that.
        try {
            iconThread.interrupt();
        }catch(NullPointerException e){}
        //notify activity via interface method
        alarmListener.snooze();
    }
    /**
     * Takes the same steps as snooze, but reports dismiss to the activity.
     */
    private void dismiss() {
        if (alarm.torcia == true) {
            turnOffTorch();
        }
        try {
            iconThread.interrupt();
        }catch(NullPointerException e){}
        //notify activity via interface method
        alarmListener.dismiss();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These keys match the ones SvegliaDialog puts into the bundle; without arguments,
        // intensity and moveOrSnooze stay 0.
        if (getArguments() != null) {
            alarm = (Sveglia) getArguments().getSerializable("sveglia");
            intensity = getArguments().getInt("intensita");
            moveOrSnooze = getArguments().getInt("moveOrSnooze");
        }
        activity = getActivity();
        Display display = ((Activity) getContext()).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // Display.getSize exists from API 13; older devices use the deprecated getWidth and
        // getHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(size);
            screenWidth = size.x;
            screenHeight = size.y;
        } else {
            screenWidth = display.getWidth();
            screenHeight = display.getHeight();
        }
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        // Listeners are registered only for the enabled checks. releaseSensors and snoozeAlarm
        // unregister on the same flags, so the two must change together.
        if (alarm.luce == true) {
            Sensor lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            if (lightSensor == null) {
                Toast.makeText(getActivity(), "No Light Sensor!", Toast.LENGTH_LONG).show();
            } else {
                sensorManager.registerListener(lightListener, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
        if (alarm.movimento == true) {
            Sensor mAccelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            Sensor mMagnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            if (mMagnetometer == null) {
                Toast.makeText(getActivity(), "No giroscopio Sensor!", Toast.LENGTH_LONG).show();

            } else {
                sensorManager.registerListener(motionListener, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
                sensorManager.registerListener(motionListener, mMagnetometer, SensorManager.SENSOR_DELAY_NORMAL);

            }
        }
        // A failure while opening or configuring the camera is printed and ignored, so the alarm
        // rings without a torch and camera may stay null.
        if (alarm.torcia) {
            try {
                camera = Camera.open();
                Camera.Parameters p = camera.getParameters();
                p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(p);
                camera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_stop_dialog, container, false);
        snoozeImage = (ImageView) v.findViewById(R.id.buttonPosticipa);
        torchButton = (Button) v.findViewById(R.id.buttonTorcia);
        // The torch button starts hidden and is shown only for alarms with torcia set;
        // turnOffTorch hides it again only while it is visible.
        torchButton.setVisibility(View.GONE);
        snoozeImage.setVisibility(View.VISIBLE);
        if(alarm.torcia==true) {
            torchButton.setVisibility(View.VISIBLE);
        }
        stopButton = (Button) v.findViewById(R.id.buttonStopSveglia);
        StopVeloceDismissListener listener = new StopVeloceDismissListener(this);
        stopButton.setOnClickListener(listener);
        StopVeloceTorchListener torchListener = new StopVeloceTorchListener(this);
        torchButton.setOnClickListener(torchListener);
        StopVeloceSnoozeListener snoozeListener = new StopVeloceSnoozeListener(this);
        snoozeImage.setOnClickListener(snoozeListener);
        // A new icon thread starts each time the view is created; snooze, dismiss and
        // releaseSensors each interrupt it.
        iconThread = new Thread (new StopVeloceIconRunnable(this));
        iconThread.start();
        return v;
    }
    @Override
    public void onDestroy() {
        releaseSensors();
        super.onDestroy();
    }
    /**
     * Sensors, the torch and the icon thread are released first, and only then does dismiss report
     * to the activity.
     */
    protected void stopAlarm() {
        releaseSensors();
        dismiss();
    }
    private void releaseSensors() {
        try {
            iconThread.interrupt();
        }catch(NullPointerException e){}
        if (alarm.luce == true) {
            sensorManager.unregisterListener(lightListener);
        }
        if (alarm.movimento == true) {
            sensorManager.unregisterListener(motionListener);
        }
        if(alarm.torcia) {
            turnOffTorch();
        }
        // With luce set, only the field references are dropped; otherwise the image view's
        // drawable is cleared as well.
        if (alarm.luce == true) {
            snoozeImage = null;
            bitmap = null;
        }
        else {
            snoozeImage.setImageDrawable(null);
            bitmap = null;
        }
    }
    /**
     * runOnUiThread posts the button change to the main thread when called from another thread.
     * The flash is set off before release because a released Camera can no longer be configured.
     * The field is then nulled, and a null camera only prints the caught exception.
     */
    final void turnOffTorch() {
        if (torchButton.getVisibility() == View.VISIBLE) {
            getActivity().runOnUiThread(new StopVeloceHideRunnable(this));
        }
        try {
            Camera.Parameters p = camera.getParameters();
            p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(p);
            camera.release();
            camera=null;
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Unlike releaseSensors, this leaves the icon image and bitmap untouched; snooze() then stops
     * the icon thread.
     */
    protected void snoozeAlarm() {
        if(alarm.torcia) {
            turnOffTorch();
        }
        if (alarm.luce == true) {
            sensorManager.unregisterListener(lightListener);
        }
        if (alarm.movimento == true) {
            sensorManager.unregisterListener(motionListener);
        }
        snooze();
    }
    /**
     * Decodes at a power-of-two sample size no larger than the smaller source-to-target ratio.
     * Example: a 3000x3000 resource for a 1000x1000 target gives ratio 3, floor 3, log2 about
     * 1.58, floor 1, so inSampleSize is 2. A resource smaller than its target is clamped to 1.
     */
    public static Bitmap decodeSampledBitmap(Resources res, int resourceId, int dstWidth, int dstHeight) {
        Bitmap bitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only outWidth and outHeight, with no pixels.
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeResource(res, resourceId, options);
        double widthFactor = (double) options.outWidth / dstWidth;
        double heightFactor = (double) options.outHeight / dstHeight;
        double scaleFactor = Math.min(widthFactor, heightFactor);
        scaleFactor = Math.max(1.0, Math.floor(scaleFactor));
        scaleFactor = (Math.log((int) scaleFactor) / Math.log(2));
        scaleFactor = Math.pow(2.0, Math.floor(scaleFactor));
        int scale = (int) scaleFactor;
        options.inJustDecodeBounds = false;
        options.inSampleSize = scale;
        options.inPurgeable = true;
        bitmap = null;
        // Each OutOfMemoryError sets inSampleSize to the doubled scale and retries. Because scale
        // is doubled before each attempt, a failure at 2 retries at 4, then 8, and so on. The loop
        // stops once scale passes 256, giving null if no decode succeeded.
        while (bitmap == null) {
            scale *= 2;
            try {
                bitmap = BitmapFactory.decodeResource(res, resourceId, options);
            } catch (OutOfMemoryError e) {
                options.inSampleSize = scale;
            }
            if (scale > 256) {
                break;
            }
        }
        if (bitmap == null) {
            return null;
        }
        return bitmap;
    }

}
