package com.qr.barcode.scanner.views.popup_menu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qr.barcode.scanner.adapters.OnItemClickListener;

import java.util.ArrayList;

public class PopupMenu {
    private final Activity activity;
    private final LinearLayout list;
    private final PopupWindow window;
    private OnItemClickListener listener;

    public PopupMenu(Activity activity) {
        this.activity = activity;
        list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        window = new PopupWindow(list, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
    }

    public void setItems(ArrayList<CustomMenuItem> items) {
        float density = activity.getResources().getDisplayMetrics().density;
        for (CustomMenuItem item : items) {
            Drawable icon = ContextCompat.getDrawable(activity, item.getIcon()).mutate();
            icon.setTint(ContextCompat.getColor(activity, item.getColorRes()));
            TextView view = new TextView(activity);
            view.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            view.setText(activity.getResources().getResourceEntryName(item.getIcon()).replace("ic_", "").replace('_', ' '));
            int[] padding = item.getPadding();
            view.setPadding((int) (padding[0] * density), (int) (padding[1] * density), (int) (padding[2] * density), (int) (padding[3] * density));
            int id = list.getChildCount();
            view.setOnClickListener(v -> listener.onClick(v, id));
            list.addView(view);
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        window.showAsDropDown(anchor);
    }

    public void showAsSubmenu(View anchor) {
        window.showAsDropDown(anchor, anchor.getWidth(), -anchor.getHeight());
    }

    public void hide() {
        window.dismiss();
    }
}
