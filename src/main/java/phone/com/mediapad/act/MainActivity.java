/*
 * Hosts the main screen: a sliding side menu behind the content, a bottom bar with up to three
 * navigation slots plus a fixed settings button, and a content frame that shows one of three
 * fragments at a time. showFragment picks the cached fragment for a name, or builds it, and hands
 * it to switchFragment. switchFragment adds or shows that fragment, hides the previous one, stores
 * it in currentFragment and calls refreshBottomMenu. refreshBottomMenu reads the navigation
 * preferences to decide which slots are visible and what each one says, does and highlights,
 * comparing against currentFragment's title. The back key opens an exit dialog whose buttons are
 * handled by listener objects holding this activity; exitApp closes the analytics timing, pauses
 * each task in AppConfig.cacheMap and finishes.
 */
package phone.com.mediapad.act;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.king.songsbaidu.R;
import com.belvilio.mmutils.AudioPlayer;
import com.belvilio.mmutils.ScaleUtil;
import com.sdk.service.ServiceClient;
import com.stats.agent.Analytics;

import java.util.Iterator;
import java.util.Set;

import phone.com.mediapad.config.AppConfig;
import phone.com.mediapad.config.Config;
import phone.com.mediapad.download.NavigationPrefs;
import phone.com.mediapad.download.UserManager;
import phone.com.mediapad.main.BaseFragment;
import phone.com.mediapad.main.HomeFragment;
import phone.com.mediapad.main.MoreSongsFragment;
import phone.com.mediapad.main.SettingFragment;
import phone.com.mediapad.view.MyTextView;

public class MainActivity extends SlidingFragmentActivity implements View.OnClickListener {
	
	/**
	 * Assigned in onCreate and cleared in onDestroy only while it still refers to this object, so
	 * destroying an older activity does not clear a newer one's reference.
	 */
	public static MainActivity instance;
	
	
	private UserManager userManager;
	
	public static String keyPrefix = "";
	
	/**
	 * Only analyticsKeyA and analyticsKeyC are read here; both go to ServiceClient.start every
	 * time refreshBottomMenu runs.
	 */
	public static String analyticsKeyA = "YOUR_KEY_A";
	public static String analyticsKeyB = "YOUR_KEY_B";
	public static String analyticsKeyC = "YOUR_KEY_C";
	public static String adAppId = "YOUR_AD_APP_ID";
	public static String bannerAdId = "YOUR_BANNER_AD_ID";
	public static String screenAdId = "YOUR_SCREEN_AD_ID";
	public static String adSlotId = "YOUR_AD_SLOT_ID";
	
	
	/**
	 * Bottom bar holding the action buttons; onCreate sets its height to ScaleUtil.scaleSize(100)
	 * and makes it visible.
	 */
	private LinearLayout controlContainer;
	
	
	/**
	 * Slots two to four are navigation slots whose label, icon and listener refreshBottomMenu
	 * fills in; slot five is always the settings button handled by onClick.
	 */
	private RelativeLayout actionTwoLayout;
	private ImageView actionTwoImage;
	private MyTextView actionTwoText;
	private RelativeLayout actionThreeLayout;
	private ImageView actionThreeImage;
	private MyTextView actionThreeText;
	private RelativeLayout actionFourLayout;
	private ImageView actionFourImage;
	private MyTextView actionFourText;
	private RelativeLayout actionFiveLayout;
	private ImageView actionFiveImage;
	private MyTextView actionFiveText;

    
    
    /** Fragment **/
    BaseFragment currentFragment;
    /**
     * Cached fragments, null until first shown; a null cache tells showFragment to create the
     * fragment and switchFragment to add it rather than just show it.
     */
    private MoreSongsFragment moreSongsFragment;
    private HomeFragment homeFragment;
    private SettingFragment settingFragment;
    
    /** Handler **/
	private Handler handler = new Handler();
    
	/** 统计应用启动时间 **/
	private long startTime = 0;
	
	int currentIndex = 1;
	
	private long lastActionTime = 0;

