// Stands in for the J2ME display: puts the current canvas on the activity's screen.
package javax.microedition.lcdui;

import android.app.Activity;

import javax.microedition.midlet.MIDlet;

public class Display {

	private final Activity activity;

	private Display(Activity activity) {
		this.activity = activity;
	}

	public static Display getDisplay(MIDlet midlet) {
		return new Display(midlet.getActivity());
	}

	public void setCurrent(final Canvas canvas) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.setContentView(canvas);
				canvas.requestFocus();
				canvas.current = true;
			}
		});
	}
}
