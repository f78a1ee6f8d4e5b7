/*
 * Serializable data holder for one address record: its own coach_address_id, a coach_id, and the
 * strings diqu, dizhixiangqing and dianhua. Getters and setters pass values through unchanged.
 */
package yxwz.com.llsparent.entity;

import java.io.Serializable;

/**
 * It is Serializable even though CoachBean, which holds a list of these, is not, so a single
 * address can be serialized on its own.
 */
public class CoachAddressBean implements Serializable {
    private int coach_address_id;
    private int coach_id;
    private String diqu;
    private String dizhixiangqing;
    private String dianhua;

    public int getCoach_address_id() {
        return coach_address_id;
    }

    public void setCoach_address_id(int coach_address_id) {
        this.coach_address_id = coach_address_id;
    }

    public String getDiqu() {
        return diqu;
    }

    public void setDiqu(String diqu) {
        this.diqu = diqu;
    }

    public String getDizhixiangqing() {
        return dizhixiangqing;
    }

    public void setDizhixiangqing(String dizhixiangqing) {
        this.dizhixiangqing = dizhixiangqing;
    }

    public int getCoach_id() {
        return coach_id;
    }

    public void setCoach_id(int coach_id) {
        this.coach_id = coach_id;
    }

    public String getDianhua() {
        return dianhua;
    }

    public void setDianhua(String dianhua) {
        this.dianhua = dianhua;
    }
}
