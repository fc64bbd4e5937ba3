// Stand-in for B4A's core runtime (anywheresoftware.b4a.objects.IntentWrapper): written from its callers in this project.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/** An Android Intent. */
public class IntentWrapper extends AbsObjectWrapper<Intent> {
	public final String ACTION_SEND = Intent.ACTION_SEND;

	/** uri "" means an intent without data. */
	public void Initialize(String action, String uri) {
		setObject(uri.length() == 0 ? new Intent(action) : new Intent(action, Uri.parse(uri)));
	}

	public void setAction(String action) {
		getObject().setAction(action);
	}

	/** Sets the MIME type and keeps the data. */
	public void SetType(String type) {
		getObject().setDataAndType(getObject().getData(), type);
	}

	/** Puts the value as a string extra (this app passes only strings). */
	public void PutExtra(String name, Object value) {
		getObject().putExtra(name, BA.ObjectToString(value));
	}

	public boolean HasExtra(String name) {
		return getObject().hasExtra(name);
	}

	@SuppressWarnings("deprecation")
	public Object GetExtra(String name) {
		return getObject().getExtras().get(name);
	}

	public String ExtrasToString() {
		Bundle extras = getObject().getExtras();
		return extras == null ? "no extras" : extras.toString();
	}

	/** Replaces the intent with a chooser that offers the apps able to handle it. */
	public void WrapAsIntentChooser(String title) {
		setObject(Intent.createChooser(getObject(), title));
	}
}
