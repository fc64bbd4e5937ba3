// Stand-in for B4A's core runtime (anywheresoftware.b4a.B4AMenuItem): written from its callers in this project.
package anywheresoftware.b4a;

import android.graphics.drawable.Drawable;

/** One options-menu item; a click raises <eventName>_click. */
public class B4AMenuItem {
	public final CharSequence title;
	public final Drawable drawable;
	public final String eventName;
	public final boolean addToBar;

	public B4AMenuItem(CharSequence title, Drawable drawable, String eventName, boolean addToBar) {
		this.title = title;
		this.drawable = drawable;
		this.eventName = eventName;
		this.addToBar = addToBar;
	}
}
