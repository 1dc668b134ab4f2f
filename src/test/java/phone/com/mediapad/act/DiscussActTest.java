/*
 * Drives DiscussAct over the backend's local JSON tables in the files directory. setUp writes
 * twelve comments for story st1, one for another story, and the story row with a count of 12. Each
 * step that waits on the backend ends with 2 s of looper time. Rows are read back by asking the
 * adapter for each row's view. A post is checked both in the list and through discuss_num in
 * Story.json.
 */
package phone.com.mediapad.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.king.songsbaidu.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.TestRows;
import cn.bmob.v3.listener.InsertListener;

import phone.com.mediapad.adapter.DiscussAdapter;
import phone.com.mediapad.bean.Discuss;
import phone.com.mediapad.bean.Story;

/** A story's comments, "more", pull to refresh and posting (anonymous or after login). */
@RunWith(RobolectricTestRunner.class)
public class DiscussActTest
{
	private static final String STORY = "{\"objectId\":\"st1\",\"name\":\"小兔乖乖\",\"discuss_num\":12}";
	private Application app;

	@Before
	public void setUp() throws Exception
	{
		app = RuntimeEnvironment.getApplication();
		BmobUser.logOut(app);
		// The row for storyid other has the newest time of all, so it would head the list if the
		// story filter were not applied.
		StringBuilder rows = new StringBuilder("[{\"objectId\":\"x\",\"storyid\":\"other\",\"content\":\"x\",\"updatedAt\":\"2020-01-02 00:00:00\"}");
		// Comment i gets updatedAt second i and an empty username when i is even, u plus i when
		// odd. c12, the newest, therefore heads the list under the name shown for an empty
		// username.
		for (int i = 1; i <= 12; i++)
			rows.append(String.format(",{\"objectId\":\"d%d\",\"storyid\":\"st1\",\"content\":\"c%d\",\"username\":\"%s\",\"updatedAt\":\"2020-01-01 00:00:%02d\"}",
					i, i, i % 2 == 0 ? "" : "u" + i, i));
		write("Discuss", rows + "]");
		write("Story", "[" + STORY + "]");
		// currentStory is built from the same JSON as the table row, so the title and the count
		// start out alike.
		DiscussAct.currentStory = TestRows.of(new Story(), STORY);
	}

