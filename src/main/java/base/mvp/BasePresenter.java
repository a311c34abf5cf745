package base.mvp;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the app's presenters. The screen's base class attaches its view (the model comes from
 * createModel) and detaches it when the screen goes; the subscriptions added to rxManager are then
 * disposed. The presenters use several names for the same field or hook: each alias below is the
 * same object, or hands on to the next name.
 */
public abstract class BasePresenter<M, V> {

    protected V view, mView;
    protected M model, mModel;
    protected final CompositeDisposable rxManager = new CompositeDisposable();
    protected final CompositeDisposable mRxManager = rxManager, subscribeUtil = rxManager;

    public void attachView(V view) {
        this.view = mView = view;
        model = mModel = createModel();
        onStart();
    }

    public void detachView() {
        onDestroy();
        rxManager.clear();
        view = mView = null;
        model = mModel = null;
    }

    /** The model this presenter reads. */
    public M createModel() {
        return getStyle();
    }

    public M getStyle() {
        return createApi();
    }

    public M createApi() {
        return null;
    }

    /** Called once view and model are attached. */
    public void onStart() {
    }

    /** Called when the view is detached. */
    public void onDestroy() {
        onRelease();
    }

    public void onRelease() {
        detach();
    }

    public void detach() {
    }
}
