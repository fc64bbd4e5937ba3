package com.sytenia.wireless_conversation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Main chat screen. The lifecycle methods in the upper part forward Android callbacks to the BA
 * runtime: processBA serves the process and activityBA this screen. The static methods whose names
 * start with an underscore hold the screen's own logic and are looked up by event name, for
 * example "activity_resume". Static state is shared by every instance, and mostCurrent marks the
 * one that is resumed.
 */
public class main extends Activity implements B4AActivity{
	public static main mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    /**
     * Ensures that the process-wide state of all four modules is set up once per process, not once
     * per activity instance.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
	ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Held weakly so that a paused, not-finishing instance can be finished by the next onCreate
     * without being kept alive by this field.
     */
    public static WeakReference<Activity> previousOne;

    public static Class<?> getObject() {
		return main.class;
	}
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first creation in a process builds processBA and sets the device scale.
        // processBA is static, so later creations reuse it.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.sytenia.wireless_conversation", "com.sytenia.wireless_conversation.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			// An older instance that is only paused would otherwise stay alongside the new one. It
			// is finished here, and the p != this check keeps the new instance from finishing
			// itself.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // Hooks run before the window is configured, so a hook can still request window features.
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	// requestFeature must come before setContentView; Android throws if content has
        	// already been added.
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
		// Set before layout so WaitForLayout and the static event subs, which all go through
		// mostCurrent, see this instance.
		mostCurrent = this;
        // Drops the shared reference to the old screen's BA until afterFirstLayout supplies the
        // new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so the polling runnable does not stop on a flag left by an earlier instance.
		afterFirstLayout = false;
        BA.handler.postDelayed(new WaitForLayout(), 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a non-zero width. Views have no size before the
	 * first layout pass, and Globals and Activity_Create derive every position from PerXToCurrent
	 * and PerYToCurrent. The same runnable is reposted rather than a new one created each time.
	 */
	private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
			// Width 0 means the first layout pass has not happened yet; check again later.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Freezes the root layout at its first measured pixel size, so later layout passes
			// keep these values.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			// Set before the call, so a runnable firing again during afterFirstLayout returns at
			// once.
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Runs once per instance after the first layout pass. The order matters. Process globals must
	 * run before Globals, and Globals before Activity_Create, because Globals constructs the view
	 * wrappers that Activity_Create initializes; with Globals later they would still be null.
	 * Activity_Resume comes last. isFirst is cleared only after Activity_Create has seen it.
	 */
	private void afterFirstLayout() {
        // Another instance may have become mostCurrent while this one waited for layout. This one
        // then raises no events against the shared static state.
        if (this != mostCurrent)
			return;
        activityBA = new BA(this, layout, processBA, "com.sytenia.wireless_conversation", "com.sytenia.wireless_conversation.main");
        // Published weakly so process-level code can reach this screen's BA without keeping the
        // activity alive.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart from 0 for each new screen.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.sytenia.wireless_conversation.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Does work only on the first call in a process; see processGlobalsRun.
        initializeProcessGlobals();
		initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// After this, FirstTime is false for every later creation in the same process. First-run
		// work such as the username toast and opening the server socket therefore happens once.
		isFirst = false;
		// Checked again because event code in Activity_Create can lead to a different mostCurrent;
		// the resume event is then skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists from API 11. It is called by reflection so the menu is
        // rebuilt with the items Activity_Create added through addMenuItem. A failure is only
        // logged.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Items only collect here; they become real menu entries in onCreateOptionsMenu. The list is
	 * created lazily, so a screen that never adds items has no menu.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when an activity_actionbarhomeclick sub exists.
            // Reflection keeps the call working where ActionBar is absent, and any failure is only
            // logged.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation entirely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// No items were added, so returning false shows no menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        // SHOW_AS_ACTION_IF_ROOM is set by reflection because the method exists
				        // only from API 11.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // The event name is lowercased, so an item added as "copy_msg" raises copy_msg_click.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The action bar home button.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus){
       super.onWindowFocusChanged(hasFocus);
       // Checked on every focus change; the event is raised only when the sub exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises <eventName>_click with the item title as sender, and always reports the click as
	 * handled.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
        
@Override
	 public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
	// The subExists result is cached in a Boolean; null means it has not been looked up yet.
	if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
	if (onKeySubExist) {
	    // From API 18 the Back key is consumed at once and handed to the sub on a later
	    // message-loop turn. Other keys run the sub inline and fall through to the default
	    // handling only when it returns false.
	    if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
            android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            HandleKeyDelayed hk = new HandleKeyDelayed();
            hk.keyCode = keyCode;
            BA.handler.post(hk);
            return true;
        }
        else {
	        if (new HandleKeyDelayed().runDirectly(keyCode))
            return true;
        }
    }
	// Reached when no activity_keypress sub exists, or when the sub returned false for a key other
	// than Back.
	return super.onKeyDown(keyCode, event);
	}
    
    public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
	if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
	if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            // A null result counts as handled, so a sub that returns nothing consumes the key.
            if (res == null || res == true)
                return true;
            }
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * Lazily filled subExists caches for the key-press and key-up events; null until the first key
	 * event.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the newest one. Activity_Create
		// does not run again for it.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null when the screen pauses before afterFirstLayout ran. Nothing was
        // created yet, so no pause event is raised.
        if (_activity == null)
            return;
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Cleared so ResumeMessage and the static subs no longer treat this instance as current.
        mostCurrent = null;
        // A paused instance that is not finishing is remembered so that a later onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Nothing is left for a later onCreate to finish once this instance is destroyed.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Activity_Resume is raised from a posted message, so it runs after onResume returns.
        	// During the first creation the resume event comes from afterFirstLayout instead.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Carries a weak reference to the resuming instance. The event is dropped if that instance
     * paused or another one became current before the message ran.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// Results go to processBA first. The hook receives only the request and result codes, not
		// the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the Globals sub, which creates all per-screen wrappers and sizes; it must run before
	 * Activity_Create.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * True while any of the three screens holds a mostCurrent, meaning it has resumed and not yet
     * paused.
     */
    public static boolean isAnyActivityVisible() {
        boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (settings_frm.mostCurrent != null);
vis = vis | (about_frm.mostCurrent != null);
        return vis;}

/**
 * Runs the activity_keypress sub either inline through runDirectly or posted through run. keyCode
 * must be set before posting.
 */
private class HandleKeyDelayed implements Runnable {
        int keyCode;
    	public void run() {
            runDirectly(keyCode);
		}
		public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
                // The sub returned false for Back, so the screen still closes.
                finish();
                return true;
            }
            return false;
		}
    	
    }
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * UDP port for outgoing messages and for the server socket; set to 9999 in _process_globals.
 */
public static int _port = 0;
public static String _chat_hist_file = "";
public static String _setting_file = "";
public static String _chat_db = "";
public static String _ipint = "";
public static anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper _mylan = null;
public static String _iporg = "";
public static String _user = "";
public static anywheresoftware.b4a.objects.IntentWrapper _share = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtbox = null;
public static int _i = 0;
public static anywheresoftware.b4a.objects.collections.Map _map_chat = null;
/**
 * Separator between key=value fields, both in packets and in bubble tags; set to "#;#" in
 * _process_globals.
 */
public static String _term_char = "";
/**
 * Broadcast address of every message and announcement: 255.255.255.255 unless settings.txt sets
 * broadcast_ip.
 */
public static String _broadcast_ip = "";
/** The Wi-Fi multicast lock that Activity_Create takes and Activity_Pause releases when the screen closes. */
public static Object _multicastlock = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _svc = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _abc = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _upper = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _panel2view = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _title_txt = null;
public anywheresoftware.b4a.objects.PanelWrapper _upanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelc = null;
public anywheresoftware.b4a.objects.ButtonWrapper _connect_btn = null;
public anywheresoftware.b4a.objects.ButtonWrapper _setting_btn = null;
public static anywheresoftware.b4a.objects.NotificationWrapper _n = null;
public anywheresoftware.b4a.objects.StringUtils _su = null;
public anywheresoftware.b4a.objects.drawable.BitmapDrawable _set_icon = null;
public anywheresoftware.b4a.objects.drawable.BitmapDrawable _wifi_off = null;
public anywheresoftware.b4a.objects.drawable.BitmapDrawable _wifi_on = null;
public anywheresoftware.b4a.objects.drawable.BitmapDrawable _send_btn = null;
public static String _theme_sel = "";
public static tillekesoft.b4a.ToggleWifiData.ToggleWifiData _wifi = null;
public static anywheresoftware.b4a.phone.Phone.PhoneWakeState _pw = null;
/**
 * up_h, mid_h and down_h are the pixel heights of the top bar, the message list and the input
 * strip. _globals sets them from the screen height.
 */
public static int _up_h = 0;
public static int _mid_h = 0;
public static int _down_h = 0;
public static String _dir_file = "";
public static int _left_margin = 0;
public static int _right_margin = 0;
public static int _up_margin = 0;
public static int _bubble_gap_hori = 0;
public static int _txtheight = 0;
/**
 * Wraps the message panel that was long-clicked last. Its Tag holds that message's fields, and a
 * Tag of "" means no message is selected.
 */
public anywheresoftware.b4a.objects.ConcreteViewWrapper _send = null;
public anywheresoftware.b4a.phone.Phone _p = null;
public com.rootsoft.rspopupmenu.RSPopupMenu _msg_menu = null;
public com.rootsoft.rspopupmenu.RSPopupMenu _app_menu = null;
public b4a.util.BClipboard _cpb = null;
public com.sytenia.wireless_conversation.settings_frm _settings_frm = null;
public com.sytenia.wireless_conversation.monitoring _monitoring = null;
public com.sytenia.wireless_conversation.about_frm _about_frm = null;
/**
 * Opens About and clears the current message selection.
 */
public static String  _about_click() throws Exception{
 //BA.debugLineNum = 849;BA.debugLine="Sub about_click";
 //BA.debugLineNum = 850;BA.debugLine="StartActivity(About_frm)";
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._about_frm.getObject()));
 //BA.debugLineNum = 851;BA.debugLine="If send.IsInitialized Then 'to prevent menu mess";
if (mostCurrent._send.IsInitialized()) { 
 //BA.debugLineNum = 852;BA.debugLine="send.Tag = \"\""; 
mostCurrent._send.setTag((Object)(""));};
 //BA.debugLineNum = 853;BA.debugLine="End Sub";
