package pelrevel.whatsweb.profilevisiter.pktech.whatsScan.data.constant;

/**
 * Shared constants of the QR pages.
 */
public class Constants {
    // Folder under external storage where generated QR codes are saved.
    public static final String SAVE_TO = "QR Codes";
}
