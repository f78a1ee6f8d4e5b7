/*
 * Groups three lists of TeacherBean, named k, c and p, each next to its own int count. The counts
 * are set separately and are not derived from list sizes, so a count and its list can disagree.
 */
package yxwz.com.llsparent.entity;

import java.util.List;

public class NumBean {
    /**
     * Unset counts read 0 while unset lists read null, so a count of 0 does not mean an empty list
     * is present.
     */
    private int k_count;
    private int c_count;
    private int p_count;
    private List<TeacherBean> k;
    private List<TeacherBean> c;
    private List<TeacherBean> p;

    public List<TeacherBean> getK() {
        return k;
    }

    public void setK(List<TeacherBean> k) {
        this.k = k;
    }

    public List<TeacherBean> getP() {
        return p;
    }

    public void setP(List<TeacherBean> p) {
        this.p = p;
    }

    public List<TeacherBean> getC() {
        return c;
    }

    public void setC(List<TeacherBean> c) {
        this.c = c;
    }

    public int getK_count() {
        return k_count;
    }

    public void setK_count(int k_count) {
        this.k_count = k_count;
    }

    public int getC_count() {
        return c_count;
    }

    public void setC_count(int c_count) {
        this.c_count = c_count;
    }

    public int getP_count() {
        return p_count;
    }

    public void setP_count(int p_count) {
        this.p_count = p_count;
    }
}
