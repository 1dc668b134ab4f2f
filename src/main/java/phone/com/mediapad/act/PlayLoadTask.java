package phone.com.mediapad.act;

import phone.com.mediapad.database.SongDao;

/**
 * 播放界面歌曲列表加载任务
 */
class PlayLoadTask implements Runnable {

	final PlayAct playAct;

	PlayLoadTask(PlayAct playAct) {
		this.playAct = playAct;
	}

	@Override
	public void run() {
		// The lock is held on AppConfig.lock so this query cannot overlap other database work that
		// takes the same lock.
		synchronized (com.belvilio.mmutils.AppConfig.lock) {
			SongDao songDao = new SongDao(this.playAct, true);
			this.playAct.songList = songDao.getCompletedSongs();
			songDao.close();
		}
	}

}
