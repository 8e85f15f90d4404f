// Stands in for a phone: runs the app's launcher activity under Robolectric in real time, driven by a script.
package device;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import dalvik.system.CloseGuard;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

@RunWith(MidletRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = { Device.Player.class, Device.Sfx.class })
public class Device {

	static final int MEDIA_MS = 3000;
	static final Map<Long, String> ASSETS = new ConcurrentHashMap<>();

	ActivityController<? extends Activity> controller;
	Activity activity;
	Application app;
	VideoView video;
	boolean paused;
	long last, down;

	static void log(String s) {
		System.out.println("device: " + s);
	}

	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		CloseGuard.setReporter((message, site) -> {});
		String size = System.getProperty("device.size", "320x470");
		String[] wh = size.split("x");
		String[] lc = System.getProperty("device.locale", "en_US").split("_");
		Locale locale = lc.length > 1 ? new Locale(lc[0], lc[1]) : new Locale(lc[0]);
		Locale.setDefault(locale);
		RuntimeEnvironment.setQualifiers(lc[0] + (lc.length > 1 ? "-r" + lc[1] : "") + "-w" + wh[0] + "dp-h" + wh[1] + "dp");
		app = RuntimeEnvironment.getApplication();
		File files = new File(System.getProperty("device.files", "target/device-files"));
		copy(files, app.getFilesDir());

		// The network always reports a connected Wi-Fi link, and READ_PHONE_STATE is granted
		// without asking, unlike a phone, where both depend on the device and the user.
		shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TrackerServer.start(app);

