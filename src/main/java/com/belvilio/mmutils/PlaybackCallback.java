package com.belvilio.mmutils;

public interface PlaybackCallback {
    /**
     * 回调方法，当音频播放完毕时调用
     * 
     * @param path 文件路径
     */
    void onPlayFinished(String path);
}
