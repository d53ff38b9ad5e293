package pelrevel.whatsweb.profilevisiter.pktech;

public final class BuildConfig {
    public static final String APPLICATION_ID = "pelrevel.whatsweb.profilevisiter.pktech";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 2;
    public static final String VERSION_NAME = "1.0.2";

    public BuildConfig() {
    }
}
