/*
 * Sets up process-wide static state when the application starts: the database name, the app folder
 * paths via initPaths and createNomediaDir, the shared library config, navigation preferences, the
 * download manager, the cloud backend and the push service. The order matters because later steps
 * read static fields that earlier ones write, such as imageDir after path setup and the push icon
 * and activity before the service starts.
 */
package phone.com.mediapad;

import android.app.Application;
import android.content.Intent;

import cn.bmob.v3.Bmob;

import com.b.a.f_2;
import com.belvilio.mmutils.AppConfig;
import com.belvilio.mmutils.push.DefaultPushAct;
import com.belvilio.mmutils.push.PushConstants;
import com.belvilio.mmutils.push.PushService;
import com.king.songsbaidu.R;

import phone.com.mediapad.config.Config;
import phone.com.mediapad.database.DbConfig;
import phone.com.mediapad.download.DownloadManager;
import phone.com.mediapad.download.NavigationPrefs;

public class MyApp extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// 初始化数据库
		DbConfig.dbName = "Songs.db";
		// 初始化路径
		phone.com.mediapad.config.AppConfig.appContext = this;
		phone.com.mediapad.config.AppConfig.appFolder = "BabySongs";
		phone.com.mediapad.config.AppConfig.initPaths();
		phone.com.mediapad.config.AppConfig.createNomediaDir();
		// Runs after initPaths and createNomediaDir, so the imageDir passed here is read only once
		// path setup has run.
		AppConfig.init(this, AppFlags.enabled,
				phone.com.mediapad.config.AppConfig.imageDir, "", 720, 1280, "");
		Config.init();
		NavigationPrefs.setHomeNavigationOn(true, null);
		NavigationPrefs.setMoreSongsNavigationOn(true, null);
		// Called only after both navigation switches above have been set.
		NavigationPrefs.markNavigationInited();
		DownloadManager.getInstance().init(getApplicationContext());
		
		//初始化Bmob
		Bmob.initialize(MyApp.this, "YOUR_BMOB_APPLICATION_ID");
		f_2.a(false);
		// 启动推送服务
		PushConstants.icon = R.drawable.app_icon;
		PushConstants.notificationActivity = DefaultPushAct.class;
		startService(new Intent(this, PushService.class));
	}
}
