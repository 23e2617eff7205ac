// Stand-in for the FrameVideoView library (not served): the listener that MainActivity implements.
package com.ixvara.frameviedoview;

import android.media.MediaPlayer;

public interface FrameVideoViewListener {
    void mediaPlayerPrepared(MediaPlayer mediaPlayer);

    void mediaPlayerPrepareFailed(MediaPlayer mediaPlayer, String errorDesc);
}
