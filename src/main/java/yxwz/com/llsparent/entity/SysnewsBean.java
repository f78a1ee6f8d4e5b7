package yxwz.com.llsparent.entity;

/**
 * One system notice: its text and when it was sent.
 */
public class SysnewsBean {
    private String neirong;
    private String time;

    public String getNeirong() {
        return neirong;
    }

    public String getTime() {
        return time;
    }
}
