/*
 * Tab container fragment that inflates fragment_personal and loads a PersonalFragment into its
 * fl_container as the root child the first time its view is created.
 */
package app.ui.tabs.personal;

import android.os.Bundle;
import android.view.View;

import calverel.core.base.mvp.fragment.BaseFragment;

import cn.com.jalnenor.azdome.ui.fragment.personal.child.PersonalFragment;
import cn.com.jalnenor.calverel.orbitcam.R;

public class PersonalTabFragment extends BaseFragment {

    public static PersonalTabFragment newInstance() {
        Bundle args = new Bundle();
        PersonalTabFragment fragment = new PersonalTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        // When a PersonalFragment child already exists, for instance after restoration, the
        // existing one is kept and no second one is loaded.
        if (findChildFragment(PersonalFragment.class) == null) {
            loadRootFragment(R.id.fl_container, PersonalFragment.newInstance());
        }
    }

    @Override public int getLayoutId() {
        return R.layout.fragment_personal;
    }

}
