// Stand-in for B4A's core runtime (anywheresoftware.b4a.objects.ScrollViewWrapper): written from its callers in this project.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/** A vertical scroll view holding one panel, whose height sets the scrolled length. */
public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
	@Override
	protected ScrollView createView(BA ba) {
		return new ScrollView(ba.context);
	}

	public void Initialize(BA ba, int innerHeight) {
		Initialize(ba, "");
		getObject().addView(new BALayout(ba.context), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, innerHeight));
	}

	public PanelWrapper getPanel() {
		PanelWrapper panel = new PanelWrapper();
		panel.setObject((BALayout) getObject().getChildAt(0));
		return panel;
	}

	/** Scrolls to the bottom or the top once the views added before this call are laid out. */
	public void FullScroll(final boolean bottom) {
		final ScrollView view = getObject();
		view.post(new Runnable() {
			public void run() {
				view.fullScroll(bottom ? View.FOCUS_DOWN : View.FOCUS_UP);
			}
		});
	}

	public int getScrollPosition() {
		return getObject().getScrollY();
	}

	/** Posted like FullScroll, so that it runs after a FullScroll asked for before it. */
	public void setScrollPosition(final int y) {
		final ScrollView view = getObject();
		view.post(new Runnable() {
			public void run() {
				view.scrollTo(0, y);
			}
		});
	}
}
