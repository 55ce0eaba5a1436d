/*
 * Holds one UGC category: id, type name, online flag, creation time and delete flag. There is no
 * constructor, so a new instance holds 0 and null until the setters fill it.
 */
package net.nordazo.publish.bean;

public class UGCCateBean {
  private int id;
  private String ugcTypeName;
  private int isOnline;
  /**
   * The creation time is kept as a raw string with no parsing.
   */
  private String createdTime;
  private int delFlag;

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getUgcTypeName() {
    return ugcTypeName;
  }

  public void setUgcTypeName(String ugcTypeName) {
    this.ugcTypeName = ugcTypeName;
  }

  public int getIsOnline() {
    return isOnline;
  }

  public void setIsOnline(int isOnline) {
    this.isOnline = isOnline;
  }

  public String getCreatedTime() {
    return createdTime;
  }

  public void setCreatedTime(String createdTime) {
    this.createdTime = createdTime;
  }

  public int getDelFlag() {
    return delFlag;
  }

  public void setDelFlag(int delFlag) {
    this.delFlag = delFlag;
  }
}
