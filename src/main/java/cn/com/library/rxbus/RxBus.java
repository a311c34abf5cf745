package cn.com.library.rxbus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.lang.reflect.Method;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * The app's one event bus. post(code, event) hands the event, on the main thread, to every
 * {@link Subscribe @Subscribe(code = code)} method of the registered objects whose parameter type
 * takes it. Events may be posted from any thread.
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    private final Subject<Object[]> bus = PublishSubject.<Object[]>create().toSerialized();
    private final Map<Object, CompositeDisposable> subscribers = new IdentityHashMap<>();

    public static RxBus getDefault() {
        return INSTANCE;
    }

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public static RxBus get() {
        return INSTANCE;
    }

    /** Registering an object that is already registered changes nothing. */
    public synchronized void register(Object subscriber) {
        if (subscribers.containsKey(subscriber)) {
            return;
        }
        CompositeDisposable disposables = new CompositeDisposable();
        for (Method method : subscriber.getClass().getMethods()) {
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            if (subscribe == null) {
                continue;
            }
            Class<?> type = method.getParameterTypes()[0];
            disposables.add(bus.filter(e -> (Integer) e[0] == subscribe.code() && type.isInstance(e[1]))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(e -> method.invoke(subscriber, e[1])));
        }
        subscribers.put(subscriber, disposables);
    }

    /** Events not yet delivered to the object are dropped. */
    public synchronized void unregister(Object subscriber) {
        CompositeDisposable disposables = subscribers.remove(subscriber);
        if (disposables != null) {
            disposables.dispose();
        }
    }

    public void post(int code, Object event) {
        bus.onNext(new Object[]{code, event});
    }

    public void send(int code, Object event) {
        post(code, event);
    }
}
