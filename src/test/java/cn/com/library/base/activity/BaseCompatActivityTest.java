/*
 * Checks the order in which BaseCompatActivity calls its subclass hooks during creation. It uses
 * an activity that appends each hook's name to a list, and a hand-written view binding that
 * records the bind. The expected order is bind, initData, initView, initImmersionBar,
 * registerRxBus, and the text view must already be bound when initData runs.
 */
package cn.com.library.base.activity;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.com.jalnenor.calverel.orbitcam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseCompatActivityTest {

    public static class HookActivity extends BaseCompatActivity {
        /**
         * Filled in call order by the hooks and the binding. initData also records whether text
         * was already set.
         */
        final List<String> calls = new ArrayList<>();
        TextView text;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        protected int getLayoutId() {
            // A platform layout that contains a text1 view, so the binding below has a view to
            // find.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initData(Bundle savedInstanceState) {
            calls.add("initData:" + (text != null));
        }

        @Override
        protected void initView(Bundle savedInstanceState) {
            calls.add("initView");
        }

        @Override
        protected void initImmersionBar() {
            super.initImmersionBar();
            calls.add("initImmersionBar");
        }

        @Override
        protected void registerRxBus() {
            super.registerRxBus();
            calls.add("registerRxBus");
        }
    }

    /** Found by ButterKnife.bind(activity) by its name; binds the layout's text view. */
    public static class HookActivity_ViewBinding implements Unbinder {
        /**
         * text1 is found only if the layout was set before binding, so bind:true also proves that
         * order.
         */
        public HookActivity_ViewBinding(HookActivity target, View source) {
            target.text = source.findViewById(android.R.id.text1);
            target.calls.add("bind:" + (target.text != null));
        }

        @Override
        public void unbind() {
        }
    }

    @Test
    public void runsTheHooksInOrderAfterLayoutAndBinding() {
        HookActivity activity = Robolectric.buildActivity(HookActivity.class).setup().get();
        // initData:true shows binding ran before initData. Every entry must appear in exactly this
        // sequence.
        assertEquals(Arrays.asList("bind:true", "initData:true", "initView", "initImmersionBar", "registerRxBus"),
                activity.calls);
    }
}
