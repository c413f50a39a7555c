/*
 * An empty final class with no fields, constructors or methods declared.
 */
package com.zenverio.goms.kmg.model.json;

public final class ImageUploadModelNew {
}
