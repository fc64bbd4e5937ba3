// Stand-in for B4A's core runtime (anywheresoftware.b4a.objects.TextViewWrapper): written from its callers in this project.
package anywheresoftware.b4a.objects;

import android.graphics.Typeface;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

/** Base of the wrappers over views that show text: labels, buttons and text boxes. */
public class TextViewWrapper<T extends TextView> extends ViewWrapper<T> {
	public void setText(Object text) {
		getObject().setText(BA.ObjectToString(text));
	}

	public String getText() {
		return getObject().getText().toString();
	}

	public void setTextColor(int color) {
		getObject().setTextColor(color);
	}

	/** The size in scaled pixels (sp). */
	public void setTextSize(float size) {
		getObject().setTextSize(size);
	}

	public void setTypeface(Typeface typeface) {
		getObject().setTypeface(typeface);
	}

	public void setGravity(int gravity) {
		getObject().setGravity(gravity);
	}
}
