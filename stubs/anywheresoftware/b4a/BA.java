// Stand-in for B4A's core runtime (anywheresoftware.b4a.BA): written from its callers in this project.
package anywheresoftware.b4a;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Locale;

/**
 * The event hub of one module: maps each static "_name" method of the module to the event "name"
 * and raises events by calling them. An activity's BA shares the subs of its process BA.
 */
public class BA {
	public static final Handler handler = new Handler(Looper.getMainLooper());
	public static final Locale cul = Locale.US;
	public static Context applicationContext;
	public static String packageName;
	/** The object that raised the event that is running now, or null. */
	private static Object sender;

	public final Context context;
	public final android.app.Activity activity;
	public final BALayout vg;
	public final BA processBA;
	public final String className;
	public final SharedProcessBA sharedProcessBA;
	public android.app.Service service;
	public HashMap<String, Method> htSubs;
	private boolean activityPaused = true;

	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
	}

	public BA(Context context, BALayout vg, BA processBA, String notUsedPackageName, String className) {
		this.context = context;
		this.activity = context instanceof android.app.Activity ? (android.app.Activity) context : null;
		this.vg = vg;
		this.processBA = processBA;
		this.className = className;
		if (context != null) {
			applicationContext = context.getApplicationContext();
			packageName = applicationContext.getPackageName();
		}
		if (processBA != null) {
			sharedProcessBA = processBA.sharedProcessBA;
			htSubs = processBA.htSubs;
		} else {
			sharedProcessBA = new SharedProcessBA();
		}
	}

	public void loadHtSubs(Class<?> cls) {
		htSubs = new HashMap<String, Method>();
		for (Method m : cls.getDeclaredMethods()) {
			if (m.getName().startsWith("_") && Modifier.isStatic(m.getModifiers()))
				htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
		}
	}

	public boolean subExists(String event) {
		return htSubs != null && htSubs.containsKey(event.toLowerCase(cul));
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	/** Calls the sub of the event with the given arguments; null where the module has no such sub. */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean convertIntToDouble, Object... params) {
		Method m = htSubs == null ? null : htSubs.get(event.toLowerCase(cul));
		if (m == null)
			return null;
		Object previous = BA.sender;
		BA.sender = sender;
		try {
			return m.invoke(null, params == null ? new Object[0] : params);
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			if (t instanceof RuntimeException)
				throw (RuntimeException) t;
			if (t instanceof Error)
				throw (Error) t;
			throw new RuntimeException(t);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} finally {
			BA.sender = previous;
		}
	}

	/** Raises the event on the main thread, for events that arrive on another thread. */
	public void raiseEventFromDifferentThread(final Object sender, final String event, final Object... params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent(sender, event, params);
			}
		});
	}

	public Object getSender() {
		return sender;
	}

	/** This app has no hooks. */
	public boolean runHook(String hookName, Object target, Object[] args) {
		return false;
	}

	public void setActivityPaused(boolean value) {
		activityPaused = value;
	}

	public boolean isActivityPaused() {
		return activityPaused;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public static void LogInfo(String text) {
		Log.i("B4A", text);
	}

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}

	public static String NumberToString(int value) {
		return String.valueOf(value);
	}

	public static double ObjectToNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		return Double.parseDouble(String.valueOf(o).trim());
	}
}
