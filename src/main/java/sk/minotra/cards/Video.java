/*
 * Plays a bundled video full screen in place of the current view and restores that view when
 * playback ends. The constructor, on the UI thread, detaches the focused view, keeps it in
 * mActiveView and shows the video layout. playVideo sets the source, onPrepared starts playback
 * and onCompletion puts the saved view back. mVideoView doubles as the playing flag read by
 * isPlaying.
 */
package sk.minotra.cards;

import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.games365.cards.wrap.R;

import inlogic.android.app.InlogicMidletActivity;

public class Video implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener  {

    VideoView mVideoView = null;
    View mActiveView = null;

    public Video() {
        InlogicMidletActivity.DEFAULT_ACTIVITY.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The focused view is removed from its parent so onCompletion can reattach it with
                // setContentView, since Android rejects a view that still has a parent.
                mActiveView = InlogicMidletActivity.DEFAULT_ACTIVITY.getCurrentFocus();
                ViewGroup vg = (ViewGroup) mActiveView.getParent();
                vg.removeView(mActiveView);
                
                InlogicMidletActivity.DEFAULT_ACTIVITY.setContentView(R.layout.video);
                mVideoView = (VideoView) InlogicMidletActivity.DEFAULT_ACTIVITY.findViewById(R.id.surface_view);

                playVideo();
            }
        });
    }

    private void playVideo() {
        try {
            Uri uri = Uri.parse("android.resource://"+InlogicMidletActivity.DEFAULT_ACTIVITY.getPackageName()+"/2130968576");

            mVideoView.setSoundEffectsEnabled(false);
            
            mVideoView.setOnPreparedListener(this);
            mVideoView.setOnCompletionListener(this);
            // Setting the URI starts asynchronous preparation; playback begins in onPrepared, and
            // anything thrown here is logged before the view is stopped.
            mVideoView.setVideoURI(uri);
            mVideoView.requestFocus();
        }
        catch (Exception e) {
            Log.e("", "error: " + e.getMessage(), e);
            if (mVideoView != null) {
                mVideoView.stopPlayback();
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        InlogicMidletActivity.DEFAULT_ACTIVITY.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InlogicMidletActivity.DEFAULT_ACTIVITY.setContentView(mActiveView);
                mActiveView.requestFocus();
                
                // Clearing mVideoView makes isPlaying return false from here on.
                mVideoView = null;
            }
        });
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // hide the placeholder shortly after the video is prepared
        InlogicMidletActivity.DEFAULT_ACTIVITY.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                View placeholder = InlogicMidletActivity.DEFAULT_ACTIVITY.findViewById(R.id.placeholder);
                if (placeholder != null) {
                    placeholder.setVisibility(View.GONE);
                }
            }
        }, 250);
        
        // mute playback when sound is disabled
        try {
            if(mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = new MediaPlayer();
            }
            
            if (!MainCanvas.soundManager.IsSoundOn()) {
                mediaPlayer.setVolume(0, 0);
            }
            
            // Looping is off so onCompletion fires and the previous view comes back.
            mediaPlayer.setLooping(false);
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * False until the constructor's UI-thread task has created the view, and again after
     * onCompletion.
     */
    public boolean isPlaying() {
        return mVideoView != null;
    }
}