return "";
}
/**
 * Builds the screen and prepares storage. First it loads the layout and takes the wake locks. It
 * then uses external storage when readable, else internal. Next it reads Username and Theme from
 * settings.txt. If settings.txt is missing, theme_sel stays "" and is treated as the light theme.
 * If it exists without a Theme key, theme_sel becomes "Light". When chat_log.db does not exist
 * yet, the database is created along with the messages table, each user_N entry of the older
 * chat_log.txt map is copied in with id N and locked 0, and all rows are logged. When the database
 * exists, it is opened without creating it. The three scroll views are then stacked full width:
 * the top bar at 0, the list at up_h, and the input strip at up_h + mid_h. After that the
 * monitoring service starts, shared text from the starting intent fills the input box, the menus
 * are built, a Wi-Fi multicast lock is taken and the .255 address is derived (none while Wi-Fi has
 * no address). On FirstTime only, the server socket opens on port and the counter i is reset.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
// Send button; its event prefix "Go" routes clicks to _go_click.
anywheresoftware.b4a.objects.ButtonWrapper _go = null;
// Extras are checked in this order: android.intent.extra.TEXT, sms_body, EXTRA_TEXT, EXTRA_STREAM.
// Only the first one present fills the text box. When ExtrasToString reports "no extras", no
// lookup is done at all.
anywheresoftware.b4a.objects.IntentWrapper _startint = null;
// Reaches WifiManager by reflection to create (once per process, kept in multicastlock) and acquire a
// multicast lock named "mylock", so the Wi-Fi interface passes multicast packets to the app. Reference
// counting is switched off, so the acquire on every later create does not stack, and the single
// release in Activity_Pause, when the screen closes, frees it.
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
 //BA.debugLineNum = 218;BA.debugLine="Sub Activity_Create(FirstTime As Boolean)";
 //BA.debugLineNum = 220;BA.debugLine="Activity.LoadLayout(\"main\")";
mostCurrent._activity.LoadLayout("main",mostCurrent.activityBA);
 //BA.debugLineNum = 221;BA.debugLine="pw.KeepAlive(False)";
_pw.KeepAlive(processBA,anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 222;BA.debugLine="pw.PartialLock";
_pw.PartialLock(processBA);
 //BA.debugLineNum = 225;BA.debugLine="If File.ExternalReadable = True Then";
if (anywheresoftware.b4a.keywords.Common.File.getExternalReadable()==anywheresoftware.b4a.keywords.Common.True) { 
 //BA.debugLineNum = 226;BA.debugLine="dir_file = File.DirDefaultExternal";
_dir_file = anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal();
 }else {
 //BA.debugLineNum = 228;BA.debugLine="dir_file = File.DirInternal";
_dir_file = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
 };
 //BA.debugLineNum = 232;BA.debugLine="If File.Exists(Dir_file,setting_file) Then";
if (anywheresoftware.b4a.keywords.Common.File.Exists(_dir_file,_setting_file)) { 
 //BA.debugLineNum = 233;BA.debugLine="Settings_frm.Settings_map=File.ReadMap(Dir_file,";
mostCurrent._settings_frm._settings_map = anywheresoftware.b4a.keywords.Common.File.ReadMap(_dir_file,_setting_file);
 //BA.debugLineNum = 235;BA.debugLine="'copy settings to user";
 //BA.debugLineNum = 237;BA.debugLine="If Settings_frm.Settings_map.ContainsKey(\"Userna";
if (mostCurrent._settings_frm._settings_map.ContainsKey((Object)("Username"))) { 
 //BA.debugLineNum = 238;BA.debugLine="user=Settings_frm.Settings_map.Get(\"Username\")";
_user = BA.ObjectToString(mostCurrent._settings_frm._settings_map.Get((Object)("Username")));
 };
 //BA.debugLineNum = 240;BA.debugLine="If Settings_frm.Settings_map.ContainsKey(\"Theme\"";
if (mostCurrent._settings_frm._settings_map.ContainsKey((Object)("Theme"))) { 
 //BA.debugLineNum = 241;BA.debugLine="theme_sel=Settings_frm.Settings_map.Get(\"Theme\")";
_theme_sel = BA.ObjectToString(mostCurrent._settings_frm._settings_map.Get((Object)("Theme")));
 }else {
 //BA.debugLineNum = 243;BA.debugLine="theme_sel=\"Light\""; 
_theme_sel = "Light";};
if (mostCurrent._settings_frm._settings_map.ContainsKey((Object)("broadcast_ip"))) { 
_broadcast_ip = BA.ObjectToString(mostCurrent._settings_frm._settings_map.Get((Object)("broadcast_ip")));
 };
 };
 //BA.debugLineNum = 247;BA.debugLine="If File.Exists(Dir_file,chat_db) = False Then";
if (anywheresoftware.b4a.keywords.Common.File.Exists(_dir_file,_chat_db)==anywheresoftware.b4a.keywords.Common.False) { 
 //BA.debugLineNum = 249;BA.debugLine="ToastMessageShow(\"Improving Message format...\",T";
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Improving Message format...",anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLineNum = 251;BA.debugLine="If sql1.IsInitialized = False Then";
if (mostCurrent._monitoring._sql1.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
 //BA.debugLineNum = 252;BA.debugLine="sql1.Initialize(Dir_file,chat_db,True)";
mostCurrent._monitoring._sql1.Initialize(_dir_file,_chat_db,anywheresoftware.b4a.keywords.Common.True);
 };
 //BA.debugLineNum = 255;BA.debugLine="sql1.ExecNonQuery(\"CREATE TABLE messages (id IN";
mostCurrent._monitoring._sql1.ExecNonQuery("CREATE TABLE messages (id INTEGER, user TEXT, msg TEXT, date TEXT, status TEXT, ip TEXT, code INTEGER, locked INTEGER)");
 //BA.debugLineNum = 257;BA.debugLine="If File.Exists(File.DirDefaultExternal,chat_hist";
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),_chat_hist_file)) { 
 //BA.debugLineNum = 259;BA.debugLine="map_chat = File.ReadMap(File.DirDefaultExternal";
_map_chat = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),_chat_hist_file);
 //BA.debugLineNum = 261;BA.debugLine="i=0 'clear global counter";
_i = (int) (0);
 //BA.debugLineNum = 263;BA.debugLine="If map_chat.ContainsKey(\"total_msgs\") Then";
if (_map_chat.ContainsKey((Object)("total_msgs"))) { 
 //BA.debugLineNum = 264;BA.debugLine="i=map_chat.Get(\"total_msgs\")";
_i = (int) (BA.ObjectToNumber(_map_chat.Get((Object)("total_msgs"))));
 };
 //BA.debugLineNum = 267;BA.debugLine="If i > 0 Then";
if (_i>0) { 
 //BA.debugLineNum = 268;BA.debugLine="For ii = 0 To i-1";
{
// Migration loop over old entries 0 to i-1, where i is total_msgs from the old map (0 when absent,
// and the loop is guarded by i > 0). An index without a user_N key is skipped. Any other missing
// field stays "" or 0. For example, total_msgs 3 with user_1 missing inserts rows with ids 0 and 2
// only.
final int step222 = 1;
// Inclusive upper bound. i = 3 gives indexes 0, 1 and 2.
final int limit222 = (int) (_i-1);
int _ii = (int) (0) ;
for (;_ii <= limit222 ;_ii = _ii + step222 ) {
 //BA.debugLineNum = 270;BA.debugLine="If map_chat.ContainsKey(\"user_\"&ii) Then";
if (_map_chat.ContainsKey((Object)("user_"+BA.NumberToString(_ii)))) { 
 //BA.debugLineNum = 273;BA.debugLine="Dim user,msg,date,status,ip As String";
String _user = "";
// These locals, together with the local _user declared just above, hold one old entry each. The
// local _user shadows the static username, so the migration never changes the current user.
String _msg = "";
String _date = "";
String _status = "";
String _ip = "";
 //BA.debugLineNum = 274;BA.debugLine="Dim code As Int";
int _code = 0;
 //BA.debugLineNum = 276;BA.debugLine="code=0";
_code = (int) (0);
 //BA.debugLineNum = 282;BA.debugLine="If map_chat.ContainsKey(\"user_\"&ii) Then";
if (_map_chat.ContainsKey((Object)("user_"+BA.NumberToString(_ii)))) { 
 //BA.debugLineNum = 283;BA.debugLine="user = map_chat.Get(\"user_\"&ii)";
_user = BA.ObjectToString(_map_chat.Get((Object)("user_"+BA.NumberToString(_ii))));
 //BA.debugLineNum = 284;BA.debugLine="Log(\"User: \"&user&CRLF&CRLF)";
anywheresoftware.b4a.keywords.Common.Log("User: "+_user+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF);
 };
 //BA.debugLineNum = 286;BA.debugLine="If map_chat.ContainsKey(\"msg_\"&ii) Then";
if (_map_chat.ContainsKey((Object)("msg_"+BA.NumberToString(_ii)))) { 
 //BA.debugLineNum = 287;BA.debugLine="msg = map_chat.Get(\"msg_\"&ii)";
_msg = BA.ObjectToString(_map_chat.Get((Object)("msg_"+BA.NumberToString(_ii))));
 };
 //BA.debugLineNum = 289;BA.debugLine="If map_chat.ContainsKey(\"date_\"&ii) Then";
if (_map_chat.ContainsKey((Object)("date_"+BA.NumberToString(_ii)))) { 
 //BA.debugLineNum = 290;BA.debugLine="date = map_chat.Get(\"date_\"&ii)";
_date = BA.ObjectToString(_map_chat.Get((Object)("date_"+BA.NumberToString(_ii))));
 };
 //BA.debugLineNum = 292;BA.debugLine="If map_chat.ContainsKey(\"status_\"&ii) Then";
if (_map_chat.ContainsKey((Object)("status_"+BA.NumberToString(_ii)))) { 
 //BA.debugLineNum = 293;BA.debugLine="status = map_chat.Get(\"status_\"&ii)";
_status = BA.ObjectToString(_map_chat.Get((Object)("status_"+BA.NumberToString(_ii))));
 };
 //BA.debugLineNum = 295;BA.debugLine="If map_chat.ContainsKey(\"ip_\"&ii) Then";
if (_map_chat.ContainsKey((Object)("ip_"+BA.NumberToString(_ii)))) { 
 //BA.debugLineNum = 296;BA.debugLine="ip = map_chat.Get(\"ip_\"&ii)";
_ip = BA.ObjectToString(_map_chat.Get((Object)("ip_"+BA.NumberToString(_ii))));
 };
 //BA.debugLineNum = 298;BA.debugLine="If map_chat.ContainsKey(\"code_\"&ii) Then";
if (_map_chat.ContainsKey((Object)("code_"+BA.NumberToString(_ii)))) { 
 //BA.debugLineNum = 299;BA.debugLine="code = map_chat.Get(\"code_\"&ii)";
_code = (int) (BA.ObjectToNumber(_map_chat.Get((Object)("code_"+BA.NumberToString(_ii)))));
 };
 //BA.debugLineNum = 301;BA.debugLine="Dim cmd As String";
String _cmd = "";
 //BA.debugLineNum = 302;BA.debugLine="Dim lockcon As Int";
int _lockcon = 0;
 //BA.debugLineNum = 305;BA.debugLine="lockcon=0";
_lockcon = (int) (0);
 //BA.debugLineNum = 313;BA.debugLine="cmd=\"INSERT INTO messages (id, user, msg, date,";
_cmd = "INSERT INTO messages (id, user, msg, date, status, ip, code, locked) VALUES(?, ?, ?, ?, ?, ?, ?, ?)";
 //BA.debugLineNum = 314;BA.debugLine="Log(cmd&CRLF&CRLF)";
anywheresoftware.b4a.keywords.Common.Log(_cmd+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF);
 //BA.debugLineNum = 316;BA.debugLine="sql1.ExecNonQuery(cmd)";
mostCurrent._monitoring._sql1.ExecNonQuery2(_cmd,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_ii,_user,_msg,_date,_status,_ip,_code,_lockcon}));
 };
 }
};
 };
 };
 //BA.debugLineNum = 330;BA.debugLine="cursor = sql1.ExecQuery(\"SELECT id, use";
mostCurrent._monitoring._cursor.setObject(mostCurrent._monitoring._sql1.ExecQuery("SELECT id, user, msg, date, status, ip, code, locked FROM messages"));
 //BA.debugLineNum = 331;BA.debugLine="For jj = 0 To cursor.RowCount-1";
{
// Debug dump of every stored row after migration; nothing is changed. With an empty table the
// limit is -1 and the loop body never runs.
final int step279 = 1;
// RowCount - 1; an empty result gives -1 and no iterations.
final int limit279 = (int) (mostCurrent._monitoring._cursor.getRowCount()-1);
int _jj = (int) (0) ;
for (;_jj <= limit279 ;_jj = _jj + step279 ) {
 //BA.debugLineNum = 332;BA.debugLine="cursor.Position = jj";
mostCurrent._monitoring._cursor.setPosition(_jj);
 //BA.debugLineNum = 334;BA.debugLine="Log(CRLF&\"id: \"&cursor.GetInt(\"id\")&CRLF)";
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"id: "+BA.NumberToString(mostCurrent._monitoring._cursor.GetInt("id"))+anywheresoftware.b4a.keywords.Common.CRLF);
 //BA.debugLineNum = 335;BA.debugLine="Log(\"user: \"&cursor.GetString(\"user\")&CRLF)";
anywheresoftware.b4a.keywords.Common.Log("user: "+mostCurrent._monitoring._cursor.GetString("user")+anywheresoftware.b4a.keywords.Common.CRLF);
 //BA.debugLineNum = 336;BA.debugLine="Log(\"msg: \"&cursor.GetString(\"msg\")&CRLF)";
anywheresoftware.b4a.keywords.Common.Log("msg: "+mostCurrent._monitoring._cursor.GetString("msg")+anywheresoftware.b4a.keywords.Common.CRLF);
 //BA.debugLineNum = 337;BA.debugLine="Log(\"date: \"&cursor.GetString(\"date\")&CRLF)";
anywheresoftware.b4a.keywords.Common.Log("date: "+mostCurrent._monitoring._cursor.GetString("date")+anywheresoftware.b4a.keywords.Common.CRLF);
 //BA.debugLineNum = 338;BA.debugLine="Log(\"status: \"&cursor.GetString(\"status\")&CRLF)";
anywheresoftware.b4a.keywords.Common.Log("status: "+mostCurrent._monitoring._cursor.GetString("status")+anywheresoftware.b4a.keywords.Common.CRLF);
 //BA.debugLineNum = 339;BA.debugLine="Log(\"ip: \"&cursor.GetString(\"ip\")&CRLF)";
anywheresoftware.b4a.keywords.Common.Log("ip: "+mostCurrent._monitoring._cursor.GetString("ip")+anywheresoftware.b4a.keywords.Common.CRLF);
 //BA.debugLineNum = 340;BA.debugLine="Log(\"code: \"&cursor.GetInt(\"code\")&CRLF)";
anywheresoftware.b4a.keywords.Common.Log("code: "+BA.NumberToString(mostCurrent._monitoring._cursor.GetInt("code"))+anywheresoftware.b4a.keywords.Common.CRLF);
 //BA.debugLineNum = 341;BA.debugLine="Log(\"locked: \"&cursor.GetInt(\"locked\")&CRLF&CRL";
anywheresoftware.b4a.keywords.Common.Log("locked: "+BA.NumberToString(mostCurrent._monitoring._cursor.GetInt("locked"))+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF);
 }
};
 //BA.debugLineNum = 343;BA.debugLine="Log(\"Completed\")";
anywheresoftware.b4a.keywords.Common.Log("Completed");
 //BA.debugLineNum = 344;BA.debugLine="cursor.Close";
mostCurrent._monitoring._cursor.Close();
 }else {
 //BA.debugLineNum = 346;BA.debugLine="If sql1.IsInitialized = False Then";
if (mostCurrent._monitoring._sql1.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
 //BA.debugLineNum = 347;BA.debugLine="sql1.Initialize(Dir_file,chat_db,False)";
mostCurrent._monitoring._sql1.Initialize(_dir_file,_chat_db,anywheresoftware.b4a.keywords.Common.False);
 };
 };
 //BA.debugLineNum = 352;BA.debugLine="If FirstTime Then";
if (_firsttime) { 
 //BA.debugLineNum = 353;BA.debugLine="ToastMessageShow(\"Username: \"&user,False)";
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Username: "+_user,anywheresoftware.b4a.keywords.Common.False);
 };
 //BA.debugLineNum = 356;BA.debugLine="upper.Initialize(Activity,up_h)";
mostCurrent._upper.Initialize(mostCurrent.activityBA,_up_h);
 //BA.debugLineNum = 357;BA.debugLine="svc.Initialize(Activity,mid_h)";
mostCurrent._svc.Initialize(mostCurrent.activityBA,_mid_h);
 //BA.debugLineNum = 358;BA.debugLine="abc.Initialize(Activity,down_h)";
mostCurrent._abc.Initialize(mostCurrent.activityBA,_down_h);
 //BA.debugLineNum = 359;BA.debugLine="panel2view.Initialize(Activity,DipToCurrent(50))";
mostCurrent._panel2view.Initialize(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
 //BA.debugLineNum = 360;BA.debugLine="Activity.AddView(upper,0,0,PerXToCurrent(100,Acti";
mostCurrent._activity.AddView((android.view.View)(mostCurrent._upper.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_up_h);
 //BA.debugLineNum = 361;BA.debugLine="Activity.AddView(svc,0,up_h,PerXToCurrent(100,Act";
mostCurrent._activity.AddView((android.view.View)(mostCurrent._svc.getObject()),(int) (0),_up_h,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_mid_h);
 //BA.debugLineNum = 362;BA.debugLine="Activity.AddView(abc,0,(up_h+mid_h),PerXToCurrent";
mostCurrent._activity.AddView((android.view.View)(mostCurrent._abc.getObject()),(int) (0),(int) ((_up_h+_mid_h)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_down_h);
 //BA.debugLineNum = 367;BA.debugLine="upanel=upper.Panel 'private upper panel";
mostCurrent._upanel = mostCurrent._upper.getPanel();
 //BA.debugLineNum = 370;BA.debugLine="title_txt.Initialize(\"\")";
mostCurrent._title_txt.Initialize(mostCurrent.activityBA,"");
 //BA.debugLineNum = 371;BA.debugLine="upanel.AddView(title_txt,left_margin,(up_h/2-14)";
mostCurrent._upanel.AddView((android.view.View)(mostCurrent._title_txt.getObject()),_left_margin,(int) ((_up_h/(double)2-14)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (70),mostCurrent.activityBA),_up_h);
 //BA.debugLineNum = 372;BA.debugLine="title_txt.Text = \"Wireless Conversation\"";
mostCurrent._title_txt.setText((Object)("Wireless Conversation"));
 //BA.debugLineNum = 373;BA.debugLine="title_txt.TextSize = \"20\"";
mostCurrent._title_txt.setTextSize((float)(Double.parseDouble("20")));
 //BA.debugLineNum = 374;BA.debugLine="title_txt.Height=su.MeasureMultilineTextHeight(ti";
mostCurrent._title_txt.setHeight(mostCurrent._su.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._title_txt.getObject()),mostCurrent._title_txt.getText()));
 //BA.debugLineNum = 377;BA.debugLine="wifi_off.Initialize(LoadBitmap(File.DirAsset";
mostCurrent._wifi_off.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"wifi_off.png").getObject()));
 //BA.debugLineNum = 378;BA.debugLine="wifi_on.Initialize(LoadBitmap(File.DirAssets";
mostCurrent._wifi_on.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"wifi_on.png").getObject()));
 //BA.debugLineNum = 381;BA.debugLine="connect_btn.Initialize(\"connect_btn\")";
mostCurrent._connect_btn.Initialize(mostCurrent.activityBA,"connect_btn");
 //BA.debugLineNum = 382;BA.debugLine="upanel.AddView(connect_btn,PerXToCurrent(100,Acti";
mostCurrent._upanel.AddView((android.view.View)(mostCurrent._connect_btn.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70))-_right_margin),(int) ((_up_h/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (17)))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35)));
 //BA.debugLineNum = 384;BA.debugLine="wifi.Initialize";
_wifi.Initialize(processBA);
 //BA.debugLineNum = 385;BA.debugLine="If wifi.isWIFI_enabled Then";
if (_wifi.isWIFI_enabled()) { 
 //BA.debugLineNum = 386;BA.debugLine="connect_btn.Background = wifi_on";
mostCurrent._connect_btn.setBackground((android.graphics.drawable.Drawable)(mostCurrent._wifi_on.getObject()));
 }else {
 //BA.debugLineNum = 388;BA.debugLine="connect_btn.Background = wifi_off";
mostCurrent._connect_btn.setBackground((android.graphics.drawable.Drawable)(mostCurrent._wifi_off.getObject()));
 };
 //BA.debugLineNum = 394;BA.debugLine="set_icon.Initialize(LoadBitmap(File.DirAsset";
mostCurrent._set_icon.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"settings.png").getObject()));
 //BA.debugLineNum = 395;BA.debugLine="setting_btn.Initialize(\"setting_btn\")";
mostCurrent._setting_btn.Initialize(mostCurrent.activityBA,"setting_btn");
 //BA.debugLineNum = 396;BA.debugLine="upanel.AddView(setting_btn,PerXToCurrent(100,Acti";
mostCurrent._upanel.AddView((android.view.View)(mostCurrent._setting_btn.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-_right_margin-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))),(int) ((_up_h/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (17)))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35)));
 //BA.debugLineNum = 397;BA.debugLine="setting_btn.Background = set_icon";
mostCurrent._setting_btn.setBackground((android.graphics.drawable.Drawable)(mostCurrent._set_icon.getObject()));
 //BA.debugLineNum = 401;BA.debugLine="panel1.Initialize(\"\") 'middle view panel";
mostCurrent._panel1.Initialize(mostCurrent.activityBA,"");
 //BA.debugLineNum = 402;BA.debugLine="panel1 = svc.Panel 'private scroll view panel";
mostCurrent._panel1 = mostCurrent._svc.getPanel();
 //BA.debugLineNum = 403;BA.debugLine="If theme_sel = \"Dark\" Then";
if ((_theme_sel).equals("Dark")) { 
 //BA.debugLineNum = 405;BA.debugLine="setninepatchdrawable(panel1,\"label_bg\")";
_setninepatchdrawable((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._panel1.getObject()))),"label_bg");
 }else {
 //BA.debugLineNum = 408;BA.debugLine="setninepatchdrawable(panel1,\"btn_white_matte\") '";
_setninepatchdrawable((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._panel1.getObject()))),"btn_white_matte");
 };
 //BA.debugLineNum = 413;BA.debugLine="txtheight = DipToCurrent(0)";
_txtheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0));
 //BA.debugLineNum = 418;BA.debugLine="panelc=abc.Panel  'private lower (text) panel";
mostCurrent._panelc = mostCurrent._abc.getPanel();
 //BA.debugLineNum = 419;BA.debugLine="txtbox.Initialize(\"\")";
mostCurrent._txtbox.Initialize(mostCurrent.activityBA,"");
 //BA.debugLineNum = 420;BA.debugLine="If theme_sel = \"Dark\" Then";
if ((_theme_sel).equals("Dark")) { 
 //BA.debugLineNum = 422;BA.debugLine="setninepatchdrawable(panelc,\"label_bg\")";
_setninepatchdrawable((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._panelc.getObject()))),"label_bg");
 }else {
 //BA.debugLineNum = 425;BA.debugLine="setninepatchdrawable(panelc,\"btn_white_matte\") 'u";
_setninepatchdrawable((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._panelc.getObject()))),"btn_white_matte");
 };
 //BA.debugLineNum = 427;BA.debugLine="setninepatchdrawable(txtbox,\"btn_white_glossy\")";
_setninepatchdrawable((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._txtbox.getObject()))),"btn_white_glossy");
 //BA.debugLineNum = 428;BA.debugLine="txtbox.Typeface = Typeface.SERIF";
mostCurrent._txtbox.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.SERIF);
 //BA.debugLineNum = 429;BA.debugLine="panelc.AddView(txtbox,left_margin,(panelc.Height/";
mostCurrent._panelc.AddView((android.view.View)(mostCurrent._txtbox.getObject()),_left_margin,(int) ((mostCurrent._panelc.getHeight()/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)))),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-_right_margin-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (55+7))-_left_margin),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
 //BA.debugLineNum = 430;BA.debugLine="txtbox.TextColor = Colors.Black";
mostCurrent._txtbox.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
 //BA.debugLineNum = 431;BA.debugLine="txtbox.Enabled = True";
mostCurrent._txtbox.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLineNum = 432;BA.debugLine="txtbox.InputType = txtbox.INPUT_TYPE_TEXT";
mostCurrent._txtbox.setInputType(mostCurrent._txtbox.INPUT_TYPE_TEXT);
 //BA.debugLineNum = 433;BA.debugLine="txtbox.SingleLine = False";
mostCurrent._txtbox.setSingleLine(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 434;BA.debugLine="txtbox.Visible = True";
mostCurrent._txtbox.setVisible(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLineNum = 435;BA.debugLine="txtbox.RequestFocus";
mostCurrent._txtbox.RequestFocus();
 //BA.debugLineNum = 436;BA.debugLine="txtbox.Hint = \"Enter Message to send\"";
mostCurrent._txtbox.setHint("Enter Message to send");
 //BA.debugLineNum = 437;BA.debugLine="txtbox.HintColor = Colors.LightGray";
mostCurrent._txtbox.setHintColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
 //BA.debugLineNum = 440;BA.debugLine="Dim go As Button";
_go = new anywheresoftware.b4a.objects.ButtonWrapper();
 //BA.debugLineNum = 441;BA.debugLine="go.Initialize(\"Go\")";
_go.Initialize(mostCurrent.activityBA,"Go");
 //BA.debugLineNum = 442;BA.debugLine="send_btn.Initialize(LoadBitmap(File.DirAssets";
mostCurrent._send_btn.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"go-button.png").getObject()));
 //BA.debugLineNum = 443;BA.debugLine="panelc.AddView(go,PerXToCurrent(100,Activity)-rig";
mostCurrent._panelc.AddView((android.view.View)(_go.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-_right_margin-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50+5))),(int) ((mostCurrent._panelc.getHeight()/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
 //BA.debugLineNum = 444;BA.debugLine="go.Background = send_btn";
_go.setBackground((android.graphics.drawable.Drawable)(mostCurrent._send_btn.getObject()));
 //BA.debugLineNum = 472;BA.debugLine="StartService(monitoring)";
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,(Object)(mostCurrent._monitoring.getObject()));
 //BA.debugLineNum = 519;BA.debugLine="Dim startInt As Intent";
_startint = new anywheresoftware.b4a.objects.IntentWrapper();
 //BA.debugLineNum = 520;BA.debugLine="startInt = Activity.GetStartingIntent";
_startint = mostCurrent._activity.GetStartingIntent();
 //BA.debugLineNum = 521;BA.debugLine="Log(\"Starting Intent: \"&startInt&CRLF)";
anywheresoftware.b4a.keywords.Common.Log("Starting Intent: "+BA.ObjectToString(_startint)+anywheresoftware.b4a.keywords.Common.CRLF);
 //BA.debugLineNum = 522;BA.debugLine="If Not(startInt.ExtrasToString.Contains(\"no extra";
if ((anywheresoftware.b4a.keywords.Common.Not(_startint.ExtrasToString().contains("no extras")))) { 
 //BA.debugLineNum = 523;BA.debugLine="Log(\"Intent Extras: \"&startInt.ExtrasToString&CR";
anywheresoftware.b4a.keywords.Common.Log("Intent Extras: "+_startint.ExtrasToString()+anywheresoftware.b4a.keywords.Common.CRLF);
 //BA.debugLineNum = 525;BA.debugLine="If startInt.HasExtra(\"android.intent.extra.TEXT\") Then";
if (_startint.HasExtra("android.intent.extra.TEXT")) { 
 //BA.debugLineNum = 526;BA.debugLine="txtbox.Text = startInt.GetExtra(\"android.intent.extra.TEXT\")";
mostCurrent._txtbox.setText((Object)(_startint.GetExtra("android.intent.extra.TEXT")));
 //BA.debugLineNum = 527;BA.debugLine="Else If startInt.HasExtra(\"sms_body\") Then";
 }else if (_startint.HasExtra("sms_body")) { 
 //BA.debugLineNum = 528;BA.debugLine="txtbox.Text = startInt.GetExtra(\"sms_body\")";
mostCurrent._txtbox.setText((Object)(_startint.GetExtra("sms_body")));
 //BA.debugLineNum = 529;BA.debugLine="Else If startInt.HasExtra(\"EXTRA_TEXT\") Then";
 }else if (_startint.HasExtra("EXTRA_TEXT")) { 
 //BA.debugLineNum = 530;BA.debugLine="txtbox.Text = startInt.GetExtra(\"EXTRA_TEXT\")";
mostCurrent._txtbox.setText((Object)(_startint.GetExtra("EXTRA_TEXT")));
 //BA.debugLineNum = 531;BA.debugLine="Else If startInt.HasExtra(\"EXTRA_STREAM\") Then";
 }else if (_startint.HasExtra("EXTRA_STREAM")) { 
 //BA.debugLineNum = 532;BA.debugLine="txtbox.Text = startInt.GetExtra(\"EXTRA_STREAM\")";
mostCurrent._txtbox.setText((Object)(_startint.GetExtra("EXTRA_STREAM")));
 };
 };
 //BA.debugLineNum = 545;BA.debugLine="If p.SdkVersion > 15 Then";
if (mostCurrent._p.getSdkVersion()>15) { 
 //BA.debugLineNum = 546;BA.debugLine="app_menu.Initialize(Activity,\"app_menu\",setting_";
mostCurrent._app_menu.Initialize(mostCurrent.activityBA,"app_menu",(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._setting_btn.getObject()))));
 //BA.debugLineNum = 547;BA.debugLine="app_menu.AddMenuItem(0,0,\"Clear All\")";
mostCurrent._app_menu.AddMenuItem((int) (0),(int) (0),"Clear All");
 //BA.debugLineNum = 548;BA.debugLine="app_menu.AddMenuItem(1,1,\"Settings\")";
mostCurrent._app_menu.AddMenuItem((int) (1),(int) (1),"Settings");
 //BA.debugLineNum = 549;BA.debugLine="app_menu.AddMenuItem(2,2,\"About\")";
mostCurrent._app_menu.AddMenuItem((int) (2),(int) (2),"About");
 //BA.debugLineNum = 550;BA.debugLine="Log(\"Menu for SDK > 15\"&CRLF)";
anywheresoftware.b4a.keywords.Common.Log("Menu for SDK > 15"+anywheresoftware.b4a.keywords.Common.CRLF);
 }else {
 //BA.debugLineNum = 553;BA.debugLine="Activity.AddMenuItem(\"Copy\",\"copy_msg\")";
mostCurrent._activity.AddMenuItem("Copy","copy_msg");
 //BA.debugLineNum = 554;BA.debugLine="Activity.AddMenuItem(\"Delete\",\"delete_msg\")";
mostCurrent._activity.AddMenuItem("Delete","delete_msg");
 //BA.debugLineNum = 555;BA.debugLine="Activity.AddMenuItem(\"Share\",\"share_msg\")";
mostCurrent._activity.AddMenuItem("Share","share_msg");
 //BA.debugLineNum = 556;BA.debugLine="If send.IsInitialized = False Or send.Tag = \"\" Or get_info(send.Tag,\"locked\") = 0 Then";
if (mostCurrent._send.IsInitialized()==anywheresoftware.b4a.keywords.Common.False || (BA.ObjectToString(mostCurrent._send.getTag())).equals("") || (_get_info(BA.ObjectToString(mostCurrent._send.getTag()),"locked")).equals(BA.NumberToString(0))) { 
 //BA.debugLineNum = 557;BA.debugLine="Activity.AddMenuItem(\"Lock\",\"lock_msg\")";
mostCurrent._activity.AddMenuItem("Lock","lock_msg");
 }else {
 //BA.debugLineNum = 559;BA.debugLine="Activity.AddMenuItem(\"Unlock\",\"unlock_msg\")";
mostCurrent._activity.AddMenuItem("Unlock","unlock_msg");
 };
 //BA.debugLineNum = 561;BA.debugLine="Activity.AddMenuItem(\"Clear All\",\"clear_all_msg\")";
mostCurrent._activity.AddMenuItem("Clear All","clear_all_msg");
 //BA.debugLineNum = 562;BA.debugLine="Activity.AddMenuItem(\"Settings\",\"settings\")";
mostCurrent._activity.AddMenuItem("Settings","settings");
 //BA.debugLineNum = 563;BA.debugLine="Activity.AddMenuItem(\"About\",\"about\")";
mostCurrent._activity.AddMenuItem("About","about");
 };
 //BA.debugLineNum = 566;BA.debugLine="svc.FullScroll(True) 'scroll to last row";
mostCurrent._svc.FullScroll(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLineNum = 569;BA.debugLine="Dim r As Reflector";
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
 //BA.debugLineNum = 570;BA.debugLine="r.Target=r.GetContext(ba)";
_r.Target = (Object)(_r.GetContext(processBA));
 //BA.debugLineNum = 571;BA.debugLine="r.Target=r.RunMethod2(\"getSystemService\",\"wifi\",\"j";
_r.Target = _r.RunMethod2("getSystemService","wifi","java.lang.String");
 //BA.debugLineNum = 572;BA.debugLine="r.Target=r.RunMethod2(\"createMulticastLock\",\"mylo";
if (_multicastlock == null) { 
_multicastlock = _r.RunMethod2("createMulticastLock","mylock","java.lang.String");};
_r.Target = _multicastlock;
 //BA.debugLineNum = 573;BA.debugLine="r.RunMethod2(\"setReferenceCounted\",\"False\",\"java.";
_r.RunMethod2("setReferenceCounted",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False),"java.lang.boolean");
 //BA.debugLineNum = 574;BA.debugLine="r.RunMethod(\"acquire\")";
_r.RunMethod("acquire");
 //BA.debugLineNum = 577;BA.debugLine="If FirstTime Then";
if (_firsttime) { 
 //BA.debugLineNum = 578;BA.debugLine="mylan.Initialize(port,\"myLan\")";
_mylan.Initialize(processBA,_port,"myLan");
 //BA.debugLineNum = 580;BA.debugLine="i=0";
_i = (int) (0);
 };
 //BA.debugLineNum = 585;BA.debugLine="If wifi.isWIFI_Enabled Then";
if (_wifi.isWIFI_enabled()) { 
 //BA.debugLineNum = 586;BA.debugLine="iporg = mylan.GetMyWifiIP";
_iporg = _mylan.GetMyWifiIP();
 //BA.debugLineNum = 589;BA.debugLine="ipint = ipint.SubString2(0,lastsegpos) & \".255\"";
// Without an address yet (not connected) there is no subnet; monitoring's ConnectivityChanged derives it once connected
_ipint = _subnet_of(_iporg);
 };
 //BA.debugLineNum = 596;BA.debugLine="End Sub";
return "";
}
/**
 * The Menu key opens the app menu. Back closes the screen and starts monitoring again, so the
 * service keeps running without the screen. Returning true for both consumes the key, so
 * HandleKeyDelayed does not finish the screen a second time. Any other key returns false and gets
 * default handling.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
 //BA.debugLineNum = 611;BA.debugLine="Sub Activity_KeyPress (KeyCode As Int) As Boolean";
 //BA.debugLineNum = 612;BA.debugLine="If KeyCode = KeyCodes.KEYCODE_MENU Then";
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_MENU) { 
 //BA.debugLineNum = 613;BA.debugLine="setting_btn_click";
_setting_btn_click();
 }else if(_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
 //BA.debugLineNum = 615;BA.debugLine="Activity.Finish";
mostCurrent._activity.Finish();
 //BA.debugLineNum = 616;BA.debugLine="StartService(monitoring)";
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,(Object)(mostCurrent._monitoring.getObject()));
 }else {
 //BA.debugLineNum = 620;BA.debugLine="Return False";
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
 //BA.debugLineNum = 622;BA.debugLine="Return True";
if (true) return anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLineNum = 623;BA.debugLine="End Sub";
return false;
}
/**
 * Starts monitoring and releases the wake locks taken in Activity_Create and Activity_Resume, so
 * the device may sleep while this screen is paused; when the screen closes, the multicast lock too.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
 //BA.debugLineNum = 626;BA.debugLine="Sub Activity_Pause (UserClosed As Boolean)";
 //BA.debugLineNum = 627;BA.debugLine="StartService(monitoring)";
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,(Object)(mostCurrent._monitoring.getObject()));
 //BA.debugLineNum = 628;BA.debugLine="pw.ReleaseKeepAlive";
_pw.ReleaseKeepAlive();
 //BA.debugLineNum = 629;BA.debugLine="pw.ReleasePartialLock";
_pw.ReleasePartialLock();
// The screen closes: its multicast lock is released; the next Activity_Create acquires it again
if (_userclosed) { 
anywheresoftware.b4a.agraham.reflection.Reflection _r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = _multicastlock;
_r.RunMethod("release");
 };
 //BA.debugLineNum = 632;BA.debugLine="End Sub";
return "";
}
/**
 * Rebuilds the whole list from the database each time. It removes all bubbles from panel1, resets
 * txtheight and panel1's height, then calls msg_show for every row in date order. It also opens
 * the database with create enabled if it is not open yet, clears notification 1 and its count, and
 * reapplies the theme colours. Finally it scrolls to the end, starts monitoring if it is paused
 * and takes the wake locks again. Delete, lock, unlock and Clear All call it directly to redraw.
 */
