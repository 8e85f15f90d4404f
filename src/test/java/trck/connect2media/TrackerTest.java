package trck.connect2media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import device.MidletRunner;
import device.TrackerServer;
import inlogic.android.app.InlogicMidletActivity;
import sk.minotra.cards.Settings;
import sk.minotra.cards.X;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(MidletRunner.class)
public class TrackerTest {
	@Test
	public void firstStartWithNetworkSendsStartAndFinishOnce() {
		Context context = RuntimeEnvironment.getApplication();
		TrackerServer.start(context);
		// The server and its message list are static, and start returns early once running, so the
		// list is cleared before counting.
		TrackerServer.messages.clear();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the same network can be made active again after it is set to null.
		NetworkInfo network = cm.getActiveNetworkInfo();

		shadowOf(cm).setActiveNetworkInfo(null);
		Robolectric.buildActivity(InlogicMidletActivity.class).create();
		assertTrue(TrackerServer.messages.isEmpty());
		assertFalse(Settings.trackerSentMessages);

		shadowOf(cm).setActiveNetworkInfo(network);
		new X();
		assertEquals(2, TrackerServer.messages.size());
		assertTrue(TrackerServer.messages.get(0).startsWith("start aID="));
		assertTrue(TrackerServer.messages.get(0).contains("|g=cards|ch=android|"));
		assertTrue(TrackerServer.messages.get(1).startsWith("finish aID="));

		Settings.trackerSentMessages = false; // read back from the saved settings
		new X();
		// Still two, so the second X sent no new start or finish.
		assertEquals(2, TrackerServer.messages.size());
	}
}
