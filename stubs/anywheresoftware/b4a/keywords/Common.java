// Stand-in for B4A's core runtime (anywheresoftware.b4a.keywords.Common): written from its callers in this project.
package anywheresoftware.b4a.keywords;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;
import java.util.Random;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

/** The keywords of B4A code: sizes, logging, toasts, modules, files, dates and constants. */
public class Common {
	public static final String CRLF = "\n";
	public static final boolean True = true;
	public static final boolean False = false;
	/** Pixels per dip; set by BALayout.setDeviceScale. */
	public static float Density = 1;
	private static final Random random = new Random();

	public static int DipToCurrent(int length) {
		return Math.round(length * Density);
	}

	/** The given percentage of the activity layout's width, in pixels. */
	public static int PerXToCurrent(float percentage, BA ba) {
		return (int) (ba.vg.getWidth() * percentage / 100);
	}

	public static int PerYToCurrent(float percentage, BA ba) {
		return (int) (ba.vg.getHeight() * percentage / 100);
	}

	public static void Log(String text) {
		android.util.Log.i("B4A", text);
	}

	public static void ToastMessageShow(String message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	/** activity is an activity module's class, an Intent or an IntentWrapper. */
	public static void StartActivity(BA ba, Object activity) {
		Intent intent;
		if (activity instanceof Class)
			intent = new Intent(ba.context, (Class<?>) activity);
		else if (activity instanceof IntentWrapper)
			intent = ((IntentWrapper) activity).getObject();
		else
			intent = (Intent) activity;
		ba.context.startActivity(intent);
	}

	public static void StartService(BA ba, Object service) {
		ba.context.startService(new Intent(ba.context, moduleClass(ba, service)));
	}

	/**
	 * Starts the service at the given time through an alarm to its receiver, <service class>$<name>_BR.
	 * service "" is the calling module.
	 */
	public static void StartServiceAt(BA ba, Object service, long time, boolean wakeup) throws ClassNotFoundException {
		Class<?> cls = moduleClass(ba, service);
		Intent intent = new Intent(ba.context, Class.forName(cls.getName() + "$" + cls.getSimpleName() + "_BR"));
		PendingIntent operation = PendingIntent.getBroadcast(ba.context, 1, intent,
				PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarms = (AlarmManager) ba.context.getSystemService(Context.ALARM_SERVICE);
		alarms.set(wakeup ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC, time, operation);
	}

	/** True when the module has not started yet, or its activity is paused, or its service is stopped. */
	public static boolean IsPaused(BA ba, Object module) {
		BA target = processBA(ba, module);
		return target == null || target.isActivityPaused();
	}

	/** Calls the module's sub once the current event has finished. */
	public static void CallSubDelayed(final BA ba, final Object module, final String sub) {
		BA.handler.post(new Runnable() {
			public void run() {
				CallSubNew(ba, module, sub);
			}
		});
	}

	/** Calls the module's sub now; nothing happens when the module has not started yet. */
	public static Object CallSubNew(BA ba, Object module, String sub) {
		BA target = processBA(ba, module);
		return target == null ? null : target.raiseEvent(null, sub.toLowerCase(BA.cul));
	}

	public static Object Sender(BA ba) {
		return ba.getSender();
	}

	/** A random number from min to max - 1. */
	public static int Rnd(int min, int max) {
		return min + random.nextInt(max - min);
	}

	public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
		java.text.NumberFormat format = java.text.NumberFormat.getInstance(BA.cul);
		format.setGroupingUsed(false);
		format.setMinimumIntegerDigits(minimumIntegers);
		format.setMaximumFractionDigits(maximumFractions);
		return format.format(number);
	}

	public static String BytesToString(byte[] data, int offset, int length, String charset) {
		return new String(data, offset, length, Charset.forName(charset));
	}

	public static List ArrayToList(Object[] array) {
		List list = new List();
		list.setObject(new ArrayList<Object>(Arrays.asList(array)));
		return list;
	}

	public static boolean Not(boolean value) {
		return !value;
	}

	/** Loads a bitmap from the app's assets when dir is File.DirAssets, else from the file. */
	public static AbsObjectWrapper<Bitmap> LoadBitmap(String dir, String fileName) throws IOException {
		AbsObjectWrapper<Bitmap> bitmap = new AbsObjectWrapper<Bitmap>() {
		};
		if (dir.equals(File.getDirAssets())) {
			try (InputStream in = BA.applicationContext.getAssets().open(fileName)) {
				bitmap.setObject(BitmapFactory.decodeStream(in));
			}
		} else {
			bitmap.setObject(BitmapFactory.decodeFile(new java.io.File(dir, fileName).getPath()));
		}
		return bitmap;
	}

	/** The class of a module given as its class, its name ("main") or "" for the calling module. */
	private static Class<?> moduleClass(BA ba, Object module) {
		if (module instanceof Class)
			return (Class<?>) module;
		String name = String.valueOf(module).toLowerCase(BA.cul);
		try {
			return Class.forName(name.length() == 0 ? ba.className : BA.packageName + "." + name);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** The module's process BA, or null before the module has started. */
	private static BA processBA(BA ba, Object module) {
		try {
			return (BA) moduleClass(ba, module).getField("processBA").get(null);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** Files and folders. Map files are Java properties files. */
	public static class File {
		public static boolean getExternalReadable() {
			String state = Environment.getExternalStorageState();
			return state.equals(Environment.MEDIA_MOUNTED) || state.equals(Environment.MEDIA_MOUNTED_READ_ONLY);
		}

		/** The app's own folder on the external storage, created when missing. */
		public static String getDirDefaultExternal() {
			java.io.File dir = BA.applicationContext.getExternalFilesDir(null);
			dir.mkdirs();
			return dir.getPath();
		}

		public static String getDirInternal() {
			return BA.applicationContext.getFilesDir().getPath();
		}

		/** A marker for the app's assets, which are not a folder of the file system. */
		public static String getDirAssets() {
			return "AssetsDir";
		}

		public static boolean Exists(String dir, String fileName) {
			return new java.io.File(dir, fileName).exists();
		}

		/** Reads a properties file into an initialized map of strings. */
		public static Map ReadMap(String dir, String fileName) throws IOException {
			Properties properties = new Properties();
			try (InputStream in = new FileInputStream(new java.io.File(dir, fileName))) {
				properties.load(in);
			}
			Map map = new Map();
			map.Initialize();
			for (String key : properties.stringPropertyNames())
				map.Put(key, properties.getProperty(key));
			return map;
		}

		/** Writes every entry of the map, as strings, to a properties file. */
		public static void WriteMap(String dir, String fileName, Map map) throws IOException {
			Properties properties = new Properties();
			for (java.util.Map.Entry<Object, Object> entry : map.getObject().entrySet())
				properties.setProperty(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
			try (OutputStream out = new FileOutputStream(new java.io.File(dir, fileName))) {
				properties.store(out, null);
			}
		}
	}

	/** Times in milliseconds since 1970, formatted with one pattern shared by the whole app. */
	public static class DateTime {
		private static String dateFormat = "MM/dd/yyyy";

		public static long getNow() {
			return System.currentTimeMillis();
		}

		public static void setDateFormat(String pattern) {
			dateFormat = pattern;
		}

		public static String Date(long ticks) {
			return new SimpleDateFormat(dateFormat, BA.cul).format(new java.util.Date(ticks));
		}

		public static long DateParse(String date) {
			try {
				return new SimpleDateFormat(dateFormat, BA.cul).parse(date).getTime();
			} catch (ParseException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public static class Colors {
		public static final int Black = android.graphics.Color.BLACK;
		public static final int White = android.graphics.Color.WHITE;
		public static final int Blue = android.graphics.Color.BLUE;
		public static final int LightGray = android.graphics.Color.LTGRAY;
		public static final int DarkGray = android.graphics.Color.DKGRAY;
		public static final int Transparent = android.graphics.Color.TRANSPARENT;

		public static int RGB(int red, int green, int blue) {
			return android.graphics.Color.rgb(red, green, blue);
		}
	}

	public static class Typeface {
		public static final android.graphics.Typeface SERIF = android.graphics.Typeface.SERIF;
		public static final android.graphics.Typeface DEFAULT_BOLD = android.graphics.Typeface.DEFAULT_BOLD;
	}

	public static class Gravity {
		public static final int RIGHT = android.view.Gravity.RIGHT;
		public static final int CENTER = android.view.Gravity.CENTER;
		public static final int CENTER_VERTICAL = android.view.Gravity.CENTER_VERTICAL;
	}

	public static class KeyCodes {
		public static final int KEYCODE_MENU = android.view.KeyEvent.KEYCODE_MENU;
		public static final int KEYCODE_BACK = android.view.KeyEvent.KEYCODE_BACK;
	}
}
