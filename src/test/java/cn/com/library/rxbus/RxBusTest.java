package cn.com.library.rxbus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RxBusTest {

    public static class Receiver {
        final List<String> got = new ArrayList<>();

        @Subscribe(code = 7)
        public void rxBusEvent(String event) {
            got.add(event);
        }
    }

    @Test
    public void deliversByCodeUntilUnregistered() throws InterruptedException {
        Receiver receiver = new Receiver();
        RxBus.getDefault().register(receiver);
        RxBus.getInstance().register(receiver);

        RxBus.getInstance().post(7, "a");
        RxBus.getDefault().post(8, "b");
        Thread poster = new Thread(() -> RxBus.get().send(7, "c"));
        poster.start();
        poster.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("a", "c"), receiver.got);

        RxBus.getDefault().unregister(receiver);
        RxBus.getDefault().post(7, "d");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("a", "c"), receiver.got);
    }
}
