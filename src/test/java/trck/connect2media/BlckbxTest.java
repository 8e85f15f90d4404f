/*
 * Checks Blckbx encoding against one fixed Base64 token for a known id, game, time and language.
 * It then decodes tokens through setEncryptedString for three ids and expects every field back.
 */
package trck.connect2media;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BlckbxTest {
	@Test
	public void tokenRoundTrip() throws Exception {
		assertEquals("bm9raWFfbjk1fDQyfDEzMDAwMDAwMDAxMjN8ZGV8", new Blckbx().encode("nokia_n95", 42, 1300000000123L, "de"));
		// ids of 3 lengths: the token is padded by 0, 2 and 1 letters
		for (String wurflId : new String[] { "nokia_n95", "nokia_n95a", "nokia_n95ab" }) {
			Blckbx token = new Blckbx();
			// A separate instance encodes, so the decoding object starts with no state from the
			// encoding.
			token.setEncryptedString(new Blckbx().encode(wurflId, 42, 1300000000123L, "de"));
			assertEquals(wurflId, token.getWurflId());
			assertEquals(42, token.getGameId());
			// The time comes back as text, so it is compared with the decimal string of
			// 1300000000123.
			assertEquals("1300000000123", token.getStrMillis());
			assertEquals("de", token.getStrLang());
		}
	}
}
