/*
 * Holds three Strings, banbenhao, dizhi and zuidi, each null until set. They are kept as plain
 * text; nothing here parses, compares or checks them.
 */
package yxwz.com.llsparent.entity;

public class UpdataeBean {
    private String banbenhao;
    private String dizhi;
    private String zuidi;

    public String getZuidi() {
        return zuidi;
    }

    public void setZuidi(String zuidi) {
        this.zuidi = zuidi;
    }

    public String getBanbenhao() {
        return banbenhao;
    }

    public void setBanbenhao(String banbenhao) {
        this.banbenhao = banbenhao;
    }

    public String getDizhi() {
        return dizhi;
    }

    public void setDizhi(String dizhi) {
        this.dizhi = dizhi;
    }
}
