/*
 * Builds the settings screen. initViews finds each CommonCell row in the inflated layout, sizes
 * it, sets margins through ScaleUtil and attaches an action object that holds this fragment.
 * loadData writes the app version into the version row. loadSongs asks PackageSizeQuery about this
 * package, with a CacheSizeListener as the callback. clearCache wipes cookies, the JSON cache
 * table and the image, web and cache directories. onCreateView sets context and rootView, which
 * the setup methods read, and onStart retitles the user row by login state.
 */
package phone.com.mediapad.main;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.bmob.v3.BmobUser;

import com.adsdk.banner.BannerAd;
import com.analytics.agent.Analytics;
import com.king.songsbaidu.R;
import com.belvilio.mmutils.FileUtils;
import com.belvilio.mmutils.NetworkUtils;
import com.belvilio.mmutils.PackageSizeQuery;
import com.belvilio.mmutils.ScaleUtil;

import phone.com.mediapad.act.MainActivity;
import phone.com.mediapad.config.AppConfig;
import phone.com.mediapad.database.JsonCacheDao;
import phone.com.mediapad.download.UiUtils;
import phone.com.mediapad.merge.CommonCell;
import phone.com.mediapad.merge.TitleBar;

public class SettingFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Created in onCreateView with single mode on, and handed the saved instance state through
     * dispatchCreate.
     */
    protected LocalActivityManager localActivityManager;
    private RelativeLayout container;
    private View containerLayout;
    CommonCell cleanCell;
    /**
     * Bound to the looper of the thread that constructs the fragment; package-visible, unlike most
     * fields here.
     */
    Handler uiHandler = new Handler();
    private String cachedVersion = null;
    private CommonCell assessCell;
    private CommonCell feedbackCell;
    private CommonCell recommendCell;
    private CommonCell shareCell;
    private View scrollView;
    private CommonCell softCell;
    private TitleBar titleBar;
    private CommonCell userInfoCell;
    private CommonCell versionCell;

    /**
     * Looks up this app's own package name through PackageManager and builds a PackageSizeQuery
     * for it, with a CacheSizeListener holding this fragment. If the lookup throws, the stack
     * trace is printed and the query is still built.
     */
    final void refreshCacheSize() {
        PackageManager packageManager = this.context.getPackageManager();
        String packageName = "";
        try {
            packageName = packageManager.getPackageInfo(this.context.getPackageName(), 0).packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        new PackageSizeQuery(this.context, new CacheSizeListener(this), packageName);
    }

    /**
     * Steps run in order: cookies, then the JSON cache table, then the image, web and app cache
     * directories. One shared try block means an exception skips every step after it and is only
     * printed.
     */
    final void clearCache() {
        try {
            // The cookie sync manager is created before CookieManager is used, as older Android
            // versions require.
            CookieSyncManager.createInstance(this.context).startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeExpiredCookie();
            cookieManager.removeSessionCookie();
            // This lock belongs to the utility library's AppConfig, not this app's, so the DAO
            // work cannot overlap other code that synchronizes on the same object.
            synchronized (com.belvilio.mmutils.AppConfig.lock) {
                JsonCacheDao cacheDao = new JsonCacheDao(AppConfig.appContext, false);
                cacheDao.clearJsonCache();
                cacheDao.close();
            }

            // The first two paths come from the app's AppConfig; the third is the cache directory
            // of this fragment's Activity context.
            FileUtils.clearDirectory(AppConfig.appContext, AppConfig.imageDir);
            FileUtils.clearDirectory(AppConfig.appContext, AppConfig.webDir);
            FileUtils.clearDirectory(AppConfig.appContext, this.context.getCacheDir().getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void loadData() {
        // The text is a V followed by the version name; if the lookup throws, the row's right text
        // is left blank.
        PackageManager packageManager = this.context.getPackageManager();
        String versionText = "";
        try {
            versionText = "V" + packageManager.getPackageInfo(this.context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.versionCell.setRightText(versionText);
    }

    @Override
    protected void initViews() {
        super.initViews();
        this.container = ((RelativeLayout) this.rootView.findViewById(R.id.container_main));
        this.scrollView = this.rootView.findViewById(R.id.scrollview);
        // Setting the scroll view's own params back onto it requests a fresh layout pass.
        this.scrollView.setLayoutParams(this.scrollView.getLayoutParams());
        this.containerLayout = this.rootView.findViewById(R.id.container_rl);
        // Each row gets an action object holding this fragment, so the action can reach the
        // fragment's fields and context when the row is tapped.
        this.userInfoCell = ((CommonCell) this.rootView.findViewById(R.id.user_info_rl));
        // Margins are written into the existing LayoutParams object in place, before the first
        // layout, so no setLayoutParams call follows.
        this.userInfoCell.applyLayoutSizes();
        RelativeLayout.LayoutParams userInfoParams = (RelativeLayout.LayoutParams) this.userInfoCell.getLayoutParams();
        userInfoParams.topMargin = ScaleUtil.scaleSize(30);
        this.userInfoCell.setRightTextColor(AppConfig.appContext.getResources().getColor(R.color.common_cell_title_color_yellow));
        this.userInfoCell.setCallback(new OpenUserCenterAction(this));
        // The row stays hidden even though onStart still sets its title.
        this.userInfoCell.setVisibility(View.GONE);
        this.shareCell = ((CommonCell) this.rootView.findViewById(R.id.share_rl));
        this.shareCell.applyLayoutSizes();
        RelativeLayout.LayoutParams shareParams = (RelativeLayout.LayoutParams) this.shareCell.getLayoutParams();
        shareParams.topMargin = ScaleUtil.scaleSize(30);
        this.shareCell.setCallback(new EmptyClickAction(this));
        this.assessCell = ((CommonCell) this.rootView.findViewById(R.id.assess_rl));
        this.assessCell.applyLayoutSizes();
        this.assessCell.setCallback(new RateAppAction(this));
        this.recommendCell = ((CommonCell) this.rootView.findViewById(R.id.recommend_rl));
        this.recommendCell.applyLayoutSizes();
        this.recommendCell.getTop_divider().setVisibility(View.GONE);
        this.recommendCell.setCallback(new ShareAppAction(this));
        this.feedbackCell = ((CommonCell) this.rootView.findViewById(R.id.feedback_rl));
        this.feedbackCell.applyLayoutSizes();
        RelativeLayout.LayoutParams feedbackParams = (RelativeLayout.LayoutParams) this.feedbackCell.getLayoutParams();
        feedbackParams.bottomMargin = ScaleUtil.scaleSize(30);
        this.feedbackCell.getTop_divider().setVisibility(View.GONE);
        this.feedbackCell.setCallback(new OpenFeedbackAction(this));
        this.cleanCell = ((CommonCell) this.rootView.findViewById(R.id.clean_rl));
        this.cleanCell.setRightTextVisibility(View.VISIBLE);
        this.cleanCell.applyLayoutSizes();
        this.cleanCell.setRightTextColor(AppConfig.appContext.getResources().getColor(R.color.common_cell_title_color_yellow));
        RelativeLayout.LayoutParams cleanParams = (RelativeLayout.LayoutParams) this.cleanCell.getLayoutParams();
        cleanParams.topMargin = ScaleUtil.scaleSize(30);
        cleanParams.bottomMargin = ScaleUtil.scaleSize(30);
        this.cleanCell.setCallback(new ClearCacheAction(this));
        this.softCell = ((CommonCell) this.rootView.findViewById(R.id.soft_rl));
        this.softCell.applyLayoutSizes();
        RelativeLayout.LayoutParams softParams = (RelativeLayout.LayoutParams) this.softCell.getLayoutParams();
        softParams.bottomMargin = ScaleUtil.scaleSize(30);
        this.softCell.setCallback(new RecommendLogAction(this));
        this.versionCell = ((CommonCell) this.rootView.findViewById(R.id.version_rl));
        this.versionCell.setRightTextVisibility(View.VISIBLE);
        this.versionCell.applyLayoutSizes();
        this.versionCell.setRightTextColor(AppConfig.appContext.getResources().getColor(R.color.common_cell_title_color_yellow));
        this.versionCell.setCallback(new OpenAboutAction(this));
        this.titleBar = ((TitleBar) this.rootView.findViewById(R.id.title));
        this.titleBar.applyBarLayout();
        this.titleBar.setCallback(new EmptyTitleBarCallback(this));
        LinearLayout adcontainer = (LinearLayout) this.rootView.findViewById(R.id.ad_container);
        // the ad is only shown while online and loaded once
        if (NetworkUtils.isNetworkAvailable(this.context)) {
            adcontainer.setVisibility(View.VISIBLE);
            // The child-count check keeps a second banner from being added when initViews runs
            // again on a container that already has one.
            if (adcontainer.getChildCount() == 0) {
                BannerAd.show(getActivity(), adcontainer, MainActivity.adAppId, MainActivity.adSlotId);
            }
        } else {
            adcontainer.setVisibility(View.GONE);
        }

    }

    /**
     * Runs the base load first, then requests the package size so the clean row can be updated
     * through CacheSizeListener.
     */
    @Override
    protected void loadSongs() {
        super.loadSongs();
        refreshCacheSize();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every method that uses context must run after this assignment, or it gets a null
        // context.
        this.context = getActivity();
        // Inflated with a null parent, so the layout attributes on the XML root are not applied
        // from a parent.
        this.rootView = inflater.inflate(R.layout.fragment_setting, null);
        // Single mode is on, and the saved state reaches the manager through dispatchCreate.
        this.localActivityManager = new LocalActivityManager(getActivity(), true);
        this.localActivityManager.dispatchCreate(savedInstanceState);
        return this.rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPageEnd("SettingFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume starts and onPause ends the same Analytics page name, so the two calls must
        // stay paired.
        Analytics.onPageStart("SettingFragment");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Chosen on each start from whether Bmob reports a current user: no user gives the login
        // title, otherwise the user-info title.
        if (BmobUser.getCurrentUser(context) == null) {
            userInfoCell.getTitleView().setText(AppConfig.appContext.getString(R.string.setting_item_user_login));
        } else {
            userInfoCell.getTitleView().setText(AppConfig.appContext.getString(R.string.setting_item_user_info));
        }
        // Invalidates the container so the retitled row is redrawn.
        UiUtils.invalidateViews(this.container);
    }
}