		mapAssets(app.getAssets(), "");
		DataSource.setFileDescriptorTransform((fd, offset) -> ASSETS.getOrDefault(offset, "fd@" + offset));
		// Every media file reports the same MEDIA_MS duration, 3000 ms, where a real player reads
		// the length from the file.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(MEDIA_MS, 0));

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		log("start " + launch.getComponent().getClassName() + " " + size + " " + locale + ", files " + files);
		controller = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
		activity = controller.get();
		ShadowTelephonyManager phone = shadowOf((TelephonyManager) activity.getSystemService(TelephonyManager.class));
		// The device id, operator, country and ANDROID_ID are the same on every run, unlike a real
		// phone's own values.
		phone.setDeviceId("356938035643809");
		phone.setNetworkOperator("23415");
		phone.setNetworkCountryIso("gb");
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "4f1a2b3c5d6e7f80");
		controller.setup();
		last = System.currentTimeMillis();

		String name = System.getProperty("device.script");
		try (BufferedReader script = new BufferedReader(new FileReader(name))) {
			String line;
			while (!activity.isFinishing() && (line = script.readLine()) != null) {
				String[] a = line.trim().split("\\s+");
				if (a[0].isEmpty() || a[0].startsWith("#"))
					continue;
				log(line.trim());
				if (a[0].equals("quit"))
					break;
				act(a);
				step();
			}
		}
		log(activity.isFinishing() ? "app finished" : "script ended");
		if (!paused)
			controller.pause().stop();
		controller.destroy();
		step();
		copy(app.getFilesDir(), files);
		log("files kept in " + files);
	}

	void act(String[] a) throws Exception {
		switch (a[0]) {
		case "wait":
			run(Long.parseLong(a[1]));
			break;
		case "tap":
			touch(MotionEvent.ACTION_DOWN, a[1], a[2]);
			run(50);
			touch(MotionEvent.ACTION_UP, a[1], a[2]);
			break;
		case "drag":
			touch(MotionEvent.ACTION_DOWN, a[1], a[2]);
			float x1 = Float.parseFloat(a[1]), y1 = Float.parseFloat(a[2]);
			float x2 = Float.parseFloat(a[3]), y2 = Float.parseFloat(a[4]);
			for (int i = 1; i <= 10; i++) {
				run(20);
				touch(MotionEvent.ACTION_MOVE, "" + (x1 + (x2 - x1) * i / 10), "" + (y1 + (y2 - y1) * i / 10));
			}
			touch(MotionEvent.ACTION_UP, a[3], a[4]);
			break;
		case "key":
			key(Integer.parseInt(a[1]));
			break;
		case "back":
			key(KeyEvent.KEYCODE_BACK);
			break;
		case "pause":
			controller.pause().stop();
			paused = true;
			break;
		case "resume":
			controller.restart().resume();
			paused = false;
			break;
		case "shot":
			View v = activity.getWindow().getDecorView();
			Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
			v.draw(new Canvas(b));
			File f = new File(a[1]).getAbsoluteFile();
			f.getParentFile().mkdirs();
			try (OutputStream out = new FileOutputStream(f)) {
				b.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			log("shot " + v.getWidth() + "x" + v.getHeight() + " " + f);
			break;
		default:
			log("unknown action " + a[0]);
		}
	}

	void touch(int action, String x, String y) {
		long t = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN)
			down = t;
		MotionEvent e = MotionEvent.obtain(down, t, action, Float.parseFloat(x), Float.parseFloat(y), 0);
		activity.dispatchTouchEvent(e);
		e.recycle();
	}

	void key(int code) throws Exception {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		run(50);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	// keeps the main looper's clock at real time while the app's threads run
	void run(long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		do
			step();
		while (System.currentTimeMillis() < end && !activity.isFinishing());
	}

	void step() throws Exception {
		Thread.sleep(10);
		long now = System.currentTimeMillis();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
		last = now;
		Intent i;
		while ((i = shadowOf(app).getNextStartedActivity()) != null)
			log("intent " + i.getAction() + " " + i.getDataString());
		VideoView v = find(activity.getWindow().getDecorView(), VideoView.class);
		ShadowVideoView s = v == null ? null : shadowOf(v);
		// No video frames are decoded: the view gets a player prepared here, and its completion
		// listener is called through this player's completion, which also logs.
		if (v != null && v != video && s.getVideoURIString() != null) {
			video = v;
			log("video " + s.getVideoURIString());
			MediaPlayer mp = new MediaPlayer();
			mp.setDataSource(activity, Uri.parse(s.getVideoURIString()));
			mp.setOnCompletionListener(p -> {
				log("video completed");
				s.getOnCompletionListener().onCompletion(p);
			});
			mp.prepare();
			s.getOnPreparedListener().onPrepared(mp);
		}
	}

	static <T> T find(View v, Class<T> c) {
		if (c.isInstance(v))
			return c.cast(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T t = find(((ViewGroup) v).getChildAt(i), c);
			if (t != null)
				return t;
		}
		return null;
	}

	static void copy(File from, File to) throws IOException {
		to.mkdirs();
		for (File f : to.listFiles())
			f.delete();
		File[] fs = from.listFiles();
		for (int i = 0; fs != null && i < fs.length; i++)
			Files.copy(fs[i].toPath(), new File(to, fs[i].getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	// names the assets by their offset in the package, so players can say what they play
	static void mapAssets(AssetManager am, String dir) throws IOException {
		for (String n : am.list(dir)) {
			String path = dir.isEmpty() ? n : dir + "/" + n;
			if (path.matches(".*\\.(mp3|ogg|wav|mid)"))
				ASSETS.put(am.openFd(path).getStartOffset(), path);
			else
				mapAssets(am, path);
		}
	}

	@Implements(MediaPlayer.class)
	public static class Player extends ShadowMediaPlayer {
		Object playing;

		@Implementation
		protected void start() {
			try {
				Field f = DataSource.class.getDeclaredField("dataSource");
				f.setAccessible(true);
				playing = f.get(getDataSource());
				log("playing " + playing);
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
			super.start();
		}

		@Implementation
		protected void _stop() {
			if (getState() == State.STARTED)
				log("stopped " + playing);
			super._stop();
		}

		// one playback at a time: a seek while playing would otherwise start a second one
		@Override
		public void doStart() {
			getHandler().removeMessages(MEDIA_EVENT);
			super.doStart();
		}
	}

	@Implements(SoundPool.class)
	public static class Sfx extends ShadowSoundPool {
		final Map<Integer, String> names = new ConcurrentHashMap<>();

		@Implementation
		protected int load(AssetFileDescriptor afd, int priority) {
			// No sound is decoded; a sound loaded from a descriptor is only named, by the asset at
			// its offset, or fd@offset when no asset starts there.
			String name = ASSETS.getOrDefault(afd.getStartOffset(), "fd@" + afd.getStartOffset());
			int id = load(name, priority);
			names.put(id, name);
			return id;
		}

		@Implementation(minSdk = 34)
		protected int _play(int id, float left, float right, int priority, int loop, float rate, int player) {
			log("sound " + names.get(id));
			return super._play(id, left, right, priority, loop, rate, player);
		}
	}
}