public static String  _activity_resume() throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd1 = null;
int _jj = 0;
int _l_id = 0;
String _l_user = "";
String _l_msg = "";
String _l_date = "";
String _l_ip = "";
String _l_status = "";
int _l_code = 0;
int _l_locked = 0;
 //BA.debugLineNum = 635;BA.debugLine="Sub Activity_Resume";
 //BA.debugLineNum = 637;BA.debugLine="Log(\"Size X: \"&PerXToCurrent(100,Activity)&CRLF)";
anywheresoftware.b4a.keywords.Common.Log("Size X: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA))+anywheresoftware.b4a.keywords.Common.CRLF);
 //BA.debugLineNum = 638;BA.debugLine="Log(\"Size Y: \"&PerYToCurrent(100,Activity)&CRLF)";
anywheresoftware.b4a.keywords.Common.Log("Size Y: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA))+anywheresoftware.b4a.keywords.Common.CRLF);
 //BA.debugLineNum = 648;BA.debugLine="If panel1.IsInitialized = False Then";
if (mostCurrent._panel1.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
 //BA.debugLineNum = 649;BA.debugLine="panel1.Initialize(Activity,\"\")";
mostCurrent._panel1.Initialize(mostCurrent.activityBA,"");
 //BA.debugLineNum = 650;BA.debugLine="panel1 = svc.Panel 'private scroll view panel";
mostCurrent._panel1 = mostCurrent._svc.getPanel();
 };
 //BA.debugLineNum = 653;BA.debugLine="Log(\"activity Resume: 0.1\"&CRLF)";
anywheresoftware.b4a.keywords.Common.Log("activity Resume: 0.1"+anywheresoftware.b4a.keywords.Common.CRLF);
 //BA.debugLineNum = 654;BA.debugLine="panel1.RemoveAllViews 'clear existing panels";
mostCurrent._panel1.RemoveAllViews();
 //BA.debugLineNum = 655;BA.debugLine="Log(\"activity Resume: 0.2\"&CRLF)";
anywheresoftware.b4a.keywords.Common.Log("activity Resume: 0.2"+anywheresoftware.b4a.keywords.Common.CRLF);
 //BA.debugLineNum = 656;BA.debugLine="txtheight = DipToCurrent(0)";
_txtheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0));
 //BA.debugLineNum = 657;BA.debugLine="Log(\"activity Resume: 0.3\"&CRLF)";
