/*
 * Carries a count paired with a teaching_id, an accompany_id and an option, all plain ints that
 * read as 0 until their setters run. The two id fields share names and types with OrderBean's, so
 * values copy across without conversion.
 */
package yxwz.com.llsparent.entity;

public class OrderNumBean {
    private int teaching_id;
    private int count;

    public int getTeaching_id() {
        return teaching_id;
    }

    public void setTeaching_id(int teaching_id) {
        this.teaching_id = teaching_id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getAccompany_id() {
        return accompany_id;
    }

    public void setAccompany_id(int accompany_id) {
        this.accompany_id = accompany_id;
    }

    public int getOption() {
        return option;
    }

    public void setOption(int option) {
        this.option = option;
    }

    private int accompany_id;
    private int option;
}
