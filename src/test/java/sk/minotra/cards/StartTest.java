package sk.minotra.cards;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.VideoView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import com.games365.cards.wrap.R;

import device.MidletRunner;
import inlogic.android.app.InlogicMidletActivity;
import sk.minotra.cards.screen.ScreenMenu;
import sk.minotra.cards.screen.ScreenSplash;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(MidletRunner.class)
public class StartTest {

	@Test
	public void startGoesFromIntroVideoThroughSplashToMenu() throws Exception {
		final InlogicMidletActivity activity = Robolectric.buildActivity(InlogicMidletActivity.class).setup().get();
		assertTrue(runUntil(() -> activity.findViewById(R.id.surface_view) != null));

		shadowOf((VideoView) activity.findViewById(R.id.surface_view)).getOnCompletionListener().onCompletion(null);
		assertTrue(runUntil(() -> screen() instanceof ScreenSplash));
		assertSame(X.mainCanvas, activity.getCurrentFocus());
		assertTrue(runUntil(() -> screen() instanceof ScreenMenu));
	}

	@After
	public void stopGame() throws Exception {
		Field thread = MainCanvas.class.getDeclaredField("mainThread");
		thread.setAccessible(true);
		thread.set(null, null);
		X.mainCanvas = null;
	}

	private static Object screen() {
		try {
			Field f = MainCanvas.class.getDeclaredField("activeScreens");
			f.setAccessible(true);
			Vector screens = (Vector) f.get(X.mainCanvas);
			return screens.isEmpty() ? null : screens.lastElement();
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	// the game thread runs in real time; the main looper is idled along with it
	private static boolean runUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		return condition.getAsBoolean();
	}
}
