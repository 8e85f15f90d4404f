// Stands in for the J2ME MIDlet on the Inlogic bridge: the app's side of InlogicMidletActivity.
package javax.microedition.midlet;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.Locale;

import inlogic.android.app.InlogicMidletActivity;

public abstract class MIDlet {

	public static MIDlet DEFAULT_MIDLET;

	protected MIDlet() {
		DEFAULT_MIDLET = this;
	}

	public Activity getActivity() {
		return InlogicMidletActivity.DEFAULT_ACTIVITY;
	}

	public String getAppProperty(String name) {
		// In this stub a "locale" name gives the device locale, whereas J2ME's getAppProperty
		// reads only descriptor and manifest attributes.
		if (name.equals("locale")) {
			Locale l = getActivity().getResources().getConfiguration().getLocales().get(0);
			return l.getLanguage() + "_" + l.getCountry();
		}
		try {
			Activity a = getActivity();
			return a.getPackageManager().getApplicationInfo(a.getPackageName(), PackageManager.GET_META_DATA).metaData.get(name).toString();
		} catch (Exception e) {
			return null;
		}
	}

	public boolean platformRequest(String url) {
		getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		return false;
	}

	public void notifyDestroyed() {
		getActivity().finish();
	}

	protected abstract void startApp() throws MIDletStateChangeException;

	protected abstract void pauseApp();

	protected abstract void destroyApp(boolean unconditional) throws MIDletStateChangeException;
}
