package pelrevel.whatsweb.profilevisiter.pktech.whatsScan.deletemsg;

/**
 * One file of the deleted-media folder: its path, name, last-modified time (a millisecond string),
 * size text and type (the extension with its dot, e.g. ".mp4").
 */
public class MediaClass_pktech {
    private String filePath;
    private String fName;
    private String dateTime;
    private String size;
    private String type;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getfName() {
        return fName;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
