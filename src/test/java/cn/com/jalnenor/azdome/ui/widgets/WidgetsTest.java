package cn.com.jalnenor.azdome.ui.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import cn.com.jalnenor.azdome.ui.widgets.view.BottomBar;
import cn.com.jalnenor.azdome.ui.widgets.view.BottomBarTab;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WidgetsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void confirmDialogShowsItsMessageAndOkRunsTheConfirmActionOnly() {
        List<String> calls = new ArrayList<>();
        ConfirmDialog dialog = ConfirmDialog.create(activity);
        dialog.showConfirm(dialog, true, 0, android.R.string.copy, () -> calls.add("cancel"), () -> calls.add("ok"));
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(android.R.string.copy),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("ok"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bottomBarSelectsTheTappedTabAndReportsItWithThePreviousOne() {
        List<String> calls = new ArrayList<>();
        BottomBar bar = new BottomBar(activity, null);
        bar.addItem(new BottomBarTab(activity, android.R.drawable.ic_menu_camera, "cam"))
                .addItem(new BottomBarTab(activity, android.R.drawable.ic_menu_gallery, "album"))
                .addItem(new BottomBarTab(activity, android.R.drawable.ic_menu_info_details, "personal"));
        bar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                calls.add("selected " + position + " from " + prePosition);
            }

            @Override
            public void onTabUnselected(int position) {
                calls.add("unselected " + position);
            }

            @Override
            public void onTabReselected(int position) {
                calls.add("reselected " + position);
            }
        });
        assertTrue(bar.getChildAt(0).isSelected());

        bar.getChildAt(2).performClick();
        bar.getChildAt(2).performClick();
        assertEquals(List.of("selected 2 from 0", "unselected 0", "reselected 2"), calls);
        assertTrue(bar.getChildAt(2).isSelected());
        assertFalse(bar.getChildAt(0).isSelected());
    }
}
