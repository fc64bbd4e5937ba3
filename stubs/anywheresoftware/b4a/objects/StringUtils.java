// Stand-in for B4A's core runtime (anywheresoftware.b4a.objects.StringUtils): written from its callers in this project.
package anywheresoftware.b4a.objects;

import android.text.StaticLayout;
import android.widget.TextView;

/** Text helpers. */
public class StringUtils {
	/** The height in pixels of the text wrapped to the view's width (its layout width less its padding), in the view's font. */
	public int MeasureMultilineTextHeight(TextView view, String text) {
		int width = view.getLayoutParams().width - view.getPaddingLeft() - view.getPaddingRight();
		return StaticLayout.Builder.obtain(text, 0, text.length(), view.getPaint(), width).build().getHeight();
	}
}