anywheresoftware.b4a.keywords.Common.Log("activity Resume: 0.3"+anywheresoftware.b4a.keywords.Common.CRLF);
 //BA.debugLineNum = 662;BA.debugLine="Log(\"mid_h:\"&mid_h&CRLF)";
anywheresoftware.b4a.keywords.Common.Log("mid_h:"+BA.NumberToString(_mid_h)+anywheresoftware.b4a.keywords.Common.CRLF);
 //BA.debugLineNum = 663;BA.debugLine="Log(\"100%y:\"&PerYToCurrent(100,Activity)&CRLF)";
anywheresoftware.b4a.keywords.Common.Log("100%y:"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA))+anywheresoftware.b4a.keywords.Common.CRLF);
 //BA.debugLineNum = 664;BA.debugLine="Log(\"panel1 height:\"&panel1.Height&CRLF)";
anywheresoftware.b4a.keywords.Common.Log("panel1 height:"+BA.NumberToString(mostCurrent._panel1.getHeight())+anywheresoftware.b4a.keywords.Common.CRLF);
 //BA.debugLineNum = 665;BA.debugLine="panel1.Height = mid_h 'set panel1 height";
mostCurrent._panel1.setHeight(_mid_h);
 //BA.debugLineNum = 667;BA.debugLine="Log(\"activity Resume: 1\"&CRLF)";
anywheresoftware.b4a.keywords.Common.Log("activity Resume: 1"+anywheresoftware.b4a.keywords.Common.CRLF);
 //BA.debugLineNum = 669;BA.debugLine="If sql1.IsInitialized = False Then";
if (mostCurrent._monitoring._sql1.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
 //BA.debugLineNum = 670;BA.debugLine="Log(\"activity Resume: 2\"&CRLF)";
anywheresoftware.b4a.keywords.Common.Log("activity Resume: 2"+anywheresoftware.b4a.keywords.Common.CRLF);
 //BA.debugLineNum = 671;BA.debugLine="sql1.Initialize(dir_file,chat_db,True)";
mostCurrent._monitoring._sql1.Initialize(_dir_file,_chat_db,anywheresoftware.b4a.keywords.Common.True);
 };
 //BA.debugLineNum = 675;BA.debugLine="Log(\"activity Resume: 3\"&CRLF)";
anywheresoftware.b4a.keywords.Common.Log("activity Resume: 3"+anywheresoftware.b4a.keywords.Common.CRLF);
 //BA.debugLineNum = 677;BA.debugLine="cursor = sql1.ExecQuery(\"SELECT id, use";
mostCurrent._monitoring._cursor.setObject(mostCurrent._monitoring._sql1.ExecQuery("SELECT id, user, msg, date, status, ip, code, locked FROM messages ORDER BY substr(date, 7, 2) || substr(date, 4, 2) || substr(date, 1, 2) || substr(date, 12) ASC"));
 //BA.debugLineNum = 678;BA.debugLine="For jj = 0 To cursor.RowCount-1";
{
// RowCount - 1; an empty table gives -1, so no bubble is drawn.
final int step682 = 1;
final int limit682 = (int) (mostCurrent._monitoring._cursor.getRowCount()-1);
_jj = (int) (0) ;
for (;_jj <= limit682 ;_jj = _jj + step682 ) {
 //BA.debugLineNum = 680;BA.debugLine="cursor.Position = jj";
mostCurrent._monitoring._cursor.setPosition(_jj);
 //BA.debugLineNum = 683;BA.debugLine="Dim l_id As Int = cursor.GetInt(\"id\")";
_l_id = (int) (mostCurrent._monitoring._cursor.GetInt("id"));
 //BA.debugLineNum = 684;BA.debugLine="Dim l_user As String = cursor.GetString(\"user\")";
_l_user = mostCurrent._monitoring._cursor.GetString("user");
 //BA.debugLineNum = 685;BA.debugLine="Dim l_msg As String = cursor.GetString(\"msg\")";
_l_msg = mostCurrent._monitoring._cursor.GetString("msg");
 //BA.debugLineNum = 686;BA.debugLine="Dim l_date As String = cursor.GetString(\"date\")";
_l_date = mostCurrent._monitoring._cursor.GetString("date");
 //BA.debugLineNum = 687;BA.debugLine="Dim l_ip As String = cursor.GetString(\"ip\")";
_l_ip = mostCurrent._monitoring._cursor.GetString("ip");
 //BA.debugLineNum = 688;BA.debugLine="Dim l_status As String = cursor.GetString(\"status";
_l_status = mostCurrent._monitoring._cursor.GetString("status");
 //BA.debugLineNum = 689;BA.debugLine="Dim l_code As Int = cursor.GetInt(\"code\")";
_l_code = (int) (mostCurrent._monitoring._cursor.GetInt("code"));
 //BA.debugLineNum = 690;BA.debugLine="Dim l_locked As Int = cursor.GetInt(\"locked\")";
_l_locked = (int) (mostCurrent._monitoring._cursor.GetInt("locked"));
 //BA.debugLineNum = 692;BA.debugLine="msg_show(l_id,l_user,l_msg,l_date,l_ip,l_statu";
_msg_show(_l_id,_l_user,_l_msg,_l_date,_l_ip,_l_status,_l_code,_l_locked);
 }
};
 //BA.debugLineNum = 694;BA.debugLine="cursor.Close";
mostCurrent._monitoring._cursor.Close();
 //BA.debugLineNum = 699;BA.debugLine="n.Cancel(1)";
_n.Cancel((int) (1));
 //BA.debugLineNum = 700;BA.debugLine="n.Number = 0";
_n.setNumber((int) (0));
 //BA.debugLineNum = 703;BA.debugLine="If theme_sel = \"Dark\" Then";
if ((_theme_sel).equals("Dark")) { 
 //BA.debugLineNum = 704;BA.debugLine="setninepatchdrawable(upanel,\"label_bg\")";
_setninepatchdrawable((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._upanel.getObject()))),"label_bg");
 //BA.debugLineNum = 705;BA.debugLine="title_txt.TextColor = Colors.LightGray";
mostCurrent._title_txt.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
 //BA.debugLineNum = 707;BA.debugLine="setninepatchdrawable(panelc,\"label_bg\")";
_setninepatchdrawable((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._panelc.getObject()))),"label_bg");
 //BA.debugLineNum = 708;BA.debugLine="setninepatchdrawable(panel1,\"label_bg\")";
_setninepatchdrawable((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._panel1.getObject()))),"label_bg");
 }else {
 //BA.debugLineNum = 717;BA.debugLine="Dim cd As ColorDrawable";
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
 //BA.debugLineNum = 718;BA.debugLine="cd.Initialize2(0xFF004000,0,2,Colors.Black)";
_cd.Initialize2(0xFF004000,(int) (0),(int) (2),anywheresoftware.b4a.keywords.Common.Colors.Black);
 //BA.debugLineNum = 719;BA.debugLine="upanel.Background = cd";
mostCurrent._upanel.setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
 //BA.debugLineNum = 720;BA.debugLine="title_txt.TextColor = Colors.White";
mostCurrent._title_txt.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 //BA.debugLineNum = 721;BA.debugLine="title_txt.Typeface = Typeface.DEFAULT_BOLD";
mostCurrent._title_txt.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
 //BA.debugLineNum = 723;BA.debugLine="panel1.Color = Colors.RGB(220, 220, 220)";
mostCurrent._panel1.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (220),(int) (220),(int) (220)));
 //BA.debugLineNum = 725;BA.debugLine="Dim cd1 As ColorDrawable";
_cd1 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
 //BA.debugLineNum = 726;BA.debugLine="cd1.Initialize2(0xFF004000,0,2,Colors.Black)";
_cd1.Initialize2(0xFF004000,(int) (0),(int) (2),anywheresoftware.b4a.keywords.Common.Colors.Black);
 //BA.debugLineNum = 727;BA.debugLine="panelc.Background = cd1";
mostCurrent._panelc.setBackground((android.graphics.drawable.Drawable)(_cd1.getObject()));
 //BA.debugLineNum = 728;BA.debugLine="txtbox.Color = Colors.Transparent";
mostCurrent._txtbox.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
 //BA.debugLineNum = 729;BA.debugLine="txtbox.TextColor = Colors.White";
mostCurrent._txtbox.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 };
 //BA.debugLineNum = 734;BA.debugLine="svc.FullScroll(True)";
mostCurrent._svc.FullScroll(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLineNum = 735;BA.debugLine="If IsPaused(monitoring) = True Th";
if (anywheresoftware.b4a.keywords.Common.IsPaused(mostCurrent.activityBA,(Object)(mostCurrent._monitoring.getObject()))==anywheresoftware.b4a.keywords.Common.True) { 
 //BA.debugLineNum = 736;BA.debugLine="StartService(monitoring)";
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,(Object)(mostCurrent._monitoring.getObject()));
 };
 //BA.debugLineNum = 738;BA.debugLine="pw.KeepAlive(False) 'ensure not to go to sleep";
_pw.KeepAlive(processBA,anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 739;BA.debugLine="pw.PartialLock 'don't turn off wifi";
_pw.PartialLock(processBA);
 //BA.debugLineNum = 741;BA.debugLine="End Sub";
return "";
}
/**
 * Positions 0, 1 and 2 match the Clear All, Settings and About items added in Activity_Create. Any
 * other position only dismisses the menu.
 */
public static boolean  _app_menu_menuitemclick(int _position) throws Exception{
 //BA.debugLineNum = 857;BA.debugLine="Sub app_menu_MenuItemClick(Position As Int) As Boo";
 //BA.debugLineNum = 858;BA.debugLine="If Position = 0 Then";
if (_position==0) { 
 //BA.debugLineNum = 859;BA.debugLine="clear_all_msg_click";
_clear_all_msg_click();
 }else if(_position==1) { 
 //BA.debugLineNum = 861;BA.debugLine="settings_click";
_settings_click();
 }else if(_position==2) { 
 //BA.debugLineNum = 863;BA.debugLine="about_click";
_about_click();
 };
 //BA.debugLineNum = 864;BA.debugLine="app_menu.Dismiss";
mostCurrent._app_menu.Dismiss();
 //BA.debugLineNum = 865;BA.debugLine="End Sub";
return false;
}
/**
 * Does nothing while the list is empty. Otherwise it deletes only rows with locked = 0, so locked
 * messages return when Activity_Resume redraws. The clear time is stored in the settings map as
 * "dd/MM/yy - HH:mm" and settings.txt is rewritten. Setting DateTime.DateFormat here also affects
 * every later date formatting.
 */
public static String  _clear_all_msg_click() throws Exception{
 //BA.debugLineNum = 868;BA.debugLine="Sub clear_all_msg_click";
 //BA.debugLineNum = 869;BA.debugLine="If panel1.NumberOfViews > 0 Then";
if (mostCurrent._panel1.getNumberOfViews()>0) { 
 //BA.debugLineNum = 870;BA.debugLine="panel1.RemoveAllViews 'clear existing panels";
mostCurrent._panel1.RemoveAllViews();
 //BA.debugLineNum = 871;BA.debugLine="sql1.ExecNonQuery(\"DELETE FROM messages WHERE l";
mostCurrent._monitoring._sql1.ExecNonQuery("DELETE FROM messages WHERE locked=0");
 //BA.debugLineNum = 873;BA.debugLine="i = 0 'also reset global message counter";
_i = (int) (0);
 //BA.debugLineNum = 874;BA.debugLine="txtheight = DipToCurrent(0)";
_txtheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0));
 //BA.debugLineNum = 875;BA.debugLine="panel1.Height = mid_h";
mostCurrent._panel1.setHeight(_mid_h);
 //BA.debugLineNum = 876;BA.debugLine="If send.IsInitialized Then 'to prevent menu mess";
if (mostCurrent._send.IsInitialized()) { 
 //BA.debugLineNum = 877;BA.debugLine="send.Tag = \"\""; 
mostCurrent._send.setTag((Object)(""));};
 //BA.debugLineNum = 878;BA.debugLine="DateTime.DateFormat = \"dd/MM/yy - HH:mm\" 'set pa";
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yy - HH:mm");
 //BA.debugLineNum = 879;BA.debugLine="Settings_frm.Settings_map.Put(\"clear_time\",DateTi";
mostCurrent._settings_frm._settings_map.Put((Object)("clear_time"),(Object)(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())));
 //BA.debugLineNum = 880;BA.debugLine="File.WriteMap(Dir_file,setting_file,Settings_frm";
anywheresoftware.b4a.keywords.Common.File.WriteMap(_dir_file,_setting_file,mostCurrent._settings_frm._settings_map);
 //BA.debugLineNum = 883;BA.debugLine="Activity_Resume";
_activity_resume();
 };
 //BA.debugLineNum = 886;BA.debugLine="End Sub";
return "";
}
public static String  _connect_btn_click() throws Exception{
 //BA.debugLineNum = 843;BA.debugLine="Sub connect_btn_click";
 //BA.debugLineNum = 844;BA.debugLine="If connect_btn.Background = wifi_on Then";
if (mostCurrent._connect_btn.getBackground().equals((android.graphics.drawable.Drawable)(mostCurrent._wifi_on.getObject()))) { 
 //BA.debugLineNum = 845;BA.debugLine="wifi.toggleWIFI";
_wifi.toggleWIFI();
 //BA.debugLineNum = 846;BA.debugLine="connect_btn.Background = wifi_off";
mostCurrent._connect_btn.setBackground((android.graphics.drawable.Drawable)(mostCurrent._wifi_off.getObject()));
 }else {
 //BA.debugLineNum = 848;BA.debugLine="wifi.toggleWIFI";
_wifi.toggleWIFI();
 //BA.debugLineNum = 849;BA.debugLine="iporg = mylan.GetMyWifiIP";
_iporg = _mylan.GetMyWifiIP();
 //BA.debugLineNum = 852;BA.debugLine="ipint = ipint.SubString2(0,lastsegpos) & \".255\"";
// Wi-Fi has just been switched on and is seldom connected yet: without an address there is no subnet until
// monitoring's ConnectivityChanged derives it
_ipint = _subnet_of(_iporg);
 //BA.debugLineNum = 853;BA.debugLine="connect_btn.Background = wifi_on";
mostCurrent._connect_btn.setBackground((android.graphics.drawable.Drawable)(mostCurrent._wifi_on.getObject()));
 };
 //BA.debugLineNum = 856;BA.debugLine="End Sub";
return "";
}
/**
 * Copies only the msg field of the selected bubble to the clipboard. Requires an initialized send
 * with a non-empty Tag. Example: a tag containing "msg=hi#;#date=" gives "hi". The selection is
 * cleared afterwards.
 */
