package share.kit.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Shares one file, given as a content Uri, through the system share sheet. The receiving app may
 * read the Uri. Without the system sheet (setUseSystem(false)) the send goes to the default app.
 */
public class SystemShare {

    /**
     * The builder itself is kept, not copied, so setter calls after build still change what share
     * sends.
     */
    private final Builder builder;

    private SystemShare(Builder builder) {
        this.builder = builder;
    }

    public void share() {
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType(builder.contentType)
                .putExtra(Intent.EXTRA_STREAM, builder.fileUri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // createChooser shows the picker every time, with title as its heading; the bare intent
        // lets the system use a default app.
        builder.activity.startActivity(builder.useSystem ? Intent.createChooser(send, builder.title) : send);
    }

    public static class Builder {
        private final Activity activity;
        private String contentType = "*/*";
        private Uri fileUri;
        private String title;
        private boolean useSystem = true;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setType(String type) {
            return setContentType(type);
        }

        public Builder setFileUri(Uri fileUri) {
            this.fileUri = fileUri;
            return this;
        }

        public Builder setUri(Uri uri) {
            return setFileUri(uri);
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setUseSystem(boolean useSystem) {
            this.useSystem = useSystem;
            return this;
        }

        public SystemShare build() {
            return new SystemShare(this);
        }
    }
}
