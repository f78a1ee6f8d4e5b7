package yxwz.com.llsparent.entity;

/**
 * One taken cell (1 to 21) of a teacher's weekly timetable.
 */
public class CourseArrangeBean {
    private int num;

    public int getNum() {
        return num;
    }
}
