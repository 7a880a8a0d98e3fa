package com.bralerix.plugin;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.bralerix.plugin.activities.MainActivity;
import com.bralerix.plugin.kika.widget.UltimateRecyclerView;
import com.ikeyboard.theme.legobatman1.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @Test
    public void homeShowsSections() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        UltimateRecyclerView list = activity.findViewById(R.id.home_list);
        Host.waitFor(() -> list.getRecyclerView().getAdapter().getItemCount() > 0);
        Host.waitFor(() -> list.getRecyclerView().getChildCount() > 3);
        for (int i = 0; i < list.getRecyclerView().getChildCount(); i++) {
            dump(list.getRecyclerView().getChildAt(i), "");
        }
    }

    static void dump(View v, String indent) {
        System.out.println(indent + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight()
                + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "") + " vis=" + v.getVisibility());
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                dump(((android.view.ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }
}
