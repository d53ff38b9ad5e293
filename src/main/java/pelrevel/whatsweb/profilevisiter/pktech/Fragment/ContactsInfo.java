/*
 * Mutable holder whose two fields stay null until set; ContectAdapter reads both getters to fill
 * each contact row's text.
 */
package pelrevel.whatsweb.profilevisiter.pktech.Fragment;

/**
 * One listed contact: its display name and phone number.
 */
public class ContactsInfo {
    private String displayName;
    private String phoneNumber;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
