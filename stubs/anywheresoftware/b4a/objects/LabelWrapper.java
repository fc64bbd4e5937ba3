// Stand-in for B4A's core runtime (anywheresoftware.b4a.objects.LabelWrapper): written from its callers in this project.
package anywheresoftware.b4a.objects;

import android.widget.TextView;

import anywheresoftware.b4a.BA;

/** A label: a TextView. */
public class LabelWrapper extends TextViewWrapper<TextView> {
	@Override
	protected TextView createView(BA ba) {
		return new TextView(ba.context);
	}
}
