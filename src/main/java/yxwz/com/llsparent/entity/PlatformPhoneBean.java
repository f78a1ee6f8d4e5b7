/*
 * Pairs a type string with a dianhua string; both start as null and change only through their
 * setters.
 */
package yxwz.com.llsparent.entity;

public class PlatformPhoneBean {
    private String type;
    private String dianhua;

    public String getDianhua() {
        return dianhua;
    }

    public void setDianhua(String dianhua) {
        this.dianhua = dianhua;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
