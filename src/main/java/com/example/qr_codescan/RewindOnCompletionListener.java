/*
 * Completion callback for the beep player: after each play it seeks back to the start, so the
 * prepared player can be started again on the next decode.
 */
package com.example.qr_codescan;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

final class RewindOnCompletionListener implements OnCompletionListener {
    final MipcaActivityCapture activity;

    RewindOnCompletionListener(MipcaActivityCapture activity) {
        this.activity = activity;
    }

    // When the beep has finished playing, rewind it.

    @Override
    public final void onCompletion(MediaPlayer player) {
        player.seekTo(0);
    }
}
