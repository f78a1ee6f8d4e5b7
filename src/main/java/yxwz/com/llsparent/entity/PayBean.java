/*
 * Holds two String values, pay and returns, each null until set; the class adds no checks or
 * formatting.
 */
package yxwz.com.llsparent.entity;

public class PayBean {
    private String pay;
    private String returns;

    public String getPay() {
        return pay;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public String getReturns() {
        return returns;
    }

    public void setReturns(String returns) {
        this.returns = returns;
    }
}
