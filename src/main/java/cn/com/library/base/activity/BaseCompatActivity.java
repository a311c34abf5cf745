package cn.com.library.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import cn.com.jalnenor.calverel.orbitcam.R;

import com.gyf.barlibrary.ImmersionBar;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the app's screens. onCreate sets the layout getLayoutId() names (none for 0), binds its
 * views (ButterKnife), then runs initData, initView, the status-bar hook and registerRxBus, in this
 * order. The screens use several names for the same hook: each alias below hands on to the next,
 * so a screen overrides whichever name it uses.
 */
public abstract class BaseCompatActivity extends SupportActivity {

    protected Context mContext, context;
    protected Activity activity;
    protected ImmersionBar immersionBar, mImmersionBar;
    private boolean exitAnimation = true;
    private final long[] lastTimes = {-1, -1};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = context = activity = this;
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        ButterKnife.bind(this);
        initData(savedInstanceState);
        initView(savedInstanceState);
        initImmersionBar();
        registerRxBus();
    }

    /** Closes the screen with the exit animation, unless setExitAnimation(false) turned it off. */
    @Override
    public void finish() {
        super.finish();
        if (exitAnimation) {
            overridePendingTransition(R.anim.activity_finish_trans_in, R.anim.activity_finish_trans_out);
        }
    }

    protected abstract int getLayoutId();

    protected void initData(Bundle savedInstanceState) {
        initData();
    }

    protected void initData() {
        initPresenterAndViews();
    }

    protected void initPresenterAndViews() {
    }

    protected void initView(Bundle savedInstanceState) {
        initViews(savedInstanceState);
    }

    protected void initViews(Bundle savedInstanceState) {
        initContent(savedInstanceState);
    }

    protected void initContent(Bundle savedInstanceState) {
        initView();
    }

    protected void initView() {
    }

    protected void initImmersionBar() {
        initStatusBar();
    }

    protected void initStatusBar() {
        setupStatusBar();
    }

    protected void setupStatusBar() {
        setupImmersiveBar();
    }

    protected void setupImmersiveBar() {
    }

    /** Where a screen registers itself on the RxBus. */
    protected void registerRxBus() {
    }

    public void setExitAnimation(boolean exitAnimation) {
        this.exitAnimation = exitAnimation;
    }

    /** Shows title on the screen's toolbar, whose back arrow works as the back key. */
    protected void initToolbar(Toolbar toolbar, String title) {
        toolbar.setTitle(title);
        toolbar.setNavigationOnClickListener(v -> onBackPressedSupport());
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, (Bundle) null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /** Starts cls with the intent's extras. */
    public void startActivity(Class<?> cls, Intent intent) {
        startActivity(intent.setClass(this, cls));
    }

    public void startActivityWithIntent(Class<?> cls, Intent intent) {
        startActivity(cls, intent);
    }

    public void openActivityWithIntent(Class<?> cls, Intent intent) {
        startActivity(cls, intent);
    }

    public void openActivity(Class<?> cls) {
        startActivity(cls);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        startActivity(cls, bundle);
    }

    public void openActivityWithBundle(Class<?> cls, Bundle bundle) {
        startActivity(cls, bundle);
    }

    public void startActivityByClass(Class<?> cls) {
        startActivity(cls);
    }

    public void startPage(Class<?> cls) {
        startActivity(cls);
    }

    /** True (the tap is to be ignored) when the last tap let through was less than a second ago. */
    public boolean isFastClick() {
        return tooSoon(0, 1000);
    }

    public boolean showTipIfBusy() {
        return isFastClick();
    }

    public boolean isActionBlocked() {
        return isFastClick();
    }

    /** Like isFastClick, with a window of ms milliseconds and a clock of its own. */
    public boolean isThrottled(int ms) {
        return tooSoon(1, ms);
    }

    private boolean tooSoon(int slot, long ms) {
        long now = SystemClock.elapsedRealtime();
        if (lastTimes[slot] >= 0 && now - lastTimes[slot] < ms) {
            return true;
        }
        lastTimes[slot] = now;
        return false;
    }
}
