package phone.com.mediapad.act;


import phone.com.mediapad.config.AppConfig;
import phone.com.mediapad.database.SongDao;

class LogoDataLoader implements Runnable {
    final LogoActivity activity;

    LogoDataLoader(LogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Holds com.belvilio.mmutils.AppConfig.lock for the whole read so it does not interleave with other SongDao users
        // that lock on it.
        synchronized (com.belvilio.mmutils.AppConfig.lock) {
            SongDao dao = new SongDao(activity, true);
            AppConfig.songs = dao.getAllSongs();
            dao.close();
        }
    }
}
