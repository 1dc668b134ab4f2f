/*
 * A ListView with a pull-down refresh header. The constructors build nothing: reinitHeader
 * inflates the header and hides it above the list, and setOnRefreshListener then turns refreshing
 * on. onTouchEvent drives a state machine, DONE to PULL_To_REFRESH to RELEASE_To_REFRESH while the
 * finger moves, then REFRESHING on release, which calls the listener; onRefreshComplete returns to
 * DONE. updateHeaderView sets arrow, progress bar, tip text and, for REFRESHING and DONE, the
 * header padding, and updateLastUpdated turns the stored millisecond string into a relative time.
 */
package phone.com.mediapad.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.king.songsbaidu.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import phone.com.mediapad.config.Config;

/**
 * 自定义下拉刷新的listview
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Header states; the touch handler ignores pulls while state is REFRESHING or LOADING, and
     * only onRefreshComplete or reinitHeader sets DONE again after REFRESHING.
     */
    private final static int RELEASE_To_REFRESH = 0;
    private final static int PULL_To_REFRESH = 1;
    private final static int REFRESHING = 2;
    private final static int DONE = 3;
    private final static int LOADING = 4;

    // 下拉距离与头部位移的比例
    private final static float RATIO = 1.5F;

    private LayoutInflater inflater;

    private RotateAnimation flipAnimation;
    private RotateAnimation reverseFlipAnimation;

    /**
     * Set once a gesture is at the top of the list; startY is then the y where the pull began, and
     * all offsets are measured from it.
     */
    private boolean beingDragged;
    private int headerHeight;
    private int headerWidth;
    private int startY;
    private int firstVisiblePosition;
    private int state;
    /**
     * True after the arrow has flipped into RELEASE_To_REFRESH, so dropping back to
     * PULL_To_REFRESH plays the reverse flip once.
     */
    private boolean flipped;
    /**
     * Off until setOnRefreshListener; initHeader turns it off again, and while off every touch
     * goes straight to ListView.
     */
    private boolean refreshEnabled;

    private RefreshListener refreshListener;

    // 头部视图组件
    public LinearLayout headerView;
    private MyTextView lastUpdatedTextView;
    private MyTextView tipsTextView;
    private ImageView arrowImageView;
    private ProgressBar progressBar;

    SimpleDateFormat dateFormat;

    // 上次更新时间的字符窜
    private String lastUpdateTime = "";
    // 上下文对象
    private Context context;


    public PullToRefreshListView(Context context) {
        super(context);
        this.context = context;
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Inflates and sizes the header from Config, measures it, hides it above the list with a
     * negative top padding, and adds it as an unselectable header. Every call adds another header
     * view and resets state to DONE with refreshing disabled, so a listener set earlier must be
     * set again.
     */
    private void initHeader(Context context) {
        setCacheColorHint(context.getResources().getColor(android.R.color.transparent));
        inflater = LayoutInflater.from(context);
        headerView = (LinearLayout) inflater.inflate(R.layout.pull_to_refresh_header, null);
        // 上方的布局
        headerView.findViewById(R.id.head_contentLayout).setPadding(0, Config.headerPaddingTop, 0, Config.headerPaddingBottom);
        // 箭头
        arrowImageView = (ImageView) headerView.findViewById(R.id.head_arrowImageView);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) arrowImageView.getLayoutParams();
        layoutParams.width = Config.headerIconSize;
        layoutParams.height = Config.headerIconSize;
        arrowImageView.setLayoutParams(layoutParams);
        arrowImageView.setMinimumWidth(Config.headerIconSize);
        arrowImageView.setMinimumHeight(Config.headerIconSize);
        // 进度条
        progressBar = (ProgressBar) headerView.findViewById(R.id.head_progressBar);
        FrameLayout.LayoutParams progressParams = (FrameLayout.LayoutParams) progressBar.getLayoutParams();
        progressParams.width = Config.headerIconSize;
        progressParams.height = Config.headerIconSize;
        progressBar.setLayoutParams(progressParams);

        // 提示
        tipsTextView = (MyTextView) headerView.findViewById(R.id.head_tipsTextView);
        LinearLayout.LayoutParams tipsParams = (LinearLayout.LayoutParams) tipsTextView.getLayoutParams();
        tipsParams.setMargins(0, Config.tipsMarginTop, 0, Config.tipsMarginBottom);
        tipsTextView.setLayoutParams(tipsParams);
        tipsTextView.setTextSize(Config.tipsTextSize);

        // 最后刷新时间
        lastUpdatedTextView = (MyTextView) headerView.findViewById(R.id.head_lastUpdatedTextView);
        lastUpdatedTextView.setTextSize(Config.lastUpdatedTextSize);

        // 调用此方法以指示子对象自己和所有子对象分配尺寸。
        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();
        headerWidth = headerView.getMeasuredWidth();

        headerView.setPadding(0, -1 * headerHeight, 0, 0);
        headerView.invalidate();
        // 把一个子视图对象添加到在这个组ListView里面。
        addHeaderView(headerView, null, false);
        setOnScrollListener(this);

        flipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // 创建基带一个插补的章程，控制动画的变化率
        flipAnimation.setInterpolator(new LinearInterpolator());
        flipAnimation.setDuration(250);
        // 如果是真实的，当动画结束后动画变换被应用，它将持续的应用在最后一帧上。
        flipAnimation.setFillAfter(true);

        reverseFlipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        reverseFlipAnimation.setInterpolator(new LinearInterpolator());
        reverseFlipAnimation.setDuration(200);
        reverseFlipAnimation.setFillAfter(true);

        state = DONE;
        refreshEnabled = false;
    }

    /**
     * Measures the header before it is laid out so its height can size the hiding padding. A fixed
     * height is measured exactly; any other height is unspecified, giving the natural content
     * height. Width follows getChildMeasureSpec with an unspecified 0 parent spec, so a fixed
     * width is kept exactly.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = getChildMeasureSpec(0, 0, params.width);
        int lpHeight = params.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * Each branch sets the visible widgets for the current state, and after the switch the time
     * text is refreshed for every state.
     */
    private void updateHeaderView() {
        switch (state) {
            case RELEASE_To_REFRESH:
                arrowImageView.setVisibility(View.VISIBLE); // 箭头显示出来
                progressBar.setVisibility(View.GONE); // 进度条隐藏
                tipsTextView.setVisibility(View.VISIBLE); // tips显示
                lastUpdatedTextView.setVisibility(View.VISIBLE); // 更新时间显示
                arrowImageView.clearAnimation(); // 清除动画
                arrowImageView.startAnimation(flipAnimation); // 播放动画
                tipsTextView.setText("释放立即刷新");
                break;
            case PULL_To_REFRESH:
                progressBar.setVisibility(View.GONE);
                tipsTextView.setVisibility(View.VISIBLE);
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                arrowImageView.clearAnimation();
                arrowImageView.setVisibility(View.VISIBLE);
                if (flipped) { // 是否旋转过
                    flipped = false;
                    arrowImageView.clearAnimation();
                    arrowImageView.startAnimation(reverseFlipAnimation);
                    tipsTextView.setText("下拉刷新");
                } else {
                    tipsTextView.setText("下拉刷新");
                }
                break;
            case REFRESHING:
                // Zero top padding shows the whole header pinned at the top while the refresh
                // runs.
                headerView.setPadding(0, 0, 0, 0);
                progressBar.setVisibility(View.VISIBLE);
                arrowImageView.clearAnimation();
                arrowImageView.setVisibility(View.GONE);
                tipsTextView.setText("正在刷新");
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                break;
            case DONE:
                // Hides the header again; the arrow image is reset since its animation was
                // cleared.
                headerView.setPadding(0, -1 * headerHeight, 0, 0);
                progressBar.setVisibility(View.GONE);
                arrowImageView.clearAnimation();
                arrowImageView.setImageResource(R.drawable.list_refresh_arrow);
                tipsTextView.setText("下拉刷新");
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                break;
        }
        updateLastUpdated();
    }

    /**
     * Does nothing without a listener, so the header then stays in REFRESHING until
     * onRefreshComplete.
     */
    private void notifyRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * The only caller of initHeader, so the header exists only after this; until then onTouchEvent
     * skips refresh handling because headerView is null.
     */
    public void reinitHeader() {
        initHeader(context);
    }

    /**
     * Stamps now as the last update so the header reads as just updated, then hides the header
     * through the DONE branch.
     */
    public void onRefreshComplete() {
        state = DONE;
        lastUpdateTime = System.currentTimeMillis() + "";
        updateLastUpdated();
        updateHeaderView();
    }

    public void updateLastUpdated() {
        // 显示最后更新的时间
        if (TextUtils.isEmpty(lastUpdateTime)) {
            lastUpdatedTextView.setText("从未更新");
        } else {
            try {
                String updateDate = "";
                // Negative differences, e.g. after the clock is set back, fall under a minute; a
                // non-numeric time throws inside Long.valueOf, is caught and printed, and the text
                // is left as it was.
                long timeDifference = System.currentTimeMillis() - Long.valueOf(lastUpdateTime);
                boolean toSet = false;
                if (timeDifference < DateUtils.MINUTE_IN_MILLIS) {
                    updateDate = "1分钟前";
                    toSet = true;
                }
                if (!toSet && timeDifference < DateUtils.HOUR_IN_MILLIS) {
                    // Whole units rounded down: 150000 ms gives 150000 / 60000 = 2 minutes, and
                    // the hours branch works the same way, e.g. 7200000 ms gives 2 hours.
                    updateDate = timeDifference / DateUtils.MINUTE_IN_MILLIS + "分钟前";
                    toSet = true;
                }
                if (!toSet && timeDifference < DateUtils.DAY_IN_MILLIS) {
                    updateDate = timeDifference / DateUtils.HOUR_IN_MILLIS + "小时前";
                    toSet = true;
                }
                if (!toSet) {
                    if (dateFormat == null) {
                        // Older than a day shows the month and day of the update, formatted in the
                        // default locale; the formatter is made once and reused.
                        dateFormat = new SimpleDateFormat("MM月dd日");
                    }
                    updateDate = dateFormat.format(new Date(Long.valueOf(lastUpdateTime)));
                }

                lastUpdatedTextView.setText("最近更新:" + updateDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // onTouchEvent reads getFirstVisiblePosition itself, so this value is overwritten on each
        // touch.
        firstVisiblePosition = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    // 处理下拉刷新的手势
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled;
        firstVisiblePosition = getFirstVisiblePosition();
        if (!refreshEnabled) {
            handled = super.onTouchEvent(event);
        } else if (headerView == null) {
            handled = super.onTouchEvent(event);
        } else {
            int y = (int) event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A drag can only start while the first visible row is position 0, the header;
                    // the move branch below can also start it once the list reaches the top
                    // mid-gesture.
                    if (firstVisiblePosition == 0 && !beingDragged) {
                        beingDragged = true;
                        startY = y;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // A release, or a cancelled gesture, from PULL_To_REFRESH hides the header;
                    // from RELEASE_To_REFRESH it starts refreshing and calls the listener once.
                    if (state != REFRESHING && state != LOADING) {
                        if (state == PULL_To_REFRESH) {
                            state = DONE;
                            updateHeaderView();
                        }
                        if (state == RELEASE_To_REFRESH) {
                            state = REFRESHING;
                            updateHeaderView();
                            notifyRefresh(); // 刷新时的回调
                        }
                    }
                    // Cleared on every release or cancel, so the next gesture needs the list at
                    // the top again.
                    beingDragged = false;
                    flipped = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!beingDragged && firstVisiblePosition == 0) {
                        beingDragged = true;
                        startY = y;
                    }
                    if (state != REFRESHING && beingDragged && state != LOADING) {
                        if (state == RELEASE_To_REFRESH) {
                            // Pins the list at the top while the header is being pulled.
                            setSelection(0);
                            // Back to PULL_To_REFRESH once the scaled pull falls under the header
                            // height while still positive; at or above the start point it drops to
                            // DONE. The PULL_To_REFRESH block right after then runs in the same
                            // event.
                            if (((y - startY) / RATIO < headerHeight) && (y - startY) > 0) {
                                state = PULL_To_REFRESH;
                                updateHeaderView();
                            } else if (y - startY <= 0) {
                                state = DONE;
                                updateHeaderView();
                            }
                        }
                        if (state == PULL_To_REFRESH) {
                            setSelection(0);
                            // Scaled pull reaches the header height: with headerHeight 120 a 180
                            // px drag gives 180 / 1.5 = 120, switching to RELEASE_To_REFRESH and
                            // marking the arrow flipped.
                            if ((y - startY) / RATIO >= headerHeight) {
                                state = RELEASE_To_REFRESH;
                                flipped = true;
                                updateHeaderView();
                            } else if (y - startY <= 0) {

                                state = DONE;
                                updateHeaderView();
                            }
                        }
                        // Any downward move from DONE starts a pull; the checks above already ran,
                        // so the switch to RELEASE_To_REFRESH waits for the next move.
                        if ((state == DONE) && (y - startY) > 0) {
                            state = PULL_To_REFRESH;
                            updateHeaderView();
                        }
                        if (state == PULL_To_REFRESH) {
                            // Header top follows the scaled drag: headerHeight 120 and a 90 px
                            // drag give -120 + 60 = -60, half the header showing.
                            headerView.setPadding(0, -1 * headerHeight + (int) ((y - startY) / RATIO), 0, 0);

                        }
                        if (state == RELEASE_To_REFRESH) {
                            // Past the threshold the padding grows above zero, leaving space over
                            // the header: a 240 px drag gives 160 - 120 = 40.
                            headerView.setPadding(0, (int) ((y - startY) / RATIO - headerHeight), 0, 0);
                        }
                    }
                    break;
            }
            // ListView still gets every event, so the list scrolls and tracks the touch as usual.
            handled = super.onTouchEvent(event);
        }
        return handled;
    }

    /**
     * Overloads rather than overrides ListView.setAdapter, so it runs only when the argument's
     * static type is BaseAdapter; it stamps now as the last update and scrolls to the header row.
     */
    public void setAdapter(BaseAdapter adapter) {
        lastUpdateTime = System.currentTimeMillis() + "";
        updateLastUpdated();
        super.setAdapter(adapter);
        setSelection(0);
    }

    /**
     * Also turns refreshing on, even for a null listener; a later reinitHeader turns it off again.
     */
    public void setOnRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        refreshEnabled = true;
    }

}
