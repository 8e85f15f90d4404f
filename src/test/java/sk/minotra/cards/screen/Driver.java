package sk.minotra.cards.screen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.VideoView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import com.games365.cards.wrap.R;

import inlogic.android.app.InlogicMidletActivity;
import sk.minotra.cards.MainCanvas;
import sk.minotra.cards.Resources;
import sk.minotra.cards.X;
import sk.minotra.cards.fx.SoundManager;
import sk.minotra.cards.util.Rectangle;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

// drives the app as a user does: the launcher, taps and the back key on the canvas, the game thread in real time
public class Driver {

	public static ActivityController<InlogicMidletActivity> app;

	// the launcher past the intro video; seed runs once the app's files folder is there
	public static void launch(Runnable seed) throws Exception {
		// Only created here, so the seed runs once the files folder exists and before start.
		app = Robolectric.buildActivity(InlogicMidletActivity.class).create();
		if (seed != null)
			seed.run();
		app.start().postCreate(null).resume().visible();
		assertTrue(runUntil(() -> app.get().findViewById(R.id.surface_view) != null));
		// Ends the intro video at once, as its end would.
		shadowOf((VideoView) app.get().findViewById(R.id.surface_view)).getOnCompletionListener().onCompletion(null);
	}

	public static void start(Runnable seed) throws Exception {
		launch(seed);
		menu(ScreenMenu.SCREEN_MAIN_MENU);
	}

	// main menu, Play, the game, New game
	public static Object newGame(int game) throws Exception {
		start(null);
		tapButton(ScreenMenu.MAIN_PLAY);
		menu(ScreenMenu.SCREEN_GAME_MODE);
		tapButton(game);
		menu(ScreenMenu.SCREEN_CONTINUE);
		tapButton(ScreenMenu.CONTINUE_NEW_GAME);
		assertTrue(runUntil(() -> top() != null && !(top() instanceof ScreenMenu)));
		return top();
	}

	// the app up to its menu, its game thread ended: the test runs the frames itself
	public static void startWithoutThread() throws Exception {
		start(null);
		set(MainCanvas.class, "mainThread", null);
		// Gives the game thread time to end before the test runs frames itself.
		Thread.sleep(100);
	}

	// for @After: ends the game thread
	public static void stop() throws Exception {
		set(MainCanvas.class, "mainThread", null);
		X.mainCanvas = null;
		Resources.freeAllResources();
		// BeloteTest turns the music off.
		SoundManager.bMusicOn = true;
	}

	public static Object top() {
		Vector screens = (Vector) get(X.mainCanvas, "activeScreens");
		// The topmost screen is the last one added; null when none is active.
		return screens.isEmpty() ? null : screens.lastElement();
	}

	// the menu showing the given screen, done sliding in; seen twice, as the screen is set before it slides in
	public static ScreenMenu menu(int screen) throws Exception {
		for (int i = 0; i < 2; i++) {
			assertTrue("menu screen " + screen, runUntil(() -> top() instanceof ScreenMenu && (Integer) get(top(), "screen") == screen
					&& !(Boolean) get(top(), "isSlidingIn") && !(Boolean) get(top(), "isSlidingOut")));
			// Five steps, about 250 ms, for the second check.
			runUntil(() -> false, 5);
		}
		return (ScreenMenu) top();
	}

	public static Rectangle[] buttons(Object menu) {
		return (Rectangle[]) get(menu, "rectButtons");
	}

	public static void tapButton(int i) {
		tap(buttons(top())[i]);
	}

	public static boolean tap(Rectangle r) {
		return tap(r.getCenterX(), r.getCenterY());
	}

	public static boolean tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		// Always true, so !tap(...) in a runUntil condition taps on every step and never ends the
		// wait by itself.
		return true;
	}

	public static void drag(int x1, int y1, int x2, int y2) throws Exception {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		// Ten moves along the line, one step apart: from x 0 to 100, they go to 10, 20 and so on
		// up to 100.
		for (int i = 1; i <= 10; i++) {
			runUntil(() -> false, 1);
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	// canvas coordinates, sent as the screen's touches
	private static void touch(int action, int x, int y) {
		long t = SystemClock.uptimeMillis();
		// Scales from the game's fixed size to the view's: on a view twice WIDTH wide, x 100
		// becomes 200.
		float sx = (float) X.mainCanvas.getWidth() / MainCanvas.WIDTH, sy = (float) X.mainCanvas.getHeight() / MainCanvas.HEIGHT;
		MotionEvent e = MotionEvent.obtain(t, t, action, x * sx, y * sy, 0);
		app.get().dispatchTouchEvent(e);
		e.recycle();
	}

	public static void back() {
		app.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		app.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	// a field of an object, or (given a Class) a static one
	private static Field field(Object o, String name) throws NoSuchFieldException {
		// A Class gives its own declared static field; anything else gives a field declared on its
		// exact class, not a superclass.
		Field f = (o instanceof Class ? (Class<?>) o : o.getClass()).getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	public static Object get(Object o, String name) {
		try {
			return field(o, name).get(o);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	public static void set(Object o, String name, Object value) {
		try {
			field(o, name).set(o, value);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	// the game thread runs in real time; the main looper is idled along with it
	public static boolean runUntil(BooleanSupplier condition) throws InterruptedException {
		// 600 steps of 50 ms, about 30 s.
		return runUntil(condition, 600);
	}

	public static boolean runUntil(BooleanSupplier condition, int steps) throws InterruptedException {
		for (int i = 0; i < steps && !condition.getAsBoolean(); i++) {
			// The main looper's clock and real time advance together, 50 ms each, so posted work
			// and the game thread keep pace.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		// Checked once more after the last step.
		return condition.getAsBoolean();
	}
}
