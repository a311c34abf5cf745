/*
 * Binds LocalCameraFragment's six view fields to views found by id, and clears them on unbind.
 */
package cn.com.jalnenor.azdome.ui.fragment.album.child.domestic;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.calverel.orbitcam.R;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class LocalCameraFragment_ViewBinding implements Unbinder {
    private LocalCameraFragment target;
    public LocalCameraFragment_ViewBinding(LocalCameraFragment target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is absent or the view has another type.
        // line_heading comes from the main_heading id. mRefreshLayout comes from rv_srl, the same
        // id that setupViews looks up again.
        target.rv_local = Utils.findRequiredViewAsType(source, R.id.rv_local, "field 'rv_local'", RecyclerView.class);
        target.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_srl, "field 'mRefreshLayout'", RefreshLayout.class);
        target.line_heading = Utils.findRequiredViewAsType(source, R.id.main_heading, "field 'line_heading'", LinearLayout.class);
        target.rv_ijk_loading = Utils.findRequiredViewAsType(source, R.id.rv_ijk_loading, "field 'rv_ijk_loading'", LinearLayout.class);
        target.lien_del = Utils.findRequiredViewAsType(source, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
    }


    /**
     * Clears target first so a second call throws; the nulled fields stop the fragment holding on
     * to the views.
     */
    @Override
    public void unbind() {
        LocalCameraFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_local=null;
        target.rv_ijk_preview=null;
        target.mRefreshLayout=null;
        target.line_heading=null;
        target.rv_ijk_loading=null;
        target.lien_del=null;
    }
}
