/*
 * Base fragment that stores its context and activity under several field names in onAttach.
 * onCreateView inflates getLayoutId() and binds the views, and onViewCreated then runs the set-up
 * hooks in a fixed order. Each hook is the head of a chain of aliases, and each link in a chain
 * only calls the next, so overriding a link without calling super cuts off the links after it. The
 * many activity-launch helpers all end in openActivity(Class, Bundle) or openActivityWithIntent.
 */
package calverel.core.base.mvp.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the app's fragments. It inflates getLayoutId() and binds the views (ButterKnife); once the
 * view is created it runs the hooks initData, initView (with the view, then without) and
 * initListener, then onCreated. The first time the fragment is visible to the user it runs the lazy
 * hook (onLazyInitView), and each time it becomes visible the status-bar hook and onVisible. The
 * screens use several names for the same hook: each alias below hands on to the next, so a screen
 * overrides whichever name it uses.
 */
public abstract class BaseFragment extends SupportFragment {

    /**
     * Holds the runtime subclass's simple name, not "BaseFragment".
     */
    protected final String TAG = getClass().getSimpleName();
    public Activity activity;
    protected Activity mActivity;
    protected Context context, mContext, viewContext;
    protected ImmersionBar immersionBar, mImmersionBar;

    public abstract int getLayoutId();

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        // All three fields hold the same Context. They are set before onCreateView, so every
        // set-up hook can use them.
        context = mContext = viewContext = ctx;
        activity = mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding happens before onViewCreated, so bound fields are ready in every init hook.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Data set-up runs first, then the view hooks, then the listeners, then onCreated, so
        // initView can use what initData loaded.
        initData(savedInstanceState);
        // The three initView overloads run separate chains, and overriding one does not skip the
        // others. For example, overriding initView(View) without super skips bindView, but
        // setupRefreshLayout still runs through initView(View, Bundle).
        initView(view);
        initView(view, savedInstanceState);
        initView();
        initListener();
        initListener(view);
        onCreated(savedInstanceState);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The library calls this once, so lazyLoad and onLazyLoad run once per fragment instance.
        lazyLoad(savedInstanceState);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The status bar is set up again on every return to view, before onVisible.
        initImmersionBar();
        onVisible();
    }

    protected void initData(Bundle savedInstanceState) {
        initData();
    }

    protected void initData() {
        loadMenuData();
    }

    protected void loadMenuData() {
    }

    protected void initView(View view) {
        initViews(view);
    }

    protected void initViews(View view) {
        initWidget(view);
    }

    protected void initWidget(View view) {
        onBindView(view);
    }

    protected void onBindView(View view) {
        bindView(view);
    }

    protected void bindView(View view) {
    }

    protected void initView(View view, Bundle savedInstanceState) {
        initViews(view, savedInstanceState);
    }

    protected void initViews(View view, Bundle savedInstanceState) {
        initUI(view, savedInstanceState);
    }

    protected void initUI(View view, Bundle savedInstanceState) {
        setupViews(view, savedInstanceState);
    }

    protected void setupViews(View view, Bundle savedInstanceState) {
        onViewReady(view, savedInstanceState);
    }

    protected void onViewReady(View view, Bundle savedInstanceState) {
        setupRefreshLayout(view, savedInstanceState);
    }

    protected void setupRefreshLayout(View view, Bundle savedInstanceState) {
    }

    protected void initView() {
    }

    protected void initListener() {
        initEvent();
    }

    protected void initEvent() {
    }

    protected void initListener(View view) {
        initListeners(view);
    }

    protected void initListeners(View view) {
    }

    /** Click hook of the screens' views. */
    protected void widgetClick(View view) {
    }

    protected void onCreated(Bundle savedInstanceState) {
        onFragmentCreate(savedInstanceState);
    }

    protected void onFragmentCreate(Bundle savedInstanceState) {
        initialize();
    }

    protected void initialize() {
    }

    protected void lazyLoad(Bundle savedInstanceState) {
        onLazyInit(savedInstanceState);
    }

    protected void onLazyInit(Bundle savedInstanceState) {
        lazyLoad();
    }

    protected void lazyLoad() {
        onLazyLoad();
    }

    protected void onLazyLoad() {
    }

    protected void onVisible() {
        onStartRegister();
    }

    protected void onStartRegister() {
    }

    protected void initImmersionBar() {
        initStatusBar();
    }

    protected void initStatusBar() {
        setupStatusBar();
    }

    protected void setupStatusBar() {
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        // A null bundle starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /** Starts cls with the intent's extras. */
    public void openActivityWithIntent(Class<?> cls, Intent intent) {
        // setClass replaces any component already set on the caller's intent and keeps its extras.
        // requireActivity throws when the fragment is not attached, whereas openActivity passes
        // getActivity() as it is.
        startActivity(intent.setClass(requireActivity(), cls));
    }

    public void openActivityWithBundle(Class<?> cls, Bundle bundle) {
        openActivity(cls, bundle);
    }

    /**
     * This overload takes a Class and a Bundle, so it does not replace
     * Fragment.startActivity(Intent, Bundle).
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        openActivity(cls, bundle);
    }

    public void startActivityWithBundle(Class<?> cls, Bundle bundle) {
        openActivity(cls, bundle);
    }

    public void startActivityWithIntent(Class<?> cls, Intent intent) {
        openActivityWithIntent(cls, intent);
    }

    public void launchActivity(Class<?> cls, Intent intent) {
        openActivityWithIntent(cls, intent);
    }

    public void launchActivity(Class<?> cls) {
        openActivity(cls);
    }

    public void startNewActivity(Class<?> cls) {
        openActivity(cls);
    }

    public void switchToActivity(Class<?> cls) {
        openActivity(cls);
    }
}
