/*
 * For each of five locales, sets Robolectric's qualifiers, creates the activity and checks that
 * Resources picks that language. It then checks that every public TEXT_MAIN_ id resolves to a
 * non-empty string in the main text set, and that the play label differs from the English one.
 */
package sk.minotra.cards.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import device.MidletRunner;
import inlogic.android.app.InlogicMidletActivity;
import sk.minotra.cards.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(MidletRunner.class)
public class TextsTest {

	@Test
	public void everyTextLoadsInEveryLanguageTheLocalePicks() throws Exception {
		String[][] locales = { { "en", "GB" }, { "de", "DE" }, { "fr", "FR" }, { "es", "ES" }, { "pt", "PT" } };
		String english = null;
		for (String[] l : locales) {
			// Android qualifier form: the language, then "r" and the region, so "en" and "GB" give
			// "en-rGB".
			RuntimeEnvironment.setQualifiers(l[0] + "-r" + l[1]);
			Robolectric.buildActivity(InlogicMidletActivity.class).create();
			Resources.initLangDirs();
			assertEquals(l[0], Resources.langCode);
			Resources.loadText(Resources.TEXT_MAIN);
			// Each matching public field is read with getInt(null), so it must be a static int
			// field or the call throws.
			for (Field f : Resources.class.getFields()) {
				if (f.getName().startsWith("TEXT_MAIN_")) {
					String s = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(f.getInt(null));
					assertTrue(l[0] + " " + f.getName(), s != null && s.length() > 0);
				}
			}
			String play = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_MAIN_PLAY);
			// The first locale is "en", so english holds the English play label that every later
			// language is compared against.
			if (english == null) {
				english = play;
			} else {
				assertNotEquals(l[0], english, play);
			}
		}
	}
}
