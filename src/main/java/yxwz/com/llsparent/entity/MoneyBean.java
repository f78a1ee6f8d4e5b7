/*
 * Holds id_balance and id_integral as strings, so balances are never parsed or rounded here. Both
 * read null until set.
 */
package yxwz.com.llsparent.entity;

public class MoneyBean {
    private String id_balance;
    private String id_integral;

    public String getId_balance() {
        return id_balance;
    }

    public void setId_balance(String id_balance) {
        this.id_balance = id_balance;
    }

    public String getId_integral() {
        return id_integral;
    }

    public void setId_integral(String id_integral) {
        this.id_integral = id_integral;
    }
}
