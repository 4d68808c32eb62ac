/*
 * Builds a vertical popup of text rows, one per CustomMenuItem, anchored under or beside a view.
 * setItems adds the rows, clicks go to the listener given by setListener, and hide dismisses the
 * popup.
 */
package com.qr.barcode.scanner.views.popup_menu;

import android.app.*;
import android.graphics.drawable.*;
import android.view.*;
import android.widget.*;

import com.qr.barcode.scanner.adapters.*;

import java.util.*;

/**
 * Items show their icon and its name; the listener gets the item's index as id.
 */
public class PopupMenu extends PopupWindow {
	private final Activity activity;
	private final LinearLayout list;
	private OnItemClickListener listener;

	public PopupMenu(Activity activity) {
		super(new LinearLayout(activity), LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		this.activity = activity;
		list = (LinearLayout) getContentView();
		list.setOrientation(LinearLayout.VERTICAL);
		list.setBackgroundColor(0xFFFFFFFF);
	}

	public void setItems(ArrayList<CustomMenuItem> items) {
		float density = activity.getResources().getDisplayMetrics().density;
		for (CustomMenuItem item : items) {
			Drawable icon = activity.getDrawable(item.getIcon()).mutate();
			icon.setTint(activity.getColor(item.getColorRes()));
			TextView view = new TextView(activity);
			view.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
			// The label comes from the drawable's resource name: ic_share_csv shows as share csv.
			view.setText(activity.getResources().getResourceEntryName(item.getIcon()).replace("ic_", "").replace('_', ' '));
			int[] padding = item.getPadding();
			// Padding is in dp: 16 at density 2 becomes 32 pixels.
			view.setPadding((int) (padding[0] * density), (int) (padding[1] * density), (int) (padding[2] * density), (int) (padding[3] * density));
			// The id is the number of rows before this one, so a second setItems call continues
			// numbering after the first batch.
			int id = list.getChildCount();
			view.setOnClickListener(v -> listener.onClick(v, id));
			list.addView(view);
		}
	}

	public void setListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	public void show(View anchor) {
		showAsDropDown(anchor);
	}

	public void showAsSubmenu(View anchor) {
		// Shifts right by the anchor's width and up by its height, so the popup's top-left corner
		// sits at the anchor's top-right.
		showAsDropDown(anchor, anchor.getWidth(), -anchor.getHeight());
	}

	public void hide() {
		dismiss();
	}
}
