package com.sytenia.wireless_conversation;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

/**
 * Settings screen: the username and the theme (Light or Dark), kept in settings.txt through
 * Settings_map. The lifecycle methods follow main's: processBA serves the process, activityBA this
 * screen, and the static "_name" methods are the subs raised by event name.
 */
public class settings_frm extends Activity implements B4AActivity{
	public static settings_frm mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;

	/** This screen has no options menu. */
	public void addMenuItem(B4AMenuItem item) {
	}
	public static Class<?> getObject() {
		return settings_frm.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.sytenia.wireless_conversation", "com.sytenia.wireless_conversation.settings_frm");
			processBA.loadHtSubs(this.getClass());
			BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		mostCurrent = this;
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		BA.handler.postDelayed(new WaitForLayout(), 5);
	}
	/** Polls every 5 ms until the root layout has a width, as the views are placed by PerXToCurrent. */
	private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
		if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.sytenia.wireless_conversation", "com.sytenia.wireless_conversation.settings_frm");
		processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
		anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
		_activity = new ActivityWrapper(activityBA, "activity");
		main.initializeProcessGlobals();
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
		processBA.setActivityPaused(false);
		processBA.raiseEvent(null, "activity_resume");
	}
	@Override
	public void onPause() {
		super.onPause();
		if (_activity == null)
			return;
		processBA.raiseEvent(_activity, "activity_pause", activityBA.activity.isFinishing());
		processBA.setActivityPaused(true);
		mostCurrent = null;
	}
	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
		if (activityBA != null)
			BA.handler.post(new ResumeMessage(this));
	}
	/** Raises activity_resume unless the instance paused or another became current meanwhile. */
	private static class ResumeMessage implements Runnable {
		private final WeakReference<Activity> activity;
		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
			processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
	}
public static anywheresoftware.b4a.objects.collections.Map _settings_map = null;
public anywheresoftware.b4a.objects.EditTextWrapper _username_txt = null;
public anywheresoftware.b4a.objects.ButtonWrapper _theme_btn = null;
public anywheresoftware.b4a.objects.ButtonWrapper _save_btn = null;
/**
 * Builds the screen: a "Username" row with a text box, a "Theme" row whose button shows Light or
 * Dark, and a Save button, filled from Settings_map (Theme "Light" when absent).
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _user_lbl = null;
anywheresoftware.b4a.objects.LabelWrapper _theme_lbl = null;
_user_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_user_lbl.Initialize(mostCurrent.activityBA,"");
_user_lbl.setText((Object)("Username"));
_user_lbl.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
mostCurrent._activity.AddView((android.view.View)(_user_lbl.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (30),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)));
mostCurrent._username_txt.Initialize(mostCurrent.activityBA,"username_txt");
if (_settings_map.ContainsKey((Object)("Username"))) { 
mostCurrent._username_txt.setText((Object)(_settings_map.Get((Object)("Username"))));};
mostCurrent._activity.AddView((android.view.View)(mostCurrent._username_txt.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (35),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (60),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)));
_theme_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_theme_lbl.Initialize(mostCurrent.activityBA,"");
_theme_lbl.setText((Object)("Theme"));
_theme_lbl.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
mostCurrent._activity.AddView((android.view.View)(_theme_lbl.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (72)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (30),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)));
mostCurrent._theme_btn.Initialize(mostCurrent.activityBA,"theme_btn");
if (_settings_map.ContainsKey((Object)("Theme"))) { 
mostCurrent._theme_btn.setText((Object)(_settings_map.Get((Object)("Theme"))));
 }else {
mostCurrent._theme_btn.setText((Object)("Light"));};
mostCurrent._activity.AddView((android.view.View)(mostCurrent._theme_btn.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (35),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (72)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (60),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)));
mostCurrent._save_btn.Initialize(mostCurrent.activityBA,"save_btn");
mostCurrent._save_btn.setText((Object)("Save"));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._save_btn.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (35),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (136)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (60),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)));
return "";
}
public static String  _globals() throws Exception{
mostCurrent._username_txt = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._theme_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._save_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
/** Settings_map holds settings.txt's keys; main's Activity_Create replaces it with the file's map. */
public static String  _process_globals() throws Exception{
_settings_map = new anywheresoftware.b4a.objects.collections.Map();
_settings_map.Initialize();
return "";
}
/**
 * Puts Username and Theme into Settings_map and writes the whole map to settings.txt, so other
 * keys such as clear_time stay. main's user and theme_sel take the new values (the next message
 * goes under the new name; main's Activity_Resume applies the theme), then the screen closes.
 */
public static String  _save_btn_click() throws Exception{
_settings_map.Put((Object)("Username"),(Object)(mostCurrent._username_txt.getText()));
_settings_map.Put((Object)("Theme"),(Object)(mostCurrent._theme_btn.getText()));
anywheresoftware.b4a.keywords.Common.File.WriteMap(main._dir_file,main._setting_file,_settings_map);
main._user = mostCurrent._username_txt.getText();
main._theme_sel = mostCurrent._theme_btn.getText();
mostCurrent._activity.Finish();
return "";
}
/** Switches the theme button between Light and Dark. */
public static String  _theme_btn_click() throws Exception{
if ((mostCurrent._theme_btn.getText()).equals("Dark")) { 
mostCurrent._theme_btn.setText((Object)("Light"));
 }else {
mostCurrent._theme_btn.setText((Object)("Dark"));};
return "";
}
}
