// Stands in for the Inlogic J2ME-on-Android launcher: runs the MIDlet the manifest names (<meta-data> MIDlet-1) with the activity's lifecycle.
package inlogic.android.app;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import javax.microedition.midlet.MIDlet;

public class InlogicMidletActivity extends Activity {

	public static InlogicMidletActivity DEFAULT_ACTIVITY;
	public static boolean bDisableWakeLock;
	private static final ArrayList<Point> resolutions = new ArrayList<Point>();

	public boolean bScreenLocked;
	private Handler handler;
	private MIDlet midlet;

	public static void addSupportedResolution(int width, int height) {
		resolutions.add(new Point(width, height));
	}

	/** the listed resolution nearest to the display's size; the canvas is painted at it and scaled onto the screen */
	public Point canvasSize() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		Point best = new Point(dm.widthPixels, dm.heightPixels);
		int bestDiff = Integer.MAX_VALUE;
		for (Point p : resolutions) {
			int diff = Math.abs(p.x - dm.widthPixels) + Math.abs(p.y - dm.heightPixels);
			if (diff < bestDiff) {
				best = p;
				bestDiff = diff;
			}
		}
		return best;
	}

	/** the window's focused view, as Activity gives it on Android (Robolectric's Activity gives none) */
	@Override
	public View getCurrentFocus() {
		return getWindow().getCurrentFocus();
	}

	public Handler getHandler() {
		return handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DEFAULT_ACTIVITY = this;
		handler = new Handler(Looper.getMainLooper());
		try {
			String midlet1 = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("MIDlet-1");
			midlet = (MIDlet) Class.forName(midlet1.substring(midlet1.lastIndexOf(',') + 1).trim()).getDeclaredConstructor().newInstance();
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		bScreenLocked = ((KeyguardManager) getSystemService(KEYGUARD_SERVICE)).isKeyguardLocked();
		if (!bDisableWakeLock)
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		call("startApp");
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// the keyguard gone: resume what startApp left paused
		if (hasFocus && bScreenLocked) {
			bScreenLocked = ((KeyguardManager) getSystemService(KEYGUARD_SERVICE)).isKeyguardLocked();
			if (!bScreenLocked)
				call("startApp");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		call("pauseApp");
	}

	@Override
	protected void onDestroy() {
		call("destroyApp");
		super.onDestroy();
	}

	private void call(String name) {
		try {
			boolean destroy = name.equals("destroyApp");
			Method m = destroy ? MIDlet.class.getDeclaredMethod(name, boolean.class) : MIDlet.class.getDeclaredMethod(name);
			m.setAccessible(true);
			if (destroy)
				m.invoke(midlet, true);
			else
				m.invoke(midlet);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
