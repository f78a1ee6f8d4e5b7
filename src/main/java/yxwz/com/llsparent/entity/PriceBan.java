package yxwz.com.llsparent.entity;

/**
 * A teacher's price for one course: the price of one lesson and, for accompany courses, of the
 * whole block. Both are integer strings; an empty price means the teacher does not offer it.
 */
public class PriceBan {
    private String danjia;
    private String zongjia;

    public String getDanjia() {
        return danjia;
    }

    public String getZongjia() {
        return zongjia;
    }
}
