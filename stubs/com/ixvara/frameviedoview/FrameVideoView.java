// Stand-in for the FrameVideoView library (not served): it prepares the video in a looping
// MediaPlayer and tells the listener the outcome; it renders no frames.
package com.ixvara.frameviedoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FrameVideoView extends FrameLayout {
    private FrameVideoViewListener listener;

    public FrameVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Uri videoUri) {
        final MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setLooping(true);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                listener.mediaPlayerPrepared(mp);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                listener.mediaPlayerPrepareFailed(mp, "MediaPlayer error " + what);
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(getContext(), videoUri);
            mediaPlayer.prepareAsync();
        } catch (final Exception e) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.mediaPlayerPrepareFailed(mediaPlayer, e.toString());
                }
            });
        }
    }

    public void setFrameVideoViewListener(FrameVideoViewListener listener) {
        this.listener = listener;
    }
}
