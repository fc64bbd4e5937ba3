/*
 * These tests cover the chat screen's network paths under Robolectric: sending a typed message,
 * receiving datagrams from loopback peers, answering alive signals after a Wi-Fi connect
 * broadcast, toggling Wi-Fi from the connect button, and the monitoring service's locks, socket
 * and restart alarm. Each test starts the main activity and drives it through view clicks,
 * broadcasts or peer packets. It then checks toasts, the packets peers receive, the rows returned
 * by rows() and the bubbles shown.
 */
package com.sytenia.wireless_conversation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import java.net.DatagramSocket;
import java.net.Socket;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

public class NetworkTest extends AppTestBase {
	/**
	 * The first part of an alive signal. findPeers expects the device to broadcast it followed by
	 * the saved clear time and the closing separator, and sends it with an empty clear time to act
	 * as a peer.
	 */
	private static final String ALIVE = T + "Special_Message" + T + "company=galaxy" + T + "app=wireless_conversation" + T
			+ "signal=i_am_alive" + T + "clear_time=";

	/**
	 * Types the text into the message box and clicks the second child of panelc, which these tests
	 * use as the send button, then calls idle() before the caller asserts.
	 */
	private void go(String text) {
		main.mostCurrent._txtbox.setText(text);
		((ViewGroup) main.mostCurrent._panelc.getObject()).getChildAt(1).performClick();
		idle();
	}

	private WifiManager wifi() {
		return (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
	}

	/**
	 * Id 1 is the notification whose text and number receive() checks after each packet that
	 * arrives while the screen is paused.
	 */
	private Notification notification() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
	}

