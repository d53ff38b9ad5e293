/*
 * Mutable holder for one chat entry with an id, a name, the last message, a date-time string and
 * an int cond, filled either through the no-argument constructor and setters or through the
 * four-argument constructor.
 */
package pelrevel.whatsweb.profilevisiter.pktech;

public class ChatS_pktech {
    private long id;
    private String chatname;
    private String Lastmsg;
    private String datetime;
    private int cond;

    public String getLastmsg() {
        return Lastmsg;
    }

    public void setLastmsg(String lastmsg) {
        Lastmsg = lastmsg;
    }

    public ChatS_pktech() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * getName and setName read and write the chatname field.
     */
    public String getName() {
        return chatname;
    }
    public String getDatetime() {
        return datetime;
    }

    public void setName(String chatname) {
        this.chatname = chatname;
    }
    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    /**
     * Arguments run name, cond, datetime, last message; id stays 0 until setId is called.
     */
    public ChatS_pktech(String chatname, int cond, String datetime, String Lastmsg) {
        this.chatname = chatname;
        this.cond = cond;
        this.datetime = datetime;
        this.Lastmsg = Lastmsg;
    }
    public int getCond() {
        return cond;
    }

    public void setCond(int cond) {
        this.cond = cond;
    }
}
