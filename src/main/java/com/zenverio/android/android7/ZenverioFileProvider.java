/*
 * Empty FileProvider subclass; all of its behaviour is inherited from AndroidX FileProvider.
 */
package com.zenverio.android.android7;

import androidx.core.content.FileProvider;

public final class ZenverioFileProvider extends FileProvider {

}
