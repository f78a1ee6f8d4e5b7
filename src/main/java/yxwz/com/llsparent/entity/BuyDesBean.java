/*
 * Plain data holder for three text fields: goumaishuoming_centent, guize_centent and
 * zhuce_centent. Each getter and setter stores and returns the value unchanged, and unset fields
 * read as null.
 */
package yxwz.com.llsparent.entity;

public class BuyDesBean {
    private String goumaishuoming_centent;
    private String guize_centent;
    private String zhuce_centent;

    public String getGoumaishuoming_centent() {
        return goumaishuoming_centent;
    }

    public void setGoumaishuoming_centent(String goumaishuoming_centent) {
        this.goumaishuoming_centent = goumaishuoming_centent;
    }

    public String getZhuce_centent() {
        return zhuce_centent;
    }

    public void setZhuce_centent(String zhuce_centent) {
        this.zhuce_centent = zhuce_centent;
    }

    public String getGuize_centent() {
        return guize_centent;
    }

    public void setGuize_centent(String guize_centent) {
        this.guize_centent = guize_centent;
    }
}
