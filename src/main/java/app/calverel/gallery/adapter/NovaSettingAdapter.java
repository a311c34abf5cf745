/*
 * Shows a list of camera settings as rows, each either an on/off switch or a tappable text row,
 * picking the kind per position from the item's type, a set of excluded command numbers and
 * whether the matching settings entry offers an "ON" option. items and settings are read by the
 * same position, so for switch-type items settings must hold an entry at that same position.
 * Switch changes go to the camera through CamCmdSender. Once the camera accepts a change, it is
 * saved in a PreferenceStore keyed by the command number, and binding reads that store back to set
 * the switch. Text rows only report their position to an OnSettingClickListener.
 */
package app.calverel.gallery.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import common.lib.cam.api.command.CamCmdCallback;
import common.lib.cam.api.command.CamCmdSender;
import app.calverel.common.util.PreferenceStore;
import core.common.base.util.ToastUtils;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaCamGetItem;
import cn.com.jalnenor.calverel.orbitcam.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NovaSettingAdapter extends RecyclerView.Adapter<NovaSettingAdapter.BaseHolder> {

    /**
     * Must be set through setClickListener before any text row is tapped; the tap handler calls it
     * without a null check.
     */
    private OnSettingClickListener clickListener;
    private List<NovaCamGetItem> items; // 设置项列表
    private List<NovaCamSettingBean> settings; // 设置选项列表
    /**
     * Holds the last value the camera accepted for each command, as "0" or "1" under the command
     * number written in decimal; onBindViewHolder reads it and applyValue writes it.
     */
    private PreferenceStore settingStore;

    // 在此列表中的 NovaCmd 不以开关显示
    private static final Set<Integer> hiddenCmds = new HashSet<>();

    public NovaSettingAdapter(List<NovaCamGetItem> items, List<NovaCamSettingBean> settings) {
        this.items = items;
        this.settings = settings;
        settingStore = new PreferenceStore(CalveRelApplication.getContext(), true);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns 0 for a switch row and 1 for a text row, the only two numbers onBindViewHolder's
     * holders come from. Example: a type-2 item whose first menu lists "ON" and "OFF" gets 0 ("on"
     * also matches, since the check ignores case). The same item with options "720P" and "1080P"
     * gets 1, and any item whose type is not 2 gets 1.
     */
    @Override
    public int getItemViewType(int position) {
        // 先判断当前类型是否为SWITCH（2），否则直接返回1
        if (items.get(position).getNova_Item() == 2) {
            // 如果该命令在列表中，直接返回1（文本项）
            if (hiddenCmds.contains(items.get(position).getNova_Cmd())) {
                return 1;
            }

            // 如果命令不在列表中，根据选项中是否有"ON"来决定是否以开关显示
            List<NovaCamSettingItemBean> options = settings.get(position).getMenu().get(0).getOption();
            boolean hasOnOption = options.stream()
                    .anyMatch(item -> item.getId().equalsIgnoreCase("ON")); // 判断是否包含ON选项

            return hasOnOption ? 0 : 1;  // 根据是否包含"ON"返回不同的视图类型
        }
        // 对于非 SWITCH 类型，默认返回 1
        return 1;
    }

    // 创建ViewHolder对象，用于保存每个项的View对象
    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 0 or 1 keeps this text holder; for 0 and 1 it is replaced
        // below.
        BaseHolder baseHolder = new TextHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_novasetting, parent, false));
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                baseHolder = new SwitchHolder(mInflater.inflate(R.layout.item_novasetting_switch, parent, false));
                break;
            case 1:
                baseHolder = new TextHolder(mInflater.inflate(R.layout.item_novasetting, parent, false));
        }
        return baseHolder;
    }

    // 绑定ViewHolder对象，设置每个项的名称
    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        // 设置开关状态
        if (holder instanceof SwitchHolder) {
            // 复用的Holder可能还带着旧的监听，先移除以免设置状态时发送命令
            holder.toggle.setOnCheckedChangeListener(null);
            // 根据当前的设置值设置开关状态
            String saveSetting = settingStore.getString(String.valueOf(items.get(position).getNova_Cmd()),"1");
            // A stored value other than "0" or "1" leaves the switch in whatever state the reused
            // holder had.
            switch (saveSetting) {
                case "0":
                    holder.toggle.setChecked(false);
                    break;
                case "1":
                    holder.toggle.setChecked(true);
                    break;
            }

            // 设置开关标签
            holder.label.setText(items.get(position).getNova_Name());

            // 开关变化监听
            holder.toggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    // 如果开关被打开
                    sendSetting(position, 1); // 发送命令开启
                } else {
                    // 如果开关被关闭
                    sendSetting(position, 0); // 发送命令关闭
                }
            });
        }

        // 设置非开关类型的点击事件
        if (holder instanceof TextHolder) {
            // Every text row hides its title line and shows only the item name.
            holder.titleText.setVisibility(View.GONE);
            holder.label.setText(items.get(position).getNova_Name());
            holder.container.setOnClickListener(v -> clickListener.onSettingClick(position));
        }
    }

    // 定义监听器接口，用于通知外部点击事件
    public interface OnSettingClickListener {
        void onSettingClick(int position);
    }

    // 设置监听器
    public void setClickListener(OnSettingClickListener mClickListener) {
        // Text rows read this field when tapped, not when bound, so replacing it takes effect on
        // the next tap.
        clickListener = mClickListener;
    }

    // 用于发送设置命令，根据position和value判断应该执行的操作
    private void sendSetting(int position, int value) {
        // 命令 2004 在设置前后各发送一次 2015 命令
        if (items.get(position).getNova_Cmd() == 2004) {
            // Command 2004 is wrapped in a pair of 2015 requests. The 2015 request with parameter
            // 0 goes first, and applyValue is called right away without waiting for its reply.
            // applyValue then sends 2015 with parameter 1 once the setting succeeds or fails, so
            // one switch change sends 2015/0, 2004/value, 2015/1.
            queryCmdList(0);
            applyValue(position, value,true);
        } else {
            // 其他命令直接设置
            applyValue(position, value,false);
        }
    }

    // 发送 2015 命令，par 为命令参数
    private void queryCmdList(int par) {
        // A new sender per call; both callbacks are empty, so the outcome of either 2015 request
        // is ignored.
        CamCmdSender camCmdSender = new CamCmdSender();
         camCmdSender.sendCmd(1,
                2015,
                par,
                new CamCmdCallback<CamListCmdBean>() {
                    @Override
                    protected void onSuccess(CamListCmdBean getBean) {}
                    @Override
                    protected void onError(Throwable throwable) {}
                });
    }

    // 发送设置命令，成功后保存设置值
    private void applyValue(int position, int value,boolean remake) {
        CamCmdSender camCmdSender = new CamCmdSender();
        // The switch state is the command parameter: 1 for on, 0 for off.
        camCmdSender.sendCmd(1,
                items.get(position).getNova_Cmd(),
                value,
                new CamCmdCallback<CamListCmdBean>() {
                    @Override
                    protected void onSuccess(CamListCmdBean getBean) {
                        // Saved only on success, as "1" or "0", the strings onBindViewHolder
                        // matches. On error nothing is saved, so a later rebind shows the previous
                        // stored value even though the switch was moved.
                        settingStore.putString(String.valueOf(items.get(position).getNova_Cmd()),String.valueOf(value));
                        ToastUtils.show(R.string.dash_setting_toast);
                        // remake is true only for command 2004, closing the 2015 pair that
                        // sendSetting opened.
                        if(remake){
                            queryCmdList(1);
                        }
                    }

                    @Override
                    protected void onError(Throwable throwable) {
                        ToastUtils.showError(R.string.dash_setting_error);
                        if(remake){
                            // Sent on error too, so the closing 2015 request follows the setting
                            // whatever its outcome.
                            queryCmdList(1);
                        }
                    }
                });
    }


    // 基础Holder
    class BaseHolder extends RecyclerView.ViewHolder {
        /**
         * Each subclass fills only the views its layout has: TextHolder leaves toggle null and
         * SwitchHolder leaves titleText null. That is why onBindViewHolder touches each field only
         * under the matching instanceof check.
         */
        public TextView label,titleText;
        public RelativeLayout container;
        public SwitchCompat toggle;

        BaseHolder(View v) {
            super(v);
        }
    }

    // 文本项Holder
    public class TextHolder extends BaseHolder {
        TextHolder(View v) {
            super(v);
            label = v.findViewById(R.id.tv_item);
            container = v.findViewById(R.id.re_nova);
            titleText = v.findViewById(R.id.tv_item_title);
        }
    }

    // 开关项Holder
    public class SwitchHolder extends BaseHolder {
        SwitchHolder(View v) {
            super(v);
            label = v.findViewById(R.id.tv_item);
            container = v.findViewById(R.id.re_nova);
            toggle = v.findViewById(R.id.tv_nova_set);
        }
    }
}