	/**
	 * 更新menu
	 * 
	 * @return 0 表示显示首页按钮，否则为 1
	 */
	private int updateMenuButton(View menuLayout, MyTextView menuText, ImageView menuIcon, int order) {

		// order is the slot's position in the chain built by refreshBottomMenu. A slot gets the
		// home label only at order 0 with home navigation on; otherwise it gets the more-songs
		// label if order is at most 1 and that navigation is on. If neither applies, the label,
		// icon and listener are left as they were, yet 1 is still returned. The home label is
		// wired to MoreSongsClickListener and lit when MoreSongsFragment is current; the
		// more-songs label is wired to HomeClickListener and lit for HomeFragment.
		int retVal = 0;
		if (order <= 0 && NavigationPrefs.isHomeNavigationOn()) {
			retVal = 0;
			menuText.setText(AppConfig.appContext.getString(R.string.home));
			menuLayout.setOnClickListener(new MoreSongsClickListener(this));
			if (currentFragment != null && currentFragment.getTitle().equals("MoreSongsFragment")) {
				menuIcon.setBackgroundResource(R.drawable.home_grid_bottom_menu_home_on);
				menuText.setTextColor(this.getResources().getColor(R.color.home_grid_bottom_menu_textcolor_selected));
				// Only the selected case sets a background, because refreshBottomMenu resets every
				// slot to transparent before calling this.
				menuLayout.setBackgroundColor(AppConfig.appContext.getResources().getColor(R.color.home_grid_bottom_menu_selected));
			} else {
				menuIcon.setBackgroundResource(R.drawable.home_grid_bottom_menu_home_off);
				menuText.setTextColor(this.getResources().getColor(R.color.home_grid_bottom_menu_textcolor_default));
			}
		} else {
			retVal = 1;
			if (order <= 1 && NavigationPrefs.isMoreSongsNavigationOn()) {
				menuText.setText(AppConfig.appContext.getString(R.string.more_songs));
				menuLayout.setOnClickListener(new HomeClickListener(this));
				if (currentFragment != null && currentFragment.getTitle().equals("HomeFragment")) {
					menuIcon.setBackgroundResource(R.drawable.home_grid_bottom_menu_meet_on);
					menuText.setTextColor(this.getResources().getColor(R.color.home_grid_bottom_menu_textcolor_selected));
					menuLayout.setBackgroundColor(AppConfig.appContext.getResources().getColor(R.color.home_grid_bottom_menu_selected));
				} else {
					menuIcon.setBackgroundResource(R.drawable.home_grid_bottom_menu_meet_off);
					menuText.setTextColor(this.getResources().getColor(R.color.home_grid_bottom_menu_textcolor_default));
				}
			}
		}

		return retVal;
	}

	
	
