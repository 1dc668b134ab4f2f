/*
 * Bridges MediaPlayer completion to the owner's PlaybackCallback, passing the path most recently
 * given to play(). Nothing happens while no callback is set.
 */
package com.belvilio.mmutils;

import android.media.MediaPlayer;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    final AudioPlayer owner;
    PlayerCompletionListener(AudioPlayer owner) {
        this.owner = owner;
    }
    @Override
    public void onCompletion(MediaPlayer player) {
        if (owner.callback != null)
            owner.callback.onPlayFinished(AudioPlayer.currentPath);
    }
}
