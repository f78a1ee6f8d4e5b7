/*
 * One row of the per-news count table: a count and a time from before, a count and a time from
 * now, and news_id. NewsDb.queryDataBase fills every field except news_id.
 */
package yxwz.com.llsparent.entity;

public class News {
    /**
     * Objects built by the query therefore keep 0 here and cannot be told apart by id.
     */
    private int news_id;
    // 0 还未变化
    private int beforenum;
    /**
     * On the next insert for the same news_id, these become the new row's beforenum and
     * beforetime.
     */
    private int nownum;
    /**
     * Times are plain strings taken as given; the table declares them varchar(20), a length SQLite
     * does not enforce.
     */
    private String beforetime;
    private String nowtime;

    public String getBeforetime() {
        return beforetime;
    }

    public void setBeforetime(String beforetime) {
        this.beforetime = beforetime;
    }

    public String getNowtime() {
        return nowtime;
    }

    public void setNowtime(String nowtime) {
        this.nowtime = nowtime;
    }

    public int getBeforenum() {
        return beforenum;
    }

    public void setBeforenum(int beforenum) {
        this.beforenum = beforenum;
    }

    public int getNownum() {
        return nownum;
    }

    public void setNownum(int nownum) {
        this.nownum = nownum;
    }

    public int getNews_id() {
        return news_id;
    }

    public void setNews_id(int news_id) {
        this.news_id = news_id;
    }
}