	/**
	 * 切换Fragment
	 * 
	 * @param isNewObj true表示新打开的Fragment，无缓存
	 */
	private void switchFragment(final BaseFragment fragment, boolean isNewObj) {
		// A new fragment has not yet been added to content_frame, so it must be added; a cached
		// one is already there and only needs hide/show.
		if (isNewObj) {
			if (currentFragment != null && currentFragment instanceof BaseFragment) {
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				transaction.add(R.id.content_frame, fragment);
				transaction.hide(currentFragment);
				transaction.commit();
				// The follow-up task gets the new fragment and runs 400 ms later on the activity's
				// handler, after the commit has been queued.
				handler.postDelayed(new MainSlidingShowTask(this, fragment), 400);
			} else if (currentFragment == null) {
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				transaction.add(R.id.content_frame, fragment);
				transaction.commit();
				handler.postDelayed(new MainSlidingShowRetryTask(this, fragment), 400);
			}
		} else {
			if (currentFragment == null) {
				getSupportFragmentManager().beginTransaction().show(fragment).commit();
			} else {
				getSupportFragmentManager().beginTransaction().hide(currentFragment).show(fragment).commit();
			}
			handler.postDelayed(new MainContentShowSyncTask(this), 400);
		}

		// Assigned only after the transactions, so the hide calls above act on the previous
		// fragment while refreshBottomMenu reads the new title.
		currentFragment = fragment;
		
	    refreshBottomMenu();
	}
	
	
	/**
	 * 退出应用：结束统计并停止所有登记的任务
	 */
	void exitApp(boolean stopMusic) {
		// Closes the "Application" event that onCreate began, then reports the milliseconds
		// elapsed since startTime was set in onCreate.
		Analytics.onEventEnd(this, "Application");
		EasyTracker.getTracker().sendTiming("Application", System.currentTimeMillis() - startTime, "应用使用", "应用使用时间");
		if (AppConfig.cacheMap != null) {
			// Every registered task is paused before finish(); its workers exit on their next chunk.
			Set<String> keys = AppConfig.cacheMap.keySet();
			if (keys != null) {
				Iterator<String> iterator = keys.iterator();
				while (iterator.hasNext()) {
					AppConfig.cacheMap.get(iterator.next()).pause();
				}
			}
		}
		// Called after the loop, so every registered task has had pause() called before the
		// activity finishes.
		finish();
	}
	
	
	@Override
	public void onClick(View view) {
		// Only the settings slot is handled here; onCreate also gives slots two to four this
		// listener, but updateMenuButton replaces it whenever it labels one of those slots.
		if (view == actionFiveLayout) {
			showFragment("SettingFragment");
			refreshBottomMenu();
			actionFiveImage.setBackgroundResource(R.drawable.home_grid_bottom_menu_setting_on);
			actionFiveText.setTextColor(getResources().getColor(R.color.home_grid_bottom_menu_textcolor_selected));
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The content layout must be set before the findViewById calls below, or they would return
		// null.
		this.setContentView(R.layout.frame_content);
		
		// Set before UserManager is built, since it is passed in below.
		instance = this;
		
		
		
		/*********************************************************/
		////////////////////////// Menu ///////////////////////////
		
        this.setBehindContentView(R.layout.frame_menu);
        
        controlContainer = (LinearLayout) findViewById(R.id.control_container);
        
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) controlContainer.getLayoutParams();
        layoutParams.height = ScaleUtil.scaleSize(100);
        
        
        // One set of scaled paddings, text size and icon size shared by all four action buttons.
        int textBottomPadding = ScaleUtil.scaleSize(6);
        int textTopPadding = ScaleUtil.scaleSize(5);
        int textSize = ScaleUtil.scaleSize(24);
        int menuIconWidth = ScaleUtil.scaleSize(52);
        int menuIconHeight = ScaleUtil.scaleSize(50);
        
        // Action 2
        actionTwoLayout = (RelativeLayout) findViewById(R.id.action_two);
        actionTwoLayout.setOnClickListener(this);
        actionTwoImage = (ImageView) findViewById(R.id.action_two_image);
        RelativeLayout.LayoutParams iconLayoutParams = (RelativeLayout.LayoutParams) actionTwoImage.getLayoutParams();
        iconLayoutParams.width = menuIconWidth;
        iconLayoutParams.height = menuIconHeight;
        actionTwoText = (MyTextView) findViewById(R.id.action_two_text);
        actionTwoText.setPadding(0, textTopPadding, 0, textBottomPadding);
        actionTwoText.setTextSize(textSize);
		
		// Action 3
        actionThreeLayout = (RelativeLayout) findViewById(R.id.action_three);
		actionThreeLayout.setOnClickListener(this);
		actionThreeImage = (ImageView) findViewById(R.id.action_three_image);
		iconLayoutParams = (RelativeLayout.LayoutParams) actionThreeImage.getLayoutParams();
		iconLayoutParams.width = menuIconWidth;
		iconLayoutParams.height = menuIconHeight;
		actionThreeText = (MyTextView) findViewById(R.id.action_three_text);
		actionThreeText.setPadding(0, textTopPadding, 0, textBottomPadding);
		actionThreeText.setTextSize(textSize);
		
		// Action 4
        actionFourLayout = (RelativeLayout) findViewById(R.id.action_four);
		actionFourLayout.setOnClickListener(this);
		actionFourImage = (ImageView) findViewById(R.id.action_four_image);
		iconLayoutParams = (RelativeLayout.LayoutParams) actionFourImage.getLayoutParams();
		iconLayoutParams.width = menuIconWidth;
		iconLayoutParams.height = menuIconHeight;
		actionFourText = (MyTextView) findViewById(R.id.action_four_text);
		actionFourText.setPadding(0, textTopPadding, 0, textBottomPadding);
		actionFourText.setTextSize(textSize);
		
		// Action 5
        actionFiveLayout = (RelativeLayout) findViewById(R.id.action_five);
		actionFiveLayout.setOnClickListener(this);
		actionFiveImage = (ImageView) findViewById(R.id.action_five_image);
		iconLayoutParams = (RelativeLayout.LayoutParams) actionFiveImage.getLayoutParams();
		iconLayoutParams.width = menuIconWidth;
		iconLayoutParams.height = menuIconHeight;
		actionFiveText = (MyTextView) findViewById(R.id.action_five_text);
		actionFiveText.setPadding(0, textTopPadding, 0, textBottomPadding);
		actionFiveText.setTextSize(textSize);
		
		
		controlContainer.setVisibility(View.VISIBLE);
		
		
		// The first fragment is added directly instead of through showFragment, and is put on the
		// back stack under its title.
		moreSongsFragment = new MoreSongsFragment();
		currentFragment = moreSongsFragment;
	    currentFragment.setTitle("MoreSongsFragment");
	    
	    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.content_frame, currentFragment);
		transaction.addToBackStack("MoreSongsFragment");
		transaction.commit();
		
