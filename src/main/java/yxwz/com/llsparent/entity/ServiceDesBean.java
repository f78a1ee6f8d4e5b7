/*
 * Wraps a single xieyi_content String, which is null until setXieyi_content is called.
 */
package yxwz.com.llsparent.entity;

public class ServiceDesBean {
    private String xieyi_content;

    public String getXieyi_content() {
        return xieyi_content;
    }

    public void setXieyi_content(String xieyi_content) {
        this.xieyi_content = xieyi_content;
    }
}
