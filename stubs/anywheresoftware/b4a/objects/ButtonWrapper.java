// Stand-in for B4A's core runtime (anywheresoftware.b4a.objects.ButtonWrapper): written from its callers in this project.
package anywheresoftware.b4a.objects;

import android.widget.Button;

import anywheresoftware.b4a.BA;

/** A button; Initialize(ba, prefix) makes a click raise prefix_click. */
public class ButtonWrapper extends TextViewWrapper<Button> {
	@Override
	protected Button createView(BA ba) {
		return new Button(ba.context);
	}
}
