/*
 * Binds AboutProtocolActivity's three view fields from the inflated layout and clears them again
 * in unbind, following ButterKnife's Unbinder contract.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.calverel.orbitcam.R;

public class AboutProtocolActivity_ViewBinding implements Unbinder {
  private AboutProtocolActivity target;

  public AboutProtocolActivity_ViewBinding(AboutProtocolActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view has another class, so the
    // layout must contain all three ids with matching types.
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.personal_user_back, "field 'mBack'", LinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_protocol, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutProtocolActivity target = this.target;
    // Unbind works once only: target is nulled on the first call, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebview = null;
    target.mBack = null;
    target.mTitle = null;
  }
}
