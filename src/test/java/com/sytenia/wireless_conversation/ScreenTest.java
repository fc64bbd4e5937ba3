/*
 * These tests cover the main screen's look and the screens reached from it under Robolectric. They
 * check the title, buttons and welcome toast on start, and the copy of an old properties chat log
 * into chat_log.db. They also check how stored rows are drawn as bubbles and how saved settings
 * are read back by a new process. Further tests cover the popup menu, shared text, the back key's
 * release of locks and the broadcast addresses worked out from the Wi-Fi address. menu() opens the
 * popup from the settings button and clicks the item with the given title.
 */
package com.sytenia.wireless_conversation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiManager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Properties;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

public class ScreenTest extends AppTestBase {
	@Test
	public void opensChatScreen() throws Exception {
		writeSettings("Username", "ann");
		main m = startMain(null);
		assertEquals("Wireless Conversation", m._title_txt.getText());
		assertSame(m._wifi_on.getObject(), ((View) m._connect_btn.getObject()).getBackground());
		View menuBtn = (View) m._setting_btn.getObject();
		assertTrue(menuBtn.isShown() && menuBtn.hasOnClickListeners());
		assertEquals("Enter Message to send", ((TextView) m._txtbox.getObject()).getHint().toString());
		assertTrue(ShadowToast.showedToast("Username: ann"));
		// A non-null service shows that starting main requested the monitoring service.
		assertNotNull("monitoring start requested", service);
	}