public static String  _copy_msg_click() throws Exception{
// Built from the tag slice that runs from "msg=" up to the next separator.
String _cpb_text = "";
int _sp_text = 0;
int _sp_end = 0;
 //BA.debugLineNum = 837;BA.debugLine="Sub copy_msg_click";
 //BA.debugLineNum = 839;BA.debugLine="If send.IsInitialized = True And send.Tag <> \"\" Th";
if (mostCurrent._send.IsInitialized()==anywheresoftware.b4a.keywords.Common.True && (mostCurrent._send.getTag()).equals("") == false) { 
 //BA.debugLineNum = 840;BA.debugLine="Dim cpb_text As String";
_cpb_text = "";
 //BA.debugLineNum = 841;BA.debugLine="Dim sp_text,sp_end As Int";
_sp_text = 0;
_sp_end = 0;
 //BA.debugLineNum = 843;BA.debugLine="sp_text = send.Tag.IndexOf(\"msg=\") 'start textpos";
_sp_text = BA.ObjectToString(mostCurrent._send.getTag()).indexOf("msg=");
 //BA.debugLineNum = 844;BA.debugLine="sp_end = send.Tag.IndexOf(term_char,sp_text) 'en";
_sp_end = BA.ObjectToString(mostCurrent._send.getTag()).indexOf(_term_char,_sp_text);
 //BA.debugLineNum = 845;BA.debugLine="cpb_text = send.Tag.SubString2(sp_text,sp_end)";
_cpb_text = BA.ObjectToString(mostCurrent._send.getTag()).substring(_sp_text,_sp_end);
 //BA.debugLineNum = 847;BA.debugLine="cpb_text = cpb_text.Replace(term_char,\"\").Replac";
_cpb_text = _cpb_text.replace(_term_char,"").replace("msg=","");
 //BA.debugLineNum = 848;BA.debugLine="cpb.setText(Activity,cpb_text)";
mostCurrent._cpb.setText(mostCurrent.activityBA,_cpb_text);
 //BA.debugLineNum = 849;BA.debugLine="ToastMessageShow(\"Text Copied\",False)";
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Text Copied",anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 851;BA.debugLine="send.Tag = \"\"";
mostCurrent._send.setTag((Object)(""));
 };
 //BA.debugLineNum = 852;BA.debugLine="End Sub";
return "";
}
/**
 * Refuses locked messages with a toast. Otherwise it removes the view and reduces txtheight at
 * once, and panel1 shrinks only while it stays taller than mid_h. The row is deleted by the id
 * from the tag, and Activity_Resume then redraws the whole list.
 */
public static String  _delete_msg_click() throws Exception{
// Parsed from the tag's id field; it must be a plain number or parseDouble throws.
int _del_id = 0;
 //BA.debugLineNum = 817;BA.debugLine="Sub delete_msg_click";
 //BA.debugLineNum = 819;BA.debugLine="If send.IsInitialized = True And send.Tag <> \"\" Th";
if (mostCurrent._send.IsInitialized()==anywheresoftware.b4a.keywords.Common.True && (mostCurrent._send.getTag()).equals("") == false) { 
 //BA.debugLineNum = 820;BA.debugLine="If  get_info(send.Tag,\"locked\") = 1 Then";
if ((_get_info(BA.ObjectToString(mostCurrent._send.getTag()),"locked")).equals(BA.NumberToString(1))) { 
 //BA.debugLineNum = 821;BA.debugLine="ToastMessageShow(\"Message Locked.\",False)";
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Message Locked.",anywheresoftware.b4a.keywords.Common.False);
 }else {
 //BA.debugLineNum = 824;BA.debugLine="Log(\"delete_msg_Click\")";
anywheresoftware.b4a.keywords.Common.Log("delete_msg_Click");
 //BA.debugLineNum = 825;BA.debugLine="send.RemoveView";
mostCurrent._send.RemoveView();
 //BA.debugLineNum = 826;BA.debugLine="txtheight = txtheight - send.Height";
_txtheight = (int) (_txtheight-mostCurrent._send.getHeight());
 //BA.debugLineNum = 827;BA.debugLine="If panel1.Height - send.Height > mid_h Then";
if (mostCurrent._panel1.getHeight()-mostCurrent._send.getHeight()>_mid_h) { 
 //BA.debugLineNum = 828;BA.debugLine="panel1.Height = panel1.Height - send.Height";
mostCurrent._panel1.setHeight((int) (mostCurrent._panel1.getHeight()-mostCurrent._send.getHeight()));
 };
 //BA.debugLineNum = 831;BA.debugLine="Dim del_id As Int";
_del_id = 0;
 //BA.debugLineNum = 832;BA.debugLine="del_id=get_info(send.Tag,\"id\")";
_del_id = (int) (Double.parseDouble(_get_info(BA.ObjectToString(mostCurrent._send.getTag()),"id")));
 //BA.debugLineNum = 833;BA.debugLine="sql1.ExecNonQuery(\"DELETE FROM messages WHERE id=\"&d";
mostCurrent._monitoring._sql1.ExecNonQuery("DELETE FROM messages WHERE id="+BA.NumberToString(_del_id));
 //BA.debugLineNum = 834;BA.debugLine="send.Tag = \"\"";
mostCurrent._send.setTag((Object)(""));
 //BA.debugLineNum = 835;BA.debugLine="Activity_Resume";
_activity_resume();
 };
 };
 //BA.debugLineNum = 842;BA.debugLine="End Sub";
return "";
}
/**
 * Returns the value of one field from a tag or packet string in the form
 * "key=value#;#key=value#;#". It finds the first "lookfor=" anywhere in txt, cuts up to the next
 * term_char, then strips both the separator and the "lookfor=" prefix. Example: txt
 * "id=3#;#user=u1#;#msg=hi#;#" with lookfor "user" gives start 7 and end 14, so substring(7,14) is
 * "user=u1" and the result is "u1". Precondition: txt must contain "lookfor=" followed later by
 * term_char. If the key is missing, start is -1 and substring throws. If no separator follows, end
 * is -1 and substring also throws.
 */
public static String  _get_info(String _txt,String _lookfor) throws Exception{
// Index of "lookfor=" in txt, or -1 when the key is absent.
int _start_txt = 0;
// Index of the first term_char at or after start_txt; this marks the end of the value.
int _end_txt = 0;
 //BA.debugLineNum = 407;BA.debugLine="Sub get_info(txt As String,lookfor As String) As S";
 //BA.debugLineNum = 408;BA.debugLine="Dim start_txt As Int";
_start_txt = 0;
 //BA.debugLineNum = 409;BA.debugLine="Dim end_txt As Int";
_end_txt = 0;
 //BA.debugLineNum = 410;BA.debugLine="start_txt = txt.IndexOf(lookfor&\"=\") 'start textp";
_start_txt = _txt.indexOf(_lookfor+"=");
 //BA.debugLineNum = 411;BA.debugLine="end_txt = txt.IndexOf(term_char,start_txt)";
_end_txt = _txt.indexOf(_term_char,_start_txt);
 //BA.debugLineNum = 412;BA.debugLine="Return txt.SubString2(start_txt,end_txt).Replace(t";
if (true) return _txt.substring(_start_txt,_end_txt).replace(_term_char,"").replace(_lookfor+"=","");
 //BA.debugLineNum = 413;BA.debugLine="End Sub";
return "";
}
/**
 * Rebuilds the per-screen view wrappers and computes the three strip heights from the screen
 * height in dip. Below 450 dip the split is 20/58/22 percent, 450 to 800 is 10/78/12, 800 to 1000
 * is 7/85/8, and above 1000 is 5/90/5. Each set sums to 100%y. Example: a 640 dip tall screen gets
 * a top bar of 10%, a list of 78% and an input strip of 12%. Heights of exactly 450, 800 or 1000
 * dip fail every strict comparison and fall to the last branch, which also uses 10/78/12. msg_menu
 * and app_menu are created only on SDK above 15, so on older versions they stay null and only the
 * options-menu path may be used.
 */
public static String  _globals() throws Exception{
 //BA.debugLineNum = 201;BA.debugLine="Sub Globals";
 //BA.debugLineNum = 203;BA.debugLine="Private txtbox As EditText";
mostCurrent._txtbox = new anywheresoftware.b4a.objects.EditTextWrapper();
 //BA.debugLineNum = 205;BA.debugLine="Private svc As ScrollView 'mid scroll view";
mostCurrent._svc = new anywheresoftware.b4a.objects.ScrollViewWrapper();
 //BA.debugLineNum = 206;BA.debugLine="Private abc As ScrollView 'bottom scroll view";
mostCurrent._abc = new anywheresoftware.b4a.objects.ScrollViewWrapper();
 //BA.debugLineNum = 207;BA.debugLine="Private upper As ScrollView	 'top scroll view";
mostCurrent._upper = new anywheresoftware.b4a.objects.ScrollViewWrapper();
 //BA.debugLineNum = 208;BA.debugLine="Private panel2view As ScrollView 'private scroll v";
mostCurrent._panel2view = new anywheresoftware.b4a.objects.ScrollViewWrapper();
 //BA.debugLineNum = 209;BA.debugLine="Private panel1 As Panel 'private scroll view panel";
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
 //BA.debugLineNum = 210;BA.debugLine="Private title_txt As Label 'chat title";
mostCurrent._title_txt = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLineNum = 211;BA.debugLine="Private upanel As Panel 'private upper panel";
mostCurrent._upanel = new anywheresoftware.b4a.objects.PanelWrapper();
 //BA.debugLineNum = 212;BA.debugLine="Private panelc As Panel 'private lower (text) pane";
mostCurrent._panelc = new anywheresoftware.b4a.objects.PanelWrapper();
 //BA.debugLineNum = 213;BA.debugLine="Private connect_btn,setting_btn As Button 'wifi on";
mostCurrent._connect_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
// Both buttons are only constructed here; Activity_Create initializes them with their event names.
mostCurrent._setting_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
 //BA.debugLineNum = 215;BA.debugLine="Private su As StringUtils 'measure multi line text";
mostCurrent._su = new anywheresoftware.b4a.objects.StringUtils();
 //BA.debugLineNum = 216;BA.debugLine="Private set_icon As BitmapDrawable 'menu buttons i";
mostCurrent._set_icon = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
 //BA.debugLineNum = 217;BA.debugLine="Private wifi_off As BitmapDrawable";
mostCurrent._wifi_off = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
 //BA.debugLineNum = 218;BA.debugLine="Private wifi_on As BitmapDrawable";
mostCurrent._wifi_on = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
 //BA.debugLineNum = 219;BA.debugLine="Private send_btn As BitmapDrawable";
mostCurrent._send_btn = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
 //BA.debugLineNum = 222;BA.debugLine="Private left_margin,right_margin As Int 'margins";
_left_margin = 0;
// The margins are computed further down as 16 dip each, and bubble_gap_hori as 10%x; msg_show and
// Activity_Create lay out with these values.
_right_margin = 0;
 //BA.debugLineNum = 223;BA.debugLine="Private up_margin As Int 'top margin";
_up_margin = 0;
 //BA.debugLineNum = 224;BA.debugLine="Private bubble_gap_hori As Int  'horizontal gap b";
_bubble_gap_hori = 0;
 //BA.debugLineNum = 229;BA.debugLine="Private txtheight As Int  'to calcualte height fo";
_txtheight = 0;
 //BA.debugLineNum = 233;BA.debugLine="If PerYToCurrent(100,Activity) < DipToCurrent(450";
if (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)<anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (450))) { 
 //BA.debugLineNum = 234;BA.debugLine="'hd to 420dp";
 //BA.debugLineNum = 235;BA.debugLine="up_h= PerYToCurrent(20,Activity) '2/14";
_up_h = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (20),mostCurrent.activityBA);
 //BA.debugLineNum = 236;BA.debugLine="mid_h= PerYToCurrent(58,Activity)  '6/7 -13/14";
_mid_h = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (58),mostCurrent.activityBA);
 //BA.debugLineNum = 237;BA.debugLine="down_h= PerYToCurrent(22,Activity) '1/14-1/7";
_down_h = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (22),mostCurrent.activityBA);
 }else if((anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)>anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (450))) && (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)<anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (800)))) { 
 //BA.debugLineNum = 240;BA.debugLine="'hd to 800";
 //BA.debugLineNum = 241;BA.debugLine="up_h= PerYToCurrent(10,Activity) '1/14";
_up_h = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA);
 //BA.debugLineNum = 242;BA.debugLine="mid_h= PerYToCurrent(78,Activity)  'clear i.e 11";
_mid_h = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (78),mostCurrent.activityBA);
 //BA.debugLineNum = 243;BA.debugLine="down_h= PerYToCurrent(12,Activity) '1-1/14";
_down_h = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (12),mostCurrent.activityBA);
 }else if((anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)>anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (800))) && (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)<anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1000)))) { 
 //BA.debugLineNum = 246;BA.debugLine="'fhd to 1000";
 //BA.debugLineNum = 247;BA.debugLine="up_h= PerYToCurrent(7,Activity) '1/14";
_up_h = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (7),mostCurrent.activityBA);
 //BA.debugLineNum = 248;BA.debugLine="mid_h= PerYToCurrent(85,Activity)  'clear i.e 11";
_mid_h = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (85),mostCurrent.activityBA);
 //BA.debugLineNum = 249;BA.debugLine="down_h= PerYToCurrent(8,Activity) '1-1/14";
_down_h = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (8),mostCurrent.activityBA);
 }else if(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)>anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1000))) { 
 //BA.debugLineNum = 251;BA.debugLine="'uhd";
 //BA.debugLineNum = 252;BA.debugLine="up_h= PerYToCurrent(5,Activity) '1/14";
_up_h = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (5),mostCurrent.activityBA);
 //BA.debugLineNum = 253;BA.debugLine="mid_h= PerYToCurrent(90,Activity)  'clear i.e 11";
_mid_h = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (90),mostCurrent.activityBA);
 //BA.debugLineNum = 254;BA.debugLine="down_h= PerYToCurrent(5,Activity) '1-1/14";
_down_h = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (5),mostCurrent.activityBA);
 }else {
 //BA.debugLineNum = 256;BA.debugLine="up_h= PerYToCurrent(10,Activity) '2/14";
_up_h = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA);
 //BA.debugLineNum = 257;BA.debugLine="mid_h= PerYToCurrent(78,Activity)  '6/7 -13/14";
_mid_h = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (78),mostCurrent.activityBA);
 //BA.debugLineNum = 258;BA.debugLine="down_h= PerYToCurrent(12,Activity) '1/14-1/7";
_down_h = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (12),mostCurrent.activityBA);
 };
 //BA.debugLineNum = 262;BA.debugLine="left_margin = DipToCurrent(16)";
_left_margin = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16));
 //BA.debugLineNum = 263;BA.debugLine="right_margin = DipToCurrent(16)";
_right_margin = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16));
 //BA.debugLineNum = 264;BA.debugLine="up_margin = DipToCurrent(16)";
_up_margin = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16));
 //BA.debugLineNum = 265;BA.debugLine="bubble_gap_hori = PerXToCurrent(10,Activity)";
_bubble_gap_hori = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),mostCurrent.activityBA);
 //BA.debugLineNum = 271;BA.debugLine="Private send As ConcreteViewWrapper";
mostCurrent._send = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
 //BA.debugLineNum = 272;BA.debugLine="Private p As Phone";
mostCurrent._p = new anywheresoftware.b4a.phone.Phone();
 //BA.debugLineNum = 273;BA.debugLine="Log(\"Android SDK: \"&p.SdkVersion&CRLF)";
anywheresoftware.b4a.keywords.Common.Log("Android SDK: "+BA.NumberToString(mostCurrent._p.getSdkVersion())+anywheresoftware.b4a.keywords.Common.CRLF);
 //BA.debugLineNum = 274;BA.debugLine="If p.SdkVersion > 15 Then";
if (mostCurrent._p.getSdkVersion()>15) { 
 //BA.debugLineNum = 275;BA.debugLine="Private msg_menu As RSPopupMenu";
mostCurrent._msg_menu = new com.rootsoft.rspopupmenu.RSPopupMenu();
 //BA.debugLineNum = 277;BA.debugLine="Private app_menu As RSPopupMenu";
mostCurrent._app_menu = new com.rootsoft.rspopupmenu.RSPopupMenu();
 };
 //BA.debugLineNum = 281;BA.debugLine="Private cpb As Clipboard";
mostCurrent._cpb = new b4a.util.BClipboard();
 //BA.debugLineNum = 284;BA.debugLine="End Sub";
return "";
}
/**
 * Text that is empty after trimming is rejected with a toast. Otherwise the untrimmed text is sent
 * as it is.
 */
