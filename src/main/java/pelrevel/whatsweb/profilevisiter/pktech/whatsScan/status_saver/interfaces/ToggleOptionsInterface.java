package pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.interfaces;

/**
 * A tap on a viewer page; isImage is false for a video page.
 */
public interface ToggleOptionsInterface {
    void toggle(boolean isImage);
}
