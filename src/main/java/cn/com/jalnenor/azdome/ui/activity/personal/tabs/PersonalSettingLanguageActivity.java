/*
 * Language settings screen. It lists names from a string array, highlights the stored choice, and
 * on a tap switches the locale, saves the position and relaunches the app. The chosen position is
 * stored as an int under the "Language" key.
 */
package cn.com.jalnenor.azdome.ui.activity.personal.tabs;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.calverel.gallery.adapter.LanguageAdapter;
import app.calverel.common.util.PreferenceStore;

import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.base.activity.BaseCompatActivity;

import java.util.List;
import java.util.Locale;

public class PersonalSettingLanguageActivity extends BaseCompatActivity {
    RecyclerView mRecyclerView;
    RelativeLayout ijk_back;

    private PreferenceStore preferences;
    private List<String> languageNames;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_setting_language;
    }

    /**
     * Stores the list position, not a locale code. The string array order and the switch below
     * must stay in step with it.
     */
    private void saveLanguage(int pos) {
        preferences.putInt("Language", pos);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        preferences = new PreferenceStore(this, true);

        // The array order fixes the positions used both for highlighting and for picking a locale.
        languageNames = java.util.Arrays.asList(getResources().getStringArray(R.array.personal_language_list));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        LanguageAdapter adapter = new LanguageAdapter(languageNames);
        // With nothing stored, the default of 1 highlights the second entry.
        adapter.setSelectedIndex(preferences.getInt("Language",1));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter.setOnLanguageSelectedListener((view, position) -> {

            Resources resources = getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration config = resources.getConfiguration();

            // Only positions 0, 1 and 2 map to a locale. Any other position leaves config
            // unchanged, yet is still highlighted, saved and followed by a relaunch.
            switch (position) {
                case 0:
                    config.locale = Locale.ENGLISH;
                    break;
                case 1:
                    config.locale = Locale.SIMPLIFIED_CHINESE;
                    break;
                case 2:
                    config.locale = Locale.TRADITIONAL_CHINESE;
                    break;
                default:
                    break;
            }

            adapter.setSelectedIndex(position);
            saveLanguage(position);

            // Applies the locale to this Resources object in place. The relaunch below then brings
            // up the launch screen again.
            resources.updateConfiguration(config, dm);

            // Relaunch the app so the new locale is applied everywhere
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        });
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.ijk_back){
            finish();
        }
    }
}
