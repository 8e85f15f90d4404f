/*
 * Application entry point: loads saved settings, sends a one-time pair of start and end tracker
 * messages, registers the screen resolutions the activity supports, and creates the game canvas on
 * the first startApp. The static singleton lets quitApp reach the instance to stop sound and end
 * the application. The static mainCanvas is reused when the app resumes.
 */
package sk.minotra.cards;

import inlogic.android.app.InlogicMidletActivity;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import trck.connect2media.Tracker;

public class X extends MIDlet {

    public static X singleton = null;
    public static MainCanvas mainCanvas = null;
    public static Tracker tracker = null;

    public X() {
        // Settings must be loaded first, because the tracker check below reads
        // Settings.trackerSentMessages.
        initSettings();

        if (Tracker.initId(InlogicMidletActivity.DEFAULT_ACTIVITY, false)) {
            if (!Settings.trackerSentMessages) {
                tracker = new Tracker();
                tracker.sendMessageStart();
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                tracker.sendMessageEnd();

                // The flag is saved through RMS connection 0 right away, so the messages are sent
                // once rather than on every launch.
                Settings.trackerSentMessages = true;

                RMSObjects.createRMSConnect(0);
                if (!RMSObjects.rmsConnects[0].isExist())
                    RMSObjects.rmsConnects[0].create();
                RMSObjects.rmsConnects[0].save();

                RMSObjects.freeRMSConnect(0);
            }
        }

        if (InlogicMidletActivity.DEFAULT_ACTIVITY.getPackageName().contains(".nook")) {
            // Apps whose package name contains this suffix run without a wake lock.
            InlogicMidletActivity.bDisableWakeLock = true;
        }

        singleton = this;

        InlogicMidletActivity.addSupportedResolution(240, 320);
        InlogicMidletActivity.addSupportedResolution(240, 400);
        InlogicMidletActivity.addSupportedResolution(320, 480);
        InlogicMidletActivity.addSupportedResolution(360, 640);
        InlogicMidletActivity.addSupportedResolution(480, 640);
        InlogicMidletActivity.addSupportedResolution(480, 800);
        InlogicMidletActivity.addSupportedResolution(480, 854);
        InlogicMidletActivity.addSupportedResolution(540, 960);
        InlogicMidletActivity.addSupportedResolution(600, 1024);
        InlogicMidletActivity.addSupportedResolution(640, 1024);
        InlogicMidletActivity.addSupportedResolution(720, 1280);
        InlogicMidletActivity.addSupportedResolution(800, 1280);
        InlogicMidletActivity.addSupportedResolution(900, 1440);
        InlogicMidletActivity.addSupportedResolution(1200, 1920);
        InlogicMidletActivity.addSupportedResolution(1280, 1920);
        InlogicMidletActivity.addSupportedResolution(1366, 768);
        InlogicMidletActivity.addSupportedResolution(1920, 1080);
        InlogicMidletActivity.addSupportedResolution(1920, 1280);
    }

    public void initSettings() {
        // LOAD SETTINGS FROM RMS
        RMSObjects.createRMSConnect(0);

        // When no stored record exists, defaults are set before save so the new record holds them;
        // otherwise load fills Settings from the store.
        if (!RMSObjects.rmsConnects[0].isExist()) {
            RMSObjects.rmsConnects[0].create();

            Settings.soundsOn = true;
            Settings.musicOn = true;
            Settings.trackerSentMessages = false;

            RMSObjects.rmsConnects[0].save();
        } else {
            RMSObjects.rmsConnects[0].load();
        }
        // The connection is freed in both branches, and the constructor reopens slot 0 later only
        // if it must save the tracker flag.
        RMSObjects.freeRMSConnect(0);
    }

    protected void startApp() throws MIDletStateChangeException {
        System.out.println("X.startApp()");
        // startApp runs again after each pause; only the first call builds and starts the canvas,
        // and later calls resume it through showNotify, matching hideNotify in pauseApp.
        if (mainCanvas == null) {
            mainCanvas = new MainCanvas();
            Display.getDisplay(this).setCurrent(mainCanvas);
            mainCanvas.startGame();
        } else {
            mainCanvas.showNotify();
        }
    }

    protected void pauseApp() {
        System.out.println("X.pauseApp()");
        mainCanvas.hideNotify();
    }

    public void destroyApp(boolean unconditional) {
    }

    public void requestLink(String link) {
        // Failures of platformRequest are ignored, so a link that cannot be opened has no effect.
        try {
            platformRequest(link);
        } catch (Exception e) {
        }
    }

    public static void quitApp() {
        // Sound is stopped before notifyDestroyed; destroyApp itself does nothing.
        MainCanvas.soundManager.Stop();

        singleton.destroyApp(true);
        singleton.notifyDestroyed();
    }
}