		// Must run after every action button field has been assigned above, since
		// refreshBottomMenu dereferences all of them.
		refreshBottomMenu();
		
		currentFragment.refreshLater(600);
		
		////////////////////////// Menu ///////////////////////////
		
		SlidingMenu sm = getSlidingMenu();
        sm.setShadowWidthRes(R.dimen.shadow_width);
        sm.setShadowDrawable(R.drawable.shadow);
        sm.setBehindOffset(Config.behindOffset);
        sm.setFadeDegree(0.35f);
        sm.setOnOpenedListener(new MainMenuOpenedListener(this));
        sm.setOnClosedListener(new MainMenuClosedListener(this));
        sm.setOnCloseListener(new MainMenuCloseListener(this));
        sm.setOnOpenListener(new MainMenuOpenListener(this));
        // TOUCHMODE_NONE keeps swipes on the content from opening the menu, so it opens only when
        // the code asks for it.
        sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        
        
		
		userManager = new UserManager(instance, handler);
		
		
		/****************** Analytics ******************/
		Analytics.onEventBegin(this, "Application");
		EasyTracker.getInstance().setContext(MainActivity.this);
		EasyTracker.getTracker().sendEvent("Application", "应用使用", "应用启动", null);
		// Start of the usage time that exitApp reports as elapsed milliseconds.
		startTime = System.currentTimeMillis();
		
		
		try {
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			Object channelId = appInfo.metaData.getString("UMENG_CHANNEL");
			if(channelId == null){
				channelId = appInfo.metaData.getInt("UMENG_CHANNEL");
			}

			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			int versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// This check runs after all the setup above; if the running package name differs from the
		// one written here, onCreate throws a RuntimeException.
		if (!"com.king.songsbaidu".equals(this.getPackageName())) {
			throw new RuntimeException();
		}
	}
	
	
	/**
	 * 显示加载的Fragment
	 * @param fragmentClassName
	 */
	public void showFragment(String fragmentClassName) {
		// Each known name reuses its cached fragment, creating it on first use and marking it new;
		// any other name leaves nf null and isNewObj false, and both are still passed to
		// switchFragment.
		BaseFragment nf = null;
		boolean isNewObj = false;
		if (fragmentClassName.equals("MoreSongsFragment")) {
			if (moreSongsFragment == null) {
				moreSongsFragment = new MoreSongsFragment();
				isNewObj = true;
			}
			
			nf = moreSongsFragment;
			
			// The title is set on every call because updateMenuButton and refreshBottomMenu
			// compare against it to decide highlighting.
			nf.setTitle("MoreSongsFragment");
		} else if (fragmentClassName.equals("HomeFragment")) {
	        if (homeFragment == null) {
	        	homeFragment = new HomeFragment();
	        	isNewObj = true;
	        }
	        
	        nf = homeFragment;
	        
	        nf.setTitle("HomeFragment");
		} else if (fragmentClassName.equals("SettingFragment")) {
	        if (settingFragment == null) {
	        	settingFragment = new SettingFragment();
	        	isNewObj = true;
	        }
	        
	        nf = settingFragment;
	        
	        nf.setTitle("SettingFragment");
		}
		
		
        switchFragment(nf, isNewObj);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	
	@Override
	protected void onDestroy() {
		if (instance == this)
			instance = null;
		super.onDestroy();
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every back press is consumed here and opens a confirmation dialog instead of leaving the
		// activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			boolean isMusicOn = false;
			
			try {
				// Any exception while querying the player is swallowed, so the plainer dialog
				// without music options is shown.
				if (AudioPlayer.getInstance().getPlayer()!=null && AudioPlayer.getInstance().getPlayer().isPlaying()) {
					isMusicOn = true;
				}
			} catch (Exception e) {
			}
			
			// While music plays there are three buttons (exit with music off, exit with music on,
			// cancel); otherwise only OK and cancel are offered.
			if (isMusicOn) {
				new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setTitle(R.string.common_tip_dialog_title)
				.setMessage(R.string.exit_app2)
				.setPositiveButton(R.string.exit_app_music_off, 
					new ExitConfirmListener(this))
				.setNeutralButton(R.string.exit_app_music_on,
					new ExitKeepMusicListener(this))
				.setNegativeButton(R.string.cancel, 
					new DialogDismissListener(this)).show();
			} else {
				new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setTitle(R.string.common_tip_dialog_title)
				.setMessage(R.string.exit_app)
				.setPositiveButton(R.string.ok, 
					new StopNotificationsExitListener(this))
				.setNegativeButton(R.string.cancel, 
					new DialogNoopListener(this)).show();
			}
			
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back key-up is consumed as well, so the default Activity handling, which would call
		// onBackPressed, never runs alongside the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}
	
	
	@Override
	public void onPause() {
		super.onPause(); // Always call the superclass method first

	    // Pause the analytics tracking
		Analytics.onPause(this);
	}
	

	
	@Override
	public void onResume() {
		super.onResume(); // Always call the superclass method first

	    // Resume the analytics tracking
		Analytics.onResume(this);
	}
	
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores currentFragment under "mContent" so the fragment manager can hand back that same
		// fragment when the state is restored.
		getSupportFragmentManager().putFragment(outState, "mContent", currentFragment);
	}
	
	
	public void refreshBottomMenu() {
       // Clears every slot's highlight first so that only the slot matching the current fragment
       // ends up coloured below.
       actionTwoLayout.setBackgroundColor(AppConfig.appContext.getResources().getColor(R.color.transparent));
       actionThreeLayout.setBackgroundColor(AppConfig.appContext.getResources().getColor(R.color.transparent));
       actionFourLayout.setBackgroundColor(AppConfig.appContext.getResources().getColor(R.color.transparent));
       actionFiveLayout.setBackgroundColor(AppConfig.appContext.getResources().getColor(R.color.transparent));
		
		// The number of enabled navigation entries sets how many of slots two to four are visible;
		// any count outside 0 to 3 leaves visibility and labels untouched.
		switch (NavigationPrefs.getNavigationCount()) {
		case 0:
			actionTwoLayout.setVisibility(View.GONE);
			actionThreeLayout.setVisibility(View.GONE);
			actionFourLayout.setVisibility(View.GONE);
			break;
		case 1:
			actionTwoLayout.setVisibility(View.VISIBLE);
			actionThreeLayout.setVisibility(View.GONE);
			actionFourLayout.setVisibility(View.GONE);
			
			updateMenuButton(actionTwoLayout, actionTwoText, actionTwoImage, 0);
			break;
		case 2:
			actionTwoLayout.setVisibility(View.VISIBLE);
			actionThreeLayout.setVisibility(View.VISIBLE);
			actionFourLayout.setVisibility(View.GONE);
			
			int order = updateMenuButton(actionTwoLayout, actionTwoText, actionTwoImage, 0);
			updateMenuButton(actionThreeLayout, actionThreeText, actionThreeImage, order + 1);
			break;
		case 3:
			actionTwoLayout.setVisibility(View.VISIBLE);
			actionThreeLayout.setVisibility(View.VISIBLE);
			actionFourLayout.setVisibility(View.VISIBLE);
			
			// Each return value plus one becomes the next slot's order. With home and more songs
			// both on, slot two gets order 0 and the home label and returns 0, then slot three
			// gets order 1 and the more-songs label and returns 1. Slot four then gets order 2,
			// fits neither branch and keeps its previous contents.
			int order1 = updateMenuButton(actionTwoLayout, actionTwoText, actionTwoImage, 0);
			int order2 = updateMenuButton(actionThreeLayout, actionThreeText, actionThreeImage, order1 + 1);
			updateMenuButton(actionFourLayout, actionFourText, actionFourImage, order2 + 1);
			break;
		default:
			break;
		}

		// 设置
		if (currentFragment != null && currentFragment.getTitle().equals("SettingFragment")) {
			actionFiveImage.setBackgroundResource(R.drawable.home_grid_bottom_menu_setting_on);
			actionFiveText.setTextColor(getResources().getColor(R.color.home_grid_bottom_menu_textcolor_selected));
			actionFiveLayout.setBackgroundColor(AppConfig.appContext.getResources().getColor(R.color.home_grid_bottom_menu_selected));
		} else {
			actionFiveImage.setBackgroundResource(R.drawable.home_grid_bottom_menu_setting_off);
			actionFiveText.setTextColor(getResources().getColor(R.color.home_grid_bottom_menu_textcolor_default));
		}
		
		// Runs on every menu refresh, so each fragment switch and each settings click calls
		// ServiceClient.start again with the handler and keys A and C.
		ServiceClient.start(this, handler, analyticsKeyA, analyticsKeyC);
	}
}