public static String  _go_click() throws Exception{
 //BA.debugLineNum = 458;BA.debugLine="Sub Go_Click";
 //BA.debugLineNum = 460;BA.debugLine="If txtbox.Text.Trim = \"\" Then";
if ((mostCurrent._txtbox.getText().trim()).equals("")) { 
 //BA.debugLineNum = 461;BA.debugLine="ToastMessageShow(\"Empty Message\",False)";
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Empty Message",anywheresoftware.b4a.keywords.Common.False);
 }else {
 //BA.debugLineNum = 463;BA.debugLine="msg_send(txtbox.Text)";
_msg_send(mostCurrent._txtbox.getText());
 };
 //BA.debugLineNum = 472;BA.debugLine="End Sub";
return "";
}
/**
 * Marks the selected message as locked. Requires a non-empty Tag on send. The row is matched on
 * all eight columns taken from the tag, with the tag's locked value being the state before the
 * change. Rows identical in every column would all be updated, and a row whose stored values
 * differ from the tag is not touched. The scroll position is saved because Activity_Resume
 * rebuilds the list and scrolls to the end; it is restored afterwards.
 */
public static String  _lock_msg_click() throws Exception{
// Fields are parsed back from the tag with get_info. The numeric ones go through
// Double.parseDouble and then int, so the tag must hold plain numbers there.
int _up_id = 0;
String _up_user = "";
String _up_msg = "";
String _up_date = "";
String _up_status = "";
String _up_ip = "";
int _up_code = 0;
// Current locked value from the tag; used as the last WHERE condition.
int _up_pc = 0;
 //BA.debugLineNum = 888;BA.debugLine="Sub lock_msg_click";
 //BA.debugLineNum = 889;BA.debugLine="If send.Tag <> \"\" Then";
if ((mostCurrent._send.getTag()).equals("") == false) { 
 //BA.debugLineNum = 891;BA.debugLine="Dim up_id As Int = get_info(send.Tag,\"id\")";
_up_id = (int) (Double.parseDouble(_get_info(BA.ObjectToString(mostCurrent._send.getTag()),"id")));
 //BA.debugLineNum = 892;BA.debugLine="Dim up_user As String = get_info(send.Tag,\"user\")";
_up_user = _get_info(BA.ObjectToString(mostCurrent._send.getTag()),"user");
 //BA.debugLineNum = 893;BA.debugLine="Dim up_msg As String = get_info(send.Tag,\"msg\")";
_up_msg = _get_info(BA.ObjectToString(mostCurrent._send.getTag()),"msg");
 //BA.debugLineNum = 894;BA.debugLine="Dim up_date As String = get_info(send.Tag,\"date\")";
_up_date = _get_info(BA.ObjectToString(mostCurrent._send.getTag()),"date");
 //BA.debugLineNum = 895;BA.debugLine="Dim up_status As String = get_info(send.Tag,\"stat";
_up_status = _get_info(BA.ObjectToString(mostCurrent._send.getTag()),"status");
 //BA.debugLineNum = 896;BA.debugLine="Dim up_ip As String = get_info(send.Tag,\"ip\")";
_up_ip = _get_info(BA.ObjectToString(mostCurrent._send.getTag()),"ip");
 //BA.debugLineNum = 897;BA.debugLine="Dim up_code As Int = get_info(send.Tag,\"code\")";
_up_code = (int) (Double.parseDouble(_get_info(BA.ObjectToString(mostCurrent._send.getTag()),"code")));
 //BA.debugLineNum = 898;BA.debugLine="Dim up_pc As Int = get_info(send.Tag,\"locked\") '";
_up_pc = (int) (Double.parseDouble(_get_info(BA.ObjectToString(mostCurrent._send.getTag()),"locked")));
 //BA.debugLineNum = 900;BA.debugLine="sql1.ExecNonQuery(\"UPDATE messages SET locked=1 W";
mostCurrent._monitoring._sql1.ExecNonQuery2("UPDATE messages SET locked=1 WHERE id=? AND user=? AND msg=? AND date=? AND status=? AND ip=? AND code=? AND locked=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_up_id,_up_user,_up_msg,_up_date,_up_status,_up_ip,_up_code,_up_pc}));
 //BA.debugLineNum = 902;BA.debugLine="Dim s_pos As Int = svc.ScrollPosition";
int _s_pos = mostCurrent._svc.getScrollPosition();
 //BA.debugLineNum = 903;BA.debugLine="Activity_Resume";
_activity_resume();
 //BA.debugLineNum = 904;BA.debugLine="svc.ScrollPosition=s_pos";
mostCurrent._svc.setScrollPosition(_s_pos);
 };
 //BA.debugLineNum = 908;BA.debugLine="End Sub";
return "";
}
/**
 * Positions map to Copy, Delete, Share, Lock and Unlock. Unlock is 4 because sent_panel_LongClick
 * adds it with id 4, even though it takes the fourth slot in the menu.
 */
public static boolean  _msg_menu_menuitemclick(int _position) throws Exception{
 //BA.debugLineNum = 793;BA.debugLine="Sub msg_menu_MenuItemClick(Position As Int) As Boo";
 //BA.debugLineNum = 794;BA.debugLine="If Position = 0 Then";
if (_position==0) { 
 //BA.debugLineNum = 796;BA.debugLine="copy_msg_click";
_copy_msg_click();
 }else if(_position==1) { 
 //BA.debugLineNum = 798;BA.debugLine="delete_msg_click";
_delete_msg_click();
 }else if(_position==2) { 
 //BA.debugLineNum = 800;BA.debugLine="share_msg_click";
_share_msg_click();
 }else if(_position==3) { 
 //BA.debugLineNum = 802;BA.debugLine="lock_msg_click";
_lock_msg_click();
 }else if(_position==4) { 
 //BA.debugLineNum = 804;BA.debugLine="unlock_msg_click";
_unlock_msg_click();
 };
 //BA.debugLineNum = 807;BA.debugLine="msg_menu.Dismiss";
mostCurrent._msg_menu.Dismiss();
 //BA.debugLineNum = 808;BA.debugLine="End Sub";
return false;
}
/**
 * Sends one message and stores it. With Wi-Fi off, or with an empty or blank username, it only
 * shows a toast, and in the blank-username case opens Settings; nothing is sent or stored.
 * Otherwise the packet is sent once to each host .1 to .254 of the derived subnet and once to
 * broadcast_ip. The text box is then cleared, and the message is inserted as a "sent" row with
 * the next id and locked 0, then drawn with msg_show.
 */
public static String  _msg_send(String _msg) throws Exception{
// Read once so that the packet's date_sent, the stored date and the shown date are the same
// minute.
long _now = 0L;
// Random code from Rnd(100,9999), which gives 100 to 9998. The same value goes into the packet,
// the database row and the bubble tag.
int _lcode = 0;
// Packet text: "user=U#;#msg=M#;#date_sent=D#;#code=C#;#". The fields are split on term_char, so a
// username or message that itself contains "#;#" cannot be told apart from a separator.
String _pre_sent = "";
// Position of the last dot in ipint; used to drop the final octet.
int _lastdot = 0;
String _ipbase = "";
int _ii = 0;
String _ip_sent = "";
// Next free id: the largest stored id plus 1, or 0 for an empty table. For example, ids 0 to 4
// give 5.
int _id = 0;
 //BA.debugLineNum = 475;BA.debugLine="Sub msg_send(msg As String)";
 //BA.debugLineNum = 476;BA.debugLine="If  wifi.isWIFI_Enabled = False Then";
if (_wifi.isWIFI_enabled()==anywheresoftware.b4a.keywords.Common.False) { 
 //BA.debugLineNum = 477;BA.debugLine="ToastMessageShow(\"Connect to Wifi First.\",False)";
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Connect to Wifi First.",anywheresoftware.b4a.keywords.Common.False);
 }else {
 //BA.debugLineNum = 479;BA.debugLine="If user.Trim = \"\" Then";
if ((_user.trim()).equals("")) { 
 //BA.debugLineNum = 480;BA.debugLine="ToastMessageShow(\"Enter Username first\",True)";
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Enter Username first",anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLineNum = 482;BA.debugLine="StartActivity(Settings_frm)";
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._settings_frm.getObject()));
 //BA.debugLineNum = 484;BA.debugLine="Else";
}else {
// one timestamp for the packet, the database row and the displayed bubble
_now = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 //BA.debugLineNum = 489;BA.debugLine="DateTime.DateFormat = \"dd/MM/yy - HH:mm\" 'set pa";
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yy - HH:mm");
 //BA.debugLineNum = 490;BA.debugLine="Dim lcode As Int = Rnd(100,9999)";
_lcode = anywheresoftware.b4a.keywords.Common.Rnd((int) (100),(int) (9999));
 //BA.debugLineNum = 491;BA.debugLine="Dim pre_sent As String = \"user=\"&user&term_char";
_pre_sent = "user="+_user+_term_char+"msg="+_msg+_term_char+"date_sent="+anywheresoftware.b4a.keywords.Common.DateTime.Date(_now)+_term_char+"code="+BA.NumberToString(_lcode)+_term_char;
 //BA.debugLineNum = 492;BA.debugLine="If ipint <> \"\" And ipint.Contains(\".\") Then";
if (_ipint.equals("") == false && _ipint.contains(".")) { 
_lastdot = _ipint.lastIndexOf(".");
_ipbase = _ipint.substring((int) (0),_lastdot)+".";
 //BA.debugLineNum = 496;BA.debugLine="For ii = 1 To 254";
{
// Hosts 1 to 254 skip .0 and .255. Each message therefore costs 254 unicast packets plus the
// global broadcast that follows.
final int step444 = 1;
final int limit444 = (int) (254);
_ii = (int) (1) ;
for (;_ii <= limit444 ;_ii = _ii + step444 ) {
// NumberFormat with at least 1 integer digit and 0 fraction digits turns 7 into "7", not "7.0".
// This keeps the address valid.
_ip_sent = _ipbase+anywheresoftware.b4a.keywords.Common.NumberFormat(_ii,(int) (1),(int) (0));
 //BA.debugLineNum = 498;BA.debugLine="sendstring(ip_sent,port,pre_sent)";
_sendstring(_ip_sent,_port,_pre_sent);
 }
};
 //BA.debugLineNum = 500;BA.debugLine="Log(\"Delivered to 254 IPs\"&CRLF)";
anywheresoftware.b4a.keywords.Common.Log("Delivered to 254 IPs"+anywheresoftware.b4a.keywords.Common.CRLF);
 };
 //BA.debugLineNum = 502;BA.debugLine="sendstring(broadcast_ip,port,pre_sent)";
_sendstring(_broadcast_ip,_port,_pre_sent);
 //BA.debugLineNum = 505;BA.debugLine="txtbox.Text = \"\"";
mostCurrent._txtbox.setText((Object)(""));
 //BA.debugLineNum = 508;BA.debugLine="Dim id As Int";
_id = 0;
 //BA.debugLineNum = 509;BA.debugLine="cursor = sql1.ExecQuery(\"SELECT id FROM";
mostCurrent._monitoring._cursor.setObject(mostCurrent._monitoring._sql1.ExecQuery("SELECT id FROM messages ORDER BY id DESC"));
 //BA.debugLineNum = 511;BA.debugLine="Log(\"------------\"&CRLF&CRLF)";
anywheresoftware.b4a.keywords.Common.Log("------------"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF);
 //BA.debugLineNum = 512;BA.debugLine="If cursor.RowCount > 0 Then";
if (mostCurrent._monitoring._cursor.getRowCount()>0) { 
 //BA.debugLineNum = 513;BA.debugLine="cursor.Position = 0";
mostCurrent._monitoring._cursor.setPosition((int) (0));
 //BA.debugLineNum = 514;BA.debugLine="id = cursor.GetInt(\"id\")+1";
_id = (int) (mostCurrent._monitoring._cursor.GetInt("id")+1);
 }else {
 //BA.debugLineNum = 516;BA.debugLine="id = 0";
_id = (int) (0);
 };
 //BA.debugLineNum = 518;BA.debugLine="Log(\"last ID in DB: \"&id&CRLF)";
anywheresoftware.b4a.keywords.Common.Log("last ID in DB: "+BA.NumberToString(_id)+anywheresoftware.b4a.keywords.Common.CRLF);
 //BA.debugLineNum = 519;BA.debugLine="cursor.Close";
mostCurrent._monitoring._cursor.Close();
 //BA.debugLineNum = 521;BA.debugLine="Dim cmd As String";
String _cmd = "";
 //BA.debugLineNum = 522;BA.debugLine="cmd=\"INSERT INTO messages (id, user, msg, date, s";
_cmd = "INSERT INTO messages (id, user, msg, date, status, ip, code, locked) VALUES(?, ?, ?, ?, ?, ?, ?, ?)";
 //BA.debugLineNum = 523;BA.debugLine="Log(cmd&CRLF&CRLF)";
anywheresoftware.b4a.keywords.Common.Log(_cmd+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF);
 //BA.debugLineNum = 525;BA.debugLine="sql1.ExecNonQuery(cmd)";
mostCurrent._monitoring._sql1.ExecNonQuery2(_cmd,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_id,_user,_msg,anywheresoftware.b4a.keywords.Common.DateTime.Date(_now),"sent",_iporg,_lcode,0}));
 //BA.debugLineNum = 527;BA.debugLine="msg_show(id,user,msg,DateTime.Date(DateTime.Now)";
_msg_show(_id,_user,_msg,anywheresoftware.b4a.keywords.Common.DateTime.Date(_now),_iporg,"sent",_lcode,(int) (0));
 //BA.debugLineNum = 529;BA.debugLine="End If";
};
 //BA.debugLineNum = 531;BA.debugLine="svc.FullScroll(True) 'scroll to last row";
mostCurrent._svc.FullScroll(anywheresoftware.b4a.keywords.Common.True);
 };
 //BA.debugLineNum = 533;BA.debugLine="End Sub";
return "";
}
/**
 * Appends one chat bubble to panel1 and grows panel1 to fit. The bubble's top is txtheight +
 * up_margin. The message label's height is its measured text height plus 39 dip (50-11), and
 * txtheight grows by that same amount. Example at density 2 with 60 px of measured text: the label
 * is 60 + 78 = 138 px and txtheight grows by 138. panel1 is resized only once txtheight + 29 dip
 * exceeds mid_h, so a short list keeps the full middle height. Only "sent", "Sent" and "received"
 * place any views. Any other status leaves an empty panel that still adds to txtheight. Every
 * bubble, sent or received, gets the event prefix "sent_panel", so long clicks on any bubble reach
 * sent_panel_LongClick.
 */
public static String  _msg_show(int _id,String _user,String _msg,String _date,String _ip,String _status,int _code,int _locked) throws Exception{
// The panel's Tag holds every field as
// "id=5#;#user=u1#;#msg=hi#;#date=...#;#status=sent#;#ip=...#;#code=1234#;#locked=0#;#". get_info,
// copy, share, delete, lock and unlock all read the message back from this string, so the key
// names and the trailing term_char after the last field must stay as they are.
anywheresoftware.b4a.objects.PanelWrapper _msg_panel = null;
// Lb1 carries "user: msg". It sits at left_margin for sent messages and bubble_gap_hori for
// received ones, so the two kinds are offset horizontally.
anywheresoftware.b4a.objects.LabelWrapper _lb1 = null;
anywheresoftware.b4a.objects.LabelWrapper _lb2 = null;
// Lock icon for the row: unlocked_small.png when locked is 0, locked_small.png for any other
// value.
anywheresoftware.b4a.objects.ImageViewWrapper _iw = null;
 //BA.debugLineNum = 535;BA.debugLine="Sub msg_show(id As Int,user As String,msg As String";
 //BA.debugLineNum = 536;BA.debugLine="Dim msg_panel As Panel : msg_panel.Initialize(\"sen";
_msg_panel = new anywheresoftware.b4a.objects.PanelWrapper();
 //BA.debugLineNum = 536;BA.debugLine="Dim msg_panel As Panel : msg_panel.Initialize(\"sen";
_msg_panel.Initialize(mostCurrent.activityBA,"sent_panel");
 //BA.debugLineNum = 538;BA.debugLine="panel1.AddView(msg_panel,0,txtheight+up_margin,Pe";
mostCurrent._panel1.AddView((android.view.View)(_msg_panel.getObject()),(int) (0),(int) (_txtheight+_up_margin),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
 //BA.debugLineNum = 543;BA.debugLine="Dim Lb1,Lb2 As Label,iw As ImageView 'Label for me";
_lb1 = new anywheresoftware.b4a.objects.LabelWrapper();
// Lb2 shows the date text right-aligned near the bottom of the bubble. It sits 21 dip above the
// label's bottom for sent messages and 31 dip for received ones.
_lb2 = new anywheresoftware.b4a.objects.LabelWrapper();
_iw = new anywheresoftware.b4a.objects.ImageViewWrapper();
 //BA.debugLineNum = 545;BA.debugLine="Lb1.Initialize(\"\") 'msg";
_lb1.Initialize(mostCurrent.activityBA,"");
 //BA.debugLineNum = 546;BA.debugLine="iw.Initialize(\"\")";
_iw.Initialize(mostCurrent.activityBA,"");
 //BA.debugLineNum = 547;BA.debugLine="Lb2.Initialize(\"\") 'time";
_lb2.Initialize(mostCurrent.activityBA,"");
 //BA.debugLineNum = 548;BA.debugLine="Lb1.Text =user&\": \"&msg";
_lb1.setText((Object)(_user+": "+_msg));
 //BA.debugLineNum = 551;BA.debugLine="If status = \"sent\" or status = \"Sent\" Then";
if ((_status).equals("sent") || (_status).equals("Sent")) { 
 //BA.debugLineNum = 557;BA.debugLine="msg_panel.AddView(Lb1,left_margin,DipToCurrent(0";
_msg_panel.AddView((android.view.View)(_lb1.getObject()),_left_margin,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-_left_margin-_right_margin-_bubble_gap_hori),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
 //BA.debugLineNum = 558;BA.debugLine="setninepatchdrawable(Lb1,\"bubble_yellow\")";
_setninepatchdrawable((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_lb1.getObject()))),"bubble_yellow");
 //BA.debugLineNum = 559;BA.debugLine="Lb1.TextColor = Colors.Blue";
_lb1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
 };
 //BA.debugLineNum = 561;BA.debugLine="If status = \"received\" Then";
