package cn.com.library.base.activity;

import android.os.Bundle;
import android.widget.Toast;

import base.mvp.BasePresenter;

/**
 * A screen driven by a presenter: the presenter from createPresenter (initPresenter is the other
 * name in use) is attached to the screen before its hooks run, and detached when it is destroyed.
 */
public abstract class BaseMVPCompatActivity<P extends BasePresenter> extends BaseCompatActivity {

    protected P presenter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        presenter = (P) createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    public BasePresenter createPresenter() {
        return initPresenter();
    }

    public BasePresenter initPresenter() {
        return null;
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
