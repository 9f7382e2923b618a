/*
 * Declares one permission name as a string constant inside a nested permission class.
 */
package zensalin.the.fullchargealert;

public final class Manifest {
    public static final class permission {
        public static final String MEDIA_CONTENT_CONTROL = "android.permission.MEDIA_CONTENT_CONTROL";
    }
}