if ((_status).equals("received")) { 
 //BA.debugLineNum = 567;BA.debugLine="msg_panel.AddView(Lb1,bubble_gap_hori,0,(Percen";
_msg_panel.AddView((android.view.View)(_lb1.getObject()),_bubble_gap_hori,(int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-_bubble_gap_hori-_left_margin),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
 //BA.debugLineNum = 568;BA.debugLine="setninepatchdrawable(Lb1,\"bubble_green\")";
_setninepatchdrawable((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_lb1.getObject()))),"bubble_green");
 //BA.debugLineNum = 569;BA.debugLine="Lb1.TextColor = Colors.Black";
_lb1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
 };
 //BA.debugLineNum = 581;BA.debugLine="Lb1.Height = su.MeasureMultilineTextHeight(Lb1";
_lb1.setHeight(mostCurrent._su.MeasureMultilineTextHeight((android.widget.TextView)(_lb1.getObject()),_lb1.getText())+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50-11)));
 //BA.debugLineNum = 585;BA.debugLine="If locked = 0 Then";
if (_locked==0) { 
 //BA.debugLineNum = 586;BA.debugLine="iw.Bitmap = LoadBitmap(File.DirAssets,\"unl";
_iw.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"unlocked_small.png").getObject()));
 }else {
 //BA.debugLineNum = 588;BA.debugLine="iw.Bitmap = LoadBitmap(File.DirAssets,\"loc";
_iw.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"locked_small.png").getObject()));
 };
 //BA.debugLineNum = 592;BA.debugLine="Lb2.Text = date";
_lb2.setText((Object)(_date));
 //BA.debugLineNum = 593;BA.debugLine="Lb2.TextColor = Colors.DarkGray";
_lb2.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
 //BA.debugLineNum = 594;BA.debugLine="Lb2.Gravity = Gravity.RIGHT";
_lb2.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT);
 //BA.debugLineNum = 597;BA.debugLine="msg_panel.Tag = \"id=\"&id&term_char&\"user=\"&user&te";
_msg_panel.setTag((Object)("id="+BA.NumberToString(_id)+_term_char+"user="+_user+_term_char+"msg="+_msg+_term_char+"date="+_date+_term_char+"status="+_status+_term_char+"ip="+_ip+_term_char+"code="+BA.NumberToString(_code)+_term_char+"locked="+BA.NumberToString(_locked)+_term_char));
 //BA.debugLineNum = 600;BA.debugLine="msg_panel.Height=Lb1.Height";
_msg_panel.setHeight(_lb1.getHeight());
 //BA.debugLineNum = 601;BA.debugLine="txtheight = txtheight + su.MeasureMultilineTextHei";
_txtheight = (int) (_txtheight+mostCurrent._su.MeasureMultilineTextHeight((android.widget.TextView)(_lb1.getObject()),_lb1.getText())+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50-11)));
 //BA.debugLineNum = 604;BA.debugLine="If txtheight+DipToCurrent(46-17) > mid_h Then 'For";
if (_txtheight+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (46-17))>_mid_h) { 
 //BA.debugLineNum = 605;BA.debugLine="panel1.Height = txtheight+DipToCurrent(46-17)";
mostCurrent._panel1.setHeight((int) (_txtheight+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (46-17))));
 };
 //BA.debugLineNum = 608;BA.debugLine="If status = \"sent\" Or status = \"Sent\" Then 'attach";
if ((_status).equals("sent") || (_status).equals("Sent")) { 
 //BA.debugLineNum = 618;BA.debugLine="msg_panel.AddView(iw,left_margin+DipToCurrent(";
_msg_panel.AddView((android.view.View)(_iw.getObject()),(int) (_left_margin+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20-8))),(int) (_lb1.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (27+1))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
 //BA.debugLineNum = 619;BA.debugLine="msg_panel.AddView(Lb2,left_margin,Lb1.Height-Di";
_msg_panel.AddView((android.view.View)(_lb2.getObject()),_left_margin,(int) (_lb1.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20+1))),(int) (_lb1.getWidth()-_left_margin),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (29)));
 };
 //BA.debugLineNum = 622;BA.debugLine="If status = \"received\" Then 'attach views previous";
if ((_status).equals("received")) { 
 //BA.debugLineNum = 629;BA.debugLine="msg_panel.AddView(iw,bubble_gap_hori+DipToCurre";
_msg_panel.AddView((android.view.View)(_iw.getObject()),(int) (_bubble_gap_hori+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20-8))),(int) (_lb1.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (27+10))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
 //BA.debugLineNum = 630;BA.debugLine="msg_panel.AddView(Lb2,bubble_gap_hori,Lb1.Heigh";
_msg_panel.AddView((android.view.View)(_lb2.getObject()),_bubble_gap_hori,(int) (_lb1.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20+11))),(int) (_lb1.getWidth()-_right_margin),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (29)));
 };
 //BA.debugLineNum = 635;BA.debugLine="Lb2.Height = su.MeasureMultilineTextHeight(Lb2,L";
_lb2.setHeight(mostCurrent._su.MeasureMultilineTextHeight((android.widget.TextView)(_lb2.getObject()),_lb2.getText())+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (29)));
 //BA.debugLineNum = 637;BA.debugLine="svc.FullScroll(True)";
mostCurrent._svc.FullScroll(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLineNum = 638;BA.debugLine="End Sub";
return "";
}
/**
 * Adds the option items and opens the options menu. It is reached through CallSubDelayed, so it
 * runs after the current event has finished. The Lock or Unlock choice is read from the selected
 * message's tag; with no message selected, Lock is offered.
 */
public static String  _open_menu() throws Exception{
// Items added earlier (Activity_Create, the long click, the menu button) are replaced, not repeated.
mostCurrent.menuItems = null;
 //BA.debugLineNum = 751;BA.debugLine="Sub Open_Menu";
 //BA.debugLineNum = 752;BA.debugLine="Activity.AddMenuItem(\"Copy\",\"copy_msg\")";
mostCurrent._activity.AddMenuItem("Copy","copy_msg");
 //BA.debugLineNum = 753;BA.debugLine="Activity.AddMenuItem(\"Delete\",\"delete_msg\")";
mostCurrent._activity.AddMenuItem("Delete","delete_msg");
 //BA.debugLineNum = 754;BA.debugLine="Activity.AddMenuItem(\"Share\",\"share_msg\")";
mostCurrent._activity.AddMenuItem("Share","share_msg");
 //BA.debugLineNum = 760;BA.debugLine="If send.IsInitialized = False Or send.Tag = \"\" Or get_info(send.Tag,\"locked\") = 0 Then";
if (mostCurrent._send.IsInitialized()==anywheresoftware.b4a.keywords.Common.False || (BA.ObjectToString(mostCurrent._send.getTag())).equals("") || (_get_info(BA.ObjectToString(mostCurrent._send.getTag()),"locked")).equals(BA.NumberToString(0))) { 
 //BA.debugLineNum = 761;BA.debugLine="Activity.AddMenuItem(\"Lock\",\"lock_msg\")";
mostCurrent._activity.AddMenuItem("Lock","lock_msg");
 }else {
 //BA.debugLineNum = 763;BA.debugLine="Activity.AddMenuItem(\"Unlock\",\"unlock_msg\")";
mostCurrent._activity.AddMenuItem("Unlock","unlock_msg");
 };
 //BA.debugLineNum = 766;BA.debugLine="Activity.AddMenuItem(\"Clear All\",\"clear_all_msg\")";
mostCurrent._activity.AddMenuItem("Clear All","clear_all_msg");
 //BA.debugLineNum = 767;BA.debugLine="Activity.AddMenuItem(\"Settings\",\"settings\")";
mostCurrent._activity.AddMenuItem("Settings","settings");
 //BA.debugLineNum = 768;BA.debugLine="Activity.AddMenuItem(\"About\",\"about\")";
mostCurrent._activity.AddMenuItem("About","about");
 //BA.debugLineNum = 771;BA.debugLine="Activity.OpenMenu";
mostCurrent._activity.OpenMenu();
 //BA.debugLineNum = 772;BA.debugLine="End Sub";
return "";
}
/**
 * Runs the process-globals sub of all four modules once per process. The flag is set before the
 * calls, so a failure is not retried, and checked exceptions are rethrown as RuntimeException.
 */
