/*
 * Looks up the version that an app store page shows for a package and offers an upgrade when it
 * differs from the installed one. doInBackground picks the store page and CSS selector from
 * apkName, fetches the page with Jsoup and keeps the selected element's own text in result.
 * AsyncTask then hands that string to onPostExecute on the main thread. There, a non-null value
 * that differs from installedVersion, ignoring case, opens a two-button dialog whose confirm
 * button sends the user to the store listing of the running app's own package.
 */
package app.update;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.jalnenor.lddialog.BaseDialog;
import cn.com.jalnenor.lddialog.LDDialog;

import java.io.IOException;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class VersionCheckTask extends AsyncTask<String, String, String> {
    /**
     * Each store base URL gets apkName appended. Each selector is tied to the markup of its page,
     * so if that markup changes the selector finds nothing and no dialog appears.
     */
    private String googleStoreUrl = "https://play.google.com/store/apps/details?id=";
    private String googleSelector = "div.hAyfc:nth-child(4) span.htlgb div:nth-child(1) span:nth-child(1)";
    private String tencentStoreUrl = "https://android.myapp.com/myapp/detail.htm?apkName=";
    private String tencentSelector = "div.det-othinfo-container div.det-othinfo-data";
    @SuppressLint("StaticFieldLeak")
    private Context context;
    private String installedVersion;
    /**
     * Holds the scraped version between the fetch and the return; it stays null when any step of
     * the fetch fails.
     */
    private String result;
    private String apkName;

    public VersionCheckTask(Context localContext, String localVersion, String apkName) {
        context = localContext;
        installedVersion = localVersion;
        this.apkName = apkName;
    }

    /**
     * The varargs are not read; all inputs come from the constructor. Returns null when the fetch
     * fails or finds nothing, which onPostExecute treats as no update.
     */
    @Override
    protected String doInBackground(String... voids) {
        String theUrl = "";
        String theSelector = "";
        try {
            // pick the store page and the element that holds the version text
            if (apkName.contains("orbitcam")) {
                theUrl = googleStoreUrl + apkName;
                theSelector = googleSelector;
            } else {
                theUrl = tencentStoreUrl + apkName;
                theSelector = tencentSelector;
            }
            // The system property store.url, when set, stands for the store page (a page on this machine).
            Connection connection = Jsoup.connect(System.getProperty("store.url", theUrl));
            // 30000 ms timeout for the store page; a timeout surfaces as an IOException and leaves
            // result null.
            connection.timeout(30000);
            connection.referrer("http://www.google.com");
            // first() returns null when the selector matches nothing, so ownText() then throws
            // NullPointerException, which the catch below absorbs like a network error. ownText
            // takes only the element's direct text, not its children's.
            result = connection.get().select(theSelector).first().ownText();
        } catch (NullPointerException | IOException e) {
            e.printStackTrace();
        }
        // Example: a store text of "V2.1.0" becomes "2.1.0" before it is compared with
        // installedVersion; text without a leading V passes through unchanged.
        if (result != null) {
            // drop the leading "V" of the version text
            result = result.startsWith("V") ? result.substring(1) : result;
        }
        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        // The check is string inequality, not an ordering, so any differing text shows the prompt,
        // whether it is higher or lower.
        if (s != null && !s.equalsIgnoreCase(installedVersion)) {
            BaseDialog.OnClickListener positiveListener = new BaseDialog.OnClickListener() {
                @Override
                public void onClick(BaseDialog dialog) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The link uses context.getPackageName(), not apkName. The market scheme is
                    // tried first; resolveActivity returning null means no app handles it, so the
                    // same listing is then opened as an https URL.
                    intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent);
                    } else { // if GP is not installed, open url in browser
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
                        context.startActivity(intent);
                    }
                    dialog.dismiss();
                }
            };
            // Both buttons dismiss the dialog themselves; only the positive one starts an activity
            // first.
            LDDialog.Builder builder = new LDDialog.Builder(context);
            builder.setTitle(context.getResources().getString(R.string.album_note));
            builder.setMessage(context.getResources().getString(R.string.album_note_upgrade_title));
            builder.setPositiveButton(context.getResources().getString(R.string.cam_album_confirm), positiveListener);
            builder.setNegativeButton(context.getResources().getString(R.string.album_cancel), new BaseDialog.OnClickListener() {
                @Override
                public void onClick(BaseDialog dialog) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
        super.onPostExecute(s);
    }

}
