/*
 * Turns a File into a Uri that can be placed in an Intent. On Android N and later it uses
 * FileProvider content URIs with the authority "<package>.android7.fileprovider"; on earlier
 * releases it uses a plain file URI. All access goes through the single Helper held in the static
 * field.
 */
package com.zenverio.android.android7;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.File;

public final class FileUriHelper {

    public static final Helper helper = new Helper(null);

    public static final class Helper {

        private Helper() {
        }

        /**
         * The marker argument is ignored; this simply delegates to the private constructor.
         */
        public Helper(DefaultConstructorMarker marker) {
            this();
        }

        public final Uri getUri(Context context, File file) {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                    getContentUri(context, file) : Uri.fromFile(file);
        }

        public final void setIntentData(Context context, Intent intent,
                                        String type, File file, boolean writable) {
            // Content URIs need explicit grants, so read access is always granted and write access
            // only when writable is true. File URIs on older releases carry no grant flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setDataAndType(getUri(context, file), type);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (writable) {//写权限
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
            } else {
                intent.setDataAndType(Uri.fromFile(file), type);
            }
        }

        /**
         * FileProvider requires the authority to match a provider declared by the app, and it
         * throws IllegalArgumentException for a file outside that provider's configured paths.
         */
        public final Uri getContentUri(Context context, File file) {
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() +
                    ".android7.fileprovider", file);
            return uri;
        }
    }

}