public static void initializeProcessGlobals() {
    if (!processGlobalsRun) {
        processGlobalsRun = true;
        try {
            _process_globals();
            settings_frm._process_globals();
            monitoring._process_globals();
            about_frm._process_globals();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
/**
 * Sets values that live for the whole process and survive screen recreation: the port, file names,
 * the separator, the notification, the wake state and the Wi-Fi helper.
 */
public static String  _process_globals() throws Exception{
 //BA.debugLineNum = 26;BA.debugLine="Sub Process_Globals";
 //BA.debugLineNum = 29;BA.debugLine="Private port As Int";
_port = 0;
 //BA.debugLineNum = 30;BA.debugLine="Private chat_hist_file As String";
_chat_hist_file = "";
 //BA.debugLineNum = 31;BA.debugLine="Private setting_file As String";
_setting_file = "";
 //BA.debugLineNum = 32;BA.debugLine="setting_file = \"settings.txt\"";
_setting_file = "settings.txt";
 //BA.debugLineNum = 34;BA.debugLine="port = 9999";
_port = (int) (9999);
 //BA.debugLineNum = 35;BA.debugLine="chat_hist_file = \"chat_log.txt\"";
_chat_hist_file = "chat_log.txt";
 //BA.debugLineNum = 38;BA.debugLine="Private chat_db As String";
_chat_db = "";
 //BA.debugLineNum = 39;BA.debugLine="chat_db= \"chat_log.db\"";
_chat_db = "chat_log.db";
 //BA.debugLineNum = 41;BA.debugLine="Private ipint As String 'ip initial , first 3 segm";
_ipint = "";
 //BA.debugLineNum = 42;BA.debugLine="Private mylan As ServerSocket";
_mylan = new anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper();
 //BA.debugLineNum = 43;BA.debugLine="Private iporg As String 'original ip of wifi";
_iporg = "";
 //BA.debugLineNum = 44;BA.debugLine="Private user As String";
_user = "";
 //BA.debugLineNum = 45;BA.debugLine="Private share As Intent 'to share user text ";
_share = new anywheresoftware.b4a.objects.IntentWrapper();
 //BA.debugLineNum = 47;BA.debugLine="Private i As Int 'global counter";
_i = 0;
 //BA.debugLineNum = 48;BA.debugLine="Private map_chat As Map";
_map_chat = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLineNum = 49;BA.debugLine="map_chat.Initialize";
_map_chat.Initialize();
 //BA.debugLineNum = 51;BA.debugLine="Private term_char As String";
_term_char = "";
 //BA.debugLineNum = 52;BA.debugLine="term_char = \"#;#\" 'a string to speparate different";
_term_char = "#;#";
_broadcast_ip = "255.255.255.255";
_multicastlock = null;
 //BA.debugLineNum = 55;BA.debugLine="Private n As Notification";
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
 //BA.debugLineNum = 57;BA.debugLine="n.Initialize";
_n.Initialize();
 //BA.debugLineNum = 62;BA.debugLine="Private theme_sel As String";
_theme_sel = "";
 //BA.debugLineNum = 63;BA.debugLine="Private wifi As ToggleWifiData";
_wifi = new tillekesoft.b4a.ToggleWifiData.ToggleWifiData();
 //BA.debugLineNum = 64;BA.debugLine="Private pw As PhoneWakeState";
_pw = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
 //BA.debugLineNum = 66;BA.debugLine="Private up_h As Int 'heights of views";
_up_h = 0;
 //BA.debugLineNum = 67;BA.debugLine="Private mid_h As Int";
_mid_h = 0;
 //BA.debugLineNum = 68;BA.debugLine="Private down_h As Int";
_down_h = 0;
 //BA.debugLineNum = 75;BA.debugLine="Private dir_file As String";
_dir_file = "";
 //BA.debugLineNum = 76;BA.debugLine="End Sub";
return "";
}
/**
 * Sends text as one UTF-8 UDP packet through the monitoring module's socket. That socket must
 * already be initialized by monitoring before any send.
 */
public static String  _sendstring(String _toip,int _toport,String _text) throws Exception{
// Packet with the text's UTF-8 bytes and the target address and port.
anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket _pack = null;
 //BA.debugLineNum = 285;BA.debugLine="Sub sendstring(toip As String,toport As Int,text A";
 //BA.debugLineNum = 286;BA.debugLine="Dim pack As UDPPacket";
_pack = new anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket();
 //BA.debugLineNum = 287;BA.debugLine="pack.Initialize(text.GetBytes(\"UTF8\"), toip, toport";
_pack.Initialize(_text.getBytes("UTF8"),_toip,_toport);
 //BA.debugLineNum = 288;BA.debugLine="socket.Send(pack)";
mostCurrent._monitoring._usocket.Send(_pack);
 //BA.debugLineNum = 289;BA.debugLine="End Sub";
return "";
}
/**
 * Makes the long-clicked bubble the current selection. On SDK above 15 a popup menu anchored to
 * the bubble offers Copy, Delete and Share plus either Lock or Unlock, chosen from the tag's
 * locked field. On older versions the same choices go into the options menu, which Open_Menu then
 * opens through CallSubDelayed.
 */
public static String  _sent_panel_longclick() throws Exception{
 //BA.debugLineNum = 700;BA.debugLine="Sub sent_panel_LongClick";
 //BA.debugLineNum = 702;BA.debugLine="send.Object = Sender 'Check who long clicked me";
mostCurrent._send.setObject((android.view.View)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
 //BA.debugLineNum = 703;BA.debugLine="If p.SdkVersion > 15 Then";
if (mostCurrent._p.getSdkVersion()>15) { 
 //BA.debugLineNum = 705;BA.debugLine="msg_menu.Initialize(Activity,\"msg_menu\",send)";
mostCurrent._msg_menu.Initialize(mostCurrent.activityBA,"msg_menu",mostCurrent._send);
 //BA.debugLineNum = 706;BA.debugLine="msg_menu.AddMenuItem(0,0,\"Copy\")";
mostCurrent._msg_menu.AddMenuItem((int) (0),(int) (0),"Copy");
 //BA.debugLineNum = 707;BA.debugLine="msg_menu.AddMenuItem(1,1,\"Delete\")";
mostCurrent._msg_menu.AddMenuItem((int) (1),(int) (1),"Delete");
 //BA.debugLineNum = 708;BA.debugLine="msg_menu.AddMenuItem(2,2,\"Share\")";
mostCurrent._msg_menu.AddMenuItem((int) (2),(int) (2),"Share");
 //BA.debugLineNum = 710;BA.debugLine="If  get_info(send.Tag,\"locked\") = 0 Then";
if ((_get_info(BA.ObjectToString(mostCurrent._send.getTag()),"locked")).equals(BA.NumberToString(0))) { 
 //BA.debugLineNum = 711;BA.debugLine="msg_menu.AddMenuItem(3,3,\"Lock\")";
mostCurrent._msg_menu.AddMenuItem((int) (3),(int) (3),"Lock");
 }else {
 //BA.debugLineNum = 713;BA.debugLine="msg_menu.AddMenuItem(4,3,\"Unlock\")";
mostCurrent._msg_menu.AddMenuItem((int) (4),(int) (3),"Unlock");
 };
 //BA.debugLineNum = 716;BA.debugLine="msg_menu.Show";
mostCurrent._msg_menu.Show();
 }else {
 //BA.debugLineNum = 720;BA.debugLine="Activity.AddMenuItem(\"Copy\",\"copy_msg\")";
mostCurrent._activity.AddMenuItem("Copy","copy_msg");
 //BA.debugLineNum = 721;BA.debugLine="Activity.AddMenuItem(\"Delete\",\"delete_msg\")";
mostCurrent._activity.AddMenuItem("Delete","delete_msg");
 //BA.debugLineNum = 722;BA.debugLine="Activity.AddMenuItem(\"Share\",\"share_msg\")";
mostCurrent._activity.AddMenuItem("Share","share_msg");
 //BA.debugLineNum = 728;BA.debugLine="If  get_info(send.Tag,\"locked\") = 0 Then";
if ((_get_info(BA.ObjectToString(mostCurrent._send.getTag()),"locked")).equals(BA.NumberToString(0))) { 
 //BA.debugLineNum = 729;BA.debugLine="Activity.AddMenuItem(\"Lock\",\"lock_msg\")";
mostCurrent._activity.AddMenuItem("Lock","lock_msg");
 }else {
 //BA.debugLineNum = 731;BA.debugLine="Activity.AddMenuItem(\"Unlock\",\"unlock_msg\")";
mostCurrent._activity.AddMenuItem("Unlock","unlock_msg");
 };
 //BA.debugLineNum = 733;BA.debugLine="Activity.AddMenuItem(\"Clear All\",\"clear_all_msg\")";
mostCurrent._activity.AddMenuItem("Clear All","clear_all_msg");
 //BA.debugLineNum = 734;BA.debugLine="Activity.AddMenuItem(\"Settings\",\"settings\")";
mostCurrent._activity.AddMenuItem("Settings","settings");
 //BA.debugLineNum = 735;BA.debugLine="Activity.AddMenuItem(\"About\",\"about\")";
mostCurrent._activity.AddMenuItem("About","about");
 //BA.debugLineNum = 737;BA.debugLine="CallSubDelayed(Me,\"Open_Menu\")";
anywheresoftware.b4a.keywords.Common.CallSubDelayed(mostCurrent.activityBA,main.getObject(),"Open_Menu");
 };
 //BA.debugLineNum = 740;BA.debugLine="End Sub";
return "";
}
/**
 * Sets a view's background from a drawable resource looked up by name. The name must be a field of
 * the app's R.drawable class, found from BA.packageName through reflection; an unknown name makes
 * the lookup fail. The drawable is then loaded through the context's Resources.
 */
public static String  _setninepatchdrawable(anywheresoftware.b4a.objects.ConcreteViewWrapper _view,String _drawablename) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
// Resource id read from the static field of R$drawable that is named drawablename.
int _drawableid = 0;
 //BA.debugLineNum = 447;BA.debugLine="Private Sub setninepatchdrawable (View As View,dra";
 //BA.debugLineNum = 448;BA.debugLine="Dim r As Reflector";
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
 //BA.debugLineNum = 449;BA.debugLine="Dim DrawableId As Int";
_drawableid = 0;
 //BA.debugLineNum = 450;BA.debugLine="DrawableId = r.GetStaticField(r.GetStaticField(\"a";
_drawableid = (int) (BA.ObjectToNumber(_r.GetStaticField(BA.ObjectToString(_r.GetStaticField("anywheresoftware.b4a.BA","packageName"))+".R$drawable",_drawablename)));
 //BA.debugLineNum = 451;BA.debugLine="r.Target = r.GetContext(ba)";
_r.Target = _r.GetContext(processBA);
 //BA.debugLineNum = 452;BA.debugLine="r.Target = r.RunMethod(\"getResources\")";
_r.Target = _r.RunMethod("getResources");
 //BA.debugLineNum = 453;BA.debugLine="View.Background = r.RunMethod2(\"getDrawable\", Draw";
_view.setBackground((android.graphics.drawable.Drawable)(_r.RunMethod2("getDrawable",BA.NumberToString(_drawableid),"java.lang.int")));
 //BA.debugLineNum = 454;BA.debugLine="End Sub";
return "";
}
/**
 * On SDK above 15 it shows app_menu, which Activity_Create built with Clear All, Settings and
 * About. Otherwise it adds the full item set to the options menu and opens it through Open_Menu.
 * That path reads the Lock or Unlock choice from send's Tag.
 */
public static String  _setting_btn_click() throws Exception{
 //BA.debugLineNum = 739;BA.debugLine="Sub setting_btn_click";
 //BA.debugLineNum = 743;BA.debugLine="If p.SdkVersion > 15 Then";
if (mostCurrent._p.getSdkVersion()>15) { 
 //BA.debugLineNum = 744;BA.debugLine="app_menu.Show";
mostCurrent._app_menu.Show();
 }else {
 //BA.debugLineNum = 747;BA.debugLine="Activity.AddMenuItem(\"Copy\",\"copy_msg\")";
mostCurrent._activity.AddMenuItem("Copy","copy_msg");
 //BA.debugLineNum = 748;BA.debugLine="Activity.AddMenuItem(\"Delete\",\"delete_msg\")";
mostCurrent._activity.AddMenuItem("Delete","delete_msg");
 //BA.debugLineNum = 749;BA.debugLine="Activity.AddMenuItem(\"Share\",\"share_msg\")";
mostCurrent._activity.AddMenuItem("Share","share_msg");
 //BA.debugLineNum = 755;BA.debugLine="If send.IsInitialized = False Or send.Tag = \"\" Or get_info(send.Tag,\"locked\") = 0 Then";
if (mostCurrent._send.IsInitialized()==anywheresoftware.b4a.keywords.Common.False || (BA.ObjectToString(mostCurrent._send.getTag())).equals("") || (_get_info(BA.ObjectToString(mostCurrent._send.getTag()),"locked")).equals(BA.NumberToString(0))) { 
 //BA.debugLineNum = 756;BA.debugLine="Activity.AddMenuItem(\"Lock\",\"lock_msg\")";
mostCurrent._activity.AddMenuItem("Lock","lock_msg");
 }else {
 //BA.debugLineNum = 758;BA.debugLine="Activity.AddMenuItem(\"Unlock\",\"unlock_msg\")";
mostCurrent._activity.AddMenuItem("Unlock","unlock_msg");
 };
 //BA.debugLineNum = 760;BA.debugLine="Activity.AddMenuItem(\"Clear All\",\"clear_all_msg\")";
mostCurrent._activity.AddMenuItem("Clear All","clear_all_msg");
 //BA.debugLineNum = 761;BA.debugLine="Activity.AddMenuItem(\"Settings\",\"settings\")";
mostCurrent._activity.AddMenuItem("Settings","settings");
 //BA.debugLineNum = 762;BA.debugLine="Activity.AddMenuItem(\"About\",\"about\")";
mostCurrent._activity.AddMenuItem("About","about");
 //BA.debugLineNum = 764;BA.debugLine="CallSubDelayed(Me,\"Open_Menu\")";
anywheresoftware.b4a.keywords.Common.CallSubDelayed(mostCurrent.activityBA,main.getObject(),"Open_Menu");
 };
 //BA.debugLineNum = 767;BA.debugLine="End Sub";
return "";
}
/**
 * Opens Settings and clears the current message selection.
 */
public static String  _settings_click() throws Exception{
 //BA.debugLineNum = 855;BA.debugLine="Sub settings_click";
 //BA.debugLineNum = 856;BA.debugLine="StartActivity(Settings_frm)";
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._settings_frm.getObject()));
 //BA.debugLineNum = 857;BA.debugLine="If send.IsInitialized Then 'to prevent menu messu";
if (mostCurrent._send.IsInitialized()) { 
 //BA.debugLineNum = 858;BA.debugLine="send.Tag = \"\""; 
mostCurrent._send.setTag((Object)(""));};
 //BA.debugLineNum = 859;BA.debugLine="End Sub";
return "";
}
/**
 * Shares only the msg field of the selected bubble. The same text is put under several extra names
 * so that receivers reading any of them find it, and the intent is wrapped in a chooser titled
 * "Share". Requires an initialized send with a non-empty Tag. The selection is cleared afterwards.
 */
public static String  _share_msg_click() throws Exception{
int _sp_text = 0;
int _sp_end = 0;
// Extracted like in copy_msg_click: the slice from "msg=" to the next separator, with both
// removed.
String _cpb_text = "";
 //BA.debugLineNum = 810;BA.debugLine="Sub share_msg_click";
 //BA.debugLineNum = 812;BA.debugLine="If send.IsInitialized = True And send.Tag <> \"\" Th";
if (mostCurrent._send.IsInitialized()==anywheresoftware.b4a.keywords.Common.True && (mostCurrent._send.getTag()).equals("") == false) { 
 //BA.debugLineNum = 813;BA.debugLine="Dim sp_text,sp_end As Int";
_sp_text = 0;
_sp_end = 0;
 //BA.debugLineNum = 814;BA.debugLine="Dim cpb_text As String";
_cpb_text = "";
 //BA.debugLineNum = 816;BA.debugLine="sp_text = send.Tag.IndexOf(\"msg=\") 'start textpos";
_sp_text = BA.ObjectToString(mostCurrent._send.getTag()).indexOf("msg=");
 //BA.debugLineNum = 817;BA.debugLine="sp_end = send.Tag.IndexOf(term_char,sp_text) 'en";
_sp_end = BA.ObjectToString(mostCurrent._send.getTag()).indexOf(_term_char,_sp_text);
 //BA.debugLineNum = 818;BA.debugLine="cpb_text = send.Tag.SubString2(sp_text,sp_end)";
_cpb_text = BA.ObjectToString(mostCurrent._send.getTag()).substring(_sp_text,_sp_end);
 //BA.debugLineNum = 820;BA.debugLine="cpb_text = cpb_text.Replace(term_char,\"\").Replac";
_cpb_text = _cpb_text.replace(_term_char,"").replace("msg=","");
 //BA.debugLineNum = 824;BA.debugLine="share.Initialize(share.ACTION_SEND,\"\")";
_share.Initialize(_share.ACTION_SEND,"");
 //BA.debugLineNum = 825;BA.debugLine="share.setAction(\"android.intent.action.SEND\")";
_share.setAction("android.intent.action.SEND");
 //BA.debugLineNum = 826;BA.debugLine="share.SetType(\"text/plain\")";
_share.SetType("text/plain");
 //BA.debugLineNum = 827;BA.debugLine="share.PutExtra(\"EXTRA_SUBJECT\",\"Wireless Conversa";
_share.PutExtra("EXTRA_SUBJECT","Wireless Conversation");
 //BA.debugLineNum = 828;BA.debugLine="share.PutExtra(\"sms_body\",cpb_text)";
_share.PutExtra("sms_body",(Object)(_cpb_text));
 //BA.debugLineNum = 829;BA.debugLine="share.PutExtra(\"EXTRA_TEXT\",cpb_text)";
_share.PutExtra("EXTRA_TEXT",(Object)(_cpb_text));
 //BA.debugLineNum = 830;BA.debugLine="share.PutExtra(\"EXTRA_TITLE\",\"Wireless Conversati";
_share.PutExtra("EXTRA_TITLE","Wireless Conversation");
 //BA.debugLineNum = 831;BA.debugLine="share.PutExtra(\"EXTRA_STREAM\",cpb_text)";
_share.PutExtra("EXTRA_STREAM",(Object)(_cpb_text));
 //BA.debugLineNum = 832;BA.debugLine="share.PutExtra(\"android.intent.extra.TEXT\",cpb_te";
_share.PutExtra("android.intent.extra.TEXT",(Object)(_cpb_text));
 //BA.debugLineNum = 838;BA.debugLine="share.WrapAsIntentChooser(\"Share\")";
_share.WrapAsIntentChooser("Share");
 //BA.debugLineNum = 839;BA.debugLine="StartActivity(share)";
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_share.getObject()));
 //BA.debugLineNum = 844;BA.debugLine="send.Tag = \"\"";
mostCurrent._send.setTag((Object)(""));
 };
 //BA.debugLineNum = 846;BA.debugLine="End Sub";
return "";
}
/**
 * The .255 address of the subnet of a Wi-Fi address, or "" while Wi-Fi has no address yet (127.0.0.1
 * or empty): then there is no subnet to send to. Example: "192.168.1.7" gives "192.168.1.255".
 */
public static String  _subnet_of(String _ip) throws Exception{
if ((_ip).equals("127.0.0.1") || (_ip).equals("")) { 
return "";};
return _ip.substring((int) (0),_ip.lastIndexOf("."))+".255";
}
/**
 * Same steps as lock_msg_click, but sets locked to 0. The match, the precondition on send's Tag
 * and the scroll-position restore work the same way.
 */
public static String  _unlock_msg_click() throws Exception{
// Fields are parsed back from the tag with get_info. The numeric ones must be plain numbers or
// parseDouble throws.
int _up_id = 0;
String _up_user = "";
String _up_msg = "";
String _up_date = "";
String _up_status = "";
String _up_ip = "";
int _up_code = 0;
// Current locked value from the tag; used as the last WHERE condition.
int _up_pc = 0;
 //BA.debugLineNum = 910;BA.debugLine="Sub unlock_msg_click";
 //BA.debugLineNum = 911;BA.debugLine="If send.Tag <> \"\" Then";
if ((mostCurrent._send.getTag()).equals("") == false) { 
 //BA.debugLineNum = 913;BA.debugLine="Dim up_id As Int = get_info(send.Tag,\"id\")";
_up_id = (int) (Double.parseDouble(_get_info(BA.ObjectToString(mostCurrent._send.getTag()),"id")));
 //BA.debugLineNum = 914;BA.debugLine="Dim up_user As String = get_info(send.Tag,\"user\")";
_up_user = _get_info(BA.ObjectToString(mostCurrent._send.getTag()),"user");
 //BA.debugLineNum = 915;BA.debugLine="Dim up_msg As String = get_info(send.Tag,\"msg\")";
_up_msg = _get_info(BA.ObjectToString(mostCurrent._send.getTag()),"msg");
 //BA.debugLineNum = 916;BA.debugLine="Dim up_date As String = get_info(send.Tag,\"date\")";
_up_date = _get_info(BA.ObjectToString(mostCurrent._send.getTag()),"date");
 //BA.debugLineNum = 917;BA.debugLine="Dim up_status As String = get_info(send.Tag,\"stat";
_up_status = _get_info(BA.ObjectToString(mostCurrent._send.getTag()),"status");
 //BA.debugLineNum = 918;BA.debugLine="Dim up_ip As String = get_info(send.Tag,\"ip\")";
_up_ip = _get_info(BA.ObjectToString(mostCurrent._send.getTag()),"ip");
 //BA.debugLineNum = 919;BA.debugLine="Dim up_code As Int = get_info(send.Tag,\"code\")";
_up_code = (int) (Double.parseDouble(_get_info(BA.ObjectToString(mostCurrent._send.getTag()),"code")));
 //BA.debugLineNum = 920;BA.debugLine="Dim up_pc As Int = get_info(send.Tag,\"locked\") '";
_up_pc = (int) (Double.parseDouble(_get_info(BA.ObjectToString(mostCurrent._send.getTag()),"locked")));
 //BA.debugLineNum = 922;BA.debugLine="sql1.ExecNonQuery(\"UPDATE messages SET locked=0 W";
mostCurrent._monitoring._sql1.ExecNonQuery2("UPDATE messages SET locked=0 WHERE id=? AND user=? AND msg=? AND date=? AND status=? AND ip=? AND code=? AND locked=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_up_id,_up_user,_up_msg,_up_date,_up_status,_up_ip,_up_code,_up_pc}));
 //BA.debugLineNum = 924;BA.debugLine="Dim s_pos As Int = svc.ScrollPosition";
int _s_pos = mostCurrent._svc.getScrollPosition();
 //BA.debugLineNum = 925;BA.debugLine="Activity_Resume";
_activity_resume();
 //BA.debugLineNum = 926;BA.debugLine="svc.ScrollPosition=s_pos";
mostCurrent._svc.setScrollPosition(_s_pos);
 };
 //BA.debugLineNum = 929;BA.debugLine="End Sub";
return "";
}
}
