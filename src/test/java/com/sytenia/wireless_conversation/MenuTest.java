/*
 * Exercises the chat screen's long-click menu for messages and its app menu. receive() sends
 * datagrams from a loopback peer to port 9999 and waits until the matching bubbles appear.
 * bubble() and row() find a message on screen and in the database by its text. longClick and click
 * open a PopupMenu and fire an item by title through its shadow listener. The tests then check
 * rows, bubbles, clipboard, toasts, started intents, scroll position, lock icons and settings.txt,
 * plus the options-menu path on an old SDK level.
 */
package com.sytenia.wireless_conversation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.DatagramSocket;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class MenuTest extends AppTestBase {
	/**
	 * JUnit makes a new instance for each test, so each test's messages get codes from 100 upward,
	 * one distinct code per message.
	 */
	private int code = 100;

	/** Messages from bob at a loopback peer, each waited for until the chat screen shows it. */
	private void receive(String... msgs) throws Exception {
		// Port 0 binds any free port.
		DatagramSocket p = peer("127.0.0.77", 0);
		// The target count is taken before sending, so the wait ends after exactly msgs.length new
		// bubbles; for example, 0 existing plus 2 sent waits for 2.
		int n = bubbles().size() + msgs.length;
		for (String m : msgs)
			send(p, DEVICE_IP, "user=bob" + T + "msg=" + m + T + "date_sent=01/01/26 - 10:00" + T + "code=" + code++ + T);
		await(() -> bubbles().size() == n);
	}

	private View bubble(String msg) {
		for (View b : bubbles())
			if (((TextView) ((ViewGroup) b).getChildAt(0)).getText().toString().endsWith(": " + msg))
				return b;
		throw new AssertionError("no bubble " + msg);
	}

	private String row(String msg) {
		// The pipes around msg keep "m1" from matching the row of "m11"; the result is null when
		// no row has that message.
		return rows().stream().filter(r -> r.contains("|" + msg + "|")).findFirst().orElse(null);
	}

	private PopupMenu longClick(String msg) {
		assertTrue(bubble(msg).performLongClick());
		idle();
		return ShadowPopupMenu.getLatestPopupMenu();
	}

	private static void click(PopupMenu pm, String title) {
		Menu m = pm.getMenu();
		for (int i = 0; i < m.size(); i++)
			if (m.getItem(i).getTitle().toString().equals(title))
				shadowOf(pm).getOnMenuItemClickListener().onMenuItemClick(m.getItem(i));
		idle();
	}

	private void choose(String msg, String title) {
		click(longClick(msg), title);
	}

	private PopupMenu appMenu() {
		((View) main.mostCurrent._setting_btn.getObject()).performClick();
		return ShadowPopupMenu.getLatestPopupMenu();
	}

	private static String titles(Menu m) {
		StringBuilder t = new StringBuilder();
		for (int i = 0; i < m.size(); i++)
			t.append(i > 0 ? "," : "").append(m.getItem(i).getTitle());
		return t.toString();
	}

	private String clip() {
		return app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
	}

	private Bitmap icon(String msg) {
		ViewGroup b = (ViewGroup) bubble(msg);
		for (int i = 0; i < b.getChildCount(); i++)
			if (b.getChildAt(i) instanceof ImageView)
				return ((BitmapDrawable) ((ImageView) b.getChildAt(i)).getDrawable()).getBitmap();
		return null;
	}

	private Bitmap asset(String name) throws Exception {
		try (InputStream in = app.getAssets().open(name)) {
			return BitmapFactory.decodeStream(in);
		}
	}

	private static void pressMenu(Activity a) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		idle();
	}

	@Test
	public void longClickOffersMessageMenu() throws Exception {
		startMain(null);
		receive("hi");
		PopupMenu pm = longClick("hi");
		assertTrue(shadowOf(pm).isShowing());
		// An unlocked message offers Lock as the fourth item.
		assertEquals("Copy,Delete,Share,Lock", titles(pm.getMenu()));
	}

	@Test
	public void copyPutsMessageTextOnClipboard() throws Exception {
		startMain(null);
		receive("a = b  c");
		choose("a = b  c", "Copy");
		assertEquals("a = b  c", clip());
		assertEquals("Text Copied", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deleteRemovesOnlyUnlockedMessage() throws Exception {
		startMain(null);
		receive("keep", "drop");
		choose("keep", "Lock");
		choose("keep", "Delete");
		// Deleting a locked message only shows this toast, so both rows are still there.
		assertEquals("Message Locked.", ShadowToast.getTextOfLatestToast());
		assertEquals(2, rows().size());
		choose("drop", "Delete");
		assertNull(row("drop"));
		assertEquals(1, rows().size());
		assertEquals(1, bubbles().size());
		bubble("keep");
	}

	@Test
	public void shareStartsChooserWithMessageText() throws Exception {
		startMain(null);
		receive("see you");
		choose("see you", "Share");
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent in = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_SEND, in.getAction());
		assertEquals("text/plain", in.getType());
		assertEquals("see you", in.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void lockAndUnlockKeepScrollPosition() throws Exception {
		startMain(null);
		receive("m0", "m1", "m2", "m3", "m4", "m5", "m6", "m7", "m8", "m9", "m10", "m11");
		ScrollView svc = main.mostCurrent._svc.getObject();
		// Waits until the list is scrolled to the bottom: for example, content 1200 px high in an
		// 800 px view gives scrollY 400.
		await(() -> svc.getScrollY() > 0 && svc.getScrollY() == svc.getChildAt(0).getHeight() - svc.getHeight());
		// A halfway position, for example 200, so a jump to either the top or the bottom would
		// show up.
		int pos = svc.getScrollY() / 2;
		svc.scrollTo(0, pos);
		choose("m3", "Lock");
		// locked is the last column of each row, so "|1" means locked.
		assertTrue(row("m3").endsWith("|1"));
		// sameAs compares the pixels with the bundled asset image.
		assertTrue(icon("m3").sameAs(asset("locked_small.png")));
		assertEquals(pos, svc.getScrollY());
		PopupMenu pm = longClick("m3");
		assertEquals("Copy,Delete,Share,Unlock", titles(pm.getMenu()));
		click(pm, "Unlock");
		assertTrue(row("m3").endsWith("|0"));
		assertTrue(icon("m3").sameAs(asset("unlocked_small.png")));
		assertEquals(pos, svc.getScrollY());
	}

	@Test
	public void menuButtonAndKeyOpenAppMenu() throws Exception {
		main a = startMain(null);
		PopupMenu pm = appMenu();
		assertTrue(shadowOf(pm).isShowing());
		assertEquals("Clear All,Settings,About", titles(pm.getMenu()));
		click(pm, "Settings");
		assertEquals(settings_frm.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// Choosing an item dismisses the popup.
		assertFalse(shadowOf(pm).isShowing());
		pressMenu(a);
		// The menu key shows the same PopupMenu object that the button opened.
		assertTrue(shadowOf(pm).isShowing());
		click(pm, "About");
		assertEquals(about_frm.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void clearAllKeepsLockedAndWritesClearTime() throws Exception {
		startMain(null);
		click(appMenu(), "Clear All");
		// Clear All on an empty chat leaves clear_time unwritten.
		assertNull(readSettings().getProperty("clear_time"));
		receive("keep", "drop");
		choose("keep", "Lock");
		click(appMenu(), "Clear All");
		assertEquals(1, rows().size());
		assertNotNull(row("keep"));
		assertEquals(1, bubbles().size());
		bubble("keep");
		// Two-digit fields in the form dd/dd/dd - dd:dd.
		assertTrue(readSettings().getProperty("clear_time").matches("\\d\\d/\\d\\d/\\d\\d - \\d\\d:\\d\\d"));
	}

	@Test
	public void oldAndroidOffersSameChoicesInOptionsMenu() throws Exception {
		int sdk = Build.VERSION.SDK_INT;
		// SDK level 15 makes the app use the options menu; the finally block restores the real
		// value because the field is static in the shared test JVM.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 15);
		try {
			main a = startMain(null);
			receive("old one");
			bubble("old one").performLongClick();
			idle();
			Menu m = shadowOf(a).getOptionsMenu();
			// The message items come first, followed by the app items, in one options menu.
			assertEquals("Copy,Delete,Share,Lock,Clear All,Settings,About", titles(m));
			m.performIdentifierAction(m.getItem(0).getItemId(), 0);
			assertEquals("old one", clip());
			// The menu is emptied first, so the titles checked next come from rebuilding it on the
			// menu key.
			m.clear();
			pressMenu(a);
			assertEquals("Copy,Delete,Share,Lock,Clear All,Settings,About", titles(shadowOf(a).getOptionsMenu()));
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}
}
