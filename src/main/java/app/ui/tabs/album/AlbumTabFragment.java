/*
 * Tab container fragment that inflates fragment_album and, on first view creation, loads an
 * AlbumFragment as the root child inside fl_container.
 */
package app.ui.tabs.album;

import android.os.Bundle;
import android.view.View;

import calverel.core.base.mvp.fragment.BaseFragment;

import cn.com.jalnenor.azdome.ui.fragment.album.child.AlbumFragment;
import cn.com.jalnenor.calverel.orbitcam.R;

public class AlbumTabFragment extends BaseFragment {
    /**
     * The empty Bundle means getArguments() is non-null from the start.
     */
    public static AlbumTabFragment newInstance() {
        Bundle bundle = new Bundle();
        AlbumTabFragment fragment = new AlbumTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The check prevents a second AlbumFragment being loaded when one is already a child, for
        // example after the fragment's state is restored.
        if (findChildFragment(AlbumFragment.class) == null) {
            loadRootFragment(R.id.fl_container, AlbumFragment.newInstance());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_album;
    }
}
