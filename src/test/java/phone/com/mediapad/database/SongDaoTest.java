/*
 * Checks SongDao against a Robolectric application. Saving a second song under an mp3 file name
 * already stored replaces that row rather than adding one. Only songs at exactly 100 percent count
 * as completed. Update and delete each report the one row they change.
 */
package phone.com.mediapad.database;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.bmob.v3.TestRows;

import phone.com.mediapad.bean.Song;

/** SongDao keys songs by their file name; only songs at 100 percent count as completed. */
@RunWith(RobolectricTestRunner.class)
public class SongDaoTest
{
	private static Song song(String id, String name, String size, float percent) throws Exception
	{
		// The row text sets objectId, size, and the mp3 and cover image names and urls, which the
		// getters later return.
		Song song = TestRows.of(new Song(), "{objectId: '" + id + "', size: '" + size + "', mp3_url: {filename: '" + name
				+ "', url: 'http://127.0.0.1/" + name + "'}, image_1: {filename: 'c.png', url: 'http://127.0.0.1/c.png'}}");
		song.setDownloadPercent(percent);
		return song;
	}

	private static String names(ArrayList<Song> songs)
	{
		String text = "";
		for (Song song : songs)
			text += song.getMp3_file_name() + "@" + song.getDownloadPercent() + "/" + song.getSize() + " ";
		return text.trim();
	}

	@Test
	public void savingIsKeyedByFileNameAndCompletedMeansHundred() throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		SongDao dao = new SongDao(app, false);
		dao.saveSong(song("1", "a.mp3", "3", 0));
		// Same file name as the first save, so the a.mp3 row now carries id 2, size 4 and 100
		// percent, and no second row appears.
		dao.saveSong(song("2", "a.mp3", "4", 100));
		// At 99.5 the song is listed by getAllSongs but left out of getCompletedSongs, so nothing
		// rounds it up to 100.
		dao.saveSong(song("3", "b.mp3", "5", 99.5f));
		assertEquals("a.mp3@100.0/4 b.mp3@99.5/5", names(dao.getAllSongs()));
		assertEquals("2", dao.getAllSongs().get(0).getObjectId());
		assertEquals("http://127.0.0.1/c.png", dao.getAllSongs().get(0).getImage_1_url());
		assertEquals("a.mp3@100.0/4", names(dao.getCompletedSongs()));

		// Raising b.mp3 to 100 changes one row and moves it into the completed list.
		assertEquals(1, dao.updateDownloadPercent("b.mp3", 100));
		assertEquals("a.mp3@100.0/4 b.mp3@100.0/5", names(dao.getCompletedSongs()));
		assertEquals(1, dao.deleteSong(dao.getAllSongs().get(0)));
		assertEquals("b.mp3@100.0/5", names(dao.getAllSongs()));
		dao.close();
	}
}
