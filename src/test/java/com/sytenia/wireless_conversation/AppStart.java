/*
 * Sets up loopback networking and launches main through the launcher intent. It then advances the
 * main looper until main reports its first layout. After that it repeatedly builds the services
 * and activities the app asked to start, feeding each start intent to the matching controller.
 * Finally it prints the front screen's visible view tree, the latest toast, and the log lines
 * tagged "B4A".
 */
package com.sytenia.wireless_conversation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Starts the app as Android would, on Robolectric, and prints what its screen shows and its log.
 * Not a test (its name is outside surefire's default run): the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Every datagram stays on this machine: broadcast address and Wi-Fi address on loopback.
		File settings = new File(app.getFilesDir(), "settings.txt");
		// Loads any existing settings.txt, so that only broadcast_ip is replaced and the other
		// keys survive; a missing file starts from an empty set.
		Properties map = new Properties();
		if (settings.exists()) {
			try (FileInputStream in = new FileInputStream(settings)) {
				map.load(in);
			}
		}
		// The broadcast address of the 127/8 loopback network, so broadcasts never leave the
		// machine.
		map.setProperty("broadcast_ip", "127.255.255.255");
		try (FileOutputStream out = new FileOutputStream(settings)) {
			map.store(out, null);
		}
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.2"));
		shadowOf(wifi).setConnectionInfo(info);

		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity screen = Robolectric.buildActivity(main.class, launcher).setup().get();
		// Runs at most 200 idle rounds of 10 ms each, which is 2 s of looper time, and stops as
		// soon as main has done its first layout.
		for (int i = 0; i < 200 && !main.afterFirstLayout; i++)
			idle();

		// Creates the services and activities that the app asked Android to start.
		Map<String, ServiceController<? extends Service>> services = new HashMap<>();
		int startId = 0;
		// Runs five rounds, because a service or activity started in one round may ask for more in
		// the next.
		for (int round = 0; round < 5; round++) {
			Intent in;
			while ((in = shadowOf(app).getNextStartedService()) != null) {
				String name = in.getComponent().getClassName();
				ServiceController<? extends Service> sc = services.get(name);
				// Keeps one controller per service class, so a repeated start reaches the same
				// instance through startCommand, as on Android.
				if (sc == null) {
					sc = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), in).create();
					services.put(name, sc);
					System.out.println("Service created: " + name);
				}
				// startId counts up from 1 across every start in the run.
				sc.withIntent(in).startCommand(0, ++startId);
				System.out.println("Service started: " + name);
			}
			while ((in = shadowOf(app).getNextStartedActivity()) != null) {
				System.out.println("Activity started: " + in);
				// Intents without a component, such as a chooser, are only printed; screen ends up
				// as the last activity built.
				if (in.getComponent() != null)
					screen = Robolectric.buildActivity(Class.forName(in.getComponent().getClassName()).asSubclass(Activity.class), in).setup().get();
			}
			idle();
		}

		System.out.println("Screen (" + screen.getClass().getSimpleName() + "):");
		print(screen.getWindow().getDecorView(), "  ");
		System.out.println("Latest toast: " + ShadowToast.getTextOfLatestToast());
		System.out.println("Log:");
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("B4A"))
			System.out.println("  " + item.msg.trim());
	}

	private static void idle() {
		// Advances the looper clock by 10 ms and runs the tasks that fall due, including the app's
		// 5 ms layout polls.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
	}

	private static void print(View v, String indent) {
		// Skips invisible views together with their whole subtree.
		if (v.getVisibility() != View.VISIBLE)
			return;
		String line = indent + v.getClass().getSimpleName();
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			// Adds the hint only when one is set.
			line += " text=\"" + t.getText() + "\"" + (t.getHint() != null ? " hint=\"" + t.getHint() + "\"" : "");
		}
		System.out.println(line);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i), indent + "  ");
	}
}
