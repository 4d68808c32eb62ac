package com.qr.barcode.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.qr.barcode.scanner.models.code.CodeModel;
import com.qr.barcode.scanner.ui.main.MainActivity;
import com.qr.barcode.scanner.ui.result_create.ResultCreateFragment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives MainActivity as a person would: rows, fields, toolbar actions and popup items.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    protected Fragment screen() {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    protected View row(int position) {
        screen();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 100000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected void click(View view) {
        view.performClick();
        screen();
    }

    protected List<EditText> fields() {
        List<EditText> fields = new ArrayList<>();
        collect(screen().requireView(), fields);
        return fields;
    }

    private static void collect(View view, List<EditText> fields) {
        if (view instanceof EditText)
            fields.add((EditText) view);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), fields);
    }

    /**
     * Fills the creator's fields in order and checks: the code is saved and shown on the result screen.
     */
    protected CodeModel create(int row, String... values) {
        sidebar(2);
        click(row(row));
        List<EditText> fields = fields();
        for (int i = 0; i < values.length; i++)
            fields.get(i).setText(values[i]);
        menu(R.id.action_check);
        assertTrue(screen() instanceof ResultCreateFragment);
        assertNotNull(((ImageView) activity.findViewById(R.id.bitmap)).getDrawable());
        return activity.getCatalogRepository().getAll().get(0);
    }

    protected void sidebar(int entry) {
        click(((ViewGroup) activity.findViewById(R.id.sidebar)).getChildAt(entry));
    }

    protected void menu(int id) {
        shadowOf(activity).clickMenuItem(id);
        screen();
    }

    protected String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected String sharedText() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    /**
     * Clicks item i of the popup menu shown last.
     */
    protected void popup(int i) {
        click(((ViewGroup) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(i));
    }

    protected void result(Intent data) {
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
        screen();
    }
}
