/*
 * Holds one recharge entry: an int recharge_id that reads as 0 until set, plus recharge_explain
 * and recharge_type Strings that read as null until set.
 */
package yxwz.com.llsparent.entity;

public class RechargeBean {
    private String recharge_explain;
    private int recharge_id;

    public String getRecharge_explain() {
        return recharge_explain;
    }

    public void setRecharge_explain(String recharge_explain) {
        this.recharge_explain = recharge_explain;
    }

    public int getRecharge_id() {
        return recharge_id;
    }

    public void setRecharge_id(int recharge_id) {
        this.recharge_id = recharge_id;
    }

    public String getRecharge_type() {
        return recharge_type;
    }

    public void setRecharge_type(String recharge_type) {
        this.recharge_type = recharge_type;
    }

    /**
     * Declared below its accessors, which Java permits; the position has no effect on behavior.
     */
    private String recharge_type;
}
