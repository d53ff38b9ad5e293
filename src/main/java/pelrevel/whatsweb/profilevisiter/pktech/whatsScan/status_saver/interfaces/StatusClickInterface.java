package pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.interfaces;

/**
 * A tap on a status row, by adapter position.
 */
public interface StatusClickInterface {
    void statusSelected(int position);
}
