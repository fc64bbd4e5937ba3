package com.sytenia.wireless_conversation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Starts the app under Robolectric as Android would, with every datagram kept on loopback: the
 * device's Wi-Fi address is 127.0.0.2 and settings.txt points broadcast_ip at 127.255.255.255.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	static final String DEVICE_IP = "127.0.0.2";
	static final String T = "#;#";
	protected Application app;
	protected ActivityController<main> mainController;
	protected ServiceController<monitoring> service;
	private final List<DatagramSocket> peers = new ArrayList<>();

	/** Static state lives as long as the test JVM; each test starts it as a new process would. */
	@Before
	public void newProcess() throws Exception {
		main.isFirst = true;
		main.afterFirstLayout = false;
		main.mostCurrent = null;
		main.processBA = null;
		main.previousOne = null;
		setStatic(main.class, "processGlobalsRun", false);
		monitoring.mostCurrent = null;
		monitoring.processBA = null;
		settings_frm.isFirst = true;
		settings_frm.mostCurrent = null;
		settings_frm.processBA = null;
		about_frm.isFirst = true;
		about_frm.mostCurrent = null;
		about_frm.processBA = null;
		app = RuntimeEnvironment.getApplication();
		writeSettings("broadcast_ip", "127.255.255.255");
		setWifiIp(DEVICE_IP);
	}

	@After
	public void closeSockets() throws Exception {
		for (DatagramSocket p : peers)
			p.close();
		if (monitoring._usocket != null)
			closeField(monitoring._usocket, "socket");
		if (main._mylan != null)
			closeField(main._mylan, "server");
	}

	/** Starts main through the given intent (the launcher intent when null) and the services it asks for. */
	protected main startMain(Intent intent) {
		if (intent == null)
			intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		mainController = Robolectric.buildActivity(main.class, intent).setup();
		await(() -> main.afterFirstLayout);
		startRequestedServices();
		return mainController.get();
	}

	/** Creates and starts the services that the app asked Android to start, as Android would. */
	protected void startRequestedServices() {
		Intent in;
		while ((in = shadowOf(app).getNextStartedService()) != null) {
			if (service == null)
				service = Robolectric.buildService(monitoring.class, in).create();
			service.withIntent(in).startCommand(0, 1);
		}
		idle();
	}

	/** Builds the activity that the app asked Android to start last. */
	protected Activity startRequestedActivity() throws Exception {
		Intent in = shadowOf(app).getNextStartedActivity();
		Activity a = Robolectric.buildActivity(Class.forName(in.getComponent().getClassName()).asSubclass(Activity.class), in).setup().get();
		idle();
		return a;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
	}

	/** Runs the main looper until the condition holds, for at most five seconds. */
	protected static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("condition not met in time");
			idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	protected void setWifiIp(String ip) throws Exception {
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setInetAddress(InetAddress.getByName(ip));
		shadowOf(wifi).setConnectionInfo(info);
	}

	protected File settingsFile() {
		return new File(app.getFilesDir(), "settings.txt");
	}

	protected Properties readSettings() throws IOException {
		Properties p = new Properties();
		if (settingsFile().exists())
			try (FileInputStream in = new FileInputStream(settingsFile())) {
				p.load(in);
			}
		return p;
	}

	/** Puts key, value pairs into settings.txt, keeping its other keys. */
	protected void writeSettings(String... keysAndValues) throws IOException {
		Properties p = readSettings();
		for (int i = 0; i < keysAndValues.length; i += 2)
			p.setProperty(keysAndValues[i], keysAndValues[i + 1]);
		try (FileOutputStream out = new FileOutputStream(settingsFile())) {
			p.store(out, null);
		}
	}

	/** Rows of the chat database as "id|user|msg|status|ip|code|locked", in id order. */
	protected List<String> rows() {
		List<String> rows = new ArrayList<>();
		try (Cursor c = monitoring._sql1.ExecQuery("SELECT id, user, msg, status, ip, code, locked FROM messages ORDER BY id")) {
			while (c.moveToNext())
				rows.add(c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3) + "|"
						+ c.getString(4) + "|" + c.getString(5) + "|" + c.getString(6));
		}
		return rows;
	}

	/** The message bubbles that the chat screen shows. */
	protected List<View> bubbles() {
		ViewGroup list = (ViewGroup) main.mostCurrent._panel1.getObject();
		List<View> views = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++)
			views.add(list.getChildAt(i));
		return views;
	}

	/** A loopback peer bound to ip:port, beside the app's socket on port 9999. */
	protected DatagramSocket peer(String ip, int port) throws IOException {
		DatagramSocket s = new DatagramSocket(null);
		s.setReuseAddress(true);
		s.setSoTimeout(3000);
		s.bind(new InetSocketAddress(ip, port));
		peers.add(s);
		return s;
	}

	protected static void send(DatagramSocket from, String to, String text) throws IOException {
		byte[] b = text.getBytes(StandardCharsets.UTF_8);
		from.send(new DatagramPacket(b, b.length, InetAddress.getByName(to), 9999));
	}

	/** The next datagram's text, or null when none comes within the socket's timeout. */
	protected static String receive(DatagramSocket s) throws IOException {
		DatagramPacket p = new DatagramPacket(new byte[8000], 8000);
		try {
			s.receive(p);
		} catch (SocketTimeoutException e) {
			return null;
		}
		return new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8);
	}

	private static void setStatic(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	private static void closeField(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		Object o = f.get(owner);
		if (o != null)
			((java.io.Closeable) o).close();
	}
}