	private void write(String table, String json) throws Exception
	{
		File dir = new File(app.getFilesDir(), "bmob");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, table + ".json")))
		{
			out.write(json.getBytes("UTF-8"));
		}
	}

	private static void idle()
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
	}

	private DiscussAct open()
	{
		DiscussAct act = Robolectric.buildActivity(DiscussAct.class).setup().get();
		idle();
		return act;
	}

	/** The rows as the list shows them: "user:comment", or "more" for the more row. */
	private static List<String> rows(DiscussAct act)
	{
		ListAdapter adapter = act.discussList.getAdapter();
		List<String> rows = new ArrayList<String>();
		// Starts after the header views, so they are not read as rows.
		for (int i = act.discussList.getHeaderViewsCount(); i < adapter.getCount(); i++)
		{
			View row = adapter.getView(i, null, act.discussList);
			TextView comment = (TextView) row.findViewById(R.id.comment);
			// The one row without a comment view is the more row.
			rows.add(comment == null ? "more"
					: ((TextView) row.findViewById(R.id.username)).getText() + ":" + comment.getText());
		}
		return rows;
	}

	private static void clickMore(DiscussAct act)
	{
		ListAdapter adapter = act.discussList.getAdapter();
		// The more row is the adapter's last item; clicking its view loads the next page.
		adapter.getView(adapter.getCount() - 1, null, act.discussList).performClick();
		idle();
	}

	private static void pull(DiscussAct act)
	{
		// All events share one timestamp. The pointer goes down at y 10 and moves in 20 px steps
		// to 500 before going up: a long downward drag on the list.
		long t = SystemClock.uptimeMillis();
		act.discussList.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int y = 20; y <= 500; y += 20)
			act.discussList.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
		act.discussList.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 500, 0));
		idle();
	}

	private static void post(DiscussAct act, String text)
	{
		// Opens the input, sets the text and confirms. The list is only updated after idle lets
		// the backend answer.
		act.inputButton.performClick();
		act.contentEdit.setText(text);
		act.okContainer.performClick();
		idle();
	}

	private int discussNum() throws Exception
	{
		File file = new File(app.getFilesDir(), "bmob/Story.json");
		return new JSONArray(new String(Files.readAllBytes(file.toPath()), "UTF-8")).getJSONObject(0).getInt("discuss_num");
	}

	@Test
	public void showsMoreRefreshesAndPostsAnonymously() throws Exception
	{
		DiscussAct act = open();
		assertEquals("小兔乖乖", ((phone.com.mediapad.merge.TitleBar) act.findViewById(R.id.title)).getTitleView().getText().toString());
		List<String> rows = rows(act);
		// The first page holds ten comments, c12 down to c3, then the more row: 11 rows.
		assertEquals(11, rows.size());
		assertEquals("匿名用户:c12", rows.get(0));
		assertEquals("u11:c11", rows.get(1));
		// Index 8 is c4, an even one, so it too shows the empty-username name.
		assertEquals("匿名用户:c4", rows.get(8));
		assertEquals("u3:c3", rows.get(9));
		assertEquals("more", rows.get(10));

		clickMore(act);
		rows = rows(act);
		// The second page brings only c2 and c1, so all twelve comments are listed and the more
		// row is gone.
		assertEquals(12, rows.size());
		assertEquals("u1:c1", rows.get(11));

		write("Discuss", "[{\"objectId\":\"n\",\"storyid\":\"st1\",\"content\":\"new\",\"username\":\"u\",\"updatedAt\":\"2020-01-03 00:00:00\"}]");
		ConnectivityManager network = app.getSystemService(ConnectivityManager.class);
		NetworkInfo online = network.getActiveNetworkInfo();
		// With no network the pull leaves the twelve rows as they were. Once online, the list is
		// replaced by the table's single new row, with no more row.
		shadowOf(network).setActiveNetworkInfo(null);
		pull(act);
		assertEquals(12, rows(act).size());
		shadowOf(network).setActiveNetworkInfo(online);
		pull(act);
		assertEquals(Arrays.asList("u:new"), rows(act));

		// The spaces around the text are trimmed before the comment is stored and shown.
		post(act, "  好听  ");
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.discuss_comfirm_to_login_first), shadowOf(ask).getMessage().toString());
		// The negative answer posts without logging in, under the empty-username name, and the
		// story's count goes from 12 to 13.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("匿名用户:好听", rows(act).get(0));
		assertEquals(13, discussNum());
	}

	@Test
	public void postChecksTextAndLogsInFirst() throws Exception
	{
		DiscussAct act = open();
		post(act, " ");
		// A text of only spaces is refused with a toast before any login question.
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

		post(act, "真好");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The positive answer starts UserCenterAct for a result, with shouldGoBackToDiscuss set.
		Intent toLogin = shadowOf(act).getNextStartedActivityForResult().intent;
		assertEquals(UserCenterAct.class.getName(), toLogin.getComponent().getClassName());
		assertEquals(true, toLogin.getBooleanExtra("shouldGoBackToDiscuss", false));

		// A cancelled login shows the login-failure dialog and posts nothing, so the count stays
		// 12.
		shadowOf(act).receiveResult(toLogin, Activity.RESULT_CANCELED, null);
		idle();
		TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msg);
		assertEquals(app.getString(R.string.user_center_login_login_failure), message.getText().toString());
		assertEquals(12, discussNum());

		BmobUser user = new BmobUser();
		user.setUsername("lily");
		user.setPassword("secret");
		// Signing up makes this user the current one, so the following result can post under that
		// name.
		user.signUp(app, new InsertListener()
		{
			public void onSuccess() {}
			public void onFailure(String msg) {}
		});
		// The OK result with login_success posts the text entered before the login, now under the
		// signed-up user's name.
		shadowOf(act).receiveResult(toLogin, Activity.RESULT_OK, new Intent().putExtra("login_success", true));
		idle();
		assertEquals("lily:真好", rows(act).get(0));
		assertEquals(13, discussNum());
	}

	@Test
	public void unchangedListKeepsTheAdapterAndHidesMoreWhenShort() throws Exception
	{
		DiscussAct act = open();
		DiscussAdapter shown = act.adapter;
		ArrayList<Discuss> same = new ArrayList<Discuss>();
		for (Discuss d : act.discussItems)
			same.add(TestRows.of(new Discuss(), "{\"objectId\":\"" + d.getObjectId() + "\"}"));
		new DiscussLoadListener(act).onSuccess(same);
		idle();
		// An answer with the same ids keeps the adapter instance instead of building a new one.
		assertSame(shown, act.adapter);
		assertEquals(11, act.adapter.getCount());
		// With page set to 2, the load-more answer counts as the second page. Ten already-shown
		// ids take the count from 11 to 10, dropping the more row.
		act.page = 2;
		new DiscussLoadMoreListener(act).onSuccess(same);
		assertEquals(10, act.adapter.getCount());
		// Nine ids, fewer than a page of ten, give nine rows and no more row.
		same.remove(9);
		new DiscussLoadListener(act).onSuccess(same);
		idle();
		assertEquals(9, act.adapter.getCount());
	}
}
