/*
 * Launches the app past its intro video and checks that the splash screen comes up with the canvas
 * focused, followed by the menu.
 */
package sk.minotra.cards;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static sk.minotra.cards.screen.Driver.*;

import device.MidletRunner;
import sk.minotra.cards.screen.ScreenMenu;
import sk.minotra.cards.screen.ScreenSplash;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(MidletRunner.class)
public class StartTest {

	@Test
	public void startGoesFromIntroVideoThroughSplashToMenu() throws Exception {
		launch(null);
		// runUntil polls up to 600 steps of 50 ms each, idling the main looper at every step.
		assertTrue(runUntil(() -> top() instanceof ScreenSplash));
		assertSame(X.mainCanvas, app.get().getCurrentFocus());
		assertTrue(runUntil(() -> top() instanceof ScreenMenu));
	}

	@After
	public void stopGame() throws Exception {
		// Ends the game thread so that it does not outlive the test.
		stop();
	}
}
