// Stand-in for the B4A Phone library (anywheresoftware.b4a.phone.PhoneEvents): written from its callers in this project.
package anywheresoftware.b4a.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;

/**
 * System broadcasts raised as events, for the events whose subs the module has:
 * event_ConnectivityChanged(NetworkType, State, Intent) and event_ScreenOff(Intent).
 */
public class PhoneEvents {
	private Context context;
	private BroadcastReceiver receiver;

	@SuppressWarnings("deprecation")
	public void Initialize(final BA ba, String eventName) {
		if (receiver != null)
			context.unregisterReceiver(receiver);
		final String event = eventName.toLowerCase(BA.cul);
		// This stub listens only for connectivity changes and screen-off, unlike the B4A Phone
		// library's PhoneEvents, which also raises events such as BatteryChanged, ScreenOn and
		// UserPresent.
		IntentFilter filter = new IntentFilter();
		if (ba.subExists(event + "_connectivitychanged"))
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		if (ba.subExists(event + "_screenoff"))
			filter.addAction(Intent.ACTION_SCREEN_OFF);
		receiver = new BroadcastReceiver() {
			public void onReceive(Context c, Intent intent) {
				IntentWrapper iw = AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(), intent);
				if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
					NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
					ba.raiseEvent(PhoneEvents.this, event + "_connectivitychanged", info.getTypeName(), info.getState().name(), iw);
				} else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
					ba.raiseEvent(PhoneEvents.this, event + "_screenoff", iw);
				}
			}
		};
		context = ba.context;
		if (Build.VERSION.SDK_INT >= 33)
			context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
		else
			context.registerReceiver(receiver, filter);
	}
}
