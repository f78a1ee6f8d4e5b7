/*
 * Groups News objects into three lists, knews, ynews and cnews. Each getter returns the stored
 * list itself, and any list whose setter was not called reads as null rather than empty.
 */
package yxwz.com.llsparent.entity;

import java.util.List;

public class UnReadNews {
    private List<News> knews;
    private List<News> ynews;
    private List<News> cnews;

    public List<News> getKnews() {
        return knews;
    }

    public void setKnews(List<News> knews) {
        this.knews = knews;
    }

    public List<News> getYnews() {
        return ynews;
    }

    public void setYnews(List<News> ynews) {
        this.ynews = ynews;
    }

    public List<News> getCnews() {
        return cnews;
    }

    public void setCnews(List<News> cnews) {
        this.cnews = cnews;
    }
}
