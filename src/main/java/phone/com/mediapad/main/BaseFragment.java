/*
 * Base fragment that inflates a layout, keeps the host activity as context, and in
 * onActivityCreated calls initViews, initListeners and loadData in that order; subclasses override
 * these hooks and loadSongs. initViews reads rootView, so a subclass that replaces onCreateView
 * must set rootView itself. refreshLater posts a DelayedLoadRunnable on the fragment's handler,
 * which calls loadSongs after the given delay in milliseconds.
 */
package phone.com.mediapad.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.king.songsbaidu.R;

import phone.com.mediapad.config.Config;

public class BaseFragment extends Fragment {

    protected View titleShadow;
    private String title = "";
    private Handler handler=new Handler();

    public void onVisibilityChanged(boolean visible) {
    }

    /**
     * The handler belongs to the thread that constructed the fragment, so the delayed loadSongs
     * runs on that thread's looper.
     */
    public void refreshLater(final int delay){
        delayed=true;
        handler.postDelayed(new DelayedLoadRunnable(this),delay);
    }
    private boolean delayed=false;
    protected Context context;
    protected View rootView;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = this.getActivity();
        rootView = inflater.inflate(R.layout.fragment_model, null);

        return rootView;
    }

    /**
     * 初始化视图 .在onActivityCreated调用此方法
     */
    protected void initViews() {
        titleShadow=rootView.findViewById(R.id.titlebar_shadow);
        if (titleShadow!=null){
            RelativeLayout.LayoutParams lp= (RelativeLayout.LayoutParams) titleShadow.getLayoutParams();
            // The cast assumes the shadow's parent is a RelativeLayout; only its height changes,
            // to Config.titleShadowHeight.
            lp.height= Config.titleShadowHeight;
            titleShadow.setLayoutParams(lp);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        initListeners();
        loadData();
    }

    protected void initListeners() {
    }

    protected void loadData() {
    }
    protected void loadSongs(){
    }

}
