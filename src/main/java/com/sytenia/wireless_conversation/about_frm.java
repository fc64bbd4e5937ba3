/*
 * Shows the app's name and version on two centred labels, running on the B4A runtime. onCreate
 * creates the process-wide processBA once and installs a root BALayout. It then posts
 * WaitForLayout, which calls afterFirstLayout once the layout has a size. afterFirstLayout builds
 * this screen's activityBA and raises "globals", "activity_create" and "activity_resume", in that
 * order. The static fields mostCurrent, isFirst and afterFirstLayout tie the lifecycle callbacks
 * to the posted runnables, so a runnable from an instance that is no longer current does nothing.
 */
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
 * About screen: the app's name and version. The lifecycle methods follow main's; the Back key's
 * default handling closes the screen.
 */
public class about_frm extends Activity implements B4AActivity{
	/**
	 * The instance in front, or null between onPause and the next onResume or onCreate; every
	 * posted runnable checks it before acting.
	 */
	public static about_frm mostCurrent;
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create in this process has run; it gates creating processBA
	 * and is passed to activity_create as firsttime.
	 */
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;

	/** This screen has no options menu. */
	public void addMenuItem(B4AMenuItem item) {
	}
	public static Class<?> getObject() {
		return about_frm.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// processBA is static, so only the first instance in the process creates it; a re-created
		// screen reuses it.
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.sytenia.wireless_conversation", "com.sytenia.wireless_conversation.about_frm");
			processBA.loadHtSubs(this.getClass());
			BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		mostCurrent = this;
		// Drops the reference to the previous instance's activityBA until afterFirstLayout stores
		// this one's.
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
			// Copies the measured size into the layout params, fixing the root at the size it was
			// first laid out with.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
		// Another instance may have become current between the post and this call.
		if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.sytenia.wireless_conversation", "com.sytenia.wireless_conversation.about_frm");
		processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
		// Restarts view ids at 0 for the views this screen is about to add.
		anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
		_activity = new ActivityWrapper(activityBA, "activity");
		main.initializeProcessGlobals();
		// "globals" must come before "activity_create": _globals allocates the label wrappers that
		// _activity_create initializes, which would otherwise be null.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after create, so later instances get firsttime false and skip creating
		// processBA.
		isFirst = false;
		// Checked again, since another instance may have become current during activity_create;
		// resume is then left to that instance.
		if (this != mostCurrent)
			return;
		processBA.setActivityPaused(false);
		processBA.raiseEvent(null, "activity_resume");
	}
	@Override
	public void onPause() {
		super.onPause();
		// If afterFirstLayout never ran, activity_create was never raised, so activity_pause is
		// not raised either.
		if (_activity == null)
			return;
		processBA.raiseEvent(_activity, "activity_pause", activityBA.activity.isFinishing());
		processBA.setActivityPaused(true);
		// With mostCurrent null, any pending WaitForLayout or ResumeMessage returns without
		// acting.
		mostCurrent = null;
	}
	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
		// While activityBA is null, afterFirstLayout has not run yet and will raise
		// activity_resume itself, so it is not raised twice.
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
public anywheresoftware.b4a.objects.LabelWrapper _name_lbl = null;
public anywheresoftware.b4a.objects.LabelWrapper _version_lbl = null;
/** Shows "Wireless Conversation" and, below it, "Version " with the manifest's versionName. */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._name_lbl.Initialize(mostCurrent.activityBA,"");
mostCurrent._name_lbl.setText((Object)("Wireless Conversation"));
mostCurrent._name_lbl.setTextSize((float)(20));
mostCurrent._name_lbl.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
// Left and top are 16 dip and the width is the full width less 32 dip. For example, a 720 px
// screen at density 2 gives left 32 px, top 32 px, width 720 − 64 = 656 px and height 96 px.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._name_lbl.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)));
mostCurrent._version_lbl.Initialize(mostCurrent.activityBA,"");
mostCurrent._version_lbl.setText((Object)("Version "+BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName,0).versionName));
mostCurrent._version_lbl.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
// Same row geometry as the name label, with top at 72 dip: 16 + 48 puts the name label's bottom at
// 64 dip, leaving an 8 dip gap.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._version_lbl.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (72)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)));
return "";
}
/**
 * Runs on every afterFirstLayout, so each new instance gets fresh label wrappers before
 * activity_create.
 */
public static String  _globals() throws Exception{
mostCurrent._name_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._version_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
