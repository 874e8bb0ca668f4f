// Stand-in for androidx.core.view.ContentInfoCompat (androidx.core, not served here): wraps
// Android's own android.view.ContentInfo.
package androidx.core.view;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public final class ContentInfoCompat {
    public static final int SOURCE_INPUT_METHOD = ContentInfo.SOURCE_INPUT_METHOD;

    /**
     * AndroidX has no public field like this; there the platform ContentInfo is reached through
     * toContentInfo().
     */
    public final ContentInfo info;

    public ContentInfoCompat(ContentInfo info) {
        this.info = info;
    }

    public static final class Builder {
        private final ContentInfo.Builder builder;

        public Builder(ClipData clip, int source) {
            this.builder = new ContentInfo.Builder(clip, source);
        }

        public Builder setLinkUri(Uri linkUri) {
            this.builder.setLinkUri(linkUri);
            return this;
        }

        public Builder setExtras(Bundle extras) {
            this.builder.setExtras(extras);
            return this;
        }

        public ContentInfoCompat build() {
            return new ContentInfoCompat(this.builder.build());
        }
    }
}