	@Test
	public void firstStartCopiesOldHistory() throws Exception {
		Properties old = new Properties();
		// Entry 1 has no user and is not copied. Entry 2 has no date, ip or code, so it is copied
		// with an empty ip and code 0 and keeps 2 as its id.
		String[] kv = { "total_msgs", "3", "user_0", "ann", "msg_0", "hi", "date_0", "01/01/20 - 10:00", "status_0", "sent",
				"ip_0", "127.0.0.2", "code_0", "55", "msg_1", "no user", "user_2", "bob", "msg_2", "yo", "status_2", "received" };
		for (int i = 0; i < kv.length; i += 2)
			old.setProperty(kv[i], kv[i + 1]);
		File ext = app.getExternalFilesDir(null);
		ext.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(ext, "chat_log.txt"))) {
			old.store(out, null);
		}
		startMain(null);
		assertTrue(new File(app.getFilesDir(), "chat_log.db").exists());
		assertEquals(List.of("0|ann|hi|sent|127.0.0.2|55|0", "2|bob|yo|received||0|0"), rows());
	}

	@Test
	public void showsHistoryByDate() throws Exception {
		writeSettings("Theme", "Dark");
		try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(app.getFilesDir(), "chat_log.db"), null)) {
			db.execSQL("CREATE TABLE messages (id INTEGER, user TEXT, msg TEXT, date TEXT, status TEXT, ip TEXT, code INTEGER, locked INTEGER)");
			// Bubbles follow the dates, not the ids: id 1, dated in 2020, is shown before id 0,
			// dated in 2021.
			db.execSQL("INSERT INTO messages VALUES (0,'bob','later','01/01/21 - 10:00','received','127.0.0.77',7,1),"
					+ " (1,'ann','first','02/12/20 - 10:00','sent','127.0.0.2',5,0)");
		}
		NotificationManager nm = app.getSystemService(NotificationManager.class);
		nm.notify(1, new Notification.Builder(app, "chat").build());
		startMain(null);
		List<View> b = bubbles();
		assertEquals(2, b.size());
		TextView sent = (TextView) ((ViewGroup) b.get(0)).getChildAt(0), got = (TextView) ((ViewGroup) b.get(1)).getChildAt(0);
		assertEquals("ann: first", sent.getText().toString());
		assertEquals("bob: later", got.getText().toString());
		// The user's own sent message uses the yellow bubble, and the received one is placed
		// further right.
		assertSame(app.getDrawable(R.drawable.bubble_yellow).getConstantState(), sent.getBackground().getConstantState());
		assertTrue(got.getLeft() > sent.getLeft());
		ImageView sentLock = (ImageView) ((ViewGroup) b.get(0)).getChildAt(1), gotLock = (ImageView) ((ViewGroup) b.get(1)).getChildAt(1);
		// The rows differ in locked (1 and 0), so their lock icons must differ.
		assertFalse(((BitmapDrawable) sentLock.getDrawable()).getBitmap().sameAs(((BitmapDrawable) gotLock.getDrawable()).getBitmap()));
		assertSame(app.getDrawable(R.drawable.label_bg).getConstantState(),
				((View) main.mostCurrent._panel1.getObject()).getBackground().getConstantState());
		assertNull(shadowOf(nm).getNotification(1));
	}

	@Test
	public void settingsSavedAndUsed() throws Exception {
		writeSettings("Username", "ann", "clear_time", "01/01/20 - 10:00");
		startMain(null);
		menu("Settings");
		// Main is paused before the requested settings activity is started, as happens when one
		// screen opens another.
		mainController.pause();
		settings_frm s = (settings_frm) startRequestedActivity();
		assertEquals("ann", s._username_txt.getText());
		assertEquals("Light", s._theme_btn.getText());
		s._username_txt.setText("bob");
		((View) s._theme_btn.getObject()).performClick();
		((View) s._save_btn.getObject()).performClick();
		assertTrue(s.isFinishing());
		Properties p = readSettings();
		// Saving also writes broadcast_ip and keeps the clear_time already stored.
		assertEquals(List.of("bob", "Dark", "01/01/20 - 10:00", "127.255.255.255"),
				List.of(p.getProperty("Username"), p.getProperty("Theme"), p.getProperty("clear_time"), p.getProperty("broadcast_ip")));
		assertEquals("bob", main._user);
		// Saved where external storage is not readable, read back by the next process
		closeSockets();
		service = null;
		newProcess();
		main m = startMain(null);
		assertTrue(ShadowToast.showedToast("Username: bob"));
		m._txtbox.setText("hello");
		((ViewGroup) m._panelc.getObject()).getChildAt(1).performClick();
		// The first row starting with 0|bob shows that the new process sends with the saved
		// username.
		assertTrue(rows().get(0), rows().get(0).startsWith("0|bob|hello|sent|"));
	}

	@Test
	public void aboutFromMenu() throws Exception {
		startMain(null);
		menu("About");
		startRequestedActivity();
		assertEquals("Wireless Conversation", about_frm.mostCurrent._name_lbl.getText());
	}

	@Test
	public void sharedTextFillsTextBox() throws Exception {
		// A plain-text ACTION_SEND intent aimed at main puts its text into the message box.
		Intent in = new Intent(Intent.ACTION_SEND).setClass(app, main.class).setType("text/plain")
				.putExtra(Intent.EXTRA_TEXT, "shared words");
		assertEquals("shared words", startMain(in)._txtbox.getText());
	}

	@Test
	public void backKeyLeavesScreen() throws Exception {
		main m = startMain(null);
		WifiManager.MulticastLock lock = (WifiManager.MulticastLock) main._multicastlock;
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld() && lock.isHeld());
		// Back finishes the screen and requests the monitoring service; pausing requests it again
		// and releases the wake lock and the multicast lock.
		m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		assertTrue(m.isFinishing());
		assertEquals(monitoring.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		mainController.pause();
		assertEquals(monitoring.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld() || lock.isHeld());
		// Opened again, the screen takes the same multicast lock again instead of a new one
		startMain(null);
		assertTrue(lock == main._multicastlock && lock.isHeld());
	}

	/** Nothing is sent here, the Wi-Fi address is not on loopback. */
	@Test
	public void broadcastAddressesWithoutSending() throws Exception {
		settingsFile().delete();
		writeSettings("Username", "ann");
		setWifiIp("192.168.1.16");
		startMain(null);
		assertEquals("192.168.1.255", main._ipint);
		assertEquals("255.255.255.255", main._broadcast_ip);
	}

	private void menu(String title) {
		((View) main.mostCurrent._setting_btn.getObject()).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		assertTrue(shadowOf(popup).isShowing());
		MenuItem item = null;
		// When titles repeat, the last matching item is used; with no match, assertNotNull fails
		// with the title as its message.
		for (int i = 0; i < popup.getMenu().size(); i++)
			if (popup.getMenu().getItem(i).getTitle().toString().equals(title))
				item = popup.getMenu().getItem(i);
		assertNotNull(title, item);
		// The item's click listener is called directly, as a tap on the item would call it.
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
		idle();
	}
}
