package pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.constants;

/**
 * The status folders, relative to the external storage root.
 */
public class AppConstants {
    public static final String WHATSAPP_MESSENGER_STATUS_FOLDER = "/WhatsApp/Media/.Statuses";
    public static final String WHATSAPP_BUSINESS_STATUS_FOLDER = "/WhatsApp Business/Media/.Statuses";
}