	@Test
	public void sendRefused() throws Exception {
		// The checks run in a fixed order: blank text is refused before Wi-Fi is checked, Wi-Fi
		// off starts no activity, and Wi-Fi on without a username opens settings_frm; none of the
		// three stores a row.
		startMain(null);
		go("  ");
		assertEquals("Empty Message", ShadowToast.getTextOfLatestToast());
		wifi().setWifiEnabled(false);
		go("hi");
		assertEquals("Connect to Wifi First.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
		wifi().setWifiEnabled(true);
		go("hi");
		assertEquals("Enter Username first", ShadowToast.getTextOfLatestToast());
		assertEquals(settings_frm.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(rows().isEmpty());
	}

	@Test
	public void send() throws Exception {
		writeSettings("Username", "ann");
		startMain(null);
		DatagramSocket host = peer("127.0.0.9", 9999), all = peer("127.255.255.255", 9999);
		go("hello");
		String got = receive(host);
		assertTrue(got, got.matches("user=ann#;#msg=hello#;#date_sent=\\d\\d/\\d\\d/\\d\\d - \\d\\d:\\d\\d#;#code=\\d+#;#"));
		assertEquals(got, receive(all));
		assertEquals("[0|ann|hello|sent|127.0.0.2|" + got.replaceAll(".*code=(\\d+).*", "$1") + "|0]", rows().toString());
		assertEquals(1, bubbles().size());
		assertEquals("", main.mostCurrent._txtbox.getText());
	}

	@Test
	public void receive() throws Exception {
		startMain(null);
		DatagramSocket p = peer("127.0.0.77", 5555);
		send(p, DEVICE_IP, "user=bob#;#msg=hi#;#date_sent=x#;#code=12#;#");
		await(() -> bubbles().size() == 1);
		assertEquals("[0|bob|hi|received|127.0.0.77|12|0]", rows().toString());
		// While paused, only the fourth packet is stored: the first repeats bob's user, msg and
		// code 12, the second has no user and the third no code, which leaves rows at 2.
		mainController.pause();
		for (String s : new String[] { "user=bob#;#msg=hi#;#code=12#;#", "msg=x#;#code=3#;#", "user=cy#;#msg=x#;#",
				"user=bob#;#msg=yo#;#code=12#;#" })
			send(p, DEVICE_IP, s);
		await(() -> rows().size() == 2);
		int count = notification().number;
		assertEquals("bob: yo", notification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		send(p, DEVICE_IP, "user=cy#;#msg=ok#;#code=5#;#");
		await(() -> rows().size() == 3);
		assertEquals("cy: ok", notification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(count + 1, notification().number);
		assertEquals("[1|bob|yo|received|127.0.0.77|12|0, 2|cy|ok|received|127.0.0.77|5|0]", rows().subList(1, 3).toString());
		// A last field without its separator runs to the end of the packet
		send(p, DEVICE_IP, "user=dan#;#code=9#;#msg=end");
		await(() -> rows().size() == 4);
		assertEquals("3|dan|end|received|127.0.0.77|9|0", rows().get(3));
	}

	@Test
	public void findPeers() throws Exception {
		writeSettings("Username", "ann", "clear_time", "01/02/24 - 10:00");
		startMain(null);
		go("hello");
		DatagramSocket host = peer("127.0.0.9", 9999);
		// A connected Wi-Fi NetworkInfo with type name WIFI is broadcast, and the app answers by
		// sending the alive signal with clear time 01/02/24 - 10:00 to the host peer.
		NetworkInfo ni = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(ni, "mTypeName", "WIFI");
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, ni));
		idle();
		assertEquals(ALIVE + "01/02/24 - 10:00" + T, receive(host));
		DatagramSocket p = peer("127.0.0.77", 9999);
		// In reply to a peer's alive signal the device sends that peer its own stored message,
		// tagged msg_type=ping, which receive(p) reads below.
		send(p, DEVICE_IP, ALIVE + T);
		// The message dated exactly at the clear time is not stored, while the one a minute later
		// is, so rows end at 2.
		send(p, DEVICE_IP, "user=bob#;#msg=old#;#date_sent=01/02/24 - 10:00#;#code=7#;#msg_type=ping#;#");
		send(p, DEVICE_IP, "user=bob#;#msg=new#;#date_sent=01/02/24 - 10:01#;#code=8#;#msg_type=ping#;#");
		await(() -> bubbles().size() == 2);
		String got = receive(p);
		// The code in the reply must equal column 5 of the first row when split on "|", the code
		// stored for "hello".
		assertTrue(got, got.matches("user=ann#;#msg=hello#;#date_sent=[^#]+#;#code=" + rows().get(0).split("\\|")[5] + "#;#msg_type=ping#;#"));
		assertEquals("1|bob|new|received|127.0.0.77|8|0", rows().get(1));
		assertEquals(2, rows().size());
		// The bubble's tag carries the peer's date_sent under the key date.
		assertTrue(bubbles().stream().anyMatch(b -> String.valueOf(b.getTag()).contains("msg=new#;#date=01/02/24 - 10:01#;#")));
	}

	@Test
	public void wifiButton() throws Exception {
		startMain(null);
		View b = (View) main.mostCurrent._connect_btn.getObject();
		// The clicks toggle Wi-Fi: off here, on at 133 with no subnet, off at 135, and on at 137
		// once an address is set.
		b.performClick();
		assertFalse(wifi().isWifiEnabled());
		assertSame(main.mostCurrent._wifi_off.getObject(), b.getBackground());
		// Switched on but not connected yet, there is no subnet to send to
		shadowOf(wifi()).setConnectionInfo(ShadowWifiInfo.newInstance());
		b.performClick();
		assertEquals("", main._ipint);
		b.performClick();
		setWifiIp("127.0.0.3");
		b.performClick();
		assertTrue(wifi().isWifiEnabled());
		assertSame(main.mostCurrent._wifi_on.getObject(), b.getBackground());
		assertEquals("127.0.0.3", main._iporg);
	}

	@Test
	public void service() throws Exception {
		startMain(null);
		WifiManager.WifiLock first = (WifiManager.WifiLock) monitoring._wifilock;
		// Starting main makes the monitoring service hold both its Wi-Fi lock and a wake lock.
		assertTrue(first.isHeld() && ShadowPowerManager.getLatestWakeLock().isHeld());
		try (Socket s = new Socket("127.0.0.1", 9999)) {
			s.setSoTimeout(3000);
			// The service accepts TCP connections on port 9999 and sends nothing before closing,
			// so the read returns -1 within the 3000 ms timeout.
			assertEquals(-1, s.getInputStream().read());
		}
		// Turning the screen off makes the app request the monitoring service again.
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle();
		assertEquals(monitoring.class.getName(), shadowOf(app).peekNextStartedService().getComponent().getClassName());
		startRequestedServices();
		long now = System.currentTimeMillis();
		service.destroy();
		ScheduledAlarm a = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
		// Destroying the service schedules its receiver 180000 ms (3 minutes) ahead, with 2000 ms
		// allowed for the time taken between now and the call.
		assertEquals(now + 180000, a.triggerAtTime, 2000);
		assertEquals(monitoring.monitoring_BR.class.getName(), shadowOf(a.operation).getSavedIntent().getComponent().getClassName());
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		// Both the first lock and the one _wifilock holds after destroy must be released.
		assertFalse(first.isHeld() || ((WifiManager.WifiLock) monitoring._wifilock).isHeld());
	}
}
