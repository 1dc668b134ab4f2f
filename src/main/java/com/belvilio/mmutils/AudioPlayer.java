/*
 * Plays one audio file at a time through a shared MediaPlayer and reports the finished path to a
 * registered PlaybackCallback. Each play() call replaces the previous player, and the completion
 * listener it attaches reads the static currentPath when playback ends.
 */
package com.belvilio.mmutils;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * MediaPlayer支持播放过程的回调，提供一个人性化接口
 *
 */
public class AudioPlayer {
    /**
     * Created lazily by the synchronized getInstance, so concurrent first calls get the same
     * object.
     */
    private static AudioPlayer instance;
    public PlaybackCallback callback; // 回调接口
    private MediaPlayer player; // 播放器对象
    public static String currentPath; // 正在播放的文件

    public static synchronized AudioPlayer getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new AudioPlayer();
        return instance;
    }

    // 播放完成监听
    private void setupCompletionListener() {
        player.setOnCompletionListener(new PlayerCompletionListener(this));
    }

    /**
     * 设置Callback，供播放结束时回调调用
     * 
     * @param cb 回调接口
     */
    public void setCallback(PlaybackCallback cb) {
        this.callback = cb;
    }

    /**
     * 播放一个音频文件
     * 
     * @param path 音频文件路径
     */
    public void play(String path) {
        // Releasing first means a new call stops the current sound instead of running two players
        // at once.
        if (player != null) {
            player.release();
            player = null;
        }
        currentPath = path;
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            player.reset();
            player.setDataSource(path);
            // prepare() is synchronous and blocks the calling thread until the source is ready;
            // errors here are only printed, so play() never throws for a bad path.
            player.prepare();
            player.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        setupCompletionListener();
    }

    public MediaPlayer getPlayer() {
        return player;
    }

}
