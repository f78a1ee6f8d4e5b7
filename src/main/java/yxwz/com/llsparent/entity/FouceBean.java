/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package yxwz.com.llsparent.entity;

public class FouceBean {
}
