package pelrevel.whatsweb.profilevisiter.pktech.whatsScan.deletemsg;

/**
 * Only declared as a field by ProfileVisitorFragment_pktech; nothing calls it.
 */
public class DBHelper_pktech {
}
