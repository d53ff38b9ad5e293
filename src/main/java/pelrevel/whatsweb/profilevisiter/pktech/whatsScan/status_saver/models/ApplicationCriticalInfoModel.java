package pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.models;

/**
 * One row of the application's critical info: whether the pro version was bought.
 */
public class ApplicationCriticalInfoModel {
    private int id;
    private boolean proVersion;

    public ApplicationCriticalInfoModel(int id, boolean proVersion) {
        this.id = id;
        this.proVersion = proVersion;
    }

    public boolean isProVersion() {
        return proVersion;
    }
}
