package app.core.base.mvp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import base.mvp.BasePresenter;

import calverel.core.base.mvp.fragment.BaseFragment;

/**
 * A fragment driven by a presenter: the presenter from createPresenter (initPresenter is the other
 * name in use) is attached once the views are bound, before the set-up hooks run, and detached with
 * the view.
 */
public abstract class BaseFragment2<P extends BasePresenter> extends BaseFragment {

    protected P presenter, mPresenter;

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        presenter = mPresenter = (P) createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
