// Stand-in for the RSPopupMenu B4A library (com.rootsoft.rspopupmenu.RSPopupMenu): written from its callers in this project.
package com.rootsoft.rspopupmenu;

import android.view.MenuItem;
import android.widget.PopupMenu;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;

/** A popup menu anchored to a view; clicking an item raises event_MenuItemClick(itemId) As Boolean. */
public class RSPopupMenu {
	private PopupMenu popup;

	public void Initialize(final BA ba, String eventName, ConcreteViewWrapper anchor) {
		final String event = eventName.toLowerCase(BA.cul) + "_menuitemclick";
		popup = new PopupMenu(ba.context, anchor.getObject());
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				return Boolean.TRUE.equals(ba.raiseEvent(RSPopupMenu.this, event, item.getItemId()));
			}
		});
	}

	public void AddMenuItem(int id, int order, String title) {
		popup.getMenu().add(0, id, order, title);
	}

	public void Show() {
		popup.show();
	}

	public void Dismiss() {
		popup.dismiss();
	}
}
