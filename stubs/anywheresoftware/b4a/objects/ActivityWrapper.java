// Stand-in for B4A's core runtime (anywheresoftware.b4a.objects.ActivityWrapper): written from its callers in this project.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/** The activity as B4A code sees it: its root layout, its options menu and its intent. */
public class ActivityWrapper extends ViewWrapper<BALayout> {
	private BA ba;

	public ActivityWrapper(BA ba, String eventName) {
		reinitializeForShell(ba, eventName);
	}

	public void reinitializeForShell(BA ba, String eventName) {
		this.ba = ba;
		setObject(ba.vg);
	}

	/** Inflates res/layout/<name>.xml and adds it over the whole root layout. */
	public void LoadLayout(String name, BA ba) {
		int id = ba.context.getResources().getIdentifier(name, "layout", BA.packageName);
		View root = LayoutInflater.from(ba.context).inflate(id, ba.vg, false);
		ba.vg.addView(root, new BALayout.LayoutParams(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void AddView(View view, int left, int top, int width, int height) {
		getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
	}

	public void AddMenuItem(String title, String eventName) {
		((B4AActivity) ba.activity).addMenuItem(new B4AMenuItem(title, null, eventName, false));
	}

	/**
	 * Opens the options menu with the items added so far. The window rebuilds the menu on the next
	 * animation frame after invalidateOptionsMenu, so the menu is opened on that frame, after the rebuild.
	 */
	public void OpenMenu() {
		final Activity activity = ba.activity;
		activity.invalidateOptionsMenu();
		activity.getWindow().getDecorView().postOnAnimation(new Runnable() {
			public void run() {
				activity.openOptionsMenu();
			}
		});
	}

	public void Finish() {
		ba.activity.finish();
	}

	public IntentWrapper GetStartingIntent() {
		IntentWrapper intent = new IntentWrapper();
		intent.setObject(ba.activity.getIntent());
		return intent;
	}
}
