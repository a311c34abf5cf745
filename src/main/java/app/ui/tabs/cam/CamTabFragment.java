/*
 * Tab container fragment that inflates fragment_cam and places a CamFragment into fl_container as
 * its root child when none is present yet.
 */
package app.ui.tabs.cam;

import android.os.Bundle;
import android.view.View;

import calverel.core.base.mvp.fragment.BaseFragment;

import cn.com.jalnenor.azdome.ui.fragment.cam.child.CamFragment;
import cn.com.jalnenor.calverel.orbitcam.R;

public class CamTabFragment extends BaseFragment {
    public static CamTabFragment newInstance() {
        Bundle bundle = new Bundle();
        CamTabFragment fragment = new CamTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        // Skipping the load when a CamFragment child already exists keeps repeated view creation
        // from stacking a duplicate child.
        if (findChildFragment(CamFragment.class) == null) {
            loadRootFragment(R.id.fl_container, CamFragment.newInstance());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cam;
    }
}
